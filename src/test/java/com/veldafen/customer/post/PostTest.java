/*
 * Drives the post screens end to end: writing a post with photos, store and stylist; the
 * photo-count and upload rules; editing from the detail menu; reading, liking, collecting, sharing
 * and commenting; and the my-posts tabs. newPost seeds posts straight into server.state under its
 * lock, and post finds them again by scanning from the newest for matching content. Screens that
 * return results are chained by hand. A test takes the intent started for a result, starts that
 * screen, acts on it, then feeds the result back with receiveResult. Photos come from takePhoto
 * and pickFromAlbum, which tap the add tile and go through the camera helper or FakeMedia's album.
 */
package com.veldafen.customer.post;

import static com.veldafen.customer.FakeMedia.jpeg;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.belrolia.helpers.Prefs;
import com.obvivik.customer.R;
import com.veldafen.customer.AppTestCase;
import com.veldafen.customer.FakeMedia;
import com.veldafen.customer.net.data.PostedItem;
import com.veldafen.customer.ui.DialogShare;
import com.veldafen.customer.ui.activity.ActivityAlbum;
import com.veldafen.customer.ui.activity.ActivityLogin;
import com.veldafen.customer.ui.activity.ActivityPhotoDetail;
import com.veldafen.customer.ui.activity.MyPostsActivity;
import com.veldafen.customer.ui.activity.PostedActivity;
import com.veldafen.customer.ui.activity.PostedDetailActivity;
import com.veldafen.customer.ui.activity.PostedSelectStoreActivity;
import com.veldafen.customer.ui.activity.PostedSelectTechniActivity;
import com.veldafen.customer.utils.AlbumHelper;
import com.veldafen.frame.utils.Paths;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import backend.Backend;
import backend.State;

public class PostTest extends AppTestCase {
	/**
	 * Long enough for the 30-character minimum; tests append a suffix so that post() finds their
	 * post by unique content.
	 */
	private static final String TEXT = "周末在店里做了一个新发型，发型师很耐心地听我的想法，剪完之后效果非常自然，推荐给大家！";

	/** Job 1: a new post with photos from the camera and the album, a store and its stylist. */
	@Test
	public void writesPostWithPhotosStoreAndStylist() throws Exception {
		login("13800000003", "123456");
		// Built through a controller so the screen can be paused and resumed after the album or
		// the photo preview returns.
		ActivityController<PostedActivity> c = Robolectric.buildActivity(PostedActivity.class, intent(PostedActivity.class)).setup();
		PostedActivity a = c.get();
		type(a, R.id.et_posted_title, "新发型");
		String text = TEXT + "（新帖）";
		type(a, R.id.et_posted_content, text);
		takePhoto(a);
		takePhoto(a);
		// One photo picked from the album follows the two from the camera.
		pickFromAlbum(c, 1);
		ViewGroup images = (ViewGroup) a.findViewById(R.id.imageContainer);
		assertEquals(4, images.getChildCount()); // three photos and the add tile

		a.findViewById(R.id.layout_select_store).performClick();
		Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
		PostedSelectStoreActivity stores = start(PostedSelectStoreActivity.class, request);
		AdapterView<?> list = (AdapterView<?>) stores.findViewById(R.id.lv_store);
		await(() -> list.getAdapter().getCount() > 1);
		// Waiting for more than one row makes position 1 a valid tap.
		list.performItemClick(null, 1, 0);
		// The store screen's result is handed back to the post screen by hand, with the code and
		// intent it finished with.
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
		// The new post is found by its unique content.
		State.Post post = post(text);
		assertEquals("新发型", post.title);
		assertEquals(storeId, post.storeId);
		assertTrue(post.techId > 0);
		assertEquals(3, post.images.size());
		synchronized (server.state) {
			// Each image URL ends in a file name the server holds, showing that all three photos
			// were uploaded.
			for (String url : post.images) assertTrue(server.state.files.containsKey(url.substring(url.lastIndexOf('/') + 1)));
		}
	}

