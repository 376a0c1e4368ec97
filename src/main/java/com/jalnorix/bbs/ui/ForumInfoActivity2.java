/*
 * Inflates the topic layout, wires the header's back button to finish, and requests the topic by
 * the intent's "id" extra. The reply arrives on the main thread and fills the title and content
 * views.
 */
package com.jalnorix.bbs.ui;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.jalnorix.bbs.R;
import com.jalnorix.bbs.db.entity.Topic;
import com.jalnorix.bbs.http.callback.ConnectionCallback;
import com.jalnorix.bbs.http.connection.ForumInfoConnector;
import com.jalnorix.bbs.util.UiUtils;
import com.jalnorix.bbs.widget.MyHeaderChildLayout;

/** A topic, by the intent's id: its title and content. */
public class ForumInfoActivity2 extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forum_info2);
		MyHeaderChildLayout header = (MyHeaderChildLayout) findViewById(R.id.header);
		header.setBtnBackOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		// A missing "id" extra is formatted as "null" into the topic URL.
		new ForumInfoConnector(this).getTopic(getIntent().getStringExtra("id"), new ConnectionCallback() {
			public void result(Object means) {
				Topic topic = (Topic) means;
				// Null means the request or the parse failed; the views are left unset and a toast
				// asks the user to check the network.
				if (topic == null) {
					UiUtils.toast(ForumInfoActivity2.this, "帖子加载失败，请检查网络");
					return;
				}
				((TextView) findViewById(R.id.tv_title)).setText(topic.Title);
				((TextView) findViewById(R.id.tv_content)).setText(topic.Content);
			}
		});
	}
}
