/*
 * Shows the account-binding screen, which has four rows for linked accounts, and registers this
 * activity as the click listener for every row. Only the Alipay row is handled, and it opens the
 * unbind dialog. Taps on the other three rows match no case in the switch and have no effect.
 */
package com.veldafen.customer.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.veldafen.customer.ui.DialogUnbind;
import com.veldafen.frame.ui.ActivityBase;
import com.veldafen.frame.ui.DialogBase;
import com.veldafen.frame.ui.widget.ListItemView;
import com.obvivik.customer.R;

public class ActivityBindAccounts extends ActivityBase implements View.OnClickListener
{

	private LinearLayout	mActivityRoot;
	private ListItemView	mBindAlipay;
	private ListItemView	mBindWX;
	private ListItemView	mBindQQ;
	private ListItemView	mBindWeibo;

	private void setTitleBar()
	{
		mTitleBarText.setText("账号管理");
		mTitleBarLImage.setImageResource(R.drawable.icon_back);
		mTitleBarLImage.setOnClickListener(this);
	}

	private void setViews()
	{
		mActivityRoot = (LinearLayout) findViewById(R.id.activityRoot);
		mBindAlipay = (ListItemView) findViewById(R.id.bindAlipay);
		mBindWX = (ListItemView) findViewById(R.id.bindWX);
		mBindQQ = (ListItemView) findViewById(R.id.bindQQ);
		mBindWeibo = (ListItemView) findViewById(R.id.bindWeibo);

		mBindAlipay.setOnClickListener(this);
		mBindWX.setOnClickListener(this);
		mBindQQ.setOnClickListener(this);
		mBindWeibo.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_bind_accounts);

		setTitleBar();

		setViews();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.titleBarLImage:
				close();
				break;

			case R.id.bindAlipay:
				DialogUnbind dlgUnbind = new DialogUnbind(this);
				// The dialog's action callback has an empty body, so the user's choice in the
				// dialog changes nothing on this screen.
				dlgUnbind.setOnUserActionListener(new DialogBase.OnUserActionListener() {

					@Override
					public void onUserAction(int what, Object data)
					{
					}
				});
				dlgUnbind.show();
				break;

		}
	}

}
