/*
 * Adapts popular stylist records into list rows that show a nickname and an avatar, and caps the
 * list at five rows however many records are set.
 */
package com.veldafen.customer.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.belrolia.helpers.BitmapView;
import com.belrolia.helpers.ExtendedBaseAdapter;
import com.belrolia.helpers.ExtendedTextView;
import com.veldafen.customer.net.data.TechPopularInfo;
import com.obvivik.customer.R;

import java.util.List;

public class IndexPopHairstylistAdapter extends ExtendedBaseAdapter<TechPopularInfo> {

    public IndexPopHairstylistAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public void setData(List<TechPopularInfo> data) {
        super.setData(data);
    }

    @Override
    public int getCount() {
        // Caps the row count: 3 items give 3 rows, and 8 items give 5.
        return mData.size() <= 5 ? mData.size() : 5;
    }

    @Override
    public View getView(int position, View layout, ViewGroup viewGroup) {
        if (layout == null)
            layout = mLayoutInflater.inflate(R.layout.item_index_pop_hairstylist, null);
        ExtendedTextView tvTechniName = (ExtendedTextView) layout.findViewById(R.id.tv_pop_hairstylist);
        BitmapView bitmapView = (BitmapView) layout.findViewById(R.id.bitmapView);
        TechPopularInfo info = getItem(position);
        // Row views are reused, so a null item still sets both the name and the image, and no
        // earlier row's content stays visible.
        if (info != null) {
            tvTechniName.setText(info.nickName);
            bitmapView.loadFromURLSource(info.avatar);
        } else {
            tvTechniName.setText("");
            bitmapView.loadFromURLSource("");
        }
        return layout;
    }
}
