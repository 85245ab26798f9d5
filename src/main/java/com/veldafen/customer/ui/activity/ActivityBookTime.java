/*
 * Shows a schedule fetched from the server: a row of day tabs from today onward, a six-column grid
 * of half-hour slots for the selected day, and a switch that marks the whole day as rest. loadData
 * sends the fetch; onRequestOK stores the reply, and setViewsByFetchTechniAppointInfoRes fills the
 * weekly view and calls setDates, which rebuilds the tabs and then calls updateViews to rebuild
 * the grid and set the switch. Tapping a slot or flipping the switch sends an update request, and
 * a successful reply triggers loadData again, so the screen is redrawn from server data rather
 * than edited in place. Replies are matched to requests by the RPCInfo each request returned.
 */
package com.veldafen.customer.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.TextView;

import com.belrolia.helpers.CalendarHelper;
import com.belrolia.helpers.ExtendedLinearLayout;
import com.belrolia.helpers.ExtendedTextView;
import com.belrolia.helpers.ExtendedViewFlipper;
import com.belrolia.helpers.FlowLayout;
import com.belrolia.helpers.Prefs;
import com.belrolia.helpers.RPCInfo;
import com.belrolia.helpers.StringConverter;
import com.belrolia.helpers.TabLayout;
import com.belrolia.helpers.TabLayout.OnItemSelectedListener;
import com.belrolia.helpers.ToastHelper;
import com.belrolia.helpers.WindowHelper;
import com.veldafen.customer.net.data.FixFree;
import com.veldafen.customer.net.data.TimeRange;
import com.veldafen.customer.net.req.AppointUpdSepTimeReq;
import com.veldafen.customer.net.req.FetchTechniAppointInfoReq;
import com.veldafen.customer.net.req.SetRestReq;
import com.veldafen.customer.net.res.AppointUpdSepTimeRes;
import com.veldafen.customer.net.res.FetchTechniAppointInfoRes;
import com.veldafen.customer.net.res.SetRestRes;
import com.veldafen.customer.utils.DLog;
import com.veldafen.frame.net.MYClient;
import com.veldafen.frame.ui.DialogBase.OnUserActionListener;
import com.veldafen.frame.ui.DialogListAction;
import com.veldafen.frame.ui.DialogLoading;
import com.obvivik.customer.R;
import com.zcw.togglebutton.ToggleButton;
import com.zcw.togglebutton.ToggleButton.OnToggleChangedListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ActivityBookTime extends BaseActivity implements
		OnItemSelectedListener, OnClickListener, OnToggleChangedListener {

	private ExtendedLinearLayout mSelectWeekDays;
	private TabLayout mDaySelector;
	private ToggleButton mToggleWholeDay;
	private FlowLayout mTimeContainer;
	private ExtendedViewFlipper mViewFlipper;
	private ExtendedLinearLayout mWeekDays;

	private static final int REQUEST_CODE_SELECT_WEEK_DAYS = 0;
	private static final int REQUEST_CODE_ADD_OFF = 1;

	private FetchTechniAppointInfoRes mFetchTechniAppointInfoRes;
	/**
	 * Schedule entries from the last reply, one per date; entries dated before today stay in the
	 * list but get no tab.
	 */
	private List<TimeRange> timeRanges;
	/**
	 * Selected tab index, kept across reloads so setDates reselects the same tab.
	 */
	private int selectedDay = 0;
	/**
	 * Number of entries dated before today counted by setDates; adding it to a tab index gives the
	 * list index.
	 */
	private int startDay = 0;

	private DialogLoading mDialogLoading;

	private RPCInfo mRPCFetchTechniAppointInfo;
	/**
	 * True when the selected day has no slot other than CLOSE or REST; onToggle compares the
	 * switch against it.
	 */
	private boolean isRest = true;

	private void setTitleBar() {
		mTitleBarText.setText("预约安排");
		mTitleBarLImage.setImageResource(R.drawable.icon_back);
		mTitleBarLImage.setOnClickListener(this);
	}

	/**
	 * Adds one tab only when visibility is VISIBLE, and GONE adds nothing. Tabs split the screen
	 * width over the entries not counted as past: with 9 entries of which the first 2 are past,
	 * each tab is a seventh of the width. The tab is selected when its position among the tabs,
	 * index - startDay, equals the selected item.
	 */
	private void setDate(int index, String date, String day, int visibility) {

		if (visibility == View.VISIBLE) {
			int widthScreen = getWindowManager().getDefaultDisplay().getWidth();
			int items = timeRanges.size() - startDay;
			View dayItem = mLayoutInflater.inflate(
					R.layout.group_day_date_item, null);
			LayoutParams layoutParams = new LayoutParams(widthScreen / items,
					LayoutParams.WRAP_CONTENT);
			dayItem.setLayoutParams(layoutParams);
			TextView dayText = (TextView) dayItem.findViewById(R.id.day);
			TextView dateText = (TextView) dayItem.findViewById(R.id.date);
			dayText.setText(day);
			dateText.setText(date);
			mDaySelector.addView(dayItem);
			dayItem.setSelected(index - startDay == mDaySelector.getSelectedItem());
		}

	}

	private void setDates() {
		Calendar calendar = Calendar.getInstance();

		// startDay is recounted from zero, and the selected item is set before tabs are added so
		// setDate can mark the right one.
		startDay = 0;
		mDaySelector.removeAllViews();
		mDaySelector.setSelectedItem(selectedDay);
		for (int i = 0; i < timeRanges.size(); i++) {
			TimeRange timeRange = timeRanges.get(i);
			try {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				Date date = sdf.parse(timeRange.Date);
				calendar.setTime(date);
				Calendar calendarToday = Calendar.getInstance();
				Calendar calendarTomorrow = Calendar.getInstance();
				calendarTomorrow.add(Calendar.DATE, 1);
				String weekString = StringConverter
						.dayToChineseZhou(calendar.get(Calendar.DAY_OF_WEEK));

				int today = calendarToday.get(Calendar.DAY_OF_YEAR);

				// An entry before today, by year and then day of year, is counted into startDay
				// and skipped, so the first current entry becomes tab 0.
				if (calendar.get(Calendar.YEAR) < calendarToday
						.get(Calendar.YEAR)
						|| calendar.get(Calendar.YEAR) == calendarToday
								.get(Calendar.YEAR)
						&& calendar.get(Calendar.DAY_OF_YEAR) < calendarToday
								.get(Calendar.DAY_OF_YEAR)) {
					startDay++;
					setDate(i, CalendarHelper.format(calendar, "MM-dd"),
							weekString, View.GONE);
					continue;
				}

				// Today and tomorrow take labels from string resources; other days keep the
				// weekday string.
				if (today == calendar.get(Calendar.DAY_OF_YEAR)) {
					weekString = getString(R.string.today);
				} else {
					if (calendarTomorrow.get(Calendar.DAY_OF_YEAR) == calendar
							.get(Calendar.DAY_OF_YEAR)) {
						weekString = getString(R.string.tomorrow);
					}
				}

				setDate(i, CalendarHelper.format(calendar, "MM-dd"), weekString,
						View.VISIBLE);

			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		// The grid is rebuilt for the selected tab once all tabs exist.
		updateViews();
	}

	/**
	 * Position of the next button in the grid; addButton derives row and column from it, and
	 * updateViews resets it per day.
	 */
	int currentPostion = 0;

	private void updateViews() {

		// Nothing is drawn before the first reply arrives.
		if (mFetchTechniAppointInfoRes == null) {
			return;
		}

		// The tab index is the day offset from today; past days ahead of today in time_range get no
		// tab, so the tab's day is entry item + startDay.
		int item = mDaySelector.getSelectedItem();
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, item);
		// isRest starts true and any slot that is neither CLOSE nor REST clears it, so a day of
		// only rest and closed slots, or an empty slot list, turns the switch on.
		isRest = true;

		mTimeContainer.removeAllViews();
		if (timeRanges != null && timeRanges.get(item + startDay).TimeSlot != null) {
			List<Long> timeSlot = timeRanges.get(item + startDay).TimeSlot;
			if (timeSlot != null) {
				currentPostion = 0;
				for (int i = 0; i < timeSlot.size(); i++) {

					if (timeSlot.get(i) != TimeRange.CLOSE
							&& timeSlot.get(i) != TimeRange.REST) {
						if (isRest)
							isRest = false;
					}
					DLog.d("updateViews", "isRest:" + isRest + ",timeSlot:"
							+ String.valueOf(timeSlot.get(i)));
					// CLOSE slots get no button but keep their index, so the remaining buttons
					// still show their own times.
					if (timeSlot.get(i) != TimeRange.CLOSE) {
						addButton(item, i, timeSlot.get(i));
					}
				}
			}
		}

		if (isRest) {
			mToggleWholeDay.toggleOn();
		} else {
			mToggleWholeDay.toggleOff();
		}
	}

	/**
	 * Adds one square cell for slot timeIndex on the day item tabs after today, coloured and made
	 * clickable according to state.
	 */
	private void addButton(final int item, final int timeIndex,
			final long state) {

		View view = mLayoutInflater.inflate(R.layout.group_time_item, null);
		final ExtendedTextView textView = (ExtendedTextView) view
				.findViewById(R.id.text);

		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, item);

		// 每个时间段为半小时
		calendar.set(Calendar.HOUR_OF_DAY, timeIndex / 2);
		// Slot index 19 gives hour 9 and minute 30, shown as 09:30.
		calendar.set(Calendar.MINUTE, (timeIndex % 2) * 30);
		calendar.set(Calendar.SECOND, 0);

		textView.setText(CalendarHelper.format(calendar, "HH:mm"));
		// 自定义宽高
		int width = WindowHelper.getScreenWidth(this) / 6;
		int height = width;
		MarginLayoutParams layoutParams = new MarginLayoutParams(width, height);
		view.setLayoutParams(layoutParams);
		view.setBackgroundResource(com.veldafen.frame.R.color.white);
		int paddingL = 0;
		int paddingT = 0;
		int paddingR = 0;
		int paddingB = 0;
		// Padding is in pixels and lets the white background show as gaps: the first row gets top
		// and bottom gaps, later rows only bottom, and every column except the sixth a right gap.
		// Position 7 is row 1, column 1, so it gets bottom and right padding.
		switch (currentPostion / 6) {
		case 0:
			paddingT = 2;
			paddingB = 2;
			break;
		default:
			paddingB = 2;
			break;
		}

		switch (currentPostion % 6) {
		case 5:
			paddingR = 0;
			break;
		default:
			paddingR = 2;
			break;
		}
		view.setPadding(paddingL, paddingT, paddingR, paddingB);

		textView.setTextColor(getResources().getColor(
				com.veldafen.frame.R.color.white));
		long timeInMillis = calendar.getTimeInMillis();
		// Free and rest slots are editable only if they start later than now or lie after today,
		// since tab 0 is today; free shows green and rest gray.
		if ((state == TimeRange.FREE || state == TimeRange.REST)
				&& (System.currentTimeMillis() < timeInMillis || item != 0)) {
			textView.setBackgroundResource(state == TimeRange.FREE ? R.drawable.btn_time_green
					: R.color.bg_time_gray);
			// The tags store day and slot on the view; the click handler itself uses the captured
			// values.
			textView.setTag(com.veldafen.frame.R.id.simpleViewTag0, item);
			textView.setTag(com.veldafen.frame.R.id.simpleViewTag1, timeIndex);
			textView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					DialogListAction dialogListAction = new DialogListAction(
							ActivityBookTime.this);
					dialogListAction
							.setActions(state == TimeRange.FREE ? "设为休息" : "设为可约");
					dialogListAction
							.setOnUserActionListener(new OnUserActionListener() {

								@Override
								public void onUserAction(int action, Object data) {
									// The dialog offers one action, so only index 0 does anything;
									// it requests the opposite of the slot's current state.
									int index = (Integer) data;
									switch (index) {
									case 0:
										int status = AppointUpdSepTimeReq.STATUS_REST;
										// 可约->休息，休息->可约
										if (state == TimeRange.REST) {
											status = AppointUpdSepTimeReq.STATUS_FREE;
										}
										updateFreeTime(timeIndex, status);
										break;
									}
								}
							});
					dialogListAction.show();
				}
			});
		} else if (TimeRange.ORDERED == state
				|| TimeRange.ORDER_OFFLINE == state) {
			if (System.currentTimeMillis() < timeInMillis || item != 0) {
				textView.setBackgroundResource(R.color.bg_time_yellow);
			} else {
				textView.setBackgroundResource(R.color.bg_time_gray);
			}
		} else {
			textView.setBackgroundResource(R.color.bg_time_gray);
		}

		mTimeContainer.addView(view);
		currentPostion = currentPostion + 1;
	}

	/**
	 * Binds views and listeners; onCreate calls it before loadData so the reply has views to fill.
	 */
	private void setViews() {
		mSelectWeekDays = (ExtendedLinearLayout) findViewById(R.id.selectWeekDays);
		mDaySelector = (TabLayout) findViewById(R.id.daySelector);
		mToggleWholeDay = (ToggleButton) findViewById(R.id.toggleWholeDay);
		mTimeContainer = (FlowLayout) findViewById(R.id.timeContainer);
		mViewFlipper = (ExtendedViewFlipper) findViewById(R.id.viewFlipper);
		mWeekDays = (ExtendedLinearLayout) findViewById(R.id.weekDays);

		mSelectWeekDays.setOnClickListener(this);
		mDaySelector.setOnItemSelectedListener(this);
		mDaySelector.setSelectedItem(selectedDay);
		mToggleWholeDay.setOnToggleChangedListener(this);
	}

	/**
	 * timeRanges is replaced only when the reply carries time_range, so a reply without it redraws
	 * the previous list.
	 */
	private void setViewsByFetchTechniAppointInfoRes() {
		FixFree fixFree = mFetchTechniAppointInfoRes.data.fix_free;
		if (mFetchTechniAppointInfoRes.data.time_range != null)
			timeRanges = mFetchTechniAppointInfoRes.data.time_range;
		// The weekly pattern shows only with exactly seven values: flipper child 1 displays the
		// weekdays, with child i hidden when value i is 0; otherwise child 0 is shown.
		if (fixFree != null && fixFree.Data != null && fixFree.Data.size() == 7) {
			mViewFlipper.setDisplayedChild(1);
			for (int i = 0; i < 7; i++) {
				int fixFreeValue = mFetchTechniAppointInfoRes.data.fix_free.Data
						.get(i);
				mWeekDays.getChildAt(i).setVisibility(
						fixFreeValue == 0 ? View.GONE : View.VISIBLE);
			}
		} else {
			mViewFlipper.setDisplayedChild(0);
		}
		setDates();
	}

	private RPCInfo appointUpdSepTimeInfo;

	/**
	 * Sends a status change for one slot of the selected tab's entry. start_time is the entry's
	 * date string followed by the slot time, so slot 19 appends " 09:30:00". The returned RPCInfo
	 * is kept so onRequestOK can recognise the reply.
	 */
	private void updateFreeTime(int startTime, int status) {

		showProgressDialog("更新中...");
		AppointUpdSepTimeReq updSepTimeReq = new AppointUpdSepTimeReq();
		updSepTimeReq.session = Prefs.getObject("USER_SESSION");

		Calendar calendar = Calendar.getInstance();
		TimeRange timeRange = timeRanges.get(mDaySelector.getSelectedItem() + startDay);

		calendar.set(Calendar.HOUR_OF_DAY, startTime / 2);
		calendar.set(Calendar.MINUTE, (startTime % 2) * 30);
		calendar.set(Calendar.SECOND, 0);

		StringBuilder date = new StringBuilder();
		date.append(timeRange.Date);
		date.append(CalendarHelper.format(calendar, " HH:mm:ss"));
		updSepTimeReq.start_time = date.toString();
		updSepTimeReq.status = status;

		appointUpdSepTimeInfo = MYClient.doRequest(updSepTimeReq, this);
	}

	private void loadData() {
		FetchTechniAppointInfoReq req = new FetchTechniAppointInfoReq();
		req.session = Prefs.getObject("USER_SESSION");
		// The stored RPCInfo identifies this reply in onRequestOK and onRequestER.
		mRPCFetchTechniAppointInfo = MYClient.doRequest(req, this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_book_time);

		setTitleBar();
		setViews();
		loadData();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		Intent intent;
		switch (id) {
		case R.id.selectWeekDays:
			intent = new Intent(this, ActivitySelectWeekDays.class);
			// Before a load has brought the week (or after it failed) the selector starts with no day.
			FixFree fixFree = mFetchTechniAppointInfoRes == null || mFetchTechniAppointInfoRes.data == null
					? null : mFetchTechniAppointInfoRes.data.fix_free;
			intent.putExtra("SELECTED_DAYS", fixFree);
			startActivityForResult(intent, REQUEST_CODE_SELECT_WEEK_DAYS);
			break;

		case R.id.titleBarLImage:
			close();
			break;
		}
	}

	@Override
	public void onItemSelected(TabLayout tabLayout, int item) {
		// Stored so that a reload keeps the same tab.
		selectedDay = item;
		updateViews();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both request codes reload the schedule whatever the result code.
		switch (requestCode) {
		case REQUEST_CODE_SELECT_WEEK_DAYS:
			loadData();
			break;
		case REQUEST_CODE_ADD_OFF:
			loadData();
			break;
		}
	}

	@Override
	public void onRequestOK(RPCInfo rpcInfo, Object data) {
		// Replies are told apart by identity with the RPCInfo each request stored.
		dismissProgressDialog();
		super.onRequestOK(rpcInfo, data);
		if (rpcInfo == mRPCFetchTechniAppointInfo) {
			// Stored before result is checked; only a successful result redraws the screen.
			mFetchTechniAppointInfoRes = (FetchTechniAppointInfoRes) data;
			if (mFetchTechniAppointInfoRes.result) {
				setViewsByFetchTechniAppointInfoRes();
			} else {
				ToastHelper.show(mFetchTechniAppointInfoRes.errMsg);
			}
		} else if (rpcInfo == appointUpdSepTimeInfo) {
			AppointUpdSepTimeRes updSepTimeRes = (AppointUpdSepTimeRes) data;
			// A successful update reloads rather than patching the grid.
			if (updSepTimeRes.result) {
				ToastHelper.show("更新成功");
				loadData();
			} else {
				ToastHelper.show(updSepTimeRes.errMsg);
			}
		} else if (rpcInfo == setRestInfo) {
			SetRestRes setRestRes = (SetRestRes) data;
			if (setRestRes.result) {
				loadData();
			} else {
				ToastHelper.show(setRestRes.errMsg);
				// A refused rest change flips the switch back to match the unchanged day.
				mToggleWholeDay.toggle();
			}
		}
	}

	@Override
	public void onRequestER(RPCInfo rpcInfo, Exception e) {
		dismissProgressDialog();

		if (rpcInfo == mRPCFetchTechniAppointInfo) {

			ToastHelper.show("网络连接出错了...");
		} else if (rpcInfo == setRestInfo) {
			ToastHelper.show("更新失败");
			// A failed rest request likewise flips the switch back.
			mToggleWholeDay.toggle();
		} else if (rpcInfo == appointUpdSepTimeInfo) {
			ToastHelper.show("更新失败");
		}
	}

	private RPCInfo setRestInfo;

	@Override
	public void onToggle(boolean on) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, mDaySelector.getSelectedItem());

		int dayIndex = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		// Acts only when the switch disagrees with the loaded state, so programmatic toggles from
		// updateViews send nothing, and so does the switch before a load has brought the days.
		if (timeRanges != null && (on && !isRest || !on && isRest)) {
			TimeRange timeRange = timeRanges.get(mDaySelector.getSelectedItem() + startDay);

			boolean canChange = true;
			if (on) {
				if (timeRanges != null && timeRange.TimeSlot != null) {
					for (Long slot : timeRange.TimeSlot) {
						if (slot == TimeRange.ORDER_OFFLINE
								|| slot == TimeRange.ORDERED) {
							canChange = false;
							break;
						}
					}
				} else {
					canChange = false;
				}
			}

			if (canChange) {
				showProgressDialog("更新中...");
				SetRestReq setRestReq = new SetRestReq();
				setRestReq.session = (String) Prefs
						.getObject("USER_SESSION");
				setRestReq.start_time = timeRange.Date;
				setRestReq.status = on ? 2 : 1;
				setRestInfo = MYClient.doRequest(setRestReq, this);
			} else {
				// If this flip reaches onToggle again, the switch now matches isRest and the guard
				// sends nothing.
				mToggleWholeDay.toggle();
				ToastHelper.show("今天已有订单，不能设置为全天休息。");
			}
		}

	}
}
