/*
 * Mutable holder with public fields and no behaviour; type, key and detail are unchecked.
 */
package com.dorrorel.android.location;

/**
 * 位置描述记录
 * 
 */
public class LocationRecord {

	public int type;
	
	/**
	 * 地址信息
	 */
	public String value;
	
	/**
	 * 地址的精度
	 */
	public int level;
	
	public String key;
	
	public String detail;
	public LocationRecord() {
		
	}
}
