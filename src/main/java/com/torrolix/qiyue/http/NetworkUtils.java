/*
 * Reports network state from ConnectivityManager and reduces the telephony provider's
 * preferred-APN row to one of the ApnNames constants. Every failure or unmatched name in that
 * lookup gives the string "unknown" rather than null.
 */
package com.torrolix.qiyue.http;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;

public final class NetworkUtils {

	private static Uri APN_URI = Uri.parse("content://telephony/carriers/preferapn");
	
	public static String getApnType(Context context) {
		String type = "unknown";
		try {
			Cursor cr = context.getContentResolver().query(APN_URI,
					null, null, null, null);
			if (null != cr) {
				// Only the first row is read, even if the query returns several.
				if (cr.getCount() > 0) {
					cr.moveToFirst();
					String apn = cr.getString(cr.getColumnIndex("apn"));
					if (TextUtils.isEmpty(apn)) {
						type = "unknown";
					} else {
						// The prefixes are tested in this order and the first match wins. A
						// constant that is a prefix of a later one would shadow it, so reordering
						// changes results.
						if (apn.startsWith(ApnNames.CTNET)) {
							type = ApnNames.CTNET;
						} else if (apn.startsWith(ApnNames.CTWAP)) {
							type = ApnNames.CTWAP;
						} else if (apn.startsWith(ApnNames.CMWAP)) {
							type = ApnNames.CMWAP;
						} else if (apn.startsWith(ApnNames.CMNET)) {
							type = ApnNames.CMNET;
						} else if (apn.startsWith(ApnNames.UNIWAP)) {
							type = ApnNames.UNIWAP;
						} else if (apn.startsWith(ApnNames.UNINET)) {
							type = ApnNames.UNINET;
						} else if (apn.startsWith(ApnNames.WAP_3G)) {
							type = ApnNames.WAP_3G;
						} else if (apn.startsWith(ApnNames.NET_3G)) {
							type = ApnNames.NET_3G;
						} else {
							type = "unknown";
						}
					}
				} else {
					type = "unknown";
				}
				cr.close();
			} else {
				type = "unknown";
			}
		} catch (Exception e) {
			e.printStackTrace();
			type = "unknown";
		}
		return type;
	}
	
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(
				Context.CONNECTIVITY_SERVICE);
		// Returns false when the service is missing, when there is no active network, or when the
		// network is not connected.
		if(cm == null) return false;
		NetworkInfo netinfo = cm.getActiveNetworkInfo();
		return netinfo != null && netinfo.isConnected();
	}
	
	// true only for an active mobile (non-Wi-Fi) connection
	public static boolean isMobileConnected(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context
	    		.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo info = connectivity.getActiveNetworkInfo();
	    boolean isWifiConnected = false;
	    boolean isGprsConnected = false;
	    // A disconnected network leaves both flags false, so only a connected mobile network
	    // returns true.
	    if (null != info && info.isConnected()) {
    	   if (info.getType() == ConnectivityManager.TYPE_WIFI) {
    		   isWifiConnected = true;
    	   }
    	   if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
    		   isGprsConnected = true;
    	   }
	    }
		return !isWifiConnected && isGprsConnected;
	}
}
