package com.torrolix.qiyue.update;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.torrolix.qiyue.R;

public final class YoukuLauncher {

	/**
	 * Opens the Youku video whose id lies between "sid/" and the last "/" of the given url.
	 */
    public static void openVideo(Context context, String url) {
        try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            	// For a url ending "sid/abc123/", indexOf plus 4 starts just after "sid/" and
            	// lastIndexOf stops at the trailing slash, giving "abc123".
            	url = "http://v.youku.com/player/getRealM3U8/vid/{id}/video.m3u8".replace("{id}", url.substring(url.indexOf("sid/") + 4, url.lastIndexOf("/")));
            	Intent i = new Intent(Intent.ACTION_VIEW);
            	// NEW_TASK lets a Context that is not an Activity start the player.
            	i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            	Uri u = Uri.parse(url);
            	i.setDataAndType(u, "video/*");
            	context.startActivity(i);
            } else {
                Uri u = Uri.parse("http://v.youku.com/v_show/id_"+url.substring(url.indexOf("sid/")+4, url.lastIndexOf("/"))+".html");
                context.startActivity(new Intent(Intent.ACTION_VIEW, u));
            } 
        } catch (ActivityNotFoundException e) {
        	e.printStackTrace();
        	ToastHelper.getInstance(context).showToast(
        			context.getResources().getString(R.string.player_no_player));
        }
	}
}
