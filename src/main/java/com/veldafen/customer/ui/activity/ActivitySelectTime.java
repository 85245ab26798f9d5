/*
 * Lets the user pick a half-hour appointment slot for a technician. loadData fetches the
 * technician's schedule. When the reply arrives, setDates builds one day tab for each listed date
 * from today on and counts the earlier dates in startDay. updateViews then fills the grid with
 * slot buttons for the selected tab. A click on a free slot turns the tab and slot index back into
 * a time. If an order number was passed in, that time is sent to change the order; otherwise it is
 * returned to the caller. startDay links the tab index to the list index in every step, so it must
 * be set by setDates before any slot is shown or clicked.
 */
package com.veldafen.customer.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrolia.helpers.CalendarHelper;
import com.belrolia.helpers.FlowLayout;
import com.belrolia.helpers.Prefs;
import com.belrolia.helpers.RPCInfo;
import com.belrolia.helpers.RPCListener;
import com.belrolia.helpers.StringConverter;
import com.belrolia.helpers.TabLayout;
import com.belrolia.helpers.ToastHelper;
import com.belrolia.helpers.WindowHelper;
import com.veldafen.customer.net.data.TimeRange;
import com.veldafen.customer.net.data.UserData;
import com.veldafen.customer.net.req.GetTechniAppointReq;
import com.veldafen.customer.net.req.ModOrderServerTimeReq;
import com.veldafen.customer.net.res.GetTechniAppointRes;
import com.veldafen.customer.net.res.ModOrderServerTimeRes;
import com.veldafen.frame.net.MYClient;
import com.veldafen.frame.ui.ActivityBase;
import com.veldafen.frame.ui.DialogLoading;
import com.obvivik.customer.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ActivitySelectTime extends ActivityBase implements View.OnClickListener, TabLayout.OnItemSelectedListener, RPCListener {
	public static final String EXTRA_TECHNI_ID = "EXTRA_TECHNI_ID";
	public static final String DATA_TIME = "DATA_TIME";
	private FlowLayout mTimeContainer;
	private TabLayout mDaySelector;
	private GetTechniAppointRes mGetTechniAppointRes;
	private RPCInfo mRPCGetTechniAppoint;
	/**
	 * Number of listed dates before today; the tab at position p shows list entry p + startDay.
	 */
	private int startDay = 0;
	/**
	 * Count of slot buttons added for the selected day; it places each button in a six-column grid
	 * for padding.
	 */
	private int currentPostion = 0;
	private DialogLoading mDialogLoading;
	public static final String EXTRA_ORDER_NO = "order_no";
	private String orderNo;
	private RPCInfo modOrderServerInfo;
	private void setTitleBar() {
		mTitleBarText.setText("预约时间");
		mTitleBarLImage.setImageResource(R.drawable.icon_back);
		mTitleBarLImage.setOnClickListener(this);
	}
	
	private void setDate(int position, String title, String desc, int visibility) {
		if (visibility == View.VISIBLE) {
			// Each tab gets an equal share of the screen width. For example, 7 dates with 2 before
			// today give widthScreen / 5. This holds once the earlier dates have been counted,
			// which is the case when they lead the list.
			int widthScreen =  getWindowManager().getDefaultDisplay().getWidth();
			int dayCount = mGetTechniAppointRes.data.time_range.size() - startDay;
			View view = mLayoutInflater.inflate(R.layout.group_day_date_item, null);
			ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(widthScreen/dayCount, ViewGroup.LayoutParams.WRAP_CONTENT);
			view.setLayoutParams(lp);
			TextView day = (TextView) view.findViewById(R.id.day);
			TextView dateTV = (TextView) view.findViewById(R.id.date);
			day.setText(desc);
			dateTV.setText(title);
			mDaySelector.addView(view);
			// Past days get no tab, so entry position shows as tab position - startDay.
			if (position - startDay == mDaySelector.getSelectedItem()) {
				view.setSelected(true);
			} else {
				view.setSelected(false);
			}
		}
	}
	
	private void setDates() {
		// The selection goes back to the first tab on every rebuild, so a new reply always opens
		// on the earliest day shown.
		mDaySelector.setSelectedItem(0);
		mDaySelector.removeAllViews();
		if (mGetTechniAppointRes != null && mGetTechniAppointRes.data!=null) {
			List<TimeRange> lsTimeRanges = mGetTechniAppointRes.data.time_range;
			if (lsTimeRanges != null) {
				Calendar c = Calendar.getInstance();
				startDay = 0;
				for (int i=0; i<lsTimeRanges.size(); i++) {
					TimeRange timeRange = lsTimeRanges.get(i);
					try {
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
						// A Date that fails to parse is only logged; it gets no tab and is not
						// counted in startDay.
						Date date = sdf.parse(timeRange.Date);
						c.setTime(date);
						Calendar today = Calendar.getInstance();
						Calendar tomorrow = Calendar.getInstance();
						tomorrow.add(Calendar.DATE, 1);
						// The weekday label from StringConverter is replaced by the today or
						// tomorrow string when the date matches.
						String title = StringConverter.dayToChineseZhou(c.get(Calendar.DAY_OF_WEEK));
						// The year and day-of-year comparison keeps dates from today on as tabs;
						// earlier ones only increase startDay, and setDate draws nothing for GONE.
						int day = today.get(Calendar.DAY_OF_YEAR);
						// 只显示今天及以后的日期
						if(c.get(Calendar.YEAR)>today.get(Calendar.YEAR)||(c.get(Calendar.YEAR)==today.get(Calendar.YEAR)&&c.get(Calendar.DAY_OF_YEAR)>=today.get(Calendar.DAY_OF_YEAR)))
						{
							if(day == c.get(Calendar.DAY_OF_YEAR))
							{
								title = getString(R.string.today);
							}else
							{
								if(tomorrow.get(Calendar.DAY_OF_YEAR) == c.get(Calendar.DAY_OF_YEAR))
								{
									title = getString(R.string.tomorrow);
								}
							}
							setDate(i, CalendarHelper.format(c, "MM-dd"), title, View.VISIBLE);
						}else
						{
							startDay++;
							setDate(i, CalendarHelper.format(c, "MM-dd"), title, View.GONE);
						}
					} catch (ParseException e1) {
						e1.printStackTrace();
					}
				}
				// Slots are filled only after all tabs exist, since updateViews reads the selected
				// tab and the final startDay.
				updateViews();
			}
		}
	}
	
	private void addButton(int position, int index, long state) {
		View view = mLayoutInflater.inflate(R.layout.group_time_item, null);
		TextView textView = (TextView) view.findViewById(R.id.text);
		Calendar c = Calendar.getInstance();
		// A slot index counts half hours from midnight; index 19 gives 19 / 2 = 9 hours and (19 %
		// 2) * 30 = 30 minutes, shown as 09:30.
		c.set(Calendar.HOUR_OF_DAY, index / 2);
		c.set(Calendar.MINUTE, (index % 2) * 30);
		textView.setText(CalendarHelper.format(c, "HH:mm"));
		// Buttons are square, one sixth of the screen width, so six fit in a row.
		int s = WindowHelper.getScreenWidth(this)/6;
		ViewGroup.MarginLayoutParams mlp = new ViewGroup.MarginLayoutParams(s, s);
		view.setLayoutParams(mlp);
		
		//以下代码为了设置padding
		int left = 0;
		// Buttons in the first row (positions 0 to 5) get 2 on top and bottom, later rows only at
		// the bottom. Every column but the sixth gets 2 on the right, which leaves even gaps
		// between the cells.
		int top = 0;
		int right = 0;
		int bottom = 0;
		
		switch (currentPostion/6) {
		case 0:
			top = 2;
			bottom = 2;
			break;
		default:
			bottom = 2;
			break;
		}
		switch (currentPostion%6) {
		case 5:
			right = 0;
			break;
		default:
			right = 2;
			break;
		}
		view.setPadding(left, top, right, bottom);
		
		// c holds today's date with the slot's time, so the past-time test only matters for tab 0;
		// on other tabs any FREE slot can be clicked. The tab position and slot index are stored
		// as tags for onClick.
		if (state == TimeRange.FREE && (c.getTimeInMillis() > System.currentTimeMillis() || position != 0)) {
			textView.setTextColor(getResources().getColor(R.color.text_dark_gray));
			textView.setBackgroundResource(com.veldafen.frame.R.color.white);
			textView.setTag(com.veldafen.frame.R.id.simpleViewTag0, position);
			textView.setTag(com.veldafen.frame.R.id.simpleViewTag1, index);
			textView.setOnClickListener(this);
		} else {
			// Slots that are taken, or already past today, are greyed out and get no click
			// listener.
			textView.setTextColor(getResources().getColor(R.color.text_gray_light));
			textView.setBackgroundResource(R.color.text_gray_lightest);
		}
		mTimeContainer.addView(view);
		++currentPostion;
	}
	
	private void updateViews() {
		if (mGetTechniAppointRes != null && mGetTechniAppointRes.data != null) {
			// Entries marked CLOSE get no button, but the loop index still counts them, so the
			// times of the slots that follow stay correct.
			mTimeContainer.removeAllViews();
			int position = mDaySelector.getSelectedItem();
			if (position >= 0) {
				// The tab position counts from today; the startDay past entries before it have no tab.
				TimeRange timeRange = mGetTechniAppointRes.data.time_range.get(position + startDay);
				if (timeRange != null && timeRange.TimeSlot != null) {
					List<Long> times = timeRange.TimeSlot;
					currentPostion = 0;
					for (int i=0; i<times.size(); i++) {
						if (times.get(i).longValue() != TimeRange.CLOSE) {
							addButton(position, i, times.get(i).longValue());
						}
					}
				}
			}
		}
	}
	
	private void setViews() {
		mDaySelector = (TabLayout) findViewById(R.id.daySelector);
		mTimeContainer = (FlowLayout) findViewById(R.id.timeContainer);
		mDaySelector.setOnItemSelectedListener(this);
		mDaySelector.setSelectedItem(0);
	}
	
	private void showDialogLoading() {
		// The dialog is built lazily; hideDialogLoading drops it, so each show after a hide makes
		// a new one.
		if (mDialogLoading == null) {
			mDialogLoading = new DialogLoading(this);
		}
		mDialogLoading.show();
	}

	private void hideDialogLoading() {
		if (mDialogLoading != null) {
			mDialogLoading.dismiss();
			mDialogLoading = null;
		}
	}
	private void loadData() {
		GetTechniAppointReq getTechniAppointReq = new GetTechniAppointReq();
		getTechniAppointReq.session = Prefs.getObject("USER_SESSION");
		// A missing or non-positive technician id falls back to the user's own techUserId from
		// Prefs; without user data the request is sent with -1.
		long techni_id = mIntent.getLongExtra(EXTRA_TECHNI_ID, -1);
		if(techni_id<=0)
		{
			UserData userData = Prefs.getObject("USER_DATA");
			if(userData!=null)
			{
				techni_id = userData.techUserId;
			}
		}
		getTechniAppointReq.techni_id = techni_id;
		mRPCGetTechniAppoint = MYClient.doRequest(getTechniAppointReq, this);
		showDialogLoading();
	}

	private void closeDelayed(final String toast) {
		// Waits 1000 ms so the loading dialog stays up briefly, then hides it, shows the message
		// and closes the screen.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				hideDialogLoading();
				ToastHelper.show(toast);
				close();
			}
		}, 1000);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_time);
		if (getIntent() != null) {
			orderNo = getIntent().getStringExtra(EXTRA_ORDER_NO);
		}
		
		setTitleBar();
		setViews();
		loadData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titleBarLImage:
			close();
			break;
		default:
			Integer position = (Integer) v.getTag(com.veldafen.frame.R.id.simpleViewTag0);
			Integer index = (Integer) v.getTag(com.veldafen.frame.R.id.simpleViewTag1);
			// The clicked slot's tags give the tab position and slot index, and the list date is
			// found again through position + startDay. Index 19, for example, gives minute 570,
			// which is split into 9 and 30.
			Calendar c = CalendarHelper.fromString(mGetTechniAppointRes.data.time_range.get(position + startDay).Date, "yyyy-MM-dd");
			int minute = 30 * index;
			c.set(Calendar.HOUR, minute / 60);
			c.set(Calendar.MINUTE, minute % 60);
			// With an order number the time is sent to the server to change that order; without
			// one it goes back to the caller as millis under DATA_TIME.
			if (!TextUtils.isEmpty(orderNo)) {
				modOrderServerTime(c.getTimeInMillis());
			} else {
				Intent data = new Intent();
				data.putExtra(DATA_TIME, c.getTimeInMillis());
				close(RESULT_OK, data);
			}
			break;
		}
	}
	

	private void modOrderServerTime(long timeInMillis) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(timeInMillis);
		ModOrderServerTimeReq modOrderServerTimeReq = new ModOrderServerTimeReq();
		modOrderServerTimeReq.orderNo = orderNo;
		modOrderServerTimeReq.session = Prefs.getObject("USER_SESSION");
		// The server receives the time as a "yyyy-MM-dd HH:mm:ss" string, along with the order
		// number and the stored session.
		modOrderServerTimeReq.serTime = CalendarHelper.format(c, "yyyy-MM-dd HH:mm:ss");
		modOrderServerInfo = MYClient.doRequest(modOrderServerTimeReq, this);
	}

	@Override
	public void onItemSelected(TabLayout view, int position) {
		// Switching tabs rebuilds the slot grid for the newly selected day.
		updateViews();
	}

	@Override
	public void onRequestOK(RPCInfo rpcinfo, Object result) {
		if (rpcinfo == mRPCGetTechniAppoint) {
			GetTechniAppointRes res = (GetTechniAppointRes) result;
			if (res.result) {
				hideDialogLoading();
				mGetTechniAppointRes = res;
				setDates();
			} else {
				// A rejected schedule request leaves nothing to choose from, so the screen shows
				// the error and closes after the delay.
				closeDelayed(res.errMsg);
			}
		} else if (rpcinfo == modOrderServerInfo) {
			ModOrderServerTimeRes modOrderServerTimeRes = (ModOrderServerTimeRes) result;
			if (modOrderServerTimeRes.result) {
				// A successful change closes the screen with RESULT_OK; a rejected change only
				// shows the server's message and stays open.
				ToastHelper.show("修改成功");
				close(RESULT_OK);
			} else {
				ToastHelper.show(modOrderServerTimeRes.errMsg);
			}
		}
	}

	@Override
	public void onRequestER(RPCInfo rpcinfo, Exception e) {
		// Only a failed schedule request closes the screen; failures of other requests are not
		// handled here.
		if (rpcinfo == mRPCGetTechniAppoint)
			closeDelayed("获取信息失败！");
	}
}
