/*
 * Fragment for one banner page that shows a single image loaded from a URL. newInstance puts the
 * URL in the arguments bundle and stores the context in a static field that all instances share.
 * The constructor builds the image loader from that static context, so an instance made before any
 * newInstance call has no loader and shows nothing. The image is displayed in onActivityCreated,
 * after onCreate has read the URL and onCreateView has found the image view.
 */
package com.torrolix.qiyue.ui.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torrolix.qiyue.R;
import com.torrolix.qiyue.image.ImageLoader;

import java.lang.reflect.Field;

public class AdvGalleryViewItem extends Fragment{
	/**
	 * Static, so the latest newInstance call sets the context for every later construction,
	 * including re-creation through the no-argument constructor.
	 */
	private static Context context;
	
	private ImageView imageView;
	private ImageLoader imageLoader;
	private String bannerUrl;
	
	public AdvGalleryViewItem(){
		if(context != null){
			imageLoader = ImageLoader.from(context);
		}
	}
	
	public static AdvGalleryViewItem newInstance(Context ctx, String url){
		context = ctx;
		AdvGalleryViewItem item = new AdvGalleryViewItem();
		Bundle bundle = new Bundle();
		bundle.putString("extra_banner_url", url);
		item.setArguments(bundle);
		
		return item;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		// Missing arguments leave the URL null, which skips the display step.
		bannerUrl = bundle == null ? null : bundle.getString("extra_banner_url");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		
		View view = inflater.inflate(R.layout.banner_page_item, null);
		imageView = (ImageView) view.findViewById(R.id.viewPagerImageView);
		
		// The image view itself is returned as the page content. The root was inflated without a
		// parent.
		return imageView;
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		// Reset the support library's private child fragment manager field
		try {  
            Field childFragmentManager = Fragment.class .getDeclaredField("mChildFragmentManager");  
            childFragmentManager .setAccessible( true );  
            childFragmentManager .set( this, null );  

        } catch (NoSuchFieldException e) {  
            throw new RuntimeException(e);  

        } catch (IllegalAccessException e) {  
            throw new RuntimeException(e);  
        }  
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Each of the three may be null: the view if the layout lacks it, the URL if there are no
		// arguments, and the loader if there is no static context.
		if(imageView != null && bannerUrl != null && imageLoader != null){
			imageLoader.display(imageView, bannerUrl);
		}
	}
}
