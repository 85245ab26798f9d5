/*
 * Form for adding an appointment: customer name, phone, a main service, optional extra services
 * and a duration picked on a wheel, sent with the start time from the START_TIME extra. The Save
 * button checks the fields, then addOffAppoint builds an AddOffAppointReq from them and the stored
 * session. A successful reply closes the screen with RESULT_OK; a refused or failed request shows
 * a toast and leaves the form open.
 */
package com.veldafen.customer.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.belrolia.helpers.ExtendedEditText;
import com.belrolia.helpers.ExtendedLinearLayout;
import com.belrolia.helpers.ExtendedTextView;
import com.belrolia.helpers.Prefs;
import com.belrolia.helpers.RPCInfo;
import com.belrolia.helpers.ToastHelper;
import com.belrolia.helpers.UnitHelper;
import com.veldafen.customer.net.req.AddOffAppointReq;
import com.veldafen.customer.net.res.AddOffAppointRes;
import com.veldafen.frame.net.MYClient;
import com.obvivik.customer.R;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class ActivityAddBook extends BaseActivity implements View.OnClickListener
	{
		/**
		 * Intent extra key for the start time, which is forwarded unchanged as start_time.
		 */
		public static String START_TIME = "start_time";
		private ExtendedLinearLayout mActivityRoot;
		private ExtendedEditText mName;
		private ExtendedEditText mPhone;
		private ExtendedLinearLayout mServiceContentSelect;
		private ExtendedLinearLayout mAddedServiceContentSelect;
		private ExtendedTextView mTime;
		private WheelView mWheelView;
		private String startTime;

		private RPCInfo addOffAppointInfo;
		/**
		 * Entry i reads (i + 1) × 0.5, so index 0 is 0.5 and index 9 is 5.0.
		 */
		private String[] mItems = { "0.5", "1.0", "1.5", "2.0", "2.5", "3.0", "3.5", "4.0", "4.5", "5.0" };

		private void setViews()
			{
				mActivityRoot = (ExtendedLinearLayout) findViewById(R.id.activityRoot);
				mName = (ExtendedEditText) findViewById(R.id.name);
				mPhone = (ExtendedEditText) findViewById(R.id.phone);
				mServiceContentSelect = (ExtendedLinearLayout) findViewById(R.id.serviceContentSelect);
				mAddedServiceContentSelect = (ExtendedLinearLayout) findViewById(R.id.addedServiceContentSelect);
				mTime = (ExtendedTextView) findViewById(R.id.time);
				mWheelView = (WheelView) findViewById(R.id.wheelView);

				mTitleBarText.setText("添加预约");
				mTitleBarLImage.setImageResource(R.drawable.icon_back);
				mTitleBarLImage.setOnClickListener(this);
				mTitleBarRButton.setText("保存");
				mTitleBarRButton.setBackgroundResource(com.veldafen.frame.R.drawable.bg_title_button);
				mTitleBarRButton.setPadding(0, 0, 0, 0);
				FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) mTitleBarRButton.getLayoutParams();
				mTitleBarRButton.getLayoutParams().width = UnitHelper.dipToPxInt(40);
				mTitleBarRButton.getLayoutParams().height = UnitHelper.dipToPxInt(24);
				param.rightMargin = UnitHelper.dipToPxInt(10);
				mTitleBarRButton.setTextSize(12);
				mTitleBarRButton.setTextColor(getResources().getColor(com.veldafen.frame.R.color.text_main));
				mTitleBarRButton.setOnClickListener(this);

				mWheelView.setViewAdapter(new AbstractWheelTextAdapter(this)
					{
						@Override
							public int getItemsCount()
							{
								return mItems.length;
							}

						@Override
							protected CharSequence getItemText(int index)
							{
								return mItems[index];
							}
					});
				mWheelView.setDrawShadows(false);
				// mTime follows the wheel only when its position changes.
				mWheelView.addChangingListener(new OnWheelChangedListener()
					{
						public void onChanged(WheelView wheel, int oldValue, int newValue)
							{
								mTime.setText(mItems[newValue]);
							}
					});
			}

		@Override
		protected void onCreate(Bundle savedInstanceState)
			{
				super.onCreate(savedInstanceState);
				setContentView(R.layout.activity_add_book);
				if (getIntent() != null)
					{
						startTime = getIntent().getStringExtra(START_TIME);
					}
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
						case R.id.titleBarRButton:
							// Checks stop at the first failure; the name and phone checks show the
							// field's hint as the message. A phone passes with 11 or more
							// characters of any kind.
							if (mName.getText().length() <= 0)
								{
									ToastHelper.show(mName.getHint().toString());
									return;
								}
							if (mPhone.getText().length() < 11)
								{
									ToastHelper.show(mPhone.getHint().toString());
									return;
								}
							// This check is what lets getServerContent read the first selected
							// index without a bounds check.
							if (mServiceContentSelect.getSelectIndices().length <= 0)
								{
									ToastHelper.show("请选择服务内容");
									return;
								}
							addOffAppoint();
							break;
						default:
							break;
					}
			}

		private void addOffAppoint()
			{
				showProgressDialog("提交中...");
				AddOffAppointReq reqParms = new AddOffAppointReq();
				reqParms.custmo_name = mName.getText().toString();
				reqParms.mobile = mPhone.getText().toString();
				reqParms.session = Prefs.getObject("USER_SESSION");
				reqParms.start_time = startTime;
				// Sends the wheel position plus one, which is twice the number shown: picking 2.0
				// at index 3 sends 4.
				reqParms.service_len = mWheelView.getCurrentItem() + 1;
				reqParms.service = getServicesContent();
				addOffAppointInfo = MYClient.doRequest(reqParms, this);
			}

		private String getServicesContent()
			{
				// Main service followed by the extras, e.g. main index 0 with extras 0 and 1 gives
				// 洗剪吹,烫发,染发.
				return new StringBuilder().append(getServerContent()).append(getAddedServerContent()).toString();
			}

		private String getServerContent()
			{
				int[] indice = mServiceContentSelect.getSelectIndices();
				// Only the first selected index counts, and any index other than 1 maps to 洗剪吹.
				int selected = indice[0];
				String content = null;
				switch (selected)
					{
						case 0:
							content = "洗剪吹";
							break;
						case 1:
							content = "洗吹";
							break;
						default:
							content = "洗剪吹";
							break;
					}
				return content;
			}

		private String getAddedServerContent()
			{
				int[] selected = mAddedServiceContentSelect.getSelectIndices();
				StringBuffer addedService = new StringBuffer("");
				if (selected != null)
					for (int i = 0; i < selected.length; i++)
						{
							// A comma goes before each extra so the text joins straight onto the
							// main service; a null or empty selection yields an empty string.
							addedService.append(",");
							switch (selected[i])
								{
									case 0:
										addedService.append("烫发");
										break;

									case 1:
										addedService.append("染发");
										break;
								}
						}
				return addedService.toString();
			}

		@Override
		public void onRequestOK(RPCInfo rpcInfo, Object data)
			{
				super.onRequestOK(rpcInfo, data);
				dismissProgressDialog();
				// Beyond the base handling and dismissing the dialog, only the appointment reply
				// is acted on.
				if (rpcInfo == addOffAppointInfo)
					{
						AddOffAppointRes addOffAppointRes = (AddOffAppointRes) data;
						if (addOffAppointRes.result)
							{
								ToastHelper.show("提交成功");
								close(Activity.RESULT_OK);
							}
						else
							{
								ToastHelper.show(addOffAppointRes.errMsg);
							}
					}

			}

		@Override
		public void onRequestER(RPCInfo rpcInfo, Exception e)
			{
				// Every request error gives the same toast and leaves the filled form as it was.
				dismissProgressDialog();
				ToastHelper.show("提交失败");
			}
	}
