/*
 * Hosts the style fragment and makes it selectable. onCreate creates a StyleImageClickListener for
 * this activity and hands it to the fragment. If the fragment's views already exist, it shows the
 * image view, attaches the listener, and marks the content selectable before refreshing it.
 */
package com.veldafen.customer.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.veldafen.customer.ui.fragment.FragmentStyle;
import com.obvivik.customer.R;

import unnamed.StyleImageClickListener;

public class RecommendStyleActivity extends BaseActivity {

    private FragmentStyle styleFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_style);

        styleFragment = (FragmentStyle) mFragmentManager.findFragmentById(R.id.fragment_style);

        StyleImageClickListener listener = new StyleImageClickListener(this);
        styleFragment.styleImageClickListener = listener;
        // When these views are still null, only the listener field is handed over.
        if(styleFragment.styleImageView != null){
            styleFragment.styleImageView.setVisibility(View.VISIBLE);
            styleFragment.styleImageView.setOnClickListener(listener);
        }
        if(styleFragment.content != null){
            styleFragment.content.selectable = true;
            styleFragment.content.refresh();
        }

    }
}
