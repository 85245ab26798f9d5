/*
 * Tests the photo screens: the viewer for picked photos, the viewer for loaded photos, the device
 * album picker and the works gallery. Picked photos live in the static list Bimp.tempSelectBitmap,
 * so each test sets or clears that list before starting an activity and reads it afterwards. The
 * pager is found as the last child of the activity root, and each page is found by its position
 * tag. Swipes are simulated touch sequences, because Robolectric runs no animation frames on its
 * own.
 */
package com.veldafen.customer.style;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.belrolia.helpers.ImageViewer;
import com.belrolia.helpers.PhotoAlbum;
import com.obvivik.customer.R;
import com.veldafen.customer.AppTestCase;
import com.veldafen.customer.FakeMedia;
import com.veldafen.customer.ui.activity.ActivityAlbum;
import com.veldafen.customer.ui.activity.ActivityPhotoDetail;
import com.veldafen.customer.ui.activity.WorkImagesActivity;
import com.veldafen.customer.utils.AlbumHelper;
import com.veldafen.customer.utils.Bimp;
import com.veldafen.customer.utils.ImageItem;
import com.veldafen.frame.ui.ActivityPhotoAlbum;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import backend.Backend;

public class PhotoTest extends AppTestCase {
	/**
	 * Base URL of the backend's seeded files, used for photos loaded over the network.
	 */
	private static final String SEED = Backend.BASE + "files/";

