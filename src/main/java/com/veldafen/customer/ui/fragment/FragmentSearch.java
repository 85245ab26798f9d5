/*
 * Shows a search panel that keeps three separate recent-search histories, for style, store and
 * technician, and saves each through ObjectSaver under a key made from the class name plus a
 * suffix. onViewCreated loads the histories, wires the click and tab listeners, selects the first
 * tab and draws its history rows. Choosing a tab sets mSearchType and redraws the rows. The search
 * button and taps on history rows pass the type and the text to the optional SearchListener, and
 * the search button also records the text, redraws and saves. show and hide fade the root view in
 * or out over 300 ms and show or hide the soft keyboard.
 */
package com.veldafen.customer.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.belrolia.helpers.ExtendedEditText;
import com.belrolia.helpers.ExtendedImageView;
import com.belrolia.helpers.ExtendedLinearLayout;
import com.belrolia.helpers.ExtendedTextView;
import com.belrolia.helpers.ObjectSaver;
import com.belrolia.helpers.TabLayout;
import com.belrolia.helpers.UnitHelper;
import com.belrolia.helpers.WindowHelper;
import com.veldafen.frame.ui.FragmentBase;
import com.obvivik.customer.R;

import java.util.ArrayList;

public class FragmentSearch extends FragmentBase implements
		View.OnClickListener, TabLayout.OnItemSelectedListener {
	private ExtendedLinearLayout mFragmentRoot;
	private SearchListener mSearchListener;
	private int mSearchType;

	/**
	 * Tab indexes; they have the same values as SearchListener's TYPE_ constants, so a tab index
	 * can be passed to the listener as the search type without mapping.
	 */
	private final int ITEM_STYLE = 0;
	private final int ITEM_STORE = 1;
	private final int ITEM_TECHNICIAN = 2;

	/**
	 * Suffixes appended to the fully qualified class name to form the ObjectSaver key for each
	 * history list.
	 */
	private final String STORE_FILE = "-mSearchStores";
	private final String TECHNICIANS_FILE = "-mSearchTechnicians";
	private final String STYLE_FILE = "-mSearchStyles";

	private ExtendedImageView mTitleBarLImage;
	private ExtendedEditText mTitleBarSearch;
	private ExtendedTextView mTitleBarRButton;
	private TabLayout mSelector;
	private ExtendedLinearLayout mHistoryContainer;
	private ExtendedTextView mClear;

	private ArrayList<String> mSearchStores;
	private ArrayList<String> mSearchTechnicians;
	private ArrayList<String> mSearchStyles;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_search, container, false);
	}

	public void setSearchListener(SearchListener listener) {
		mSearchListener = listener;
	}

	/**
	 * Loads the three lists with an unchecked cast; a null result is replaced by an empty list so
	 * the rest of the class can call size, add and clear without null checks.
	 */
	private void setHistories() {
		mSearchStores = (ArrayList<String>) ObjectSaver
				.read(FragmentSearch.class.getName() + STORE_FILE);
		if (mSearchStores == null) {
			mSearchStores = new ArrayList<String>();
		}
		mSearchTechnicians = (ArrayList<String>) ObjectSaver
				.read(FragmentSearch.class.getName() + TECHNICIANS_FILE);
		if (mSearchTechnicians == null) {
			mSearchTechnicians = new ArrayList<String>();
		}
		mSearchStyles = (ArrayList<String>) ObjectSaver.read(FragmentSearch.class
				.getName() + STYLE_FILE);
		if (mSearchStyles == null) {
			mSearchStyles = new ArrayList<String>();
		}
	}

	/**
	 * Saves all three lists together, even when only one of them changed.
	 */
	private void setHistoriesToCache() {
		ObjectSaver.save(FragmentSearch.class.getName() + STORE_FILE, mSearchStores);
		ObjectSaver.save(FragmentSearch.class.getName() + TECHNICIANS_FILE,
				mSearchTechnicians);
		ObjectSaver.save(FragmentSearch.class.getName() + STYLE_FILE, mSearchStyles);
	}

	/**
	 * Builds one full-width grey row with 14-size text and 15 dp of padding on every side,
	 * converted to pixels by UnitHelper.
	 */
	private ExtendedTextView createTextView(String text, boolean topMargin) {
		// 历史纪录
		ExtendedTextView extendedTextView = new ExtendedTextView(mActivity);
		extendedTextView.setText(text);
		extendedTextView.setTextColor(0xFF969696);
		extendedTextView.setTextSize(14);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		extendedTextView.setLayoutParams(lp);
		extendedTextView.setPadding(UnitHelper.dipToPxInt(15),
				UnitHelper.dipToPxInt(15), UnitHelper.dipToPxInt(15),
				UnitHelper.dipToPxInt(15));
		return extendedTextView;
	}

	/**
	 * Rebuilds the rows from scratch for the tab the selector reports. An empty list shows a
	 * single no_history row with no click listener, so tapping it does nothing. Each real entry
	 * gets this fragment as its listener; it has no id, so the tap reaches the default branch of
	 * onClick.
	 */
	private void setHistoryViews() {
		mHistoryContainer.removeAllViews();
		ExtendedTextView extendedTextView;
		switch (mSelector.getSelectedItem()) {
		case ITEM_STYLE:
			if (mSearchStyles.size() == 0) {
				extendedTextView = createTextView(getString(R.string.no_history), true);
				mHistoryContainer.addView(extendedTextView);
				break;
			}
			for (int i = 0; i < mSearchStyles.size(); i++) {
				extendedTextView = createTextView(mSearchStyles.get(i), i == 0);
				extendedTextView.setOnClickListener(this);
				mHistoryContainer.addView(extendedTextView);
			}
			break;
		case ITEM_STORE:
			if (mSearchStores.size() == 0) {
				extendedTextView = createTextView(getString(R.string.no_history), true);
				mHistoryContainer.addView(extendedTextView);
				break;
			}
			for (int i = 0; i < mSearchStores.size(); i++) {
				extendedTextView = createTextView(mSearchStores.get(i), i == 0);
				extendedTextView.setOnClickListener(this);
				mHistoryContainer.addView(extendedTextView);
			}
			break;
		case ITEM_TECHNICIAN:
			if (mSearchTechnicians.size() == 0) {
				extendedTextView = createTextView(getString(R.string.no_history), true);
				mHistoryContainer.addView(extendedTextView);
				break;
			}
			for (int i = 0; i < mSearchTechnicians.size(); i++) {
				extendedTextView = createTextView(mSearchTechnicians.get(i), i == 0);
				extendedTextView.setOnClickListener(this);
				mHistoryContainer.addView(extendedTextView);
			}
			break;
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// mRootView comes from FragmentBase and is expected to be set by super.onViewCreated
		// above.
		mFragmentRoot = (ExtendedLinearLayout) mRootView
				.findViewById(R.id.fragmentRoot);
		mTitleBarLImage = (ExtendedImageView) mRootView
				.findViewById(R.id.titleBarLImage);
		mTitleBarSearch = (ExtendedEditText) mRootView
				.findViewById(R.id.titleBarSearch);
		mTitleBarRButton = (ExtendedTextView) mRootView
				.findViewById(R.id.titleBarRButton);
		mSelector = (TabLayout) mRootView.findViewById(R.id.selector);
		mHistoryContainer = (ExtendedLinearLayout) mRootView
				.findViewById(R.id.historyContainer);
		mClear = (ExtendedTextView) mRootView.findViewById(R.id.clear);
		mClear.setOnClickListener(this);

		// Must run before setHistoryViews, which reads all three lists.
		setHistories();

		mTitleBarLImage.setImageResource(R.drawable.icon_back);
		mTitleBarLImage.setOnClickListener(this);
		mTitleBarRButton.setText(R.string.search);
		mTitleBarRButton.setOnClickListener(this);
		mSelector.setOnItemSelectedListener(this);
		// The style tab is selected before the first render so that setHistoryViews draws the
		// style history.
		mSelector.setSelectedItem(ITEM_STYLE);
		setHistoryViews();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titleBarLImage: // 取消搜索并隐藏软键盘
			if (mSearchListener != null) {
				mSearchListener.onSearchCanceled();
			}
			WindowHelper.hideSoftInput(mTitleBarSearch);
			break;
		case R.id.titleBarRButton: // 通过按钮进行搜索
			// The search is requested even when the text is empty, but only non-empty text is
			// added to the history.
			String text = mTitleBarSearch.getText().toString();
			// 执行查询
			if (mSearchListener != null) {
				mSearchListener.onSearchRequested(mSearchType, text);
			}
			// 更新搜索历史
			if (!TextUtils.isEmpty(text)) {
				// Trims the list to four entries, then puts the new text first, keeping at most
				// five newest-first. Example: [e,d,c,b,a] plus f drops a and gives [f,e,d,c,b].
				// Repeated text is not removed, so searching x twice leaves two x rows.
				switch (mSearchType) {
				case ITEM_STYLE:
					while (mSearchStyles.size() >= 5) {
						mSearchStyles.remove(mSearchStyles.size() - 1);
					}
					mSearchStyles.add(0, text);
					break;
				case ITEM_STORE:
					while (mSearchStores.size() >= 5) {
						mSearchStores.remove(mSearchStores.size() - 1);
					}
					mSearchStores.add(0, text);
					break;
				case ITEM_TECHNICIAN:
					while (mSearchTechnicians.size() >= 5) {
						mSearchTechnicians.remove(mSearchTechnicians.size() - 1);
					}
					mSearchTechnicians.add(0, text);
					break;
				}
			}
			// 更新显示
			setHistoryViews();
			// 更新缓存
			setHistoriesToCache();
			// 隐藏软键盘
			WindowHelper.hideSoftInput(mTitleBarSearch);
			break;
		// Clears only the history of the current search type, then saves all three lists and
		// redraws.
		case R.id.clear: // 清空历史搜索记录
			switch (mSearchType) {
			case ITEM_STYLE:
				mSearchStyles.clear();
				break;
			case ITEM_STORE:
				mSearchStores.clear();
				break;
			case ITEM_TECHNICIAN:
				mSearchTechnicians.clear();
				break;
			}
			setHistoriesToCache();
			setHistoryViews();
			break;
		default: // 通过点击历史搜索进行搜索
			// Treats any other clicked view as a history row. The row's text is put into the
			// search field and searched again, but the history order does not change.
			ExtendedTextView tv = (ExtendedTextView) v;
			String content = tv.getText().toString();
			mTitleBarSearch.setText(content);

			if (mSearchListener != null) {
				mSearchListener.onSearchRequested(mSearchType, content);
			}
			// 隐藏软键盘
			WindowHelper.hideSoftInput(mTitleBarSearch);
			break;
		}
	}

	@Override
	public void onItemSelected(TabLayout tabLayout, int item) {
		// The tab index becomes the search type used by later searches, clears and history
		// records.
		mSearchType = item;
		setHistoryViews();
	}

	/**
	 * 隐藏搜索栏
	 */
	public void hide() {
		// Fades from opaque to transparent; the root is set to GONE only when the animation ends,
		// so the fade can be seen. The keyboard is hidden at once.
		AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
		alphaAnimation.setDuration(300);
		alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mFragmentRoot.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
		mFragmentRoot.startAnimation(alphaAnimation);
		WindowHelper.hideSoftInput(mTitleBarSearch);
	}

	/**
	 * 显示搜索栏
	 */
	public void show() {
		// Visibility is set in onAnimationStart so that a root left GONE by hide can show the
		// fade-in.
		AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
		alphaAnimation.setDuration(300);
		alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				mFragmentRoot.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
		mFragmentRoot.startAnimation(alphaAnimation);
		WindowHelper.showSoftInput(mTitleBarSearch);
	}

	/**
	 * Receives search and cancel events; the TYPE_ values match the fragment's tab indexes.
	 */
	public interface SearchListener {
		int TYPE_STYLE = 0;
		int TYPE_STORE = 1;
		int TYPE_TECHNICIAN = 2;

		void onSearchRequested(int type, String text);

		void onSearchCanceled();
	}
}
