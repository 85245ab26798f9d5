/*
 * Shows the favorites screen, where a tab selector switches the page shown by a view flipper. Tab
 * index n shows flipper child n, and the back arrow closes the screen.
 */
package com.veldafen.customer.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.belrolia.helpers.ExtendedViewFlipper;
import com.belrolia.helpers.TabLayout;
import com.veldafen.frame.ui.ActivityBase;
import com.obvivik.customer.R;

public class ActivityFavorites extends ActivityBase implements View.OnClickListener, TabLayout.OnItemSelectedListener {

    private TabLayout mSelector;
    private ExtendedViewFlipper mViewFlipper;

    private void setViews(){
        mSelector = (TabLayout)findViewById(R.id.selector);
        mViewFlipper = (ExtendedViewFlipper)findViewById(R.id.viewFlipper);

        mTitleBarLImage.setImageResource(R.drawable.icon_back);
        mTitleBarLImage.setOnClickListener(this);
        mTitleBarText.setText("我的收藏");

        mSelector.setOnItemSelectedListener(this);
        // The listener is set before item 0 is selected. If the selector reports that selection,
        // the flipper starts on child 0.
        mSelector.setSelectedItem(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorites);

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

    @Override
    public void onItemSelected(TabLayout tabLayout, int item) {

        // The tab index is used directly as the child index, so the tabs and the flipper's
        // children must be in the same order.
        if (tabLayout == mSelector){
            mViewFlipper.setDisplayedChild(item);
        }
    }
}
