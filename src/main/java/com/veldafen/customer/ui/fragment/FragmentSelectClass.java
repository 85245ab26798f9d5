/*
 * Drop-down panel over a dimmed backdrop that lets the user pick a service class, reported through
 * SelectClassListener as title and id. onViewCreated fills a tab row with two class items that
 * carry their id as the view tag, and selects the first. A selection reports the item and hides
 * the panel. show and hide animate the backdrop and panel together and record the state in
 * mIsShown.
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

public class FragmentSelectClass extends FragmentBase {
    private ImageView mClassSelectorBg;

    private LinearLayout mClassSelector;
    private TabLayout mTabClasses;

    private SelectClassListener mSelectClassListener;

    /**
     * Follows the last show or hide call, whether or not it ran an animation.
     */
    private boolean mIsShown;

    public interface SelectClassListener {
        public void onClassSelected(String title, long id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_select_class, container, false);
    }

    public void setSelectClassListener(SelectClassListener selectClassListener) {
        mSelectClassListener = selectClassListener;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mClassSelectorBg = (ImageView) mRootView.findViewById(R.id.classSelectorBg);
        mClassSelector = (LinearLayout) mRootView.findViewById(R.id.classSelector);
        mTabClasses = (TabLayout) mRootView.findViewById(R.id.classContainer);

        /* Implements */
        mClassSelectorBg.setOnClickListener(new OnTimedClickListener(300) {
            @Override
            public void onTimedClick(View v) {
                // Tapping the backdrop closes the panel without reporting a choice.
                hide();
            }
        });

        /* Classes */
        TextView classItem = (TextView) mLayoutInflater.inflate(R.layout.group_area, mTabClasses, false);
        classItem.setText("所有类别");
        // The view's default tag holds the id as a Long; both items are tagged 0, so either one
        // reports id 0.
        classItem.setTag(Long.valueOf(0));
        mTabClasses.addView(classItem);

        classItem = (TextView) mLayoutInflater.inflate(R.layout.group_area, mTabClasses, false);
        classItem.setText("美发");
        classItem.setTag(Long.valueOf(0));
        mTabClasses.addView(classItem);

        mTabClasses.setSelectedItem(0);
        mTabClasses.setOnItemSelectedListener(new TabLayout.OnItemSelectedListener() {
            @Override
            public void onItemSelected(TabLayout group, int position) {
                // With no dividers in this row, the child index equals the selected position.
                View view = group.getChildAt(position * 1);
                TextView textView = (TextView) view;
                if (mSelectClassListener != null) {
                    String title = textView.getText().toString();
                    // The tag is unboxed to the listener's long id.
                    Long classId = (Long) textView.getTag();
                    mSelectClassListener.onClassSelected(title, classId);
                }
                // Hides the panel after a choice, even when no listener is set.
                hide();
            }
        });
    }

    public boolean isShown() {
        return mIsShown;
    }

    /**
     * Only animates when the panel is not already visible, fading in the backdrop and sliding in
     * the panel.
     */
    public void show() {
        if (mClassSelector.getVisibility() != View.VISIBLE) {
            mClassSelectorBg.setVisibility(View.VISIBLE);
            mClassSelectorBg.startAnimation(AnimationUtils.loadAnimation(mActivity, com.veldafen.frame.R.anim.fade_in_300));

            mClassSelector.setVisibility(View.VISIBLE);
            mClassSelector.startAnimation(AnimationUtils.loadAnimation(mActivity, com.veldafen.frame.R.anim.slide_top_in_300));
        }
        mIsShown = true;
    }

    /**
     * Reverses show, and animates only when the panel is not already gone.
     */
    public void hide() {
        if (mClassSelector.getVisibility() != View.GONE) {
            mClassSelectorBg.setVisibility(View.GONE);
            mClassSelectorBg.startAnimation(AnimationUtils.loadAnimation(mActivity, com.veldafen.frame.R.anim.fade_out_300));

            mClassSelector.setVisibility(View.GONE);
            mClassSelector.startAnimation(AnimationUtils.loadAnimation(mActivity, com.veldafen.frame.R.anim.slide_top_out_300));
        }
        mIsShown = false;
    }
}
