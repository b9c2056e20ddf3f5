/*
 * Hides the soft keyboard when a touch on the view ends, without stopping the view's normal touch
 * handling.
 */
package com.dorrorel.android;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardTouchListener implements View.OnTouchListener {
	
	final MessageActivity activity;
	
	HideKeyboardTouchListener(MessageActivity context){
		activity = context;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// It acts only on ACTION_UP, once per gesture, and only after the window's decor view
		// exists.
		if (event.getAction() == MotionEvent.ACTION_UP 
				&& activity.getWindow().peekDecorView() != null){
			InputMethodManager inputManager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
		// Returning false leaves the event unconsumed, so the view still handles the touch as
		// usual.
		return false;
	}

}
