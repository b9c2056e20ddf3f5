package com.dorrorel.android.util;

public class AccountInfo implements Comparable {
	private String user;
	private String target;
	private String password;
	private int camera;
	private String alias;
	
	public AccountInfo(String user, String target, String password, int camera, String alias) {
		this.user = user;
		this.target = target;
		this.password = password;
		this.camera = camera;
		this.alias = alias;
	}
	
	/**
	 * Always returns 0, so all accounts compare equal and a stable sort keeps their insertion
	 * order.
	 */
	public int compareAccount(AccountInfo other) {
		return 0;
	}
	
	public String getUser() {
		return this.user;
	}
	
	public String getTarget() {
		return this.target;
	}
	
	public String getPassword() {
		return this.password;
	}
	
	public int getCamera() {
		return this.camera;
	}
	
	public String getAlias() {
		return this.alias;
	}
	
	public boolean isValid() {
		// Only target, password and camera are checked, through TargetAccount. A validate() result of 0
		// means valid. User and alias are ignored.
		TargetAccount account = new TargetAccount(target, password, camera);
		if (account.validate() == 0)
			return true;
		
		return false;
	}
	
	@Override
	public int compareTo(Object other) {
		return compareAccount((AccountInfo)other);
	}
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		if (this.isValid()) {
			builder.append("User: ");
			builder.append(user);
			builder.append("\nTarget: ");
			builder.append(target);
			builder.append("\nPassword: ");
			builder.append(password);
			builder.append("\nCamera: ");
			builder.append(String.valueOf(camera));
			builder.append("\nAlias: ");
			builder.append(alias);
			
		} else {
			builder.append("Invalid log");
		}
		
		return builder.toString();
	}
}
