/*
 * Shows a booking bar with the settle price, the origin price, a booking count and a book button,
 * plus a coupon view that callers reach through getCouponView. Each setter first stores its value
 * in a field and only touches a view once that view has been looked up. onViewCreated looks up the
 * views and then replays every stored value through the same setters. Because of this, the setters
 * can be called before or after the view exists. setOnBookButtonClickListener is different: it
 * reads the button from mRootView each time, so it needs the layout to be inflated already.
 */
package com.veldafen.customer.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrolia.helpers.ExtendedLinearLayout;
import com.belrolia.helpers.ExtendedTextView;
import com.belrolia.helpers.StringConverter;
import com.veldafen.customer.utils.DLog;
import com.veldafen.frame.ui.FragmentBase;
import com.veldafen.frame.utils.SpanHelper;
import com.obvivik.customer.R;

public class FragmentBookBar extends FragmentBase {

	/**
	 * setOnline only counts ONLINE as online; OFFLINE or any other value disables the button.
	 */
	public static final int ONLINE = 1;
	public static final int OFFLINE = 2;
	
	private ExtendedLinearLayout mFragmentRoot;
	private ExtendedTextView mCurrentPrice;
	private ExtendedTextView mSourcePrice;
	private ExtendedTextView mText;
	private ExtendedTextView mBookBtn;
	private ExtendedTextView mCoupon;
	
	private long mSettlePrice;
	private long mOriginPrice;
	private long mOrderNum;	// 预定次数
	/**
	 * With these defaults, a bar whose setters were never called shows a visible, enabled book
	 * button.
	 */
	private boolean isOnline = true;
	private int mVisibility = View.VISIBLE;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
    	View rootView = inflater.inflate(
    			R.layout.fragment_book_bar, container, false);
    	return rootView;
	}
	
    /**
     * The settle price is drawn at 12.0F and the origin price at 10.0F, so the current price is
     * the larger of the two.
     */
    public void setSettlePrice(long settlePrice) {
    	mSettlePrice = settlePrice;
    	if (mCurrentPrice != null) {
    		String decimal = StringConverter.money(mSettlePrice);
    		CharSequence money = SpanHelper.money(12.0F, decimal);
    		mCurrentPrice.setText(money);
    	}
    }

    /**
     * When online, the button is enabled and reads go_order; otherwise it is disabled and reads
     * offline.
     */
    public void setOnline(int status) {
    	isOnline = status == ONLINE;
    	if (mBookBtn != null) {
    		mBookBtn.setEnabled(isOnline);
    		mBookBtn.setText(isOnline ? R.string.go_order : R.string.offline);
    	}
    }
    
    public void setOriginPrice(long originPrice) {
    	DLog.d("book_bar", "settle:" + originPrice);
    	mOriginPrice = originPrice;
    	if (mSourcePrice != null) {
    		String decimal = StringConverter.money(mOriginPrice);
    		CharSequence money = SpanHelper.money(10.0F, decimal);
    		mSourcePrice.setText(money);
    	}
    }

    /**
     * A count of zero clears the text, and 3 shows "（已预约 3 次）".
     */
    public void setOrderNum(long orderNum) {
    	mOrderNum = orderNum;
    	if (mText != null) {
    		if (mOrderNum == 0) {
    			mText.setText("");
    		} else {
    			mText.setText("（已预约 " + mOrderNum + " 次）");
    		}
    	}
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    	super.onViewCreated(view, savedInstanceState);
    	
    	mFragmentRoot = (ExtendedLinearLayout) mRootView.findViewById(R.id.fragmentRoot);
    	mCurrentPrice = (ExtendedTextView) mRootView.findViewById(R.id.currentPrice);
    	mSourcePrice = (ExtendedTextView) mRootView.findViewById(R.id.sourcePrice);
    	mText = (ExtendedTextView) mRootView.findViewById(R.id.text);
    	mBookBtn = (ExtendedTextView) mRootView.findViewById(R.id.bookBtn);
    	mCoupon = (ExtendedTextView) mRootView.findViewById(R.id.tv_coupon);
    	
    	// The values are reapplied here because setters called before the views existed only
    	// stored them.
    	setSettlePrice(mSettlePrice);
    	setOriginPrice(mOriginPrice);
    	setOrderNum(mOrderNum);
    	setOnline(isOnline ? ONLINE : OFFLINE);
    	setVisibility(mVisibility);
    }
    
    public void setOnBookButtonClickListener(View.OnClickListener onClickListener) {
    	TextView bookBtn = (TextView) mRootView.findViewById(R.id.bookBtn);
    	bookBtn.setOnClickListener(onClickListener);
    }

	/**
	 * Returns null until onViewCreated has assigned the view.
	 */
	public ExtendedTextView getCouponView() {
		return mCoupon;
	}

	/**
	 * Only the book button is affected, not the whole bar.
	 */
	public void setVisibility(int visibility) {
		mVisibility = visibility;
		if (mBookBtn != null) {
			mBookBtn.setVisibility(visibility);
		}
	}
}
