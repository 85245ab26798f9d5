/*
 * Shows the other branches of the store whose id comes in EXTRA_STORE_ID by handing that id to the
 * list fragment and asking it to refresh; the title bar's back icon closes the screen.
 */
package com.veldafen.customer.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.veldafen.customer.ui.fragment.FragmentBranchStoreList;
import com.veldafen.frame.ui.ActivityBase;
import com.obvivik.customer.R;

public class ActivityBranchStoreList extends ActivityBase implements View.OnClickListener
{
    private FragmentBranchStoreList mFragmentBranchStoreList;
    public static final String EXTRA_STORE_ID = "EXTRA_STORE_ID";

    private void setTitleBar()
    {
        mTitleBarText.setText("其他分店");
        mTitleBarLImage.setImageResource(R.drawable.icon_back);
        mTitleBarLImage.setOnClickListener(this);
    }

    private void setViews()
    {
        mFragmentBranchStoreList = (FragmentBranchStoreList)mFragmentManager.findFragmentById(R.id.branchStoreList);
        // A missing store id is passed as -1; the id is set before doRefresh so the first load
        // uses it.
        mFragmentBranchStoreList.setStoreId(mIntent.getLongExtra(EXTRA_STORE_ID, -1));
        mFragmentBranchStoreList.doRefresh();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_branch_store_list);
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
            default:
                ;
        }
    }
}
