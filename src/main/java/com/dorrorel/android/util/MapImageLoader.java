/*
 * Fetches a street address and a small map bitmap in the background for one location key, then
 * hands them to the owning MessageAdapter and its shared caches. doInBackground stores the key in
 * a field, and both showResult and discardResult read that field later, so each of them needs a
 * prior doInBackground run on the same instance. When a result arrives, every view waiting on that
 * key gets the map and address. Whether the task finishes or is cancelled, the key is removed from
 * mapTasks and its view links are dropped.
 */
package com.dorrorel.android.util;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrorel.android.R;
import com.dorrorel.android.async.BackgroundTask;
import com.dorrorel.android.location.LocationUtils;

import java.lang.ref.SoftReference;
import java.util.Iterator;
import java.util.List;

class MapImageLoader extends BackgroundTask {

	final MessageAdapter owner;
	private LocationKey key;

	MapImageLoader(MessageAdapter owner) {
		this.owner = owner;
	}

	/**
	 * Only keys[0] is used. The result is null when there are no keys, the first key is null, or
	 * the task is cancelled before or after the address lookup.
	 */
	protected LocationResult doInBackground(LocationKey... keys) {
		if (keys != null) {
			key = keys[0];
			if (key != null && !isCancelled()) {
				String address = LocationUtils.getAddress(key.latitude,
						key.longitude, owner.appData.locationMode);
				if (!isCancelled()) {
					SoftReference<Bitmap> reference;
					Bitmap image = null;
					// A fresh bitmap is fetched in four cases: there is no cache entry, the entry
					// is a null reference, the garbage collector has cleared the soft reference,
					// or the bitmap has been recycled. Otherwise the cached image is reused.
					if (!owner.imageCache.containsKey(key.toString())
							|| (reference = (SoftReference<Bitmap>) owner.imageCache.get(key.toString())) == null
							|| (image = reference.get()) == null
							|| image.isRecycled()) {
						if (LocationUtils.hasLocalImage(key.latitude,
								key.longitude)) {
							image = LocationUtils.loadLocalImage(key.latitude,
									key.longitude);
						} else {
							// A 200 by 100 map is downloaded only when no local image exists for
							// these coordinates.
							image = LocationUtils.downloadMapImage(key.latitude,
									key.longitude, 200, 100,
									owner.appData.locationMode);
						}
						// A SoftReference lets the collector reclaim the bitmap under memory
						// pressure, which is why the check above also tests for a cleared
						// reference.
						owner.imageCache.put(key.toString(),
								new SoftReference<Bitmap>(image));
					}
					return new LocationResult(this.owner, address, image);
				}
			}
		}
		return null;
	}

	@Override
	protected Object doInBackground(Object... params) {
		// Copies the untyped arguments into a LocationKey array so the typed overload runs. An
		// element of any other type makes Arrays.copyOf throw ArrayStoreException.
		return doInBackground(java.util.Arrays.copyOf(params, params.length, LocationKey[].class));
	}

	/**
	 * Re-caches the bitmap and stores the whole result in mapCache. It then fills the map and
	 * address views of every row waiting on this key. A null result still unlinks the rows but
	 * leaves their views as they were.
	 */
	protected void showResult(final LocationResult result) {
		owner.mapTasks.remove(key);
		if (result != null) {
			if (result.bitmap != null) {
				owner.imageCache.put(key.toString(),
						new SoftReference<Bitmap>(result.bitmap));
			}
			owner.mapCache.put(key, new SoftReference<LocationResult>(result));
		}

		final List<View> views = (List<View>) owner.locationViews.get(key);
		if (views != null) {
			ImageView map = null;
			TextView addrText = null;
			View v = null;
			for (Iterator<View> it = views.iterator(); it.hasNext();) {
				v = it.next();
				if (v == null)
					continue;

				map = (ImageView) v.findViewById(R.id.map);
				addrText = (TextView) v.findViewById(R.id.address);

				// Breaks the view-to-location link so a recycled row is not treated as still
				// waiting on this key.
				owner.viewLocations.remove(v);
				if (result != null) {
					if (map != null) {
						map.setImageBitmap(result.bitmap);
						map.setVisibility(View.VISIBLE);
					}
					if (addrText != null) {
						addrText.setText(result.address);
						addrText.setVisibility(View.VISIBLE);
					}
				}
			}
			// Clearing the list and removing the entry means later requests for this key start
			// from an empty waiting list.
			views.clear();
			owner.locationViews.remove(key);
		}

	}

	@Override
	protected void onPostExecute(Object result) {
		showResult((LocationResult) result);
	}

	/**
	 * Does the same bookkeeping as showResult for a cancelled task but leaves every view
	 * untouched.
	 */
	protected void discardResult(final LocationResult result) {
		owner.mapTasks.remove(key);
		// A bitmap still held by the cache may be shown by another row, so only one the cache no
		// longer holds is recycled.
		if (result != null && result.bitmap != null && !isCachedBitmap(result.bitmap))
			result.bitmap.recycle();

		final List<View> views = (List<View>) owner.locationViews.get(key);
		if (views != null) {
			View v = null;
			for (Iterator<View> it = views.iterator(); it.hasNext();) {
				v = it.next();
				if (v == null)
					continue;

				owner.viewLocations.remove(v);
			}
			views.clear();
			owner.locationViews.remove(key);
		}

	}

	@Override
	protected void onCancelledWithResult(Object result) {
		discardResult((LocationResult) result);
	}

	/**
	 * Compares by identity, so an equal but separate bitmap does not count as cached.
	 */
	private boolean isCachedBitmap(Bitmap bitmap) {
		SoftReference<Bitmap> reference = (SoftReference<Bitmap>) owner.imageCache.get(key.toString());
		return reference != null && reference.get() == bitmap;
	}

}
