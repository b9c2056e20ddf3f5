/*
 * Toggles the chairman form's optional row, with mAct.expanded recording which state is current.
 * Each click swaps the header icon and animates the change over 200 ms. Expanding scales the row
 * down from its top edge to full height. Retracting scales the row back to nothing and slides the
 * layout below it up by the row's height, so that layout follows the closing row.
 */
package com.dorrorel.android;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

class ChairExpanderListener implements View.OnClickListener{

	ChairExpanderListener(AudioMeetingChairActivity act)
	{
		mAct=act;
	}
	@Override
	public void onClick(View arg0) {
		if (!mAct.expanded) {
			
			//响应Expend操作
			mAct.infoTextView.setCompoundDrawablesWithIntrinsicBounds(mAct.getResources()
					.getDrawable(R.drawable.expander_ic_maximized), null, null, null);			
			
			// Y scale goes from 0 to 1 with the pivot at the top, so the row grows downward.
			mAct.scaleAnimation=new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f, 
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f);			
			mAct.fillRow.setAnimation(mAct.scaleAnimation);
			mAct.scaleAnimation.setDuration(200);
			mAct.fillRow.setVisibility(View.VISIBLE);
			
			mAct.expanded = true;
		} else {
			
			//响应Retract操作
			mAct.infoTextView.setCompoundDrawablesWithIntrinsicBounds(mAct.getResources()
					.getDrawable(R.drawable.expander_ic_minimized), null, null, null);
			
			mAct.scaleAnimation = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.0f, 
					Animation.RELATIVE_TO_SELF,0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f);
			
			
			//fromYDelta>toYDelta,说明控件在向上移动
			//fromYDelta<toYDelta,说明控件在向下移动
			//这里按钮从下向上移动故fromYDelta>toYDelta
			mAct.translateAnimation = new TranslateAnimation(0.0f, 0.0f, mAct.fillRow.getHeight(),0.0f);
			
			// The row height is read while the row is still visible. For a 120 px row, the layout
			// below starts 120 px lower and then moves up to its new place.
			mAct.fillRow.setAnimation(mAct.scaleAnimation);
			mAct.moveLayout.setAnimation(mAct.translateAnimation);
			mAct.scaleAnimation.setDuration(200);
			mAct.translateAnimation.setDuration(200);
			
			
			mAct.fillRow.setVisibility(View.GONE);
			
			mAct.expanded = false;
		}
	}
	private final AudioMeetingChairActivity mAct;
}
