/*
 * Tests the stylist recommendation screen, which lists posts and reviews, and the style picker.
 * The seed step adds twelve posts and twelve reviews for stylist 14, so the screen has more than
 * it shows inline and adds a footer leading to the full lists. Intents the screen starts are
 * caught with next() and then started by the test to check the full list. The picker test checks
 * both the result it returns after a tap and the cancel result from its back image.
 */
package com.veldafen.customer.style;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obvivik.customer.R;
import com.veldafen.customer.AppTestCase;
import com.veldafen.customer.ui.activity.ActivityComments;
import com.veldafen.customer.ui.activity.PostedDetailActivity;
import com.veldafen.customer.ui.activity.RecommendAndCommentActivity;
import com.veldafen.customer.ui.activity.RecommendListActivity;
import com.veldafen.customer.ui.activity.RecommendStyleActivity;

import org.junit.Test;

import backend.State;

public class RecommendTest extends AppTestCase {
	/** Twelve posts and twelve reviews about the stylist 阿杰 (id 14, store 3), newest last. */
	private void seedStylist() {
		synchronized (server.state) {
			// The server state is shared between tests, so the seed runs only once; post 9_000_001
			// marks that it has run.
			if (server.state.posts.stream().anyMatch(p -> p.id == 9_000_001)) return;
			for (int i = 1; i <= 12; i++) {
				State.Post p = new State.Post();
				p.id = 9_000_000 + i;
				p.userId = 101;
				p.storeId = 3;
				p.techId = 14;
				p.title = "阿杰的作品" + i;
				p.content = "推荐阿杰" + i;
				// Days 01 to 12 make item 12 the newest.
				p.createTime = String.format("2024-06-%02d 10:00:00", i);
				server.state.posts.add(p);
				State.Judge j = new State.Judge();
				j.id = 9_000_000 + i;
				j.userId = 101;
				j.techId = 14;
				j.storeId = 3;
				j.totalScore = 5;
				j.context = "阿杰的评价" + i;
				j.createTime = p.createTime;
				server.state.judges.add(j);
			}
		}
	}

	@Test
	public void stylistRecommendationsShowTheFirstTenAndOpenTheFullLists() throws Exception {
		seedStylist();
		RecommendAndCommentActivity a = start(RecommendAndCommentActivity.class, intent(RecommendAndCommentActivity.class)
				.putExtra("tech_id", 14L).putExtra("post_count", 12L).putExtra("comment_count", 12L));
		ListView posts = (ListView) a.findViewById(R.id.lv_recommend);
		ListView reviews = (ListView) a.findViewById(R.id.lv_comment);
		// A count of 12 covers the inline rows plus the one footer. Position 11, the last, is the
		// footer used below.
		await(() -> posts.getAdapter().getCount() == 12 && reviews.getAdapter().getCount() == 12);
		assertEquals(1, posts.getFooterViewsCount());
		assertEquals(1, reviews.getFooterViewsCount());
		assertTrue(texts(posts).contains("网友推荐(12)"));
		assertTrue(texts(posts).contains("阿杰的作品12"));
		assertTrue(texts(reviews).contains("阿杰的评价12"));

		// Position 1 opens post 9_000_012, so the newest post is listed first, right after the top
		// row.
		posts.performItemClick(null, 1, 0);
		assertEquals(9_000_012L, next(a, PostedDetailActivity.class).getLongExtra("post_id", 0));
		// Building position 11 again gives the review footer, whose tap opens all reviews for
		// stylist 14.
		TextView reviewFooter = (TextView) reviews.getAdapter().getView(11, null, reviews);
		reviewFooter.performClick();
		assertEquals(14L, next(a, ActivityComments.class).getLongExtra("EXTRA_TECHNI_ID", 0));
		posts.getAdapter().getView(11, null, posts).performClick();
		Intent all = next(a, RecommendListActivity.class);

		RecommendListActivity list = start(RecommendListActivity.class, all);
		ListView rows = (ListView) list.findViewById(com.veldafen.frame.R.id.pullRefreshListView);
		await(() -> rows.getAdapter().getCount() == 12);
		// The full list's title carries the post count, 12.
		assertEquals("网友推荐12", ((TextView) list.findViewById(R.id.titleBarText)).getText().toString());

		RecommendAndCommentActivity few = start(RecommendAndCommentActivity.class, intent(RecommendAndCommentActivity.class).putExtra("store_id", 2L));
		ListView fewPosts = (ListView) few.findViewById(R.id.lv_recommend);
		await(() -> fewPosts.getAdapter().getCount() == 2);
		// Store 2 has only two posts, so no footer is added.
		assertEquals(0, fewPosts.getFooterViewsCount());
	}

	@Test
	public void stylePickerHandsBackTheTappedStyle() throws Exception {
		RecommendStyleActivity picker = start(RecommendStyleActivity.class, intent(RecommendStyleActivity.class));
		ListView list = (ListView) picker.findViewById(com.veldafen.frame.R.id.pullRefreshListView);
		await(() -> list.getAdapter().getCount() > 0);
		View row = list.getChildAt(0);
		// Tapping item2 in a row returns that style's id as the result, with no new screen
		// started.
		row.findViewById(R.id.item2).performClick();
		assertTrue(picker.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		long id = shadowOf(picker).getResultIntent().getLongExtra("style_id", 0);
		synchronized (server.state) {
			assertEquals(server.state.style(id).title, ((TextView) row.findViewById(R.id.title2)).getText().toString());
		}
		assertNull(nextStarted(picker));

		RecommendStyleActivity back = start(RecommendStyleActivity.class, intent(RecommendStyleActivity.class));
		View image = back.findViewById(R.id.styleImageView);
		assertTrue(image.isShown());
		// The style image closes the picker with RESULT_CANCELED.
		image.performClick();
		assertTrue(back.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(back).getResultCode());
	}
}
