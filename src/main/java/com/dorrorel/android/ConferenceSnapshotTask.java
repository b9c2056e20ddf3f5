/*
 * doInBackground copies the frame buffer activity.rcv into a bitmap under the buffer's lock,
 * scales it to 640 by 480 and writes a JPEG at quality 85 under VSir, the user's own number, then
 * Snapshot on external storage. onPostExecute turns the result code into a toast. snapshotPath is
 * written in the background and is read in onPostExecute only for result 0.
 */
package com.dorrorel.android;

import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.Toast;

import com.dorrorel.android.async.BackgroundTask;
import com.dorrorel.android.util.FileNameUtil;
import com.dorrorel.android.util.GlobalData;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Saves the current conference frame as a JPEG, like PhonecallSnapshotTask does for a video call. Results
 * are 0 saved, 1 no mounted external storage, 2 write failed, 3 no frame data.
 */
class ConferenceSnapshotTask extends BackgroundTask<Void, Void, Integer> {

	String snapshotPath;

	final ConferenceActivity activity;

	ConferenceSnapshotTask(ConferenceActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Integer doInBackground(Void... params) {
		// With no frame buffer or no ready surface there is nothing to copy, so result 3 is
		// returned before storage is checked.
		if (activity.rcv == null || !activity.surfaceReady) {
			return 3;
		}
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File root = Environment.getExternalStorageDirectory();
			try {
				// Reuses activity.bitmap when it is set; otherwise a temporary bitmap of the frame
				// size is made and recycled after saving.
				Bitmap bitmap = activity.bitmap != null ? activity.bitmap : Bitmap.createBitmap(
						activity.videoWidth, activity.videoHeight, Bitmap.Config.ARGB_8888);
				// copyPixelsFromBuffer needs enough bytes left in rcv for the bitmap, four per
				// pixel at ARGB_8888, for example 1,228,800 for 640 by 480. Holding the lock on
				// rcv keeps the copy from overlapping other code that locks the same buffer.
				synchronized (activity.rcv) {
					bitmap.copyPixelsFromBuffer(activity.rcv);
				}
				// The output is always 640 by 480, so a frame with another aspect ratio is
				// stretched.
				Bitmap scaled = Bitmap.createScaledBitmap(bitmap, 640, 480, true);
				File dir = new File(new File(root, "VSir"),
						FileNameUtil.toFileName(GlobalData.getInstance().networkState.number));
				File snapshotDir = new File(dir, "Snapshot");
				snapshotDir.mkdirs();
				// The millisecond timestamp in the name keeps snapshots taken in different
				// milliseconds from overwriting each other.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
				File file = new File(snapshotDir, String.format("VSir_snapshot_conference_%s.jpg",
						sdf.format(Calendar.getInstance().getTime())));
				snapshotPath = file.getAbsolutePath();
				BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(snapshotPath));
				scaled.compress(Bitmap.CompressFormat.JPEG, 85, bos);
				bos.flush();
				bos.close();
				if (bitmap != activity.bitmap)
					bitmap.recycle();
				scaled.recycle();
				return 0;
			} catch (IOException e) {
				return 2;
			}
		} else {
			return 1;
		}
	}

	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);

		switch (result) {
		case 3:
			Toast.makeText(activity, R.string.ToastSnapshotFailedNoData, Toast.LENGTH_SHORT).show();
			break;
		case 1:
			Toast.makeText(activity, R.string.ToastSnapshotFailedNoSDCard, Toast.LENGTH_SHORT).show();
			break;
		case 2:
			Toast.makeText(activity, R.string.ToastSnapshotFailed, Toast.LENGTH_SHORT).show();
			break;
		case 0:
			Toast.makeText(activity, activity.getString(R.string.ToastSnapshotSuccess, snapshotPath), Toast.LENGTH_SHORT)
					.show();
			break;
		}
	}

}
