/*
 * Parsed reply of the forum info request: identity, counts, post types, sub-forums and the user's
 * standing.
 */
package com.jalnorix.bbs.http.response;

import com.jalnorix.bbs.db.entity.Forum;
import com.jalnorix.bbs.db.entity.PostType;

import java.util.ArrayList;
import java.util.List;

public class ForumInfoResponse {
	public String Id;
	public String Name;
	public String Icon;
	public int ResidentCount;
	public int PostCount;
	public List<PostType> PostTypes = new ArrayList<PostType>();
	/**
	 * Has no default, so it is null when the reply has none, unlike PostTypes.
	 */
	public List<Forum> SubForums;
	/** The logged-in user's standing in this forum; null when logged out. */
	public Status UserStatus;

	public static class Status {
		/** Clocked in today */
		public boolean CanCheckin;
		/** Joined as a resident */
		public boolean CanReside;
		public String ForumLevel;
		/**
		 * Starts as an empty list until parsing fills it.
		 */
		public List<Integer> TypesCanPost = new ArrayList<Integer>();
	}
}
