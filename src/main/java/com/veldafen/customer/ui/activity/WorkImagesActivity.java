/*
 * Shows a list of work image URLs taken from the intent's PICS extra through ImageListAdapter.
 * When the list is missing or empty, it shows a toast and closes the screen. The back arrow also
 * closes the screen.
 */
package com.veldafen.customer.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.belrolia.helpers.ExtendedListView;
import com.belrolia.helpers.ToastHelper;
import com.veldafen.customer.ui.adapter.ImageListAdapter;
import com.obvivik.customer.R;

import java.util.ArrayList;

public class WorkImagesActivity extends BaseActivity implements View.OnClickListener {
    public static String PICS = "pics";
    private ArrayList<String> pics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_images);
        setTitleBar();
        initView();
    }

    private void initView() {
        // If there is no intent, no list is set up and the screen stays open with nothing loaded.
        if (getIntent() != null) {
            // The extra may be absent, which gives null; null and an empty list are handled the
            // same way below.
            pics = getIntent().getStringArrayListExtra(PICS);
            if (pics != null && pics.size() > 0) {
                ExtendedListView lvImages = (ExtendedListView) findViewById(R.id.lv_images);
                ImageListAdapter adapter = new ImageListAdapter(this);
                adapter.setData(pics);
                lvImages.setAdapter(adapter);
            } else {
                ToastHelper.show("暂无作品");
                close();
            }
        }
    }

    private void setTitleBar() {
        mTitleBarText.setText(R.string.show_works);
        mTitleBarLImage.setImageResource(R.drawable.icon_back);
        mTitleBarLImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleBarLImage:
                close();
                break;
        }
    }
}
