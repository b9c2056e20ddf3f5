package com.dorrorel.android.util;

public class TargetAccount {

	private String userId;
	private String phone;
	private String password;
	private int countryCode;

	public TargetAccount(String phone, String password, int countryCode) {
		this(null, phone, password, countryCode);
	}

	public TargetAccount(String userId, String phone, String password,
			int countryCode) {
			// Null becomes "" so trim() cannot throw. A null phone therefore validates as -1.
			if(phone == null) phone = "";
			if(password == null) password = "";
		this.userId = userId;
		this.phone = phone.trim();
		this.password = password.trim();
		this.countryCode = countryCode;
	}

	public String getUserId() {
		return this.userId;
	}

	public String getPhone() {
		return this.phone;
	}

	public String getPassword() {
		return this.password;
	}

	public int getCountryCode() {
		return this.countryCode;
	}

	/**
	 * @return -1 if phone is empty, 1 if invalid phone, 2 if invalid
	 *         password, 3 if invalid country code, 0 if valid
	 */
	public int validate() {
		if (phone == null || phone.length() == 0)
			return -1;

		if (!StringUtils.isValidPhone(phone))
			return 1;

		// password empty or 6-40 length, content: 0-9a-zA-Z
		if (password == null || !password.matches("[0-9a-zA-Z]{6,40}|")) {
			return 2;
		}
		// countrycode index=0~6
		if (countryCode < 0 || countryCode > 6) {
			return 3;
		}
		return 0;
	}

}
