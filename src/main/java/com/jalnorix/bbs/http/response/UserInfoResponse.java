/*
 * Login reply whose ResultCode is numeric; up to 11 counts as success.
 */
package com.jalnorix.bbs.http.response;

public class UserInfoResponse {
	public int ResultCode;
	public String ResultDescripts;
	public String Nickname;
	public String AccessKey;
}
