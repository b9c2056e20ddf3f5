/*
 * A start command rather than an assertion test. It launches the app through AppRunner, prints the
 * class of the screen reached and the texts and hints of visible TextViews, then draws the window
 * at 480x800 into target/start.png. NATIVE graphics mode is what makes draw produce real pixels.
 */
package com.dorrorel.android;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** The start command (README): the launcher under Robolectric, the screen reached printed with its texts and saved as a PNG. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		Activity screen = new AppRunner().launch();
		System.out.println("Screen: " + screen.getClass().getName());
		View decor = screen.getWindow().getDecorView();
		printTexts(decor);
		// EXACTLY specs force a 480 by 800 size whatever the emulated display; layout then places
		// the tree in that box.
		decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File png = new File("target/start.png");
		// The stream is closed even if compress throws; PNG is lossless, so the quality of 100 has
		// no effect.
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Saved: " + png.getAbsolutePath());
	}

	static void printTexts(View view) {
		// A view that is not VISIBLE (GONE or INVISIBLE) is skipped together with its whole
		// subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			CharSequence hint = ((TextView) view).getHint();
			// Printed only with non-empty text or a set hint; an empty field with a hint prints as
			// ": [hint]".
			if (text.length() > 0 || hint != null) {
				System.out.println("  " + view.getClass().getSimpleName() + ": " + text + (hint != null ? " [" + hint + "]" : ""));
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
