/*
 * Shows a popup that lets the user pick one of two sort orders, each a tab whose tag holds its
 * sort value (2 or 3). onViewCreated looks up the background, the selector panel and the tab
 * strip, adds both tabs and wires the callbacks. Choosing a tab sends its label and sort value to
 * the registered SelectMethodListener and then hides the popup. Tapping the background also hides
 * it. show and hide animate both views and keep mIsShown in step, and setDefault needs
 * onViewCreated to have run first because it uses the tab strip.
 */
package com.veldafen.customer.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrolia.helpers.OnTimedClickListener;
import com.belrolia.helpers.TabLayout;
import com.veldafen.frame.ui.FragmentBase;
import com.obvivik.customer.R;

public class FragmentSelectMethod extends FragmentBase {

    public interface SelectMethodListener {
        public void onMethodSelected(String name, long sort);
    }

    private LinearLayout mMethodSelector;
    private ImageView mMethodSelectorBg;
    private TabLayout mTabMethods;

    /**
     * Set by every show and hide call, even when the views were already in that state.
     */
    private boolean mIsShown;

    private SelectMethodListener mSelectMethodListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_select_method, container, false);
    }

    public void setSelectMethodListener(SelectMethodListener l) {
        mSelectMethodListener = l;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mMethodSelectorBg = (ImageView) mRootView.findViewById(R.id.methodSelectorBg);
        mMethodSelector = (LinearLayout) mRootView.findViewById(R.id.methodSelector);
        mTabMethods = (TabLayout) mRootView.findViewById(R.id.methodContainer);

        // Tapping the background behind the panel dismisses the popup without selecting anything.
        mMethodSelectorBg.setOnClickListener(new OnTimedClickListener(300) {
            @Override
            public void onTimedClick(View v) {
                hide();
            }
        });

        // Tabs are added in tag order, so index 0 carries sort 2 and index 1 carries sort 3;
        // setDefault relies on this mapping.
        TextView popularView = (TextView) mLayoutInflater.inflate(R.layout.group_area, mTabMethods, false);
        popularView.setText("人气最高");
        popularView.setTag(2L);
        mTabMethods.addView(popularView);

        TextView bestRatedView = (TextView) mLayoutInflater.inflate(R.layout.group_area, mTabMethods, false);
        bestRatedView.setText("口碑最佳");
        bestRatedView.setTag(3L);
        mTabMethods.addView(bestRatedView);

        // The first tab is selected before the listener is attached, so this initial selection
        // cannot reach mSelectMethodListener.
        mTabMethods.setSelectedItem(0);


        mTabMethods.setOnItemSelectedListener(new TabLayout.OnItemSelectedListener() {
            @Override
            public void onItemSelected(TabLayout tabLayout, int item) {
                TextView textView = (TextView) tabLayout.getChildAt(item * 1);
                if (mSelectMethodListener != null) {
                    String text = textView.getText().toString();
                    // Every tab added above has a Long tag, so the unboxing into
                    // onMethodSelected's long parameter gets a value.
                    Long sort = (Long) textView.getTag();
                    mSelectMethodListener.onMethodSelected(text, sort);
                }
                // Hides the popup whether or not a listener is registered.
                hide();
            }
        });
    }

    public void setDefault(long sort) {
        // The tabs hold sort values 2 and 3, so sort 2 gives index 0; other values select none.
        mTabMethods.setSelectedItem((int) sort - 2);
    }

    public boolean isShown() {
        return mIsShown;
    }


    public void show() {
        // Skips the animation when the panel is already visible, so repeated show calls do not
        // replay it.
        if (mMethodSelector.getVisibility() != View.VISIBLE) {
            mMethodSelectorBg.setVisibility(View.VISIBLE);
            mMethodSelectorBg.startAnimation(AnimationUtils.loadAnimation(mActivity, com.veldafen.frame.R.anim.fade_in_300));

            mMethodSelector.setVisibility(View.VISIBLE);
            mMethodSelector.startAnimation(AnimationUtils.loadAnimation(mActivity, com.veldafen.frame.R.anim.slide_top_in_300));
        }
        mIsShown = true;
    }

    public void hide() {
        // Views go GONE first and then play the exit animation, and a second hide call finds GONE
        // and skips it.
        if (mMethodSelector.getVisibility() != View.GONE) {
            mMethodSelectorBg.setVisibility(View.GONE);
            mMethodSelectorBg.startAnimation(AnimationUtils.loadAnimation(mActivity, com.veldafen.frame.R.anim.fade_out_300));

            mMethodSelector.setVisibility(View.GONE);
            mMethodSelector.startAnimation(AnimationUtils.loadAnimation(mActivity, com.veldafen.frame.R.anim.slide_top_out_300));
        }
        mIsShown = false;
    }

}
