/*
 * Holds the profile of the logged-in account as public, mutable fields.
 */
package com.dorrorel.android.util;

import java.util.ArrayList;
import java.util.List;

/**
 * The logged-in account (GlobalData.networkState). NONE is the "not logged in" sentinel, compared
 * with ==; EMPTY, DEFAULT, … are other spellings of the same object.
 */
public class Account {

	/**
	 * Every alias below refers to this one instance. A field written through any of them is seen
	 * through all, and == with any alias matches NONE.
	 */
	public static final Account NONE = new Account();
	public static final Account EMPTY = NONE;
	public static final Account EMPTY_ACCOUNT = NONE;
	public static final Account NULL_ACCOUNT = NONE;
	public static final Account DEFAULT = NONE;
	public static final Account DEFAULT_ACCOUNT = NONE;
	public static final Account UNKNOWN = NONE;

	public int network; // 登录网络类型
	public String number; // 帐号号码, 登录帐号
	public int networkLevel;
	public String bandwidthLevel;
	public String name;
	public String nickname;
	public String signature;
	public String location;
	public String status;
	public String displayNumber;
	public String bindNumber; // 绑定的手机号码
	/**
	 * Both lists start empty rather than null.
	 */
	public List<String> boundMobiles = new ArrayList<String>();
	public List<String> boundAccounts = new ArrayList<String>();
	public double balance = -1; // 余额, 未知时小于0
}