	/** Photo rules: a post needs 30 characters and three photos; nine at most, the pickers offering only those left; the preview removes one. */
	@Test
	public void photoLimitAndRemoval() throws Exception {
		ActivityController<PostedActivity> c = Robolectric.buildActivity(PostedActivity.class, intent(PostedActivity.class)).setup();
		PostedActivity a = c.get();
		TextView content = (TextView) a.findViewById(R.id.et_posted_content);
		// Three characters leave 27 to go, which the counter must show.
		content.setText("太短了");
		assertEquals("27", ((TextView) a.findViewById(R.id.tv_content_count)).getText().toString());
		a.findViewById(R.id.btn_posted).performClick();
		assertEquals("描述不能少于30个字！", ShadowToast.getTextOfLatestToast());
		content.setText(TEXT);
		// At 30 characters or more the counter row is hidden.
		assertEquals(View.GONE, a.findViewById(R.id.layout_content_count).getVisibility());
		takePhoto(a);
		takePhoto(a);
		a.findViewById(R.id.btn_posted).performClick();
		assertEquals("请至少上传三张图片！", ShadowToast.getTextOfLatestToast());
		// Five more photos make seven, so the album is told that at most two (9 − 7) may be
		// picked.
		for (int i = 0; i < 5; i++) takePhoto(a);
		chooseAction(a, 1);
		assertEquals(2, shadowOf(a).getNextStartedActivity().getIntExtra(ActivityAlbum.MAX_SIZE, 0));
		// An eighth photo leaves one slot, and the same menu row then opens the system picker
		// instead of the album.
		takePhoto(a);
		chooseAction(a, 1); // one left: the system's picker
		ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
		File picked = new File(Paths.CONTENT, "picked.jpg");
		jpeg(picked);
		// The picked file comes back as a file Uri, making nine photos; at nine the add tile is
		// removed.
		shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		ViewGroup images = (ViewGroup) a.findViewById(R.id.imageContainer);
		assertEquals(9, images.getChildCount());
		assertNull(a.findViewById(R.id.addMyImage));

		// Child 1 opens the preview at index 1. Its right title button removes that photo, and
		// after resuming eight photos plus the add tile again make nine children.
		images.getChildAt(1).performClick();
		Intent preview = shadowOf(a).getNextStartedActivity();
		assertEquals(1, preview.getIntExtra(ActivityPhotoDetail.INDEX, 0));
		start(ActivityPhotoDetail.class, preview).findViewById(R.id.titleBarRButton).performClick();
		c.pause().resume();
		assertEquals(9, images.getChildCount());
		assertNotNull(a.findViewById(R.id.addMyImage));
	}

