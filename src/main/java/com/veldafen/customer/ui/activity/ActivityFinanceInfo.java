/*
 * Lets the user attach four photos, one per image slot, and then move on to a result screen.
 * Tapping a slot records it in mClickedBitmapView and asks the base class for a photo. When
 * onGetPhoto delivers the bitmap, it is saved to a file and loaded into the recorded slot. Submit
 * only opens ActivitySubmitResult; the photos are not sent from this class.
 */
package com.veldafen.customer.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.belrolia.helpers.BitmapView;
import com.belrolia.helpers.ExtendedLinearLayout;
import com.belrolia.helpers.ExtendedTextView;
import com.belrolia.helpers.ImageHelper;
import com.belrolia.helpers.StringHelper;
import com.veldafen.frame.ui.ActivityGetPhoto;
import com.veldafen.frame.utils.Paths;
import com.obvivik.customer.R;

public class ActivityFinanceInfo extends ActivityGetPhoto implements View.OnClickListener {

    private ExtendedLinearLayout mActivityRoot;
    private BitmapView mAddYingYeZhiZhao;
    private BitmapView mAddShenFenZhengZhengMian;
    private BitmapView mAddShenFenZhengFanMian;
    private BitmapView mAddMenDianHeYing;
    private ExtendedTextView mSubmit;

    /**
     * The slot that receives the next photo. It is set on each tap, so one onGetPhoto serves all
     * four slots.
     */
    private BitmapView mClickedBitmapView;

    private void setTitleBar(){
        mTitleBarText.setText("财务信息");
        mTitleBarLImage.setImageResource(R.drawable.icon_back);
        mTitleBarLImage.setOnClickListener(this);
    }

    private void setViews(){
        mActivityRoot = (ExtendedLinearLayout)findViewById(R.id.activityRoot);
        mAddYingYeZhiZhao = (BitmapView)findViewById(R.id.addYingYeZhiZhao);
        mAddShenFenZhengZhengMian = (BitmapView)findViewById(R.id.addShenFenZhengZhengMian);
        mAddShenFenZhengFanMian = (BitmapView)findViewById(R.id.addShenFenZhengFanMian);
        mAddMenDianHeYing = (BitmapView)findViewById(R.id.addMenDianHeYing);
        mSubmit = (ExtendedTextView)findViewById(R.id.submit);

        mAddYingYeZhiZhao.setOnClickListener(this);
        mAddShenFenZhengZhengMian.setOnClickListener(this);
        mAddShenFenZhengFanMian.setOnClickListener(this);
        mAddMenDianHeYing.setOnClickListener(this);
        mSubmit.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finance_info);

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
            case R.id.addYingYeZhiZhao:
            case R.id.addShenFenZhengZhengMian:
            case R.id.addShenFenZhengFanMian:
            case R.id.addMenDianHeYing:
                // The tapped view is remembered before the request because the photo comes back
                // later through onGetPhoto with no reference to which slot asked for it.
                mClickedBitmapView = (BitmapView)v;
                doGetPhoto(-1F);
                break;
            case R.id.submit:
                Intent intent = new Intent(this, ActivitySubmitResult.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onGetPhoto(Bitmap bitmap, float cropRectPercent) {
        // Each photo gets a random 8-character file name under Paths.SAV_IMAGE. The slot then
        // loads the image from that file rather than from the bitmap.
        String filePath = Paths.SAV_IMAGE + StringHelper.random(8);
        ImageHelper.saveToFile(bitmap, filePath);
        mClickedBitmapView.loadFromFileSource(filePath);
    }
}
