/*
 * Saves the current monitor frame as a JPEG in the background and reports the outcome with a
 * toast. saveSnapshot returns a code: 0 means saved, 1 means external storage is not mounted, 2
 * means an I/O error, and 3 means there is no frame data or the activity is not resumed.
 * showResult turns each code into a toast, and on success it reads snapshotPath, which the
 * background step set.
 */
package com.dorrorel.android;

import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.Toast;

import com.dorrorel.android.async.BackgroundTask;
import com.dorrorel.android.util.StringUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

class SnapshotTask extends BackgroundTask {

	final MonitorActivity activity;	
	/**
	 * Written by saveSnapshot and read by showResult; it holds a valid path only when the result
	 * is 0.
	 */
	String snapshotPath;
	
	SnapshotTask(MonitorActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected Object doInBackground(Object... vales) {
		return saveSnapshot((Void[]) vales);
	}

	protected Integer saveSnapshot(Void... params) {
		int result = 0;
		
		// Both a frame buffer and a resumed activity are required; otherwise code 3 is returned
		// without touching storage.
		if (activity.rcv != null && activity.resumed) {
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				// saving snapshot
				File sdcard = Environment.getExternalStorageDirectory();
				try {					
					Bitmap bitmap = activity.bitmap;
					// When the activity has no bitmap, a temporary ARGB_8888 bitmap is created,
					// sized from activity.lastRotation and activity.pendingOrientation, and
					// recycled once it has been scaled.
					if (bitmap == null) {
						bitmap = Bitmap.createBitmap(activity.lastRotation, 
								activity.pendingOrientation, 
								Bitmap.Config.ARGB_8888);
					}
					
					// Holding the lock on rcv keeps out any other code that synchronizes on the
					// same buffer while its pixels are copied.
					synchronized (activity.rcv) {
						bitmap.copyPixelsFromBuffer(activity.rcv);						
					}					
					
					// The saved image is always 640x480, whatever the source size.
					Bitmap sBitmap = Bitmap.createScaledBitmap(bitmap, 640, 480, true);
					if (bitmap != activity.bitmap) {
						bitmap.recycle();
						bitmap = null;
					}
					
					Calendar cal = Calendar.getInstance();
					
					// Files go under <external storage>/VSir/<own number>/Snapshot, and mkdirs
					// creates any missing folder.
					File dir = new File(sdcard, "VSir");
					dir = new File(dir, StringUtils.formatName(activity.globalData.networkState.number));					
					dir = new File(dir, "Snapshot");
					dir.mkdirs();
					
					// The 17-digit stamp is 4 digits of year, 2 each for month, day, hour, minute
					// and second, then 3 of milliseconds. It keeps names distinct unless two
					// snapshots fall in the same millisecond.
					SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
					String name = String.format("VSir_snapshot_monitor_%s_%s.jpg", 
							StringUtils.formatName(activity.number),
							dateFormat.format(cal.getTime()));
					snapshotPath = new File(dir, name).getAbsolutePath();
					
					BufferedOutputStream bos =
							new BufferedOutputStream(new FileOutputStream(snapshotPath));
					// JPEG quality is 85 on a scale of 0 to 100.
					sBitmap.compress(Bitmap.CompressFormat.JPEG, 85, bos);
					bos.flush();
					bos.close();
					
					if (bitmap != activity.bitmap) bitmap.recycle();
					sBitmap.recycle();
				} catch (IOException ioe) {
					// Only I/O errors map to code 2; other exceptions are not caught here.
					result = 2; // snapshot failed
				}
			} else {
				result = 1; // snapshot failed, sdcard not mounted
			}
		} else {
			result = 3; // no image data
		}
		
		return result;
	}

	protected void showResult(Integer result) {
		super.onPostExecute(result);
		switch (result) {
		case 0:
			String msg = activity.getString(R.string.ToastSnapshotSuccess, 
					snapshotPath); 
			Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
			break;
		case 1:
			Toast.makeText(activity, R.string.ToastSnapshotFailedNoSDCard, 
					Toast.LENGTH_SHORT).show();
			break;
		case 2:
			Toast.makeText(activity, R.string.ToastSnapshotFailed, 
					Toast.LENGTH_SHORT).show();
			break;
		case 3:
			Toast.makeText(activity, R.string.ToastSnapshotFailedNoData, 
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		showResult((Integer) result);
	}
}
