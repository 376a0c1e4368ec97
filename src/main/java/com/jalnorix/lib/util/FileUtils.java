/*
 * Moves JSON between bytes, files and Gson-parsed objects. The cache helpers resolve a name under
 * the app's files directory and pass it to the path-based reader and writer.
 */
package com.jalnorix.lib.util;

import android.content.Context;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * JSON files: parsed with Gson into the given class. Every reader returns null when the file is
 * missing or does not parse.
 */
public class FileUtils {
	private static final Gson gson = new Gson();

	public static Object ReadFromJsonData(byte[] data, Class<?> cls) {
		if (data == null)
			return null;
		try {
			// The bytes are decoded as UTF-8 before parsing, matching how saveDataToFile encodes
			// its text.
			return gson.fromJson(new String(data, StandardCharsets.UTF_8), cls);
		} catch (Exception e) {
			return null;
		}
	}

	public static Object ReadFromJsonFile(String path, Class<?> cls) {
		try {
			// A missing or unreadable file throws here and is turned into null, just as a parse
			// failure is.
			return ReadFromJsonData(Files.readAllBytes(new File(path).toPath()), cls);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Overwrites the whole file, and returns false instead of throwing when the file cannot be
	 * opened or written.
	 */
	public static boolean SaveJson(byte[] data, String path) {
		try {
			FileOutputStream out = new FileOutputStream(path);
			out.write(data);
			out.close();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Reads the cache file name in the app's files dir.
	 */
	public static Object getCacheData(Context context, String name, Class<?> cls) {
		return ReadFromJsonFile(new File(context.getFilesDir(), name).getPath(), cls);
	}

	public static boolean saveDataToFile(Context context, String name, String data) {
		return SaveJson(data.getBytes(StandardCharsets.UTF_8), new File(context.getFilesDir(), name).getPath());
	}
}
