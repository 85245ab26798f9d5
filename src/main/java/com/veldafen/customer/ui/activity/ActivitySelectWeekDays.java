/*
 * Edits a set of seven day flags and saves it to the server. A FixFree passed under SELECTED_DAYS
 * preselects the selector layout's children, one child per day. The title bar's Save button turns
 * the selector's selected indices back into seven 0/1 flags and sends them as a JSON array in an
 * AppointFixFreeReq. A loading dialog shows until the reply arrives. A successful result closes
 * the screen with RESULT_OK, while a failed result or a network error shows a toast and keeps the
 * screen open.
 */
package com.veldafen.customer.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.belrolia.helpers.ArrayHelper;
import com.belrolia.helpers.ExtendedLinearLayout;
import com.belrolia.helpers.Prefs;
import com.belrolia.helpers.RPCInfo;
import com.belrolia.helpers.RPCListener;
import com.belrolia.helpers.ToastHelper;
import com.belrolia.helpers.UnitHelper;
import com.veldafen.customer.net.data.FixFree;
import com.veldafen.customer.net.req.AppointFixFreeReq;
import com.veldafen.customer.net.res.AppointFixFreeRes;
import com.veldafen.frame.net.MYClient;
import com.veldafen.frame.ui.ActivityBase;
import com.veldafen.frame.ui.DialogLoading;
import com.obvivik.customer.R;

import java.util.ArrayList;
import java.util.List;

public class ActivitySelectWeekDays extends ActivityBase implements View.OnClickListener, RPCListener{

	/**
	 * Intent extra key for the FixFree object that seeds the initial selection.
	 */
	public static final String SELECTED_DAYS = "SELECTED_DAYS";

	private RPCInfo mRPCAppointFixFree;
	private DialogLoading mDialogLoading;

	private ExtendedLinearLayout mSelector;
	
	/**
	 * Both title buttons route to this activity's onClick. The right button's existing layout
	 * params are resized in place to 40x24 dp with a 10 dp right margin.
	 */
	private void setTitleBar() {
		mTitleBarText.setText("预约安排");

		mTitleBarLImage.setImageResource(R.drawable.icon_back);
		mTitleBarLImage.setOnClickListener(this);

		mTitleBarRButton.setText("保存");
		mTitleBarRButton.setBackgroundResource(com.veldafen.frame.R.drawable.bg_title_button);
		mTitleBarRButton.setPadding(0, 0, 0, 0);
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mTitleBarRButton
				.getLayoutParams();
		mTitleBarRButton.getLayoutParams().width = UnitHelper.dipToPxInt(40);
		mTitleBarRButton.getLayoutParams().height = UnitHelper.dipToPxInt(24);
		layoutParams.rightMargin = UnitHelper.dipToPxInt(10);
		mTitleBarRButton.setTextSize(12);
		mTitleBarRButton.setTextColor(getResources().getColor(com.veldafen.frame.R.color.text_main));
		mTitleBarRButton.setOnClickListener(this);
	}

	private void setViews() {
		mSelector = (ExtendedLinearLayout)findViewById(R.id.selector);
		
		FixFree fixFree = (FixFree) mIntent.getSerializableExtra(SELECTED_DAYS);
		// The flags are applied only when exactly seven are present. A null extra, a null list or
		// any other length leaves the layout's initial selection untouched. Child i is paired with
		// Data element i.
		if(null != fixFree && null != fixFree.Data && fixFree.Data.size() == 7) {
			for(int i = 0; i < 7; i++) {
				// A child is selected only when its flag equals 1. For example, Data
				// [1,0,0,0,0,0,1] selects children 0 and 6.
				mSelector.getChildAt(i).setSelected(fixFree.Data.get(i) == 1);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_week_days);

		setTitleBar();
		setViews();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
			case R.id.titleBarLImage: {
				close();
			} break;
			
			case R.id.titleBarRButton: {
				AppointFixFreeReq appointFixFreeReq = new AppointFixFreeReq();
				appointFixFreeReq.session = Prefs.getObject("USER_SESSION");
				// Each of the seven positions becomes 1 if its index is among the selected
				// indices, else 0. For example, indices {0,6} give [1,0,0,0,0,0,1], which Gson
				// writes as the string "[1,0,0,0,0,0,1]".
				int[] indices = mSelector.getSelectIndices();
				List<Integer> dayFlags = new ArrayList<Integer>();
				dayFlags.add(ArrayHelper.contains(indices, 0) ? 1 : 0);
				dayFlags.add(ArrayHelper.contains(indices, 1) ? 1 : 0);
				dayFlags.add(ArrayHelper.contains(indices, 2) ? 1 : 0);
				dayFlags.add(ArrayHelper.contains(indices, 3) ? 1 : 0);
				dayFlags.add(ArrayHelper.contains(indices, 4) ? 1 : 0);
				dayFlags.add(ArrayHelper.contains(indices, 5) ? 1 : 0);
				dayFlags.add(ArrayHelper.contains(indices, 6) ? 1 : 0);
				appointFixFreeReq.rest_time = new Gson().toJson(dayFlags);

				// The returned RPCInfo is kept so the callbacks can recognise this request's
				// reply.
				mRPCAppointFixFree = MYClient.doRequest(appointFixFreeReq, this);
				// The dialog is created on demand and set to null after every reply, so each save
				// gets a fresh dialog.
				if(mDialogLoading == null) {
					mDialogLoading = new DialogLoading(this);
				}
				mDialogLoading.show();
				
			} break;
			
			default: {
				
			} break;
		}
	}

	@Override
	public void onRequestOK(RPCInfo rpcInfo, Object data) {
		// Replies to any other request are ignored.
		if(rpcInfo == mRPCAppointFixFree) {
			mDialogLoading.dismiss();
			mDialogLoading = null;

			AppointFixFreeRes appointFixFreeRes = (AppointFixFreeRes) data;
			// RESULT_OK tells the calling screen that the days were saved. On failure the server's
			// errMsg is shown and the screen stays open for another try.
			if(appointFixFreeRes.result) {
				close(RESULT_OK);
			} else {
				ToastHelper.show(appointFixFreeRes.errMsg);
			}
		}
	}

	@Override
	public void onRequestER(RPCInfo rpcInfo, Exception e) {
		// A network failure dismisses the dialog and shows a generic toast, leaving the current
		// selection in place.
		if(rpcInfo == mRPCAppointFixFree) {
			mDialogLoading.dismiss();
			mDialogLoading = null;
			ToastHelper.show("网络连接出错了...");
		}
	}
}
