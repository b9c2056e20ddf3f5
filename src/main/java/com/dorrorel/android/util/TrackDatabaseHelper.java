/*
 * SQLite helper for location tracks in table track, keyed by a minute-resolution id built from a
 * Date. insertTrack stores at most one row per minute by checking queryMinute first; queryDay and
 * deleteDay work on an id range, and deleteAll clears the table. insertTrack, deleteAll, queryDay
 * and deleteDay close the database they are given, while queryMinute leaves it open.
 */
package com.dorrorel.android.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorrorel.android.location.Track;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TrackDatabaseHelper extends SQLiteOpenHelper{
	
	public TrackDatabaseHelper(Context context,String name, int version) {
		// Delegates with a null cursor factory, so the default cursors are used.
		this(context, name, null, version);
	}
	public TrackDatabaseHelper(Context context, String name,SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}
	
	/**
	 * Builds a minute-resolution id from yyMMddHHmm, ten digits (a long: from 2022 on they pass the
	 * int range). It returns -1 if formatting or parsing throws.
	 */
	private long formatTrackId(Date date){
		// Stays -1 when formatting or parsing throws, and callers then query or store that id.
		long i=-1;
		try{
			SimpleDateFormat format=new SimpleDateFormat("yyMMddHHmm",Locale.getDefault());
			String s=format.format(date);
			i=Long.parseLong(s);
		}catch (NumberFormatException e) {
			e.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();			
		}
		Logger.log("loc", "i="+i);
		return i;
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		//创建数据表
		db.execSQL("create table if not exists track(track_id integer primary key,track_lat varchar(16),track_lon varchar(16),track_time text,track_addr text);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	    //当版本升级时,删除原先表格所有数据
		if (newVersion > oldVersion) {
	        db.execSQL("drop table track");
	        db.execSQL("create table if not exists track(track_id integer primary key,track_lat varchar(16),track_lon varchar(16),track_time text,track_addr text);");
	    }
	}
	
	
	public void insertTrack(SQLiteDatabase db,Track track){//不能连续添加历史
		if(track!=null){			
			Date date=new Date();
			// Takes the current minute, not the track's own time; if a row with that id exists,
			// nothing is inserted.
			List list=queryMinute(this.getReadableDatabase(), date);
			if(list==null || list.isEmpty()){
				ContentValues values=new ContentValues();
				Logger.log("loc",track.toString());
				// Uses the same current-time id that the duplicate check just looked up.
				values.put("track_id",this.formatTrackId(date));
				values.put("track_lat", track.getLatitude());
				values.put("track_lon", track.getLongitude());
				values.put("track_time", track.getTime());
				values.put("track_addr", track.getAddrStr());
				long result=db.insert("track", null, values);
				Logger.log("loc", "result="+result);			
			}
			else{
				Logger.log("loc", "添加失败");
			}
			// The given database is closed in both branches, but only when track is non-null.
			db.close();
		}
	}
	
	public long deleteAll(SQLiteDatabase db){
		long result=db.delete("track", null, null);
		db.close();
		return result;
	}
	public List queryDay(SQLiteDatabase db,Date date){
		Logger.log("loc",  "开始查询");
		long temp=this.formatTrackId(date);
		List result=new ArrayList();
		// Both bounds are strict. When the id's minute part is 0000, the range covers ids whose
		// last four digits run from 0001 to 2358.
		Cursor c=db.query("track", null, "track_id>"+temp
				+" and track_id<"+(temp+2359), null, null, null, null);
		int idIndex=c.getColumnIndex("track_id");
		int latIndex=c.getColumnIndex("track_lat");
		int lonIndex=c.getColumnIndex("track_lon");
		int timeIndex=c.getColumnIndex("track_time");
		int addrIndex=c.getColumnIndex("track_addr");
		while(c.moveToNext()){
			long i=c.getLong(idIndex);
			double lat=c.getDouble(latIndex);
			double lon=c.getDouble(lonIndex);
			String time=c.getString(timeIndex);
			String addr=c.getString(addrIndex);
			// The Track constructor takes the address before the time, the reverse of the column
			// order.
			Track t=new Track(i, lat, lon, addr, time);
			result.add(t);
		}
		c.close();
		db.close();
		Logger.log("loc",  "查询结束");
		return result;
	}
	public long deleteDay(SQLiteDatabase db,Date date){
		Logger.log("loc",  "开始查询");
		long temp=this.formatTrackId(date);
		long result=db.delete("track", "track_id>"+temp
				+" and track_id<"+(temp+2359), null);
		db.close();
		return result;
	}
	
	public List queryMinute(SQLiteDatabase db,Date date){
		Logger.log("loc",  "开始查询");
		long temp=this.formatTrackId(date);
		List result=new ArrayList();
		// Exact match on one minute's id, so the list has at most one row.
		Cursor c=db.query("track", null, "track_id="+temp, null, null, null, null);
		int idIndex=c.getColumnIndex("track_id");
		int latIndex=c.getColumnIndex("track_lat");
		int lonIndex=c.getColumnIndex("track_lon");
		int timeIndex=c.getColumnIndex("track_time");
		int addrIndex=c.getColumnIndex("track_addr");
		while(c.moveToNext()){
			long i=c.getLong(idIndex);
			double lat=c.getDouble(latIndex);
			double lon=c.getDouble(lonIndex);
			String time=c.getString(timeIndex);
			String addr=c.getString(addrIndex);
			Track t=new Track(i, lat, lon, addr, time);
			result.add(t);
		}
		// The database is not closed here, unlike queryDay.
		c.close();
		Logger.log("loc",  "查询结束");
		return result;
	}
}
