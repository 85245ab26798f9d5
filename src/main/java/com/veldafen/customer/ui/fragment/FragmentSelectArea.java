/*
 * Drop-down panel over a dimmed backdrop that lets the user pick a distance filter. The choice is
 * reported through SelectAreaListener as label text, distance value and key tag. onViewCreated
 * builds a single-item area row and a distance row with divider views between its items. show and
 * hide animate the backdrop and panel in step and keep mIsShown in line with the last call.
 * Tapping the backdrop or choosing a distance hides the panel.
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

public class FragmentSelectArea extends FragmentBase {
    private ImageView mAreaSelectorBg;

    private LinearLayout mAreaSelector;
    private TabLayout mTabArea;
    private TabLayout mTabDistance;

    private SelectAreaListener mSelectAreaListener;

    /**
     * Set by show and hide even when no animation ran, because the panel was already in that
     * state.
     */
    private boolean mIsShown;

    public interface SelectAreaListener {
        public void onAreaSelected(String title, long id, String qry);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_select_area, container, false);
    }

    public void setSelectAreaListener(SelectAreaListener selectAreaListener) {
        mSelectAreaListener = selectAreaListener;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mAreaSelectorBg = (ImageView) mRootView.findViewById(R.id.areaSelectorBg);
        mAreaSelector = (LinearLayout) mRootView.findViewById(R.id.areaSelector);
        mTabArea = (TabLayout) mRootView.findViewById(R.id.areaContainer);
        mTabDistance = (TabLayout) mRootView.findViewById(R.id.distanceContainer);

        /* Implements */
        mAreaSelectorBg.setOnClickListener(new OnTimedClickListener(300) {
            @Override
            public void onTimedClick(View v) {
                // Tapping the dimmed backdrop closes the panel without reporting a choice.
                hide();
            }
        });

        /* Area */
        TextView areaItem = (TextView) mLayoutInflater.inflate(R.layout.group_area, mTabArea, false);
        // The area row holds one untagged item, selected at the start, and gets no selection
        // listener.
        areaItem.setText("所有区域");
        mTabArea.addView(areaItem);
        mTabArea.setSelectedItem(0);

        /* Distance: the area value is a distance in metres from the stored position, 0 for all */
        long[] distances = {0, 1000, 3000, 5000};
        for (int i = 0; i < distances.length; i++) {
            // A one-pixel divider goes before every item except the first, so the children
            // alternate between item and divider and distance i sits at child 2i.
            if (i > 0) {
                View splitter = new View(mActivity);
                splitter.setBackgroundColor(0xFFDDDDDD);
                mTabDistance.addView(splitter, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            }
            TextView distanceItem = (TextView) mLayoutInflater.inflate(R.layout.group_area, mTabDistance, false);
            // 0 gets the whole-city label; any other value is shown in kilometres, so 3000 becomes
            // 3 followed by the kilometre unit.
            distanceItem.setText(distances[i] == 0 ? "全城" : distances[i] / 1000 + "千米");
            // The long is boxed to a Long, which the selection listener casts back.
            distanceItem.setTag(com.veldafen.frame.R.id.simpleViewTag0, distances[i]);
            mTabDistance.addView(distanceItem);
        }
        mTabDistance.setSelectedItem(0);
        mTabDistance.setOnItemSelectedListener(new TabLayout.OnItemSelectedListener() {
            @Override
            public void onItemSelected(TabLayout group, int position) {
                // position counts items only and is doubled to skip the dividers: position 2 maps
                // to child 4, the 3000 item.
                View view = group.getChildAt(position * 2);
                TextView textView = (TextView) view;
                if (mSelectAreaListener != null) {
                    String text = textView.getText().toString();
                    // The area tag is a Long on every distance item; no item sets the key tag.
                    Long area = (Long) textView.getTag(com.veldafen.frame.R.id.simpleViewTag0);
                    String key = (String) textView.getTag(com.veldafen.frame.R.id.simpleViewTag1);
                    // The Long is unboxed to the listener's long parameter, and the key argument
                    // is null.
                    mSelectAreaListener.onAreaSelected(text, area, key);
                }
                // Closes the panel after a choice, even when no listener is set.
                hide();
            }
        });
    }

    public boolean isShown() {
        return mIsShown;
    }

    /**
     * Only starts the fade-in of the backdrop and the slide-in of the panel when the panel is not
     * already visible.
     */
    public void show() {
        if (mAreaSelector.getVisibility() != View.VISIBLE) {
            mAreaSelectorBg.setVisibility(View.VISIBLE);
            mAreaSelectorBg.startAnimation(AnimationUtils.loadAnimation(mActivity, com.veldafen.frame.R.anim.fade_in_300));

            mAreaSelector.setVisibility(View.VISIBLE);
            mAreaSelector.startAnimation(AnimationUtils.loadAnimation(mActivity, com.veldafen.frame.R.anim.slide_top_in_300));
        }
        mIsShown = true;
    }

    /**
     * Mirror of show: it animates out only when the panel is not already gone.
     */
    public void hide() {
        if (mAreaSelector.getVisibility() != View.GONE) {
            mAreaSelectorBg.setVisibility(View.GONE);
            mAreaSelectorBg.startAnimation(AnimationUtils.loadAnimation(mActivity, com.veldafen.frame.R.anim.fade_out_300));

            mAreaSelector.setVisibility(View.GONE);
            mAreaSelector.startAnimation(AnimationUtils.loadAnimation(mActivity, com.veldafen.frame.R.anim.slide_top_out_300));
        }
        mIsShown = false;
    }

}
