package com.jalnorix.bbs.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;

import com.jalnorix.bbs.db.entity.ImageInfo;
import com.jalnorix.bbs.widget.Loading;

import java.util.List;

class ForumPublishActivity$3 implements OnClickListener {
	final ForumPublishActivity  activity;
	ForumPublishActivity$3(final ForumPublishActivity  publishActivity) {
		activity = publishActivity;
	}

	@Override
	public void onClick(View v) {
		String title = activity.et_title.getText().toString();
		// Proceeds only when the title passes isVerify.
		if (activity.isVerify(title)) {
			Loading.showLoading(activity.context,"图片处理中");
			List<ImageInfo> noAddData = activity.imagesAdapter.getNoAddData();
			activity.fileImages = new String[noAddData.size()];
			// Collects the thumbnail paths of the picked images, in adapter order, for
			// disposeImage.
			for (int i = 0; i < activity.fileImages.length; i++) {
				activity.fileImages[i] = noAddData.get(i).ThumbnailUrl;
			}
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
