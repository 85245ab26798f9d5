/*
 * Hosts the technician list for one store and offers customers a title-bar button to apply as a
 * technician. The store id arrives as an extra and is handed to the list fragment found in the
 * layout, which is then refreshed at once. The same id is forwarded to the application screen.
 * Whether the right title-bar button shows depends on the user record cached in Prefs.
 */
package com.veldafen.customer.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.belrolia.helpers.Prefs;
import com.belrolia.helpers.ToastHelper;
import com.belrolia.helpers.UnitHelper;
import com.veldafen.customer.net.data.UserData;
import com.veldafen.customer.ui.fragment.FragmentTechnicianList;
import com.veldafen.frame.ui.ActivityBase;
import com.obvivik.customer.R;

public class ActivityTechnicianList extends ActivityBase implements View.OnClickListener {
	
	public static final String EXTRA_STORE_ID = "EXTRA_STORE_ID";
	
	private FragmentTechnicianList mFragmentTechnicianList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_technician_list);
		setTitleBar();
		setViews();
	}
	
	private void setTitleBar() {
		mTitleBarText.setText("手艺人");
		mTitleBarLImage.setImageResource(R.drawable.icon_back);
		mTitleBarLImage.setOnClickListener(this);
		
		// The right button is hidden, while still taking its space, only for a cached technician
		// user. With no cached user it stays visible.
		UserData userData = Prefs.getObject("USER_DATA");
		if (userData != null && userData.userType == UserData.USER_TYPR_TECHNICIAN)
			mTitleBarRButton.setVisibility(View.INVISIBLE);
		else {
			mTitleBarRButton.setText("我要入驻");
			mTitleBarRButton.setOnClickListener(this);
			addTitleRightButton();
		}
	}
	
	// 为右边的TitleBar按钮设置样式（要区别于主页面上TitleBar按钮的样式）
	private void addTitleRightButton() {
		// This label replaces the one set just before the call, so it is the text shown. Sizes go
		// through dipToPxInt, so the button measures 65x24 dp with a 10 dp right margin at any
		// screen density.
		mTitleBarRButton.setText("立即入驻");
		mTitleBarRButton.setBackgroundResource(com.veldafen.frame.R.drawable.bg_title_button);
		mTitleBarRButton.setPadding(0, 0, 0, 0);
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mTitleBarRButton.getLayoutParams();
		mTitleBarRButton.getLayoutParams().width = UnitHelper.dipToPxInt(65);
		mTitleBarRButton.getLayoutParams().height = UnitHelper.dipToPxInt(24);
		layoutParams.rightMargin = UnitHelper.dipToPxInt(10);
		mTitleBarRButton.setTextSize(12);
		mTitleBarRButton.setTextColor(getResources().getColor(com.veldafen.frame.R.color.text_main));
		mTitleBarRButton.setOnClickListener(this);
	}
	
	private void setViews() {
		mFragmentTechnicianList = (FragmentTechnicianList) mFragmentManager.findFragmentById(R.id.technicianList);
		// -1 is passed on when the caller gave no store id.
		mFragmentTechnicianList.setStoreId(mIntent.getLongExtra(EXTRA_STORE_ID, -1));
		mFragmentTechnicianList.doRefresh();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			
			case R.id.titleBarLImage:
				close();
				break;
			
			case R.id.titleBarRButton:
				// A user who is not logged in is sent to login. A logged-in customer goes to the
				// application form with the store id, and any other user type only gets a toast.
				if (!Prefs.getBoolean("USER_LOGIN", false))
					startActivity(new Intent(this, ActivityLogin.class));
				else {
					UserData userData = Prefs.getObject("USER_DATA");
					if (userData.userType == UserData.USER_TYPR_CUSTOMER) {
						Intent intent = new Intent(this, ActivityApplyForTechnician.class);
						intent.putExtra("STORE_ID", mIntent.getLongExtra(EXTRA_STORE_ID, -1));
						startActivity(intent);
					} else
						ToastHelper.show("你已经是发型师了。");
				}
				
				break;
		}
	}
	
}
