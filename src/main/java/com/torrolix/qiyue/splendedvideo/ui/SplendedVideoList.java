/*
 * Shows the cached splendid videos in a list and, when the network is up, opens a tapped video's
 * address through the app's video launcher. onCreate sets up the title bar and binds an adapter to
 * a list this activity owns. It then starts a background task that fills that same list.
 */
package com.torrolix.qiyue.splendedvideo.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.torrolix.qiyue.BaseActivity;
import com.torrolix.qiyue.R;
import com.torrolix.qiyue.http.NetworkUtils;
import com.torrolix.qiyue.splendedvideo.adapter.SplendedVideoAdapter;
import com.torrolix.qiyue.splendedvideo.entity.SplendedVideoEntity;
import com.torrolix.qiyue.ui.widget.TopicTitleBar;
import com.torrolix.qiyue.update.ToastHelper;
import com.torrolix.qiyue.update.YoukuLauncher;

import java.util.ArrayList;
import java.util.List;

public class SplendedVideoList extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private TopicTitleBar titleBar;
	private ListView listView;
	
	/**
	 * Package-private so the loading task can append to it. The adapter wraps this same list.
	 */
	List<SplendedVideoEntity> videos = null;
	SplendedVideoAdapter adapter = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splended_video_list);
		
		titleBar = (TopicTitleBar) findViewById(R.id.splendedVideoListTitleBar);
		listView = (ListView) findViewById(R.id.splendedVideoListView);
        listView.setOnItemClickListener(this);


		titleBar.setTitle(getResources().getString(R.string.AppSplendid));
		titleBar.setRightButton(false, 0);
		titleBar.setBackClickListener(this);
		
		// An existing list is emptied and reused, so repeated setup does not stack old entries.
		if(videos == null){
			videos = new ArrayList<SplendedVideoEntity>();
		}else{
			videos.clear();
		}
		
		adapter = new SplendedVideoAdapter(getApplicationContext(), videos);
		listView.setAdapter(adapter);
		
		// Starts only after the adapter is set, because the task writes into videos and then
		// notifies adapter.
		new LoadVideosTask(this).execute();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the back button is handled, through the listener given to the title bar.
		case R.id.back_button:
			this.finish();
			break;
		}
	}

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
    	
        if(videos != null){
        	if(NetworkUtils.isNetworkAvailable(getApplicationContext())){
        		// The position indexes videos directly because the adapter shows that list in the
        		// same order.
        		YoukuLauncher.openVideo(this, videos.get(position).getVideoUrl());
        	}else{
        		// With no network a hint toast is shown and the video is not opened.
        		ToastHelper.getInstance(getApplicationContext()).showToast(getResources().getString(R.string.FreeTrafficModeHint));
        	}
        	
        }
    }
}
