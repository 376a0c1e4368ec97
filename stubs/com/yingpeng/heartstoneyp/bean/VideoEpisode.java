package com.yingpeng.heartstoneyp.bean;

/** Stand-in for the video player's episode (outside code that can't be had, written from its callers). */
public class VideoEpisode {
	private String id, source_id, site, name;

	public void setId(String id) {
		this.id = id;
	}

	public void setSource_id(String source_id) {
		this.source_id = source_id;
	}

	public void setSite(String site) {
		this.site = site;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name + "\n" + site + " " + source_id;
	}
}
