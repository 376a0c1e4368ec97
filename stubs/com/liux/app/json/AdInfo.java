package com.liux.app.json;

/** Stand-in for the app framework's ad entity (outside code that can't be had, written from its callers): type 1 opens url in the article screen, others in the browser. */
public class AdInfo {
	public int type;
	public String image, url;
}
