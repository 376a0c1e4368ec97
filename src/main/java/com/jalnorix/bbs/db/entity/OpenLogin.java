/*
 * Filled by the login screen's receiver and read by socialLogin into its request query.
 */
package com.jalnorix.bbs.db.entity;

/** A social sign-in: its channel, the user's id there, and the channel's token. */
public class OpenLogin {
	public String Channel;
	public String ChannelId;
	public String Token1;
	public String ExpireTime;
}
