/*
 * Feeds a list view with article rows taken from a c connector: the count comes from connector.b()
 * and items from connector.a(position). Each row view keeps a ListViewItem holder that shows the
 * title, a shortened post time, a selection highlight and a colour chosen per article.
 * setSelectView marks one row for highlighting, and a holder's ShowArticle opens the article it
 * last showed, either as a page or in the video player.
 */
package com.jalnorix.ttfc.app;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.liux.app.ArticleActivity2;
import com.liux.app.MainApp;
import com.liux.app.c.c;
import com.liux.app.d.q;
import com.liux.app.json.ArticleInfo;
import com.liux.app.json.ChannelInfo;
import com.yingpeng.heartstoneyp.activity.PlayerActivity;
import com.yingpeng.heartstoneyp.bean.VideoEpisode;
import com.yingpeng.heartstoneyp.tools.GsonUtil;

public class ArticleAdapter extends BaseAdapter {
	
	private Context context = null;
	private LayoutInflater mInflater;
	
    /**
     * Index of the highlighted row; the initial -1 matches no position, so no row starts
     * highlighted.
     */
    int selectPosition = -1;

	
	public ArticleAdapter(Context context, c connector) {
		this.context = context;
		this.connector = connector;
		mInflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return connector == null?0: connector.b();
	}

	c connector;

	@Override
	public Object getItem(int position) {
		return connector == null? null :connector.a(position);
	}

	@Override
	public long getItemId(int position) {
		return connector == null?0 :position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListViewItem item;
		// Rows are recycled: a view is inflated only when none is offered, and its holder is kept
		// in the view's tag so later calls reuse it instead of looking up the child views again.
		if(convertView == null) {
			convertView = mInflater.inflate(R.layout.listview_item, null);
			item = new ListViewItem(context, convertView);
			convertView.setTag(item);
		} else {
			item = (ListViewItem)convertView.getTag();
		}
		// setData runs on every call because a recycled view still shows the row it held before.
		item.setData(position);
		return convertView;
	}
	
	public void setSelectView(int position) {
	    selectPosition = position;
	    // Redrawing makes getView run setData again for the visible rows, which repaints both the
	    // old and the new highlighted row.
	    this.notifyDataSetChanged();
	}

	public class ListViewItem {
		private Context context = null;
		private View container;
		private TextView title, date;
		private int position;
		private View viewSelecter;
		
		public ListViewItem(Context context, View container) {
			this.context = context;
			this.container = container;
			title = (TextView)container.findViewById(R.id.title);
			date = (TextView)container.findViewById(R.id.date);
			viewSelecter = container.findViewById(R.id.viewSelecter);
		}
		
		final void setData(int position) {
			ArticleInfo info;
			// Kept so ShowArticle acts on the row this holder currently shows.
			this.position = position;
			info = connector.a(position);
			title.setText(info.title);
			// A date shorter than nine characters, or without a space, is shown as is. A longer one
			// is cut at its first space, e.g. "2014-05-01 12:30" becomes "2014-05-01".
			if(q.a(info.posttime) || (info.posttime.length() < 9) || info.posttime.indexOf(" ") < 0) {
				date.setText(info.posttime);
			} else {
				date.setText(info.posttime.substring(0, info.posttime.indexOf(" ")));
			}
			
			if(position == selectPosition) {
			    container.setBackgroundResource(R.drawable.listview_sel_item_selector);
			    viewSelecter.setBackgroundColor(context.getResources().getColor(R.color.lan));
			} else {
			    container.setBackgroundResource(R.drawable.listview_item_selector);
			    viewSelecter.setBackgroundColor(context.getResources().getColor(R.color.base_5));
			}
			
			//设置已读未读状态
			boolean swt = false;
			// When connector.a() returns null, swt stays false, so the row gets the post_item_new
			// colours unless its type is 1.
			ChannelInfo chinfo = connector.a();
			if(chinfo != null) {
				swt = ((MainApp)context.getApplicationContext()).b(chinfo.id, info.id);
			}
			// Type 1 takes the post_item_ad colours whatever swt holds; other types use
			// post_item_hase when swt is true and post_item_new otherwise.
			if(info.type == 1) {
				title.setTextColor(context.getResources().getColor(R.color.post_item_ad));
				date.setTextColor(context.getResources().getColor(R.color.post_item_ad));
			} else {
				if(swt) {
					title.setTextColor(context.getResources().getColor(R.color.post_item_hase));
					date.setTextColor(context.getResources().getColor(R.color.post_item_hase));
				} else {
					title.setTextColor(context.getResources().getColor(R.color.post_item_new));
					date.setTextColor(context.getResources().getColor(R.color.post_item_new));
				}
			}
		}

		private Intent intent;
		
		public void ShowArticle() {
			ArticleInfo info = connector.a(position);
			// When q.a(youkuid) holds, the article opens as a page in ArticleActivity2 with its
			// url; otherwise it plays in PlayerActivity.
			if(q.a(info.youkuid)) {
				// The intent field is built once and reused, or taken from setIntent, so extras it
				// already carries stay and only "url" is overwritten.
				if(intent == null) {
					intent = new Intent(context, ArticleActivity2.class);
				}
				intent.putExtra("url", info.url);
				context.startActivity(intent);
			} else {
		         Intent intent = new Intent(context, PlayerActivity.class);
		            VideoEpisode videoEpisode=new VideoEpisode();
		            videoEpisode.setId(String.valueOf(info.id));
		            videoEpisode.setSource_id(info.youkuid);
		            videoEpisode.setSite("youku");
		            videoEpisode.setName(info.title);
		            intent.putExtra("acId", info.youkuid);
		            // The player gets the episode as a JSON string built by GsonUtil, with site
		            // "youku" and the youkuid as both source id and acId.
		            intent.putExtra("videoEpisode", GsonUtil.toJson(videoEpisode));
		            intent.putExtra("islive", true);
		         context.startActivity(intent);
			}
		}

		public void setIntent(Intent intent) {
			this.intent = intent;
		}
	}
}
