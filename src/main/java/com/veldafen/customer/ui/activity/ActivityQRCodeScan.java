/*
 * Shows a camera preview titled for QR code scanning; the view is bound from the layout, and the
 * back arrow in the title bar closes the screen.
 */
package com.veldafen.customer.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.belrolia.helpers.PreviewCamera;
import com.veldafen.frame.ui.ActivityBase;
import com.obvivik.customer.R;

public class ActivityQRCodeScan extends ActivityBase implements View.OnClickListener{
    private PreviewCamera mCameraPreview;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code_scan);
        setTitleBar();
        setViews();
    }

    /** 设置标题栏 */
    private void setTitleBar() {
        mTitleBarText.setText("扫描二维码");
        mTitleBarLImage.setImageResource(R.drawable.icon_back);
        mTitleBarLImage.setOnClickListener(this);
    }

    /** 设置界面 */
    private void setViews() {
        mCameraPreview = (PreviewCamera) findViewById(R.id.cameraPreview);
    }

    @Override
    public void onClick(View view) {
        // Only the title bar's back image registers this listener, so any other id falls through
        // with no action.
        switch (view.getId()) {
            case R.id.titleBarLImage:
                close();
                break;
        }
    }
}
