package com.liux.app.json;

/** Stand-in for the app framework's channel entity (outside code that can't be had, written from its callers). */
public class ChannelInfo {
	public int id;
	public String name, title, url;
}
