/*
 * Lays StyleInfo items out two per list row: row n shows item 2n on the left and item 2n+1 on the
 * right, and a missing right item hides that cell. Each cell gets its cover through the shared
 * image loader and options, plus title, distance, prices and booking count, and is tagged with the
 * style id. A tap reaches onClick, which passes the view to an outside listener when one is set
 * and otherwise opens the style detail screen with the tag as id. Because getCount reports rows,
 * super.getCount() is used wherever the item count is meant.
 */
package com.veldafen.customer.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.belrolia.helpers.ExtendedBaseAdapter;
import com.belrolia.helpers.ExtendedFrameLayout;
import com.belrolia.helpers.ExtendedImageView;
import com.belrolia.helpers.ExtendedTextView;
import com.belrolia.helpers.StringConverter;
import com.veldafen.customer.app.MYApp;
import com.veldafen.customer.net.data.StyleInfo;
import com.veldafen.customer.ui.activity.ActivityWorkShow;
import com.veldafen.customer.utils.DLog;
import com.veldafen.frame.utils.SpanHelper;
import com.obvivik.customer.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class StyleListAdapter extends ExtendedBaseAdapter<StyleInfo> implements View.OnClickListener {
	/**
	 * One loader singleton and one set of app-wide display options serve every cell in every row.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options = MYApp.getImageOptions();
	
	public StyleListAdapter(Context context) {
		super(context);
	}

	// 每行显示两个作品
	@Override
	public int getCount() {
		// Rounds up so an odd count still gets a row for its last item: 5 styles give (5+1)/2 = 3
		// rows, 4 give 2, and 0 give 0.
		return (super.getCount() + 1)/2;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = mLayoutInflater.inflate(R.layout.group_style_item, null);
		}
		ExtendedFrameLayout item1 = (ExtendedFrameLayout) convertView.findViewById(R.id.item1);
		ExtendedImageView image1 = (ExtendedImageView) convertView.findViewById(R.id.image1);
		ExtendedTextView title1 = (ExtendedTextView) convertView.findViewById(R.id.title1);
		ExtendedTextView distance1 = (ExtendedTextView) convertView.findViewById(R.id.distance1);
		ExtendedTextView curPrice1 = (ExtendedTextView) convertView.findViewById(R.id.curPrice1);
		ExtendedTextView srcPrice1 = (ExtendedTextView) convertView.findViewById(R.id.srcPrice1);
		ExtendedTextView bookTimes1 = (ExtendedTextView) convertView.findViewById(R.id.bookTimes1);
		
		ExtendedFrameLayout item2 = (ExtendedFrameLayout) convertView.findViewById(R.id.item2);
		ExtendedImageView image2 = (ExtendedImageView) convertView.findViewById(R.id.image2);
		ExtendedTextView title2 = (ExtendedTextView) convertView.findViewById(R.id.title2);
		ExtendedTextView distance2 = (ExtendedTextView) convertView.findViewById(R.id.distance2);
		ExtendedTextView curPrice2 = (ExtendedTextView) convertView.findViewById(R.id.curPrice2);
		ExtendedTextView srcPrice2 = (ExtendedTextView) convertView.findViewById(R.id.srcPrice2);
		ExtendedTextView bookTimes2 = (ExtendedTextView) convertView.findViewById(R.id.bookTimes2);
		
		//第一个
		if(position*2 + 0 < super.getCount()){
			StyleInfo style = getItem(position*2 + 0);
			item1.setOnClickListener(mOnClickListener);
			item1.setVisibility(View.VISIBLE);
			if(style.cover != null){
				if(style.cover != null){
					imageLoader.displayImage(style.cover, image1, options);
				}
			}else{
				// The options' empty-URI image, so a recycled row drops the previous style's picture.
				imageLoader.displayImage(null, image1, options);
			}
			title1.setText(style.title);
			distance1.setText(StringConverter.distance(style.dist));
			curPrice1.setText(SpanHelper.money(9, StringConverter.money(style.xjcSettlePrice)));
			srcPrice1.setText(SpanHelper.money(6, StringConverter.money(style.xjcOriginPrice)));
			bookTimes1.setText("预约："+style.orderNum+"次");
			// Storing the id as the tag lets onClick read it back from the tapped view alone.
			item1.setTag(style.id);
			item1.setOnClickListener(this);
			// Hidden when dist is zero or less, so the distance text set above shows only for a
			// measured distance.
			distance1.setVisibility(style.dist>0?View.VISIBLE:View.GONE);
			
		}else{
			item1.setVisibility(View.INVISIBLE);
		}
		
		//第二个
		int index = position*2 + 1;
		// Fails only on the last row of an odd count: with 5 items, row 2 checks 5 < 5 and hides
		// the right cell.
		if(index < super.getCount()){
			StyleInfo style = getItem(position*2 + 1);
			item2.setOnClickListener(mOnClickListener);
			DLog.d("leedebug", "item:"+position+""+1+"style:"+(style==null));
			// An empty cover shows the empty-URI image, as on the left.
			if(!TextUtils.isEmpty(style.cover)){
				imageLoader.displayImage(style.cover, image2, options);
			}else{
				imageLoader.displayImage(null, image2, options);
			}
			title2.setText(style.title);
			distance2.setText(StringConverter.distance(style.dist));
			distance2.setVisibility(style.dist>0?View.VISIBLE:View.GONE);
			curPrice2.setText(SpanHelper.money(9, StringConverter.money(style.xjcSettlePrice)));
			srcPrice2.setText(SpanHelper.money(6, StringConverter.money(style.xjcOriginPrice)));
			bookTimes2.setText("预约："+style.orderNum+"次");
			
			item2.setTag(style.id);
			item2.setOnClickListener(this);
			
			item2.setVisibility(View.VISIBLE);
		}else{
			// INVISIBLE rather than GONE keeps the right cell's space. The branch above makes it
			// VISIBLE again when a recycled row is rebound to a full pair.
			item2.setVisibility(View.INVISIBLE);
		}
		
		return convertView;
	}

	/**
	 * 打开作品详情; a listener given by setOnClickListener (the style picker) gets the tap instead.
	 */
	@Override
	public void onClick(View v) {
		if (mOnClickListener != null) {
			mOnClickListener.onClick(v);
			return;
		}
		// The tag set in getView is unboxed as a Long, so a view carrying any other tag would fail
		// this cast.
		long styleId = (Long) v.getTag();
		// Started from the adapter's context; the id travels in the STYLE_ID extra.
		Intent mIntent = new Intent(mContext,ActivityWorkShow.class);
		mIntent.putExtra(ActivityWorkShow.STYLE_ID, styleId);
		mContext.startActivity(mIntent);
	}
}
