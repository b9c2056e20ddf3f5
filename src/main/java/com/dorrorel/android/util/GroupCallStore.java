package com.dorrorel.android.util;

import android.content.Context;

import java.util.List;

/**
 * Each call opens a fresh dao and closes it before returning, so no connection is kept between
 * calls.
 */
public class GroupCallStore {
	public static long addGroupCall(Context context, String myNumber, String hostNum,
			GroupCallInfo callInfo) {
		long ret = -1;
		GroupCallDao dao = new GroupCallDao(context);
		dao.open();
		ret = dao.insertGroupCall(myNumber, hostNum, callInfo);
		dao.close();
		return ret;
	}

	/**
	 * Rows must match both the number and the call type.
	 */
	public static List loadGroupCalls(Context context, String myNumber, int callType) {
		GroupCallDao dao = new GroupCallDao(context);
		dao.open();
		List list = dao.queryGroupCalls(myNumber, callType);
		dao.close();
		return list;
	}

	public static boolean removeGroupCall(Context context, String myNumber, int callType) {
		boolean ret = false;
		GroupCallDao dao = new GroupCallDao(context);
		dao.open();
		ret = dao.deleteGroupCall(myNumber, callType);
		dao.close();
		return ret;
	}
}
