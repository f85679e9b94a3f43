/*
 * A clickable text span that opens its URL through a ContentNavigator, which is built once when
 * the span is created.
 */
package com.torrolix.qiyue.ui.widget;

import android.text.style.ClickableSpan;
import android.view.View;

import com.torrolix.qiyue.update.ContentNavigator;

final class UrlClickSpan extends ClickableSpan {

    ContentNavigator opener = null;
    private String url;

    UrlClickSpan(String url) {
        this.url = url;

        this.opener = new ContentNavigator(AttributeItemWedgit.context, url);
    }

    @Override
    public final void onClick(View widget) {
        this.opener.startLoading();
    }
}
