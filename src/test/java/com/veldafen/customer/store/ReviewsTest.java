/*
 * Opens the reviews screen for store 2, stylist 11 and style 203 in turn, each keyed by its own
 * extra. It compares the review texts in the list with the server's reviews for the same id. For
 * the store only, it also clicks the row showing Amy and checks that stylist 13's detail opens.
 */
package com.veldafen.customer.store;

import static org.junit.Assert.*;

import android.widget.ListView;

import com.obvivik.customer.R;
import com.veldafen.customer.AppTestCase;
import com.veldafen.customer.net.data.JudgeInfo;
import com.veldafen.customer.ui.activity.ActivityComments;
import com.veldafen.customer.ui.activity.ActivityShouYiRenDetail;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The reviews list of a store, a stylist or a style. */
public class ReviewsTest extends AppTestCase {
	private List<String> reviews(String key, long id) throws Exception {
		ActivityComments a = start(ActivityComments.class, intent(ActivityComments.class).putExtra(key, id));
		ListView list = (ListView) a.findViewById(R.id.pullRefreshListView);
		// Reading starts only after at least one review is loaded, so each id used must have
		// reviews in the server state.
		await(() -> list.getAdapter().getCount() > 0);
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) out.add(((JudgeInfo) list.getAdapter().getItem(i)).context);
		if (key.equals(ActivityComments.EXTRA_STORE_ID)) {
			click(list, "Amy");
			assertEquals(13, nextStarted(a).getLongExtra(ActivityShouYiRenDetail.EXTRA_TECHNI_ID, -1));
		}
		return out;
	}

	private List<String> expected(java.util.function.Predicate<backend.State.Judge> p) {
		synchronized (server.state) {
			List<String> out = new ArrayList<String>();
			// Comparing y to x orders the reviews newest first, the order the screen's list must
			// match; equal times keep their stored order because the sort is stable.
			server.state.judges.stream().filter(p).sorted((x, y) -> y.createTime.compareTo(x.createTime)).forEach(j -> out.add(j.context));
			return out;
		}
	}

	@Test
	public void reviewsOfAStoreAStylistOrAStyle() throws Exception {
		assertEquals(expected(j -> j.storeId == 2), reviews(ActivityComments.EXTRA_STORE_ID, 2));
		assertEquals(expected(j -> j.techId == 11), reviews(ActivityComments.EXTRA_TECHNI_ID, 11));
		assertEquals(expected(j -> j.styleId == 203), reviews(ActivityComments.EXTRA_STYLE_ID, 203));
	}
}
