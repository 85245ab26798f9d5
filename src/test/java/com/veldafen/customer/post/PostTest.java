package com.veldafen.customer.post;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.obvivik.customer.R;
import com.veldafen.customer.AppTestCase;
import com.veldafen.customer.ui.activity.ActivityAlbum;
import com.veldafen.customer.ui.activity.PostedActivity;
import com.veldafen.customer.ui.activity.PostedSelectStoreActivity;
import com.veldafen.customer.ui.activity.PostedSelectTechniActivity;
import com.veldafen.customer.utils.AlbumHelper;
import com.veldafen.frame.utils.Paths;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import backend.State;

public class PostTest extends AppTestCase {
	private static final String TEXT = "周末在店里做了一个新发型，发型师很耐心地听我的想法，剪完之后效果非常自然，推荐给大家！";

	/** Job 1: a new post with photos from the camera and the album, a store and its stylist. */
	@Test
	public void writesPostWithPhotosStoreAndStylist() throws Exception {
		login("13800000003", "123456");
		ActivityController<PostedActivity> c = Robolectric.buildActivity(PostedActivity.class, intent(PostedActivity.class)).setup();
		PostedActivity a = c.get();
		((TextView) a.findViewById(R.id.et_posted_title)).setText("新发型");
		((TextView) a.findViewById(R.id.et_posted_content)).setText(TEXT);
		takePhoto(a);
		takePhoto(a);
		pickFromAlbum(c, 1);
		ViewGroup images = (ViewGroup) a.findViewById(R.id.imageContainer);
		assertEquals(4, images.getChildCount()); // three photos and the add tile

		a.findViewById(R.id.layout_select_store).performClick();
		Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
		PostedSelectStoreActivity stores = start(PostedSelectStoreActivity.class, request);
		AdapterView<?> list = (AdapterView<?>) stores.findViewById(R.id.lv_store);
		await(() -> list.getAdapter().getCount() > 1);
		list.performItemClick(null, 1, 0);
		shadowOf(a).receiveResult(request, shadowOf(stores).getResultCode(), shadowOf(stores).getResultIntent());
		long storeId = shadowOf(stores).getResultIntent().getLongExtra("store_id", 0);
		assertTrue(storeId > 0);

		a.findViewById(R.id.layout_select_tech).performClick();
		request = shadowOf(a).getNextStartedActivityForResult().intent;
		PostedSelectTechniActivity techs = start(PostedSelectTechniActivity.class, request);
		AdapterView<?> grid = (AdapterView<?>) techs.findViewById(R.id.gv_techni);
		await(() -> grid.getAdapter().getCount() > 0);
		grid.performItemClick(null, 0, 0);
		shadowOf(a).receiveResult(request, shadowOf(techs).getResultCode(), shadowOf(techs).getResultIntent());
		String techName = shadowOf(techs).getResultIntent().getStringExtra("techni_name");
		assertEquals(techName, ((TextView) a.findViewById(R.id.tv_posted_techni)).getText().toString());

		a.findViewById(R.id.btn_posted).performClick();
		await(a::isFinishing);
		State.Post post = post(TEXT);
		assertEquals("新发型", post.title);
		assertEquals(storeId, post.storeId);
		assertTrue(post.techId > 0);
		assertEquals(3, post.images.size());
		synchronized (server.state) {
			for (String url : post.images) assertTrue(server.state.files.containsKey(url.substring(url.lastIndexOf('/') + 1)));
		}
	}

	private State.Post post(String content) {
		synchronized (server.state) {
			for (int i = server.state.posts.size() - 1; i >= 0; i--) {
				if (content.equals(server.state.posts.get(i).content)) return server.state.posts.get(i);
			}
		}
		return null;
	}

	/** Taps the add tile and takes a photo with the camera. */
	private static void takePhoto(PostedActivity a) throws Exception {
		mediaStore(null);
		chooseAction(a, 0);
		Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
		jpeg(new File(Paths.TMP_IMAGE));
		shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
	}

	/** The device's media store: the given photos, and a file scan that keeps the file's address. */
	private static void mediaStore(final MatrixCursor photos) {
		ContentProvider media = new ContentProvider() {
			public boolean onCreate() { return true; }
			public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return photos; }
			public Bundle call(String method, String arg, Bundle extras) {
				Bundle out = new Bundle();
				out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
				return out;
			}
			public String getType(Uri u) { return null; }
			public Uri insert(Uri u, ContentValues v) { return null; }
			public int delete(Uri u, String s, String[] a) { return 0; }
			public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
		};
		ProviderInfo info = new ProviderInfo();
		info.authority = "media";
		media.attachInfo(RuntimeEnvironment.getApplication(), info);
		ShadowContentResolver.registerProviderInternal("media", media);
	}

	/** Taps the add tile and picks the first n of the device's photos in the album. */
	private static void pickFromAlbum(ActivityController<PostedActivity> c, int n) throws Exception {
		MatrixCursor photos = new MatrixCursor(new String[] { "_data", "bucket_id" });
		for (int i = 0; i < n + 1; i++) {
			File file = new File(Paths.CONTENT, "album" + i + ".jpg");
			jpeg(file);
			photos.addRow(new Object[] { file.getPath(), "camera" });
		}
		mediaStore(photos);
		AlbumHelper.getHelper().init(RuntimeEnvironment.getApplication());
		AlbumHelper.getHelper().getImagesBucketList(true);
		chooseAction(c.get(), 1);
		Intent intent = shadowOf(c.get()).getNextStartedActivity();
		assertEquals(ActivityAlbum.class.getName(), intent.getComponent().getClassName());
		ActivityAlbum album = start(ActivityAlbum.class, intent);
		AdapterView<?> grid = (AdapterView<?>) album.findViewById(R.id.gv_images);
		await(() -> grid.getChildCount() > n);
		for (int i = 0; i < n; i++) grid.getChildAt(i).findViewById(R.id.toggle_button).performClick();
		album.findViewById(R.id.titleBarRButton).performClick();
		c.pause().resume();
	}

	private static void chooseAction(PostedActivity a, int row) {
		a.findViewById(R.id.addMyImage).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((ViewGroup) dialog.findViewById(R.id.actionContainer)).getChildAt(row).performClick();
	}

	private static void jpeg(File file) throws Exception {
		file.getParentFile().mkdirs();
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", file);
	}
}
