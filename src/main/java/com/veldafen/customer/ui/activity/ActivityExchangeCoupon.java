/*
 * Shows the coupon exchange screen. It sets the title and a back arrow, finds the message, input
 * and submit views, and routes the back arrow and submit clicks to one click handler.
 */
package com.veldafen.customer.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.belrolia.helpers.ExtendedEditText;
import com.belrolia.helpers.ExtendedLinearLayout;
import com.belrolia.helpers.ExtendedTextView;
import com.veldafen.frame.ui.ActivityBase;
import com.obvivik.customer.R;

public class ActivityExchangeCoupon extends ActivityBase implements View.OnClickListener {

    private ExtendedLinearLayout mActivityRoot;
    private ExtendedTextView mMessage;
    private ExtendedEditText mEditText;
    private ExtendedTextView mSubmit;

    private void setTitleBar(){
        mTitleBarText.setText("兑换优惠券");
        // The back arrow uses this activity as its listener, and onClick closes the screen when
        // the arrow is tapped.
        mTitleBarLImage.setImageResource(R.drawable.icon_back);
        mTitleBarLImage.setOnClickListener(this);
    }

    private void setViews(){
        mActivityRoot = (ExtendedLinearLayout)findViewById(R.id.activityRoot);
        mMessage = (ExtendedTextView)findViewById(R.id.message);
        mEditText = (ExtendedEditText)findViewById(R.id.editText);
        mSubmit = (ExtendedTextView)findViewById(R.id.submit);

        mSubmit.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setViews finds its views by id, so the layout is set first.
        setContentView(R.layout.activity_exchange_coupon);

        setTitleBar();
        setViews();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            case R.id.titleBarLImage:
                close();
                break;
        }
    }
}
