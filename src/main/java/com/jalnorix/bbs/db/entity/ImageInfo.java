/*
 * Image reference: upload replies fill ThumbnailUrl, and the publish screen stores picked URIs
 * there.
 */
package com.jalnorix.bbs.db.entity;

public class ImageInfo {
	public String ThumbnailUrl;
}
