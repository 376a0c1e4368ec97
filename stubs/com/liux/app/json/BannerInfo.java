package com.liux.app.json;

/** Stand-in for the app framework's banner entity (outside code that can't be had, written from its callers). */
public class BannerInfo {
	public String title, image, url;
}
