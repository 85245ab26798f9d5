/*
 * Search screen that links a search-input fragment and a result fragment, both taken from the
 * layout, and moves between them through their listener callbacks. A submitted search is passed to
 * the result fragment and the input is hidden. Asking to search again clears the results and shows
 * the input. Closing the results closes the screen.
 */
package com.veldafen.customer.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.veldafen.customer.ui.fragment.FragmentSearch;
import com.veldafen.customer.ui.fragment.FragmentSearchResult;
import com.veldafen.frame.ui.ActivityBase;
import com.obvivik.customer.R;

public class ActivitySearch extends ActivityBase implements FragmentSearch.SearchListener, FragmentSearchResult.SearchResultListener{
	private FragmentSearch mFragmentSearch;
	private FragmentSearchResult mFragmentSearchResult;
	
	private void setViews() {
		FragmentManager fm = getSupportFragmentManager();
		mFragmentSearchResult = (FragmentSearchResult) fm.findFragmentById(R.id.searchResult);
		mFragmentSearchResult.setSearchResultListener(this);
		mFragmentSearch = (FragmentSearch) fm.findFragmentById(R.id.search);
		mFragmentSearch.setSearchListener(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		setViews();
	}

	@Override
	public void onSearchRequested(int searchType, String searchText) {
		mFragmentSearchResult.setSearchParams(searchType, searchText);
		mFragmentSearchResult.doSearch(true);
		mFragmentSearch.hide();
	}
	
	@Override
	public void onCloseSearchResult() {
		close();
	}

	@Override
	public void onSearchCanceled() {
		// Cancelling with no results on screen leaves nothing to show, so the screen closes; with
		// results present only the input is hidden.
		if (!mFragmentSearchResult.hasResult()) {
			close();
		} else {
			mFragmentSearch.hide();
		}
	}

	@Override
	public void onResearchRequest() {
		mFragmentSearchResult.clearResult();
		mFragmentSearch.show();
	}

}
