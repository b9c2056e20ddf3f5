/*
 * Parcelable value object for one track point: id, latitude, longitude, address text and time
 * string. writeToParcel writes id, latitude, longitude, addrStr and time in that order, so
 * TrackCreator has to read them back in that order.
 */
package com.dorrorel.android.location;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 轨迹记录
 * 
 */
public class Track implements Parcelable {
    private long id;
    private double latitude;
    private double longitude;
    private String addrStr;
    private String time; 
	
    /**
     * Static CREATOR field that Android looks up to rebuild a Track from a Parcel.
     */
    public static final Parcelable.Creator CREATOR = new TrackCreator();
    
    /**
     * @param latitude 纬度
     * @param longitude 经度
     * @param time 记录时间
     */
    public Track(double latitude, double longitude, String addrStr, String time) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.addrStr = addrStr;
        this.time = time;
    }
    
    /**
     * @param id 唯一标识
     */
    public Track(long id, double latitude, double longitude, String addrStr, String time) {
        this.id = id;
        this.latitude = latitude;
        this.longitude = longitude;
        this.addrStr = addrStr;
        this.time = time;
    }

    
    public double getLatitude() {
        return latitude;
    }
    public double getLongitude() {
        return longitude;
    }
    public String getAddrStr(){
    	return addrStr;
    }
    public String getTime() {
        return time;
    }
    
	@Override
	public int describeContents() {
		// Nothing special such as a file descriptor is written, so the flags are 0.
		return 0;
	}

    @Override
    public String toString() {
        // E.g. id 0 at 1.5, 2.0 with no address or time prints "Track [id=0, latitude=1.5,
        // longitude=2.0, addrStr=null, time=null]".
        return "Track [id=" + id + ", latitude=" + latitude + ", longitude=" + longitude + ", addrStr="
    + addrStr + ", time=" + time + "]";
    }
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		 dest.writeLong(id);
		 dest.writeDouble(latitude);
		 dest.writeDouble(longitude);
		 dest.writeString(addrStr);
		 dest.writeString(time);
	}
}
