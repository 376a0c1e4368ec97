/*
 * Generic server reply whose ResultCode is text, compared with string literals.
 */
package com.jalnorix.bbs.http.response;

public class HttpResponse {
	public String ResultCode;
	public String Message;
}
