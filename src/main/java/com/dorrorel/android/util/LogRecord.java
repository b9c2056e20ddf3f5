package com.dorrorel.android.util;

/**
 * Pairs a stored row id with its AccountInfo. Ordering is handed to AccountInfo.compareAccount.
 */
public class LogRecord implements Comparable {
	private long id;
	private AccountInfo account;
	
	public LogRecord(long id, AccountInfo account) {
		this.id = id;
		this.account = account;
	}
	
	public int compareAccount(LogRecord other) {
		return account.compareAccount(other.account);
	}
	
	public long getId() {
		return this.id;
	}
	
	public AccountInfo getAccount() {
		return this.account;
	}
	
	/**
	 * A negative id, a missing account or an account that fails validation all make the record
	 * invalid.
	 */
	public boolean isValid() {
		if (this.id < 0 || this.account == null || !this.account.isValid())
			return false;
		
		return true;
	}
	
	@Override
	public int compareTo(Object other) {
		// Throws ClassCastException for arguments that are not LogRecord.
		return compareAccount((LogRecord)other);
	}
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		if (isValid()) {
			builder.append("Id: ");
			builder.append(id);
			builder.append("\n");
			builder.append(account);
		} else {
			builder.append("Invalid log");
		}
		
		return builder.toString();
	}
}
