/*
 * Opens the feedback screen, clicks the view with the title bar's back button id and checks the
 * activity is finishing.
 */
package com.torrolix.qiyue.core;

import static org.junit.Assert.assertTrue;

import com.torrolix.qiyue.FeedBackActivity;
import com.torrolix.qiyue.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * A screen's switch reacts to the title bar's own back button id.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicTitleBarTest {

	@Test
	public void backButtonClosesTheScreen() {
		FeedBackActivity activity = Robolectric.setupActivity(FeedBackActivity.class);
		activity.findViewById(R.id.back_button).performClick();
		// The idle lets any click handling posted to the main looper run before the finishing
		// check.
		ShadowLooper.idleMainLooper();
		assertTrue(activity.isFinishing());
	}
}
