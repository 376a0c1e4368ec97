/*
 * Profile starts non-null, so callers can fill its fields directly.
 */
package com.jalnorix.bbs.db.entity;

public class UserInfo {
	public UserProfile Profile = new UserProfile();

	public static class UserProfile {
		public String Nickname;
		public int Gender;
		public String Avatar;
	}
}
