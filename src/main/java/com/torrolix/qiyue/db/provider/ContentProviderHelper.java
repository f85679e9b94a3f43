/*
 * Each of the three static methods passes its arguments straight to the matching ContentResolver
 * call and catches any exception it throws. The Context parameter is not read by any of them, so
 * only the resolver matters.
 */
package com.torrolix.qiyue.db.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Calls the content provider; a failed call is logged and gives null (query, insert) or 0 (update).
 */
public final class ContentProviderHelper {

    public static Cursor query(Context context, ContentResolver resolver, Uri uri, String[] projection,
                               String selection, String[] args, String order) {
        try {
            // On success the caller owns the returned Cursor and must close it.
            // ContentResolver.query can itself return null, so a null here does not always mean an
            // exception was logged.
            return resolver.query(uri, projection, selection, args, order);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static int update(Context context, ContentResolver resolver, Uri uri, ContentValues values,
                             String where, String[] args) {
        try {
            // A result of 0 also comes from an update that matched no row, not only from a
            // failure.
            return resolver.update(uri, values, where, args);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static Uri insert(Context context, ContentResolver resolver, Uri uri, ContentValues values) {
        try {
            return resolver.insert(uri, values);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
