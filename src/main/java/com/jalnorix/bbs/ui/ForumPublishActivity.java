/*
 * Collects a title, content and gallery images, then publishes them in steps chained by callbacks.
 * The button builds fileImages from the adapter, and disposeImage copies each URI into a cache
 * file off the main thread. A Handler message then brings control back to the main thread. Images
 * are uploaded next, and the topic is posted with their URLs. The loading dialog spans the whole
 * chain and is dismissed on every ending path.
 */
package com.jalnorix.bbs.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.GridView;

import com.jalnorix.bbs.R;
import com.jalnorix.bbs.db.entity.ImageInfo;
import com.jalnorix.bbs.http.callback.ConnectionCallback;
import com.jalnorix.bbs.http.connection.ForumPublishConnector;
import com.jalnorix.bbs.http.response.HttpResponse;
import com.jalnorix.bbs.ui.adapter.ImagesAdapter;
import com.jalnorix.bbs.util.UiUtils;
import com.jalnorix.bbs.widget.Loading;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;

/**
 * Publishes a topic, with images picked from the gallery, to the forum the intent's currentId
 * names.
 */
public class ForumPublishActivity extends BaseActivity {
	/**
	 * Request code that ties onActivityResult back to the gallery pick.
	 */
	static final int PICK_IMAGE = 1;
	Context context;
	EditText et_title, et_content;
	ImagesAdapter imagesAdapter;
	/** The picked images: their URIs, then, once disposeImage ran, their prepared files. */
	String[] fileImages;
	/**
	 * Set true once an upload succeeds; while it is true, the publish flow skips uploading and
	 * posts with no images.
	 */
	boolean isPublishImages = false;
	private ForumPublishConnector connector;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forum_publish);
		context = this;
		connector = new ForumPublishConnector(this);
		et_title = (EditText) findViewById(R.id.et_title);
		et_content = (EditText) findViewById(R.id.et_content);
		imagesAdapter = new ImagesAdapter(this);
		GridView grid = (GridView) findViewById(R.id.gv_images);
		grid.setAdapter(imagesAdapter);
		grid.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only the trailing add cell has a null item, so tapping a picked image does
				// nothing.
				if (imagesAdapter.getItem(position) == null)
					startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMAGE);
			}
		});
		findViewById(R.id.btn_publish).setOnClickListener(new PublishClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or missing data adds nothing.
		if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null) {
			ImageInfo info = new ImageInfo();
			// The content URI string serves both as the display source for ImageLoader and as the
			// input that disposeImage later opens.
			info.ThumbnailUrl = data.getDataString();
			imagesAdapter.add(info);
		}
	}

	boolean isVerify(String title) {
		// A title of only whitespace fails too; the content is not checked.
		if (title.trim().length() == 0) {
			UiUtils.toast(context, "标题不能为空");
			return false;
		}
		return true;
	}

	/**
	 * Copies each picked image into a file of its own off the main thread, then messages handler.
	 */
	void disposeImage(final Handler handler) {
		new Thread() {
			public void run() {
				// Runs on its own thread and writes fileImages in place. The handler reads the
				// array only after the message arrives.
				for (int i = 0; i < fileImages.length; i++) {
					// Files are named by index, such as publish_0, and the next publish overwrites
					// them.
					File file = new File(getCacheDir(), "publish_" + i);
					try {
						InputStream in = getContentResolver().openInputStream(Uri.parse(fileImages[i]));
						FileOutputStream out = new FileOutputStream(file);
						byte[] buf = new byte[8192];
						for (int n; (n = in.read(buf)) != -1;)
							out.write(buf, 0, n);
						in.close();
						out.close();
						// Only a full copy swaps the URI for the file path; an image whose copy
						// throws keeps its URI and is logged.
						fileImages[i] = file.getPath();
					} catch (Exception e) {
						UiUtils.log("ForumPublishActivity", fileImages[i] + " " + e);
					}
				}
				handler.sendEmptyMessage(0);
			}
		}.start();
	}

	void publishImage(String[] files) {
		connector.uploadImages(files, new ConnectionCallback() {
			public void result(Object means) {
				// Null means some image failed. The loader is closed here because publishContent
				// is never reached on this path.
				if (means == null) {
					Loading.dismissLoading();
					UiUtils.toast(context, "图片上传失败");
					return;
				}
				isPublishImages = true;
				publishContent((String[]) means);
			}
		});
	}

	void publishContent(String[] images) {
		// The forum id comes from the intent's "currentId" extra; images is null when nothing was
		// uploaded.
		connector.publishTopic(getIntent().getStringExtra("currentId"), et_title.getText().toString(),
				et_content.getText().toString(), images, new ConnectionCallback() {
					public void result(Object means) {
						HttpResponse response = (HttpResponse) means;
						Loading.dismissLoading();
						// Success is the string "0"; the PublishSuccess broadcast goes out before
						// the screen finishes.
						if (response != null && "0".equals(response.ResultCode)) {
							UiUtils.toast(context, "发布成功");
							UiUtils.sendReceiver(context, "com.jalnorix.bbs.action.PublishSuccess");
							finish();
						} else {
							UiUtils.toast(context, response != null ? response.Message : "发布失败，请检查网络");
						}
					}
				});
	}

	/** The publish button: prepares the picked images, then publishes them with the topic. */
	static class PublishClickListener implements OnClickListener {
		final ForumPublishActivity  activity;
		PublishClickListener(final ForumPublishActivity  publishActivity) {
			activity = publishActivity;
		}

		@Override
		public void onClick(View v) {
			String title = activity.et_title.getText().toString();
			// Proceeds only when the title passes isVerify.
			if (activity.isVerify(title)) {
				Loading.showLoading(activity.context,"图片处理中");
				// This is the adapter's own list, without the add cell.
				List<ImageInfo> noAddData = activity.imagesAdapter.getNoAddData();
				activity.fileImages = new String[noAddData.size()];
				// Collects the thumbnail paths of the picked images, in adapter order, for
				// disposeImage.
				for (int i = 0; i < activity.fileImages.length; i++) {
					activity.fileImages[i] = noAddData.get(i).ThumbnailUrl;
				}
				// The Handler is created here on the main thread, so handleMessage runs on the
				// main looper once disposeImage sends its message.
				activity.disposeImage(new Handler() {
					public void handleMessage(Message msg) {
						Loading.dismissLoading();
						// Swaps the image-processing loader for a plain one.
						Loading.showLoading(activity.context);
						System.out.println(activity.fileImages.toString());
						// Images are sent first when any exist and none were published yet; otherwise
						// the content is posted without images.
						if (!activity.isPublishImages && activity.fileImages.length > 0) {
							activity.publishImage(activity.fileImages);
						} else {
							activity.publishContent(null);
						}
					}
				});
			}
		}
	}
}
