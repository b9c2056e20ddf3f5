/*
 * Supplies the views a ViewSwitcher swaps between. Each makeView call returns a new ImageView that
 * fills its FrameLayout parent and scales its image to fit, centered, keeping the aspect ratio.
 */
package com.dorrorel.android;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

class ImageViewFactory implements ViewSwitcher.ViewFactory {

	final SimpleMainActivity	activity;

	ImageViewFactory(SimpleMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public View makeView() {
		ImageView stackImageView = new ImageView(activity);
		stackImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		stackImageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
		return stackImageView;
	}
}
