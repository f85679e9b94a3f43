/*
 * Shows an article inside a scroll view: an optional header with title and subtitle, a list, and a
 * WebView that renders HTML. initView inflates the content layout once and caches its child views,
 * so every setter relies on the constructor having run it. Links tapped inside the WebView are not
 * loaded in place but handed to ContentNavigator. The WebView's default font size is read from
 * PreferenceStore at start and written back by setFontSize under the same key. fixListHeight
 * measures the adapter's rows, so it only has an effect after setListAdapter.
 */
package com.torrolix.qiyue.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torrolix.qiyue.R;
import com.torrolix.qiyue.loader.FontSize;
import com.torrolix.qiyue.update.ContentNavigator;
import com.torrolix.qiyue.update.PreferenceStore;

public class InformationDetailsView extends ScrollView{


    private WebView webView;
    private TextView titleView;
    private TextView subtitleView;
    /**
     * Parent of both the title and subtitle views; its visibility is left as the layout gives it
     * until a non-empty title or subtitle makes it visible.
     */
    private View headerView;
    private ListView listView;

    public InformationDetailsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public InformationDetailsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public InformationDetailsView(Context context) {
        super(context);
        initView(context);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.inc_information_details_content, null);
        // Makes the inflated content fill the scroll view in both directions once addView attaches
        // it at the end of initView.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.headerView = view.findViewById(R.id.header);
        this.titleView = ((TextView) view.findViewById(R.id.title_text));
        this.subtitleView = ((TextView) view
                .findViewById(R.id.subtitle_text));
        this.listView = ((ListView) view.findViewById(R.id.list));
        this.webView = ((WebView) view.findViewById(R.id.web_view));
        this.webView.setHorizontalScrollBarEnabled(false);
        this.webView.setVerticalScrollBarEnabled(true);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setSupportZoom(true);
        this.webView.setBackgroundColor(getResources().getColor(
                R.color.widget_dark));
        // Font size persists across views. The key must match setFontSize, and FontSize.NORMAL is
        // used when nothing is stored.
        int textSize = PreferenceStore.getInstance(getContext()).getInt(
                "settings_text_size", FontSize.NORMAL.getSize());
        webView.getSettings().setDefaultFontSize(textSize);
        // Every link the page tries to open goes to ContentNavigator; returning true stops the
        // WebView from loading the URL itself, so the article stays on screen.
        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                ContentNavigator navigator = new ContentNavigator(getContext(), url);
                navigator.startLoading();
                return true;
            }
        });
        addView(view, layoutParams);
    }

    /**
     * Null or empty titles are ignored, leaving the old text and the header's visibility as they
     * were; the header is never hidden here.
     */
    public final void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            if (this.headerView.getVisibility() != View.VISIBLE)
                this.headerView.setVisibility(View.VISIBLE);
            this.titleView.setText(title);
        }
    }

    /**
     * Same rule as setTitle: non-empty text from either setter reveals the shared header.
     */
    public final void setSubtitle(String subtitle) {
        if (!TextUtils.isEmpty(subtitle)) {
            if (this.headerView.getVisibility() != View.VISIBLE) {
                this.headerView.setVisibility(View.VISIBLE);
            }

            this.subtitleView.setText(subtitle);
        }
    }

    public final void setListAdapter(BaseAdapter listAdapter) {
        this.listView.setAdapter(listAdapter);
    }

    public final void setOnItemClickListener(
            AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    /**
     * 把listview高度设成充满，防止listview高度只是显示一个item的bug导致scrollview无法正确滚动
     */
    public final void fixListHeight() {
        // Without an adapter the method returns early and the list keeps its laid-out height.
        ListAdapter listAdapter = listView.getAdapter();

        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        int count = listAdapter.getCount();
        for (int i = 0; i < count; i++) {
            // Each row is built fresh with no recycled view and measured with unspecified size, so
            // the sum is the rows' natural heights.
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit between rows, so there are count - 1 of them. For example, 3 rows of 40px
        // with a 1px divider give 122px. With count 0 there is no divider.
        params.height = totalHeight
                + (listView.getDividerHeight() * Math.max(count - 1, 0));
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    /**
     * A null content loads nothing and keeps the current page, while an empty string still loads a
     * page that holds only the style block.
     */
    public final void loadHtmlContent(Context context, String content) {
        // 设置默认内容字体颜色
        String fontHtmlHead = "<style>* p {color:#b3bbd1;} a {color:#b3bbd1;}</style>";

        if (content != null) {
            // 加红字
            if (!TextUtils.isEmpty(content)) {
                // The escapes make the brackets and slash literal, so only the exact tag text is
                // replaced.
                content = content.replaceAll("\\[align=center\\]", "<center>")
                        .replaceAll("\\[\\/align\\]", "</center>");
                content = content
                        + context.getString(R.string.article_default_orangered);
            }
            // The style string goes first so its colour rules apply to all of the content; with a
            // null base URL there is no base for relative links.
            webView.loadDataWithBaseURL(null,
                    fontHtmlHead + content, "text/html",
                    "UTF-8", null);
        }
    }

    /**
     * Takes effect at once and is saved under the key initView reads, so views created later open
     * at this size.
     */
    public final void setFontSize(int textSize) {
        webView.getSettings().setDefaultFontSize(textSize);
        PreferenceStore.getInstance(getContext()).putInt(
                "settings_text_size", textSize);
    }
}
