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

/**
 * Saves the current received frame as a JPEG. Results are 0 saved, 1 no mounted external storage,
 * 2 write failed, 3 no frame data. onPostExecute shows a matching toast for each.
 */
class PhonecallSnapshotTask extends BackgroundTask<Void, Void, Integer> {

	String snapshotPath;

	final PhonecallActivity activity;

	PhonecallSnapshotTask(PhonecallActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Integer doInBackground(Void... params) {
		// 수신비뜰이 확보되였는가를 평가한다
		if (activity.rcv == null || !activity.pendingFlag) {
			return 3;
		}
		String sdcard = Environment.getExternalStorageState();
		if (sdcard.equals(Environment.MEDIA_MOUNTED)) {
			File root = Environment.getExternalStorageDirectory();
			// ByteBuffer를 bitmap에로 복제한다
			try {
				// Reuses activity.snapshotBitmap when it is set. Otherwise a temporary bitmap of
				// the frame size is made, and it is recycled after saving.
				Bitmap bitmap = activity.snapshotBitmap != null ? activity.snapshotBitmap : Bitmap.createBitmap(
						activity.timeoutMillis, activity.retryCount, Bitmap.Config.ARGB_8888);
				// Copies while holding the lock on rcv, so it does not overlap other code that
				// locks the same buffer.
				synchronized (activity.rcv) {
					bitmap.copyPixelsFromBuffer(activity.rcv);
				}
				// The saved image is always 640 × 480, whatever the frame size.
				Bitmap scaled = Bitmap.createScaledBitmap(bitmap, 640, 480, true);
				Calendar now = Calendar.getInstance();
				File vsirDir = new File(root, "VSir");
				File dir = new File(vsirDir, StringUtils.formatName(activity.session.networkState.number));
				File snapshotDir = new File(dir, "Snapshot");
				snapshotDir.mkdirs();
				// The millisecond timestamp keeps the names of snapshots taken in quick succession
				// apart.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
				File file = new File(snapshotDir, String.format("VSir_snapshot_videocall_%s_%s.jpg",
						StringUtils.formatName(activity.phoneNumber), sdf.format(now.getTime())));
				snapshotPath = file.getAbsolutePath();
				BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(snapshotPath));
				scaled.compress(Bitmap.CompressFormat.JPEG, 85, bos);
				bos.flush();
				bos.close();
				if (bitmap != activity.snapshotBitmap)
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
