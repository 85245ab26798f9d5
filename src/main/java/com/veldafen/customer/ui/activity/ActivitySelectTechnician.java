/*
 * Lets the user pick a technician from a list and returns the pick to the calling activity. The
 * list fragment is set up with the store id from the intent and put in selection mode, and its
 * item clicks come back to onItemClick. There the chosen id is returned as the result, unless it
 * is the user's own technician id.
 */
package com.veldafen.customer.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.belrolia.helpers.Prefs;
import com.belrolia.helpers.ToastHelper;
import com.veldafen.customer.net.data.TechPersonListInfo;
import com.veldafen.customer.net.data.UserData;
import com.veldafen.customer.ui.adapter.ShouYiRenListAdapter;
import com.veldafen.customer.ui.fragment.FragmentTechnicianList;
import com.veldafen.frame.ui.ActivityBase;
import com.obvivik.customer.R;

public class ActivitySelectTechnician extends ActivityBase implements View.OnClickListener, AdapterView.OnItemClickListener{
	public static final String EXTRA_STORE_ID = "EXTRA_STORE_ID";
	public static final String DATA_TECHNICIAN_ID = "DATA_TECHNICIAN_ID";
	private FragmentTechnicianList mFragmentTechnicianList;
	
	private void setTitleBar() {
		mTitleBarText.setText("选择手艺人");
		mTitleBarLImage.setImageResource(R.drawable.icon_back);
		mTitleBarLImage.setOnClickListener(this);
	}
	
	private void setViews() {
		mFragmentTechnicianList = (FragmentTechnicianList) mFragmentManager.findFragmentById(R.id.technicianList);
		// A missing store id reaches the fragment as -1.
		mFragmentTechnicianList.setStoreId(mIntent.getLongExtra(EXTRA_STORE_ID, -1));
		mFragmentTechnicianList.setSelect(true);
		mFragmentTechnicianList.setOnItemClickListener(this);
		mFragmentTechnicianList.doRefresh();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_technician_list);
		
		setTitleBar();
		setViews();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titleBarLImage:
			close();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		UserData userData = Prefs.getObject("USER_DATA");
		ShouYiRenListAdapter shouYiRenListAdapter =mFragmentTechnicianList.getShouYiRenListAdapter();
		// When user data is in Prefs, the item whose id equals the user's own techUserId is
		// refused with a toast and the screen stays open; without user data any item is accepted.
		if(userData!=null)
		{
			long ownTechId = userData.techUserId;
			long chosenTechId = ((TechPersonListInfo)shouYiRenListAdapter.getItem(position)).id;
			if(ownTechId==chosenTechId)
			{
				ToastHelper.show("不能预约自己哦～");
				return;
			}
		}
		Intent data = new Intent();
		// The chosen id goes back to the caller under DATA_TECHNICIAN_ID with RESULT_OK.
		data.putExtra(DATA_TECHNICIAN_ID, ((TechPersonListInfo)shouYiRenListAdapter.getItem(position)).id);
		close(RESULT_OK, data);
	}
}
