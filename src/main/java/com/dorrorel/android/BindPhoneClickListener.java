/*
 * Fills the phone field with the device number read through GlobalData, or shows a long toast
 * asking for manual entry.
 */
package com.dorrorel.android;

import android.view.View;
import android.widget.Toast;

import com.dorrorel.android.util.GlobalData;

class BindPhoneClickListener implements View.OnClickListener {

	BindPhoneClickListener(BindAccountActivity act) {
		mAct=act;
	}

	@Override
	public void onClick(View arg0) {
		String phone = GlobalData.getPhoneNumber(mAct.globalData);
		// Null and empty both count as unavailable, and in that case the field keeps its current
		// text.
		if (null == phone || phone.length() == 0) {
			Toast toast = Toast.makeText(mAct, "无法获取您的手机号码,请手动输入", Toast.LENGTH_LONG);
			toast.show();
		} else {
			mAct.phoneInput.setText(phone);
		}		
	}

	private final BindAccountActivity mAct;
}
