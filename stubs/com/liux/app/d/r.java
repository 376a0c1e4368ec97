package com.liux.app.d;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;
import android.widget.Toast;

import com.liux.app.R;
import com.liux.app.bu;

/**
 * Stand-in for the app framework's dialog helper (outside code that can't be had, written from
 * its callers): the settings' choosers, which store the choice and show its name; opening an
 * ad; toasts.
 */
public class r {
	/** Opens an ad's url: type 1 in the article screen, others in the browser. */
	public static void a(Context context, int type, String url) {
		Intent it = type == 1 ? new Intent(context, bu.ArticleClass).putExtra("url", url) : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		context.startActivity(it);
	}

	public static void a(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void a(Context context, TextView label) {
		choose(context, label, "font_size", R.array.settings_fontsize, R.array.settings_selectname);
	}

	public static void b(Context context, TextView label) {
		choose(context, label, "image_load", R.array.settings_imageload, R.array.settings_selectname2);
	}

	private static void choose(Context context, final TextView label, final String key, int tags, int names) {
		final String[] tag = context.getResources().getStringArray(tags);
		final String[] name = context.getResources().getStringArray(names);
		new AlertDialog.Builder(context).setItems(name, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				c.getInstance().setConfig(key, tag[which]);
				label.setText(name[which]);
			}
		}).show();
	}
}
