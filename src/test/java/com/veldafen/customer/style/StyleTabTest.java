/*
 * Tests the style tab on the main screen: paging, pull to refresh, filtering by a category tile,
 * opening a style and search. Expected row counts come from the server's styles, with two styles
 * to a row.
 */
package com.veldafen.customer.style;

import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obvivik.customer.R;
import com.veldafen.customer.AppTestCase;
import com.veldafen.customer.ui.activity.ActivityMain;
import com.veldafen.customer.ui.activity.ActivitySearch;
import com.veldafen.customer.ui.activity.ActivityWorkShow;

import org.junit.Test;

public class StyleTabTest extends AppTestCase {
	/** Rows (two styles each) the server has for a type (0 = all). */
	private int rows(int type) {
		synchronized (server.state) {
			// Counts only styles with status 1 and rounds up to whole rows: 7 styles make (7 + 1)
			// / 2 = 4 rows.
			return (int) (server.state.styles.stream().filter(s -> s.status == 1 && (type == 0 || s.category == type)).count() + 1) / 2;
		}
	}

	@Test
	public void styleTabPagesRefreshesFiltersByTileAndSearches() throws Exception {
		ActivityMain main = start(ActivityMain.class, intent(ActivityMain.class));
		View tab = main.findViewById(R.id.fragment_style);
		ListView list = (ListView) tab.findViewById(com.veldafen.frame.R.id.pullRefreshListView);
		main.findViewById(R.id.zhaoZuopin).performClick();
		// The first page shows 10 rows.
		await(() -> list.getAdapter().getCount() == 10);
		assertTrue(tab.isShown());
		// Selecting the last row loads the rest, up to every row.
		list.setSelection(9);
		await(() -> list.getAdapter().getCount() == rows(0));
		list.setSelection(0);
		await(() -> !list.canScrollVertically(-1));
		// The pull works only at the top. It resets to the first 10 rows, which the second paging
		// then checks again.
		pull(tab.findViewById(com.veldafen.frame.R.id.pullRefreshLayout));
		await(() -> list.getAdapter().getCount() == 10);
		list.setSelection(9);
		await(() -> list.getAdapter().getCount() == rows(0));

		ViewGroup tiles = (ViewGroup) main.findViewById(R.id.container_sub_category);
		await(() -> tiles.getChildCount() == 3);
		tiles.getChildAt(1).performClick();
		// Tile 1 filters to category 2: one title from that category appears and one from outside
		// it is gone.
		await(() -> list.getAdapter().getCount() == rows(2));
		assertTrue(texts(list).contains("经典油头"));
		assertFalse(texts(list).contains("日系空气短发"));
		View row = list.getChildAt(0);
		// item1 opens the work show screen, passing the id of the style whose title is shown in
		// title1.
		row.findViewById(R.id.item1).performClick();
		long id = next(main, ActivityWorkShow.class).getLongExtra(ActivityWorkShow.STYLE_ID, 0);
		synchronized (server.state) {
			assertEquals(server.state.style(id).title, ((TextView) row.findViewById(R.id.title1)).getText().toString());
		}

		tab.findViewById(R.id.titleBarSearch).performClick();
		next(main, ActivitySearch.class);
	}
}
