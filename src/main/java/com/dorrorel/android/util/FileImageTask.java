/*
 * Decodes one image file into a downsampled Bitmap and shows it in every MessageAdapter row
 * waiting on that path. MessageAdapter.getView creates the task, records it in fileTasks and
 * registers waiting views in filePathViews and viewFilePaths. doInBackground hands the path to
 * decodeImage. A finished result goes through onPostExecute to onImageLoaded, and a cancelled one
 * through onCancelledWithResult to onImageCancelled. Both endings remove the fileTasks entry and
 * the waiting views, so a later bind that misses imageCache can start a new decode.
 */
package com.dorrorel.android.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrorel.android.R;
import com.dorrorel.android.async.BackgroundTask;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.Iterator;
import java.util.List;

class FileImageTask extends BackgroundTask {
    final MessageAdapter owner;
    private String path;
    // Options of the running decode, kept so the decode can be cancelled
    BitmapFactory.Options decodeOptions;

    FileImageTask(MessageAdapter owner) {
        this.owner = owner;
    }

    /**
     * Only the first argument is used. It returns null when no path is given, the file is missing
     * or is not a regular file, or the task was cancelled. isCancelled is checked a second time,
     * so a cancel that arrives while the sample size is being computed still skips the full
     * decode.
     */
    protected Bitmap decodeImage(final String... path) {
    	Bitmap bitmap = null;
    	if (path != null) {
    		this.path = path[0];
	        if (this.path != null) {
	        	File file = new File(this.path);
	        	if (file.exists() && file.isFile() && !isCancelled()) {
		            decodeOptions = new BitmapFactory.Options();
		            decodeOptions.inSampleSize = BitmapSampleUtil.calculateSampleSize(this.path, 400, 200);
		            if (!isCancelled()) {
		                bitmap = BitmapFactory.decodeFile(this.path, decodeOptions);
		                decodeOptions = null;
		            }
	        	}
	        }
    	}
        return bitmap;
    }

        @Override
        protected Object doInBackground(Object... arg0) {
            // The varargs arrive as Object[]. Arrays.copyOf with String[].class builds a String[]
            // and throws ArrayStoreException if any argument is not a String.
            return decodeImage(java.util.Arrays.copyOf(arg0, arg0.length, String[].class));
        }

    /**
     * A non-null result is cached and then shown in each waiting row: the thumbnail view becomes
     * visible and the placeholder icon and file name are hidden. A null result leaves the rows on
     * their placeholder but still unregisters them.
     */
    protected void onImageLoaded(Bitmap image) {
    	owner.fileTasks.remove(this.path);
        if (image != null) {
        	owner.imageCache.put(this.path, new SoftReference(image));
        }
        List list = (List) owner.filePathViews.get(this.path);
        if (list != null) {
	        Iterator itor = list.iterator();
	        while (itor.hasNext()) {
	        	View v = (View) itor.next();
	        	if (v != null) {
	                ImageView statusIcon = (ImageView) v.findViewById(R.id.file_icon);
	                ImageView fileIcon = (ImageView) v.findViewById(R.id.file_image);
	                TextView fileName = (TextView) v.findViewById(R.id.file_name);
	                owner.viewFilePaths.remove(v);
		    		if (image != null) {
		                if (fileIcon != null) {
		                    fileIcon.setImageBitmap(image);
		                    fileIcon.setVisibility(View.VISIBLE);
		                }
		                if (statusIcon != null) {
		                	statusIcon.setVisibility(View.GONE);
		                }
		                if (fileName != null) {
		                	fileName.setVisibility(View.GONE);
		                }
		    		}
	        	}
	        }
	        // The list is emptied and dropped only after the loop, because clearing it during
	        // iteration would make the iterator throw ConcurrentModificationException.
	        list.clear();
	        owner.filePathViews.remove(this.path);
        }
    }

        @Override
        protected void onPostExecute(Object image) {
            onImageLoaded((Bitmap) image);
        }

    protected void onImageCancelled(Bitmap image) {
    	owner.fileTasks.remove(this.path);
        if (image != null) {
            image.recycle();
        }
        List list = (List) owner.filePathViews.get(this.path);
        if (list != null) {
	        Iterator itor = list.iterator();
	        while (itor.hasNext()) {
	        	View v = (View) itor.next();
	        	if (v != null) {
	                owner.viewFilePaths.remove(v);
	        	}
	        }
	        list.clear();
	        owner.filePathViews.remove(this.path);
        }
    }

        @Override
        protected void onCancelledWithResult(Object image) {
    	    onImageCancelled((Bitmap) image);
        }
}
