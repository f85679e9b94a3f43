/*
 * Hosts the quiz home screen: two text tabs above a ViewPager that holds CommonQuizFrg at page 0
 * and OnlineQuizFrg at page 1. It also has an add button that opens QuizCardAty and a title bar
 * whose right button opens MyQuziRecord. Tab clicks and page swipes both go through
 * setTabSelected, so the highlighted tab follows the visible page.
 */
package com.torrolix.qiyue.quiz.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrolix.qiyue.BaseActivity;
import com.torrolix.qiyue.R;
import com.torrolix.qiyue.ui.widget.TopicTitleBar;

public class QuizMain extends BaseActivity implements OnClickListener{

	private TextView tabOnline;
	private TextView tabCommon;
	private RelativeLayout addButton;
	
	private TopicTitleBar topicTitleBar;
	
	/**
	 * FragmentPagerAdapter calls getItem only when the fragment manager holds no fragment for that
	 * position yet. Any position other than 0 or 1 would also get CommonQuizFrg, though getCount
	 * limits the pager to two pages.
	 */
	public static class TabFragmentPagerAdapter extends FragmentPagerAdapter{

		public TabFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			Fragment frag;
			switch (position) {
			case 0:
				frag = new CommonQuizFrg();
				break;
			case 1:
				frag = new OnlineQuizFrg();
				break;
			default:
				frag = new CommonQuizFrg();
				break;
			}
			
			return frag;
		}

		@Override
		public int getCount() {
			return 2;
		}
	}
	
	private TabFragmentPagerAdapter pagerAdapter;
	ViewPager pager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activ_quiz_main);
		
		tabCommon = (TextView)findViewById(R.id.quiz_tab_common);
		// The common tab starts highlighted because the pager opens on page 0. tabOnline is not
		// bound yet at this point, so only the common id may be passed here.
		setTabSelected(R.id.quiz_tab_common, true);
		
		tabOnline = (TextView)findViewById(R.id.quiz_tab_online);
		pager = (ViewPager)findViewById(R.id.quiz_pager);
		addButton = (RelativeLayout)findViewById(R.id.rl_add_btn);
		
		topicTitleBar = (TopicTitleBar)findViewById(R.id.quiz_main_top_title);
		topicTitleBar.setTitle(getResources().getString(R.string.quiz_main_title));
		topicTitleBar.setRightButton(true, R.drawable.quiz_top_tool);
		topicTitleBar.setBackClickListener(this);
		topicTitleBar.setRightClickListener(this);
		
		pagerAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager());
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				if(position == 0){
					setTabSelected(R.id.quiz_tab_common, true);
					setTabSelected(R.id.quiz_tab_online, false);
					pager.setCurrentItem(0);
				} else {
					setTabSelected(R.id.quiz_tab_common, false);
					setTabSelected(R.id.quiz_tab_online, true);
					pager.setCurrentItem(1);
				}
			}
			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {}
			@Override
			public void onPageScrollStateChanged(int state) {}
		});
		tabCommon.setOnClickListener(this);
		tabOnline.setOnClickListener(this);
		addButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// A tab click highlights its own tab, clears the other and then moves the pager, which in
		// turn fires onPageSelected when the page changes.
		switch (v.getId()) {
		case R.id.quiz_tab_common:
			setTabSelected(R.id.quiz_tab_common, true);
			setTabSelected(R.id.quiz_tab_online, false);
			this.pager.setCurrentItem(0);
			break;
		case R.id.quiz_tab_online:
			setTabSelected(R.id.quiz_tab_common, false);
			setTabSelected(R.id.quiz_tab_online, true);
			this.pager.setCurrentItem(1);
			break;
		case R.id.rl_add_btn:
			startActivity(new Intent(QuizMain.this, QuizCardAty.class));
			break;
		case R.id.back_button:
			this.onBackPressed();
			break;
		// right_button is the title bar's right button, set up in onCreate with the tool icon.
		case R.id.right_button:
			startActivity(new Intent(QuizMain.this, MyQuziRecord.class));
			break;
		default:
			break;
		}
	}
	
	/**
	 * Selecting a tab gives it the btn_st_rd background, padding of 20, 2, 20, 8 and the selected
	 * text colour. Clearing a tab gives it a transparent background and the unselected colour. Any
	 * id other than quiz_tab_common is treated as the online tab.
	 */
	final void setTabSelected(int id, boolean selected){
		
		if(selected){
			this.findViewById(id).setBackgroundResource(R.drawable.btn_st_rd);
			this.findViewById(id).setPadding(20, 2, 20, 8);
			
			if(id == R.id.quiz_tab_common){
				tabCommon.setTextColor(getResources().getColor(R.color.tab_txt_selected));
			} else {
				tabOnline.setTextColor(getResources().getColor(R.color.tab_txt_selected));
			}
		} else {
			this.findViewById(id).setBackgroundColor(Color.TRANSPARENT);
			
			if(id == R.id.quiz_tab_common){
				tabCommon.setTextColor(getResources().getColor(R.color.tab_txt_unselected));
			} else {
				tabOnline.setTextColor(getResources().getColor(R.color.tab_txt_unselected));
			}
		}
	}
	
}
