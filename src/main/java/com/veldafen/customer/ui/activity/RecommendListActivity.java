/*
 * Hosts the recommendation list fragment for a store or technician. onCreate puts the post count
 * into the title, copies the ids from the intent into the fragment's fields, and then asks the
 * fragment to refresh.
 */
package com.veldafen.customer.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.veldafen.customer.ui.fragment.FragmentRecommendList;
import com.obvivik.customer.R;

public class RecommendListActivity extends BaseActivity implements View.OnClickListener{

    private FragmentRecommendList recommendFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_list);

        // The count is appended directly after the title text, e.g. a count of 25 gives the title
        // followed by "25".
        mTitleBarText.setText(getString(R.string.user_recommend) + getIntent().getLongExtra("post_count",0));
        mTitleBarLImage.setImageResource(R.drawable.icon_back);
        mTitleBarLImage.setOnClickListener(this);

        recommendFragment = (FragmentRecommendList) mFragmentManager.findFragmentById(R.id.fragment_recommend);
        // Both ids must be set before refresh() is called; a missing id becomes -1.
        recommendFragment.storeId = mIntent.getLongExtra("EXTRA_STORE_ID",-1);
        recommendFragment.techId = mIntent.getLongExtra("EXTRA_TECHNI_ID",-1);
        recommendFragment.refresh();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.titleBarLImage:
                close();
                break;
        }
    }
}
