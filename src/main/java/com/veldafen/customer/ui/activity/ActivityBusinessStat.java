/*
 * Displays business statistics. The layout's display views are bound to fields, but this code
 * never fills them. The withdraw control mTiXian opens ActivityWithdrawCash, and the title bar's
 * back icon closes the screen. onCreate must inflate the layout before setViews runs its lookups.
 */
package com.veldafen.customer.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belrolia.helpers.ExtendedTextView;
import com.veldafen.customer.ui.widget.MultiTextView;
import com.veldafen.frame.ui.ActivityBase;
import com.obvivik.customer.R;

public class ActivityBusinessStat extends ActivityBase implements
		View.OnClickListener {

	private MultiTextView mPriceTiXian;
	private MultiTextView mPriceDongJie;
	private ExtendedTextView mTiXian;
	private MultiTextView mPriceDingDan;
	private MultiTextView mPriceDingDanLeiJi;
	private MultiTextView mCountDingDan;
	private MultiTextView mCountDingDanLeiJi;
	private MultiTextView mPriceJiangLi;
	private MultiTextView mPriceJiangLiLeiJi;
	private MultiTextView mCountJiangLi;
	private MultiTextView mCountJiangLiLeiJi;

	private void setTitleBar() {
		mTitleBarText.setText("业务统计");
		mTitleBarLImage.setImageResource(R.drawable.icon_back);
		mTitleBarLImage.setOnClickListener(this);
	}

	/**
	 * Only looks views up; none of the statistic fields receives a value here, so populating them
	 * means adding code after these lookups.
	 */
	private void setViews() {
		mPriceTiXian = (MultiTextView) findViewById(R.id.priceTiXian);
		mPriceDongJie = (MultiTextView) findViewById(R.id.priceDongJie);
		mTiXian = (ExtendedTextView) findViewById(R.id.tiXian);
		mPriceDingDan = (MultiTextView) findViewById(R.id.priceDingDan);
		mPriceDingDanLeiJi = (MultiTextView) findViewById(R.id.priceDingDanLeiJi);
		mCountDingDan = (MultiTextView) findViewById(R.id.countDingDan);
		mCountDingDanLeiJi = (MultiTextView) findViewById(R.id.countDingDanLeiJi);
		mPriceJiangLi = (MultiTextView) findViewById(R.id.priceJiangLi);
		mPriceJiangLiLeiJi = (MultiTextView) findViewById(R.id.priceJiangLiLeiJi);
		mCountJiangLi = (MultiTextView) findViewById(R.id.countJiangLi);
		mCountJiangLiLeiJi = (MultiTextView) findViewById(R.id.countJiangLiLeiJi);

		// mTiXian is the only view besides the back icon that gets this activity as its click
		// listener, so onClick handles just those two ids.
		mTiXian.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_business_stat);
		setTitleBar();
		setViews();
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		// Other ids fall through the switch with no effect.
		switch (id) {
			case R.id.titleBarLImage:
				close();
				break;
			case R.id.tiXian:
				Intent intent = new Intent(this, ActivityWithdrawCash.class);
				startActivity(intent);
				break;
		}
	}
}
