package com.yingpeng.heartstoneyp.tools;

import com.google.gson.Gson;

/** Stand-in for the video player's JSON helper (outside code that can't be had): hands on to Gson. */
public class GsonUtil {
	private static final Gson gson = new Gson();

	public static String toJson(Object o) {
		return gson.toJson(o);
	}

	public static <T> T fromJson(String json, Class<T> cls) {
		return gson.fromJson(json, cls);
	}
}