	/**
	 * Upload rule: photos go up one at a time; a failed upload stops the post, and the next submit
	 * uploads the photos as they are then.
	 */
	@Test
	public void failedUploadStopsPostAndResubmitUploadsCurrentPhotos() throws Exception {
		login("13800000003", "123456");
		ActivityController<PostedActivity> c = Robolectric.buildActivity(PostedActivity.class, intent(PostedActivity.class)).setup();
		PostedActivity a = c.get();
		String text = TEXT + "（重传）";
		type(a, R.id.et_posted_content, text);
		for (int i = 0; i < 4; i++) takePhoto(a);
		// The files the server held before submitting, so the one this post uploads can be singled
		// out.
		Set<String> before = files();
		a.findViewById(R.id.btn_posted).performClick();
		// The first photo reaches the server; the session ends before its answer is handled.
		for (int i = 0; i < 500 && files().size() == before.size(); i++) Thread.sleep(20);
		Set<String> first = files();
		first.removeAll(before);
		assertEquals(1, first.size());
		synchronized (server.state) {
			// Dropping the saved token's session makes the next upload fail. Exactly one photo is
			// then stored and no post is made.
			server.state.sessions.remove(Prefs.getObject("USER_TOKEN"));
		}
		await(() -> "图片上传失败！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1 + before.size(), files().size());
		assertNull(post(text));

		login("13800000003", "123456"); // logged out, as the server has it; logs in again
		((ViewGroup) a.findViewById(R.id.imageContainer)).getChildAt(0).performClick();
		// The first photo, the one already uploaded, is removed in the preview. The resubmit of
		// the remaining three must therefore not reuse that file.
		start(ActivityPhotoDetail.class, shadowOf(a).getNextStartedActivity()).findViewById(R.id.titleBarRButton).performClick();
		c.pause().resume();
		a.findViewById(R.id.btn_posted).performClick();
		await(a::isFinishing);
		State.Post post = post(text);
		assertEquals(3, post.images.size());
		assertFalse(post.images.get(0).endsWith(first.iterator().next()));
	}

	/**
	 * Returns a copy made under the lock, so callers can compare sets without holding it.
	 */
	private Set<String> files() {
		synchronized (server.state) {
			return new HashSet<String>(server.state.files.keySet());
		}
	}

	/** Job 1, editing: the author's "modify" in the detail's menu fills the form; saving updates the post and the detail reloads. */
	@Test
	public void editsOwnPostFromDetailMenu() throws Exception {
		login("13800000003", "123456");
		long id = newPost(105, "改前标题");
		PostedDetailActivity d = openDetail(id, "改前标题");
		View root = d.findViewById(R.id.activityRoot);
		d.findViewById(R.id.titleBarShareBtn).performClick();
		// The menu opens as a popup window, and layout_mod in it is the modify entry.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.layout_mod).performClick();
		ShadowActivity.IntentForResult edit = shadowOf(d).getNextStartedActivityForResult();
		assertEquals(1011, edit.requestCode);
		PostedActivity a = start(PostedActivity.class, edit.intent);
		TextView title = (TextView) a.findViewById(R.id.et_posted_title);
		// The form loads the post after starting; the title filling in marks that the load is
		// done.
		await(() -> "改前标题".equals(title.getText().toString()));
		// Three seeded pictures plus the add tile.
		assertEquals(4, ((ViewGroup) a.findViewById(R.id.imageContainer)).getChildCount());
		title.setText("改后标题");
		a.findViewById(R.id.btn_posted).performClick();
		await(a::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		// Feeding RESULT_OK back makes the detail reload and show the new title.
		shadowOf(d).receiveResult(edit.intent, Activity.RESULT_OK, null);
		await(() -> texts(root).contains("改后标题"));
		synchronized (server.state) {
			assertEquals(3, server.state.post(id).images.size());
		}
	}

	/** Job 2: a reader sees the post, logs in from it (the page reloads), likes it, uncollects and collects it, and shares it. */
	@Test
	public void readsPostLogsInLikesCollectsAndShares() throws Exception {
		long id = newPost(105, "读帖标题");
		// A kind-4 favourite by user 101 on this post is seeded, so after logging in the reader
		// sees the post already collected.
		synchronized (server.state) {
			State.Fav fav = new State.Fav();
			fav.id = id;
			fav.userId = 101;
			fav.kind = 4;
			fav.objectId = id;
			server.state.favs.add(fav);
		}
		PostedDetailActivity d = openDetail(id, "读帖标题");
		View root = d.findViewById(R.id.activityRoot);
		assertTrue(texts(root).containsAll(Arrays.asList("晓晓", TEXT, "青丝美发（人民广场店）", "Tony", "收藏")));
		ViewGroup images = (ViewGroup) d.findViewById(R.id.imageContainer);
		assertEquals(3, images.getChildCount());
		View image = images.getChildAt(0); // screen-sized until the square picture loads, then as high as wide
		await(() -> image.getLayoutParams().height == image.getLayoutParams().width);
		// The picture's width equals the display width.
		assertEquals(d.getWindowManager().getDefaultDisplay().getWidth(), image.getLayoutParams().width);

		d.findViewById(R.id.layout_collect).performClick();
		// Collecting while logged out starts the login screen instead. Its result, fed back,
		// reloads the post, which now shows the seeded favourite.
		ShadowActivity.IntentForResult login = shadowOf(d).getNextStartedActivityForResult();
		assertEquals(1010, login.requestCode);
		ActivityLogin l = login(login.intent, "13800000001", "123456");
		shadowOf(d).receiveResult(login.intent, shadowOf(l).getResultCode(), null);
		TextView collect = (TextView) d.findViewById(R.id.tv_collect);
		await(() -> "已收藏".equals(collect.getText().toString()));

		// Liking, uncollecting and collecting again must leave the server with a like from 101 and
		// a kind-4 favourite by 101.
		d.findViewById(R.id.layout_acclaim).performClick();
		await(() -> texts(root).contains("已赞"));
		d.findViewById(R.id.layout_collect).performClick();
		await(() -> "收藏".equals(collect.getText().toString()));
		d.findViewById(R.id.layout_collect).performClick();
		await(() -> "已收藏".equals(collect.getText().toString()));
		synchronized (server.state) {
			assertTrue(server.state.post(id).acclaims.contains(101L));
			assertNotNull(first(server.state.favs, f -> f.kind == 4 && f.objectId == id && f.userId == 101));
		}

		d.findViewById(R.id.btn_share).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof DialogShare);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	/** A login from the like button reloads the post; before a post has loaded (here: it is gone), taps on its author, store, stylist, like and menu do nothing. */
	@Test
	public void loginFromLikeReloadsAndTapsWaitForThePost() throws Exception {
		PostedDetailActivity p = openDetail(newPost(105, "登录后再赞"), "登录后再赞");
		TextView title = (TextView) p.findViewById(R.id.tv_title);
		p.findViewById(R.id.layout_acclaim).performClick();
		Intent login = next(p, ActivityLogin.class);
		ActivityLogin l = login(login, "13800000001", "123456");
		// Blanking the title lets the wait prove that a reload happened after the login result.
		title.setText("");
		shadowOf(p).receiveResult(login, shadowOf(l).getResultCode(), null);
		await(() -> "登录后再赞".equals(title.getText().toString()));

		// An id no post has leads to a not-found toast; every tap below must then start nothing.
		PostedDetailActivity d = start(PostedDetailActivity.class, intent(PostedDetailActivity.class).putExtra("post_id", 999999L));
		await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("帖子不存在"));
		for (int id : new int[] {R.id.tv_name, R.id.bitmapView, R.id.layout_store, R.id.layout_techni, R.id.layout_acclaim, R.id.titleBarShareBtn}) {
			d.findViewById(id).performClick();
		}
		assertNull(nextStarted(d));
	}

	/** Comments: one on the post, a reply by tapping it, and deleting one's own comment only after confirming. */
	@Test
	public void commentsRepliesAndDeletesOwnAfterConfirm() throws Exception {
		login("13800000001", "123456");
		long id = newPost(105, "评论帖");
		PostedDetailActivity d = openDetail(id, "评论帖");
		ViewGroup list = (ViewGroup) d.findViewById(R.id.layout_comment_list);
		TextView input = (TextView) d.findViewById(R.id.et_comment);
		d.findViewById(R.id.tv_bottom_comment).performClick();
		comment(d, "作者先说一句");
		await(() -> texts(list).contains("作者先说一句"));
		synchronized (server.state) { // the author's comment now, as if it had come earlier
			// Reassigning the comment to the post's author, 105, puts it out of the reader's reach
			// for deleting.
			first(server.state.comments, x -> "作者先说一句".equals(x.text)).userId = 105;
		}
		d.findViewById(R.id.tv_bottom_comment).performClick();
		comment(d, "我的评论");
		await(() -> texts(list).contains("我的评论"));
		// Child 0 is the reader's own comment, the latest added; tapping it turns the input's hint
		// into a reply to its author.
		list.getChildAt(0).performClick();
		assertEquals("回复小美：", input.getHint().toString());
		comment(d, "我的回复");
		await(() -> texts(list).contains("小美 回复 小美：我的回复"));
		synchronized (server.state) {
			State.Comment root0 = first(server.state.comments, x -> "我的评论".equals(x.text));
			// The reply is stored with rootId pointing at the comment it answers.
			assertEquals(root0.id, first(server.state.comments, x -> "我的回复".equals(x.text)).rootId);
		}

		Dialog before = ShadowDialog.getLatestDialog();
		list.getChildAt(1).performLongClick(); // the author's comment: not the reader's to delete
		assertSame(before, ShadowDialog.getLatestDialog());
		list.getChildAt(0).performLongClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定删除这条评论吗？", shadowOf(confirm).getMessage().toString());
		// Cancel closes the dialog and leaves the comment on the server.
		confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		await(() -> !confirm.isShowing());
		assertNotNull(comment("我的评论"));
		list.getChildAt(0).performLongClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Confirming deletes the comment together with its reply, leaving only the author's
		// comment.
		await(() -> !texts(list).contains("我的评论"));
		assertEquals(1, list.getChildCount());
		assertTrue(texts(list).contains("作者先说一句"));
		assertNull(comment("我的评论"));
		assertNull(comment("我的回复"));
	}

	/** Job 3: my posts and the posts I took part in, under two tabs; a row opens its post. */
	@Test
	public void myPostsInTabsOpenTheirPost() throws Exception {
		login("13800000001", "123456");
		long mine = newPost(101, "我发的帖");
		long other = newPost(105, "我评论过的帖");
		synchronized (server.state) {
			// A comment by user 101 on the other post places that post under the second tab.
			State.Comment x = new State.Comment();
			x.id = other + 1;
			x.kind = 1;
			x.targetId = other;
			x.userId = 101;
			x.toUserId = 105;
			x.text = "路过";
			x.createTime = "2030-01-01 12:00:00";
			server.state.comments.add(x);
		}
		MyPostsActivity m = start(MyPostsActivity.class, intent(MyPostsActivity.class));
		ViewAnimator flipper = (ViewAnimator) m.findViewById(R.id.viewFlipper);
		await(() -> texts(flipper).contains("我发的帖"));
		assertFalse(texts(flipper).contains("我评论过的帖"));
		((ViewGroup) m.findViewById(R.id.tab_type)).getChildAt(1).performClick();
		await(() -> texts(flipper).contains("我评论过的帖"));
		assertFalse(texts(flipper).contains("我发的帖"));
		AdapterView<?> rows = (AdapterView<?>) flipper.getChildAt(1).findViewById(R.id.pullRefreshListView);
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			// Rows are matched by pid, so the tap does not depend on row order.
			if (((PostedItem) rows.getAdapter().getItem(i)).pid == other) rows.performItemClick(null, i, 0);
		}
		Intent open = nextStarted(m);
		assertEquals(PostedDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(other, open.getLongExtra("post_id", 0));
	}

	private static void comment(PostedDetailActivity d, String text) {
		type(d, R.id.et_comment, text);
		d.findViewById(R.id.btn_commit).performClick();
	}

	/**
	 * Static, so ids keep rising across tests in one run. The step of 10 leaves other + 1 free for
	 * the comment id myPostsInTabsOpenTheirPost adds.
	 */
	private static long ids = 900000;

	/** A post of the given user, with three square pictures, at store 1 with Tony. */
	private long newPost(long userId, String title) {
		synchronized (server.state) {
			State.Post p = new State.Post();
			p.id = ids += 10;
			p.userId = userId;
			p.title = title;
			p.content = TEXT;
			p.storeId = 1;
			p.techId = 11;
			p.createTime = "2030-01-01 12:00:00";
			// The images point at the backend's seed files, so the detail screen loads real
			// pictures.
			for (int i = 0; i < 3; i++) p.images.add(Backend.BASE + "files/seed-post" + i + ".png");
			server.state.posts.add(p);
			return p.id;
		}
	}

	/** The post's detail screen, once it shows the post's title. */
	private static PostedDetailActivity openDetail(long id, String title) throws Exception {
		PostedDetailActivity d = start(PostedDetailActivity.class, intent(PostedDetailActivity.class).putExtra("post_id", id));
		View root = d.findViewById(R.id.activityRoot);
		await(() -> texts(root).contains(title));
		return d;
	}

	private static <T> T first(List<T> list, Predicate<T> p) {
		for (T item : list) if (p.test(item)) return item;
		return null;
	}

	private State.Post post(String content) {
		synchronized (server.state) {
			// Scanning from the end returns the newest match when content repeats.
			for (int i = server.state.posts.size() - 1; i >= 0; i--) {
				if (content.equals(server.state.posts.get(i).content)) return server.state.posts.get(i);
			}
		}
		return null;
	}

	/** Taps the add tile and takes a photo with the camera. */
	private static void takePhoto(PostedActivity a) throws Exception {
		a.findViewById(R.id.addMyImage).performClick();
		AppTestCase.takePhoto(a);
	}

	/** Taps the add tile and picks the first n of the device's photos in the album. */
	private static void pickFromAlbum(ActivityController<PostedActivity> c, int n) throws Exception {
		// n + 1 photos are installed, so the album holds one more than is picked.
		String[] photos = new String[n + 1];
		for (int i = 0; i <= n; i++) photos[i] = jpeg(new File(Paths.CONTENT, "album" + i + ".jpg"));
		FakeMedia.install(photos);
		// AlbumHelper is initialised and asked for its buckets after the install, so it sees the
		// photos just written.
		AlbumHelper.getHelper().init(RuntimeEnvironment.getApplication());
		AlbumHelper.getHelper().getImagesBucketList(true);
		// Menu row 1 opens the album while more than one slot is left.
		chooseAction(c.get(), 1);
		Intent intent = shadowOf(c.get()).getNextStartedActivity();
		assertEquals(ActivityAlbum.class.getName(), intent.getComponent().getClassName());
		ActivityAlbum album = start(ActivityAlbum.class, intent);
		AdapterView<?> grid = (AdapterView<?>) album.findViewById(R.id.gv_images);
		// Waiting for more than n cells ensures that every toggle tapped below exists.
		await(() -> grid.getChildCount() > n);
		for (int i = 0; i < n; i++) grid.getChildAt(i).findViewById(R.id.toggle_button).performClick();
		album.findViewById(R.id.titleBarRButton).performClick();
		// The post screen is paused and resumed after the album closes, as in the other tests that
		// add or remove photos.
		c.pause().resume();
	}

	/**
	 * Taps the add tile and chooses a row of the menu it opens. With row 1, whether the album or
	 * the system picker opens depends on the slots left.
	 */
	private static void chooseAction(PostedActivity a, int row) {
		a.findViewById(R.id.addMyImage).performClick();
		choose(row);
	}
}