	/** A photo file on the device. */
	private static String photo(String name) throws Exception {
		// Writes a JPEG to the app cache under name and returns its path.
		return FakeMedia.jpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(), name));
	}

	private static String title(android.app.Activity a) {
		return text(a, R.id.titleBarText);
	}

	@Test
	public void photoViewerSwipesShowsIndexAndDeletesInEditMode() throws Exception {
		// One item of each source kind: a URL, a file path and an in-memory bitmap. The viewer has
		// to show all three.
		ImageItem url = new ImageItem(), file = new ImageItem(), shot = new ImageItem();
		url.imageUrl = SEED + "seed-y201a.png";
		file.imagePath = photo("viewer.jpg");
		shot.setBitmap(Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888));
		Bimp.tempSelectBitmap = new ArrayList<ImageItem>(Arrays.asList(url, file, shot));
		// INDEX 1 opens on the second item, which the title shows as "2/3".
		ActivityPhotoDetail a = start(ActivityPhotoDetail.class, intent(ActivityPhotoDetail.class).putExtra(ActivityPhotoDetail.INDEX, 1));
		ViewGroup root = (ViewGroup) a.findViewById(R.id.activityRoot);
		PhotoAlbum album = (PhotoAlbum) root.getChildAt(root.getChildCount() - 1);
		assertEquals("2/3", title(a));
		await(() -> viewer(album, 1).getBitmap() != null);
		// Dragging from x 300 to x 20 moves the finger left, which moves to the next page.
		swipe(album, 300, 20);
		await(() -> "3/3".equals(title(a)));
		swipe(album, 20, 300);
		await(() -> "2/3".equals(title(a)));
		swipe(album, 20, 300);
		await(() -> "1/3".equals(title(a)));
		await(() -> viewer(album, 0).getBitmap() != null);

		// In edit mode the right button deletes the page on screen, here item 0, the URL one, so
		// the title becomes "1/2".
		a.findViewById(R.id.titleBarRButton).performClick();
		assertEquals(Arrays.asList(file, shot), Bimp.tempSelectBitmap);
		assertEquals("1/2", title(a));
		a.findViewById(R.id.titleBarRButton).performClick();
		a.findViewById(R.id.titleBarRButton).performClick();
		assertTrue(Bimp.tempSelectBitmap.isEmpty());
		// Deleting the last item empties the list and closes the viewer.
		assertTrue(a.isFinishing());

		Bimp.tempSelectBitmap.add(shot);
		// With IS_EDIT false the right button must leave the list unchanged.
		ActivityPhotoDetail view = start(ActivityPhotoDetail.class, intent(ActivityPhotoDetail.class).putExtra(ActivityPhotoDetail.IS_EDIT, false));
		view.findViewById(R.id.titleBarRButton).performClick();
		assertEquals(1, Bimp.tempSelectBitmap.size());
	}

	@Test
	public void loadedPhotosOpenAtTheirPositionSwipeAndSave() throws Exception {
		// Position 1 opens the second of the two URLs.
		ActivityPhotoAlbum a = start(ActivityPhotoAlbum.class, intent(ActivityPhotoAlbum.class).putExtra(ActivityPhotoAlbum.EXTRA_POSITION, 1)
				.putExtra(ActivityPhotoAlbum.EXTRA_ALL_URLS, new String[] {SEED + "seed-j701.png", SEED + "seed-y201b.png"}));
		ViewGroup root = (ViewGroup) a.findViewById(R.id.activityRoot);
		PhotoAlbum album = (PhotoAlbum) root.getChildAt(root.getChildCount() - 1);
		assertEquals("2/2", title(a));
		await(() -> viewer(album, 1).getBitmap() != null);
		a.findViewById(R.id.titleBarRButton).performClick();
		String saved = ShadowToast.getTextOfLatestToast();
		// The toast prefix "图片保存在 " is six characters long, so substring(6) is the saved path,
		// which must exist as a file.
		assertTrue(saved, saved.startsWith("图片保存在 ") && new File(saved.substring(6)).isFile());
		swipe(album, 20, 300);
		await(() -> "1/2".equals(title(a)));
	}

	private static ImageViewer viewer(PhotoAlbum album, int position) {
		// The pager tags each page view with its Integer position.
		return (ImageViewer) album.findViewWithTag(position);
	}

	/**
	 * A finger drags across the pager from x0 to x1, once the last page change has settled:
	 * Robolectric draws no frames, so a second of them is run here by hand.
	 */
	private static void swipe(View pager, float x0, float x1) {
		// 60 steps of 17 ms, about one second, finish any scroll that the previous swipe left
		// running, so the next drag starts from a settled page.
		for (int frame = 0; frame < 60; frame++) {
			shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(17));
			pager.computeScroll();
		}
		long t = SystemClock.uptimeMillis();
		// Six events 20 ms apart: DOWN at i 0, MOVE at i 1 to 4, and UP at i 5. min(i, 4) keeps
		// the UP at x1. For 300 to 20, the MOVE at i 2 lands at 300 - 280 * 2 / 4 = 160.
		for (int i = 0; i <= 5; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 5 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			MotionEvent e = MotionEvent.obtain(t, t + i * 20, action, x0 + (x1 - x0) * Math.min(i, 4) / 4, 300, 0);
			pager.dispatchTouchEvent(e);
			e.recycle();
		}
	}

	@Test
	public void albumPicksDevicePhotosUpToTheMaximum() throws Exception {
		FakeMedia.install(photo("album0.jpg"), photo("album1.jpg"), photo("album2.jpg"));
		// Empties the net and camera buckets and rescans, so the grid holds only the three
		// installed photos.
		AlbumHelper.netImageBucket.imageList.clear();
		AlbumHelper.takePhotoBucket.imageList.clear();
		AlbumHelper.getHelper().init(RuntimeEnvironment.getApplication());
		AlbumHelper.getHelper().getImagesBucketList(true);
		Bimp.tempSelectBitmap.clear();

		// MAX_SIZE 2 caps the selection at two of the three photos.
		ActivityAlbum album = start(ActivityAlbum.class, intent(ActivityAlbum.class).putExtra(ActivityAlbum.MAX_SIZE, 2));
		AdapterView<?> grid = (AdapterView<?>) album.findViewById(R.id.gv_images);
		await(() -> grid.getChildCount() == 3);
		toggle(grid, 0);
		toggle(grid, 1);
		assertEquals("完成(2/2)", text(album, R.id.titleBarRButton));
		// Once two are picked, the third cell can't be toggled and its check mark is hidden.
		assertFalse(grid.getChildAt(2).findViewById(R.id.toggle_button).isEnabled());
		assertEquals(View.GONE, grid.getChildAt(2).findViewById(R.id.cb_select_image).getVisibility());
		toggle(grid, 0);
		assertTrue(grid.getChildAt(2).findViewById(R.id.toggle_button).isEnabled());
		// Unpicking 0 frees a slot, so picking 2 leaves photos 1 and 2 selected in that order.
		toggle(grid, 2);
		album.findViewById(R.id.titleBarRButton).performClick();
		assertTrue(album.isFinishing());
		assertEquals(Arrays.asList(photos(1), photos(2)), paths());

		ActivityAlbum again = start(ActivityAlbum.class, intent(ActivityAlbum.class).putExtra(ActivityAlbum.MAX_SIZE, 2));
		AdapterView<?> grid2 = (AdapterView<?>) again.findViewById(R.id.gv_images);
		await(() -> grid2.getChildCount() == 3);
		// Reopening shows the earlier selection as already full.
		assertEquals("完成(2/2)", text(again, R.id.titleBarRButton));
		toggle(grid2, 1);
		// Leaving with the left image discards the toggle made on cell 1, so the selection stays
		// as it was.
		again.findViewById(R.id.titleBarLImage).performClick();
		assertEquals(Arrays.asList(photos(1), photos(2)), paths());
	}

	private static String photos(int i) {
		// The same path photo() wrote for the index, so it matches the imagePath of an ImageItem.
		return new File(RuntimeEnvironment.getApplication().getCacheDir(), "album" + i + ".jpg").getPath();
	}

	private static java.util.List<String> paths() {
		java.util.List<String> out = new ArrayList<String>();
		for (ImageItem item : Bimp.tempSelectBitmap) out.add(item.imagePath);
		return out;
	}

	private static void toggle(AdapterView<?> grid, int cell) throws Exception {
		grid.getChildAt(cell).findViewById(R.id.toggle_button).performClick();
		// Runs the main-thread work the click posted, so the next assertion sees the new state.
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	@Test
	public void workImagesListThePhotosOrCloseWithoutAny() throws Exception {
		ArrayList<String> pics = new ArrayList<String>(Arrays.asList(SEED + "seed-y201a.png", SEED + "seed-y201b.png"));
		WorkImagesActivity works = start(WorkImagesActivity.class, intent(WorkImagesActivity.class).putStringArrayListExtra(WorkImagesActivity.PICS, pics));
		AdapterView<?> list = (AdapterView<?>) works.findViewById(R.id.lv_images);
		assertEquals(2, list.getAdapter().getCount());
		// Waits for the first row's image to finish loading from the URL.
		await(() -> list.getChildCount() > 0 && ((android.widget.ImageView) list.getChildAt(0)).getDrawable() != null);

		// With no PICS extra the screen closes and shows a toast.
		WorkImagesActivity none = start(WorkImagesActivity.class, intent(WorkImagesActivity.class));
		assertTrue(none.isFinishing());
		assertEquals("暂无作品", ShadowToast.getTextOfLatestToast());
	}
}
