/*
 * Small helpers for logging, toasts, bare broadcasts, dp conversion and starting the user-centre
 * and forum-list screens. Both starters add FLAG_ACTIVITY_NEW_TASK, which lets them start an
 * activity from a context that is not an activity.
 */
package com.jalnorix.bbs.util;

import android.content.Context;
import android.content.Intent;

import com.jalnorix.bbs.ui.ForumInfoActivity;
import com.jalnorix.bbs.ui.user.CenterWebCenterActivity;
import com.jalnorix.lib.util.ToastUtil;

public class UiUtils {
	public static void log(String msg) {
		log("bbs", msg);
	}

	public static void log(String tag, String msg) {
		com.jalnorix.lib.util.UiUtils.log(tag, msg);
	}

	public static void toast(Context context, String msg) {
		ToastUtil.getToast(context, msg);
	}

	public static void sendReceiver(Context context, String action) {
		// The intent carries only the action, so receivers must register for that exact string.
		context.sendBroadcast(new Intent(action));
	}

	/**
	 * Opens the logged-in user's page of the user centre; type is CenterWebCenterActivity's url_type.
	 */
	public static void gotoUserinfoActivity(Context context, int type) {
		Intent intent = new Intent(context, CenterWebCenterActivity.class);
		intent.putExtra("url_type", type);
		intent.putExtra("title", "个人中心");
		// The access key is read at call time, so it must be set before this call.
		intent.putExtra("redirect_url", String.format(AppConstants.USER_CENTER, AppConstants.AccessKey));
		context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	/**
	 * Opens the forum id; a child_id that is not empty opens that sub-forum, with both titles as
	 * header tabs.
	 */
	public static void gotoForumListActivity(Context context, String id, String title, String child_id, String child_title) {
		Intent intent = new Intent(context, ForumInfoActivity.class);
		intent.putExtra("id", id);
		intent.putExtra("title", title);
		intent.putExtra("child_id", child_id);
		intent.putExtra("child_title", child_title);
		context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	public static int Dp2Px(Context context, float dp) {
		// Rounds to the nearest pixel: 70 dp at density 2.75 is 192.5, and adding 0.5 then
		// truncating gives 193.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
