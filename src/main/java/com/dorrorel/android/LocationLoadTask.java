/*
 * Background task that turns a GeoPoint into an address text and a map image, then shows both on
 * the location screen. resolveLocation runs on the worker thread through doInBackground and uses
 * only the first point. showResult runs on the main thread through onPostExecute, closes the
 * progress dialog and fills the image and text views.
 */
package com.dorrorel.android;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.dorrorel.android.location.LocationUtils;
import com.dorrorel.android.util.Logger;

class LocationLoadTask extends AsyncTask
{

    LocationLoadTask(NewLocationActivity newlocationactivity)
    {
        locationActivity = newlocationactivity;
    }

    protected BitmapTextPair resolveLocation(GeoPoint... ageopoint)
    {
        // A null argument array returns null without any lookup.
        if(ageopoint == null)
            return null;
        GeoPoint geopoint = ageopoint[0];
        Logger.info("info-NewLocationActivity", (new StringBuilder(String.valueOf(geopoint.getLatitude()))).append("#").append(geopoint.getLongitude()).toString());
        // The address lookup and the image download both use the app's locationMode.
        String s = LocationUtils.getAddress(geopoint.getLatitude(), geopoint.getLongitude(), locationActivity.app.locationMode);
        Bitmap bitmap;
        // use the stored map image when there is one, else fetch it
        if(LocationUtils.hasLocalImage(geopoint.getLatitude(), geopoint.getLongitude()))
        {
            Logger.info("info-NewLocationActivity", "\u672c\u5730\u56fe\u7247");
            bitmap = LocationUtils.loadLocalImage(geopoint.getLatitude(), geopoint.getLongitude());
        } else
        {
            Logger.info("info-NewLocationActivity", "\u7f51\u7edc\u56fe\u7247");
            // A fetched map image is requested at 400 by 200.
            bitmap = LocationUtils.downloadMapImage(geopoint.getLatitude(), geopoint.getLongitude(), 400, 200, locationActivity.app.locationMode);
        }
        return new BitmapTextPair(bitmap, s);
    }

    protected void showResult(BitmapTextPair bitmaptextpair)
    {
        // The progress dialog is dismissed only if it exists and is still showing, since the user
        // may already have cancelled it.
        if(locationActivity.progressDialog != null && locationActivity.progressDialog.isShowing())
            locationActivity.progressDialog.dismiss();
        Logger.info("info-NewLocationActivity", (new StringBuilder("addr=")).append(bitmaptextpair.getText()).append(",bitmap=").append(bitmaptextpair.getBitmap() == null).toString());
        if(bitmaptextpair != null)
        {
            locationActivity.locationImage.setImageBitmap(bitmaptextpair.getBitmap());
            locationActivity.locationText.setText(bitmaptextpair.getText());
        }
    }

    @Override
    protected Object doInBackground(Object aobj[])
    {
        return resolveLocation((GeoPoint[])aobj);
    }

    @Override
    protected void onPostExecute(Object obj)
    {
        showResult((BitmapTextPair)obj);
    }

    final NewLocationActivity locationActivity;
}
