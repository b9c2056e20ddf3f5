/*
 * Runs a three-page intro of full-screen images in a ViewPager, with a dot that slides under the
 * current page. The pre-draw listener, page-change listener, handler and open-button listener all
 * receive this activity. They can therefore reach its package-visible fields (dotSpacing,
 * currentPage, scrolling, openLayout) and call moveCursorTo.
 */
package com.dorrorel.android;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorrorel.android.util.PageAdapter;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends Activity {
	ImageView cursorDot;
	ImageView openButton;
	LinearLayout openLayout;
	int dotSpacing;
	int currentPage = 0;

	int[] guideImages = new int[] { R.drawable.guide_1, R.drawable.guide_2,
			R.drawable.guide_3 };
	private List pageViews = new ArrayList();
	private ViewPager pager;
	boolean scrolling;

	Handler pageHandler = new GuideHandler(this);

	/**
	 * Animates the dot from dotSpacing*currentPage to dotSpacing*page over 300 ms. For example,
	 * with a spacing of 40 px it moves from 0 to 80 px going from page 0 to page 2. fillAfter
	 * keeps the dot where it lands. currentPage is not changed here, so the caller must update it
	 * after the call.
	 */
	final void moveCursorTo(int page) {
		TranslateAnimation anim = new TranslateAnimation(dotSpacing
				* currentPage, dotSpacing * page, 0, 0);
		anim.setDuration(300);
		anim.setFillAfter(true);
		cursorDot.startAnimation(anim);
	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// A window feature must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.guide);
		// One FIT_XY image view is built per entry in guideImages, so the page count follows that
		// array.
		for (int i = 0; i < guideImages.length; i++) {
			ImageView iv = new ImageView(this);
			iv.setImageResource(guideImages[i]);
			iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT));
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			pageViews.add(iv);
		}
		openLayout = (LinearLayout) findViewById(R.id.open_main);
		cursorDot = (ImageView) findViewById(R.id.cur_dot);
		openButton = (ImageView) findViewById(R.id.open);
		ViewTreeObserver vto2 = cursorDot.getViewTreeObserver();
		// The pre-draw hook runs once the dot has been laid out, when its measured size is
		// available.
		vto2.addOnPreDrawListener(new GuideLayoutPreDrawListener(this));
		PageAdapter pageAdapter = new PageAdapter(pageViews);

		pager = (ViewPager) findViewById(R.id.contentPager);
		pager.setAdapter(pageAdapter);
		pager.setOnPageChangeListener(new GuidePageChangeListener(this));
		openButton.setOnClickListener(new GuideFinishListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is swallowed unless scrolling is set, so the default finish happens only in that
		// state.
		if (keyCode == KeyEvent.KEYCODE_BACK && !scrolling) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
