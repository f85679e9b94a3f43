/*
 * Keeps a context and a title; startLoading runs a LoadItemTask that finds that title's record and
 * opens its screen.
 */
package com.torrolix.qiyue.update;

import android.content.Context;

/* 进入内容的跳转管理 */
public final class ContentNavigator {
    Context context;
    String title;

    public ContentNavigator(Context context, String title) {
        this.context = context;
        this.title = title;
    }

    public final void startLoading() {
        (new LoadItemTask(this)).execute();
    }
}
