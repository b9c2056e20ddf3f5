package com.dorrorel.android.util;

import android.content.Context;

import java.util.List;

/**
 * Each call opens a fresh FastMonitorDao and closes it before returning, so no database connection
 * is held between calls.
 */
public class LoginInfoStore {
	
	public static long addAccount(Context context, AccountInfo info) {
		long ret = -1;
		FastMonitorDao dao = new FastMonitorDao(context);
		dao.open();
		ret = dao.insert(info);
		dao.close();
		return ret;
	}

	public static List getAccounts(Context context, String user) {
		FastMonitorDao dao = new FastMonitorDao(context);
		dao.open();
		List list = dao.queryByUser(user);
		dao.close();
		return list;
	}

	public static boolean deleteAccount(Context context, long id) {
		boolean ret = false;
		FastMonitorDao dao = new FastMonitorDao(context);
		dao.open();
		ret = dao.delete(id);
		dao.close();
		return ret;
	}
	
	public static boolean updateAccount(Context context, long id, String target,
			String password, int camera, String alias) {
		boolean ret = false;
		FastMonitorDao dao = new FastMonitorDao(context);
		dao.open();
		ret = dao.update(id, target, password, camera, alias);
		dao.close();
		return ret;
		
	}
}
