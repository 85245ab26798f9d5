package unnamed;

import android.graphics.Bitmap;

import com.belrolia.helpers.ToastHelper;
import com.google.gson.Gson;
import com.veldafen.customer.net.res.ImageUploadRes;
import com.veldafen.customer.ui.activity.PostedActivity;
import com.veldafen.frame.utils.ImageUploader;

/**
 * Uploads one image of a post. On success its URL joins the uploaded ones and the post goes on to
 * the next image; on failure the upload dialog closes with a message.
 */
public class PostImageUploadTask extends ImageUploader {
	private final PostedActivity activity;

	public PostImageUploadTask(PostedActivity activity, String url, Bitmap bitmap, String token) {
		super(url, bitmap, token);
		this.activity = activity;
	}

	@Override
	public void onSuccess() throws Exception {
		super.onSuccess();
		final ImageUploadRes res = new Gson().fromJson(getResult(), ImageUploadRes.class);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (res != null && res.result && res.data != null) {
					PostedActivity.getUploadedImages(activity).add(res.data.url);
					// The index moves on first, because startUpload resumes at it.
					PostedActivity.nextUploadIndex(activity);
					activity.startUpload();
				} else {
					fail();
				}
			}
		});
	}

	@Override
	public void onError(Exception e) {
		super.onError(e);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				fail();
			}
		});
	}

	private void fail() {
		PostedActivity.getLoadingDialog(activity).dismiss();
		ToastHelper.show("图片上传失败！");
	}
}
