/*
 * Row widget that shows a "title:" label and HTML content whose links use a custom click span.
 * setAttribute formats the content's links and renders the HTML. It then rebuilds the text so each
 * URL span is replaced by an UrlClickSpan covering the same characters.
 */
package com.torrolix.qiyue.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrolix.qiyue.R;
import com.torrolix.qiyue.update.LinkFormatter;

public class AttributeItemWedgit extends LinearLayout{
	/**
	 * Static and reassigned by every construction, so it holds the context of the most recently
	 * built instance.
	 */
	public static Context context;
	
	private TextView titleView;
	private TextView contentView;
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public AttributeItemWedgit(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		init(context);
	}
	
	public AttributeItemWedgit(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		init(context);
	}

	public AttributeItemWedgit(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context){
		this.context = context;
		
		// Inflating with this as the root attaches the layout's views directly to this widget.
		View view = LayoutInflater.from(context).inflate(R.layout.attribute_wedgit, this);
		titleView = (TextView) view.findViewById(R.id.illustrateAttributeTitle);
		contentView = (TextView) view.findViewById(R.id.illustrateAttributeContent);
	}
	
	public final void setAttribute(String title, String content){
		// A null title shows as "null:"; "Size" becomes "Size:".
		titleView.setText(title + ":");
		setHtmlContent(content);
	}
	
	private void setHtmlContent(String html){
		String newHtml = LinkFormatter.formatLinks(html);

        contentView.setText(Html.fromHtml(newHtml));
        // LinkMovementMethod lets spans in the text receive clicks.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        
        CharSequence text = contentView.getText();

        // Replace each URLSpan with a custom click span over the same range
        if(text instanceof Spannable){
            int end = text.length();   
            Spannable sp = (Spannable) contentView.getText();
            URLSpan[] us = sp.getSpans(0, end, URLSpan.class);
            // The copy keeps the characters, but clearSpans drops every span, including formatting
            // such as bold from the HTML. Only the click spans added below remain.
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            style.clearSpans();
            for (URLSpan u: us) {   
                // Start and end come from the original sp, which is valid because the copy has the
                // same characters. For example, a link over characters 4 to 12 gets its click span
                // over 4 to 12. SPAN_EXCLUSIVE_INCLUSIVE makes text inserted at the range's end
                // join the span.
                style.setSpan(new UrlClickSpan(u.getURL()),   
                sp.getSpanStart(u),   
                sp.getSpanEnd(u),   
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            // Setting the rebuilt text replaces the rendered HTML and its URL spans.
            contentView.setText(style);
        }
	}
}
