/*
 * Supplies sub-category image cells, loading each item's imageUrl through the shared image loader
 * and app-wide display options.
 */
package com.veldafen.customer.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.belrolia.helpers.ExtendedBaseAdapter;
import com.belrolia.helpers.ExtendedImageView;
import com.veldafen.customer.app.MYApp;
import com.veldafen.customer.net.data.SubCategory;
import com.obvivik.customer.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SubCategoryAdapter extends ExtendedBaseAdapter<SubCategory> {
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options = MYApp.getImageOptions();
	public SubCategoryAdapter(Context context) {
		super(context);
	}

	@Override
	public int getCount() {
		// With no data, or an empty list, it reports six cells so placeholders fill the space.
		// Once data holds at least one item, the real count is used.
		return (mData == null || mData.size() < 1 ? 6 : super.getCount());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = mLayoutInflater.inflate(R.layout.item_sub_category, null);
		}
		SubCategory category = getItem(position);
		ExtendedImageView image = (ExtendedImageView) convertView.findViewById(R.id.iv_image);
		// When getItem gives no item, as it may on placeholder positions, the image view is left
		// as inflated or as last loaded.
		if(category != null){
			imageLoader.displayImage(category.imageUrl, image, options);
		}
		return convertView;
	}
}
