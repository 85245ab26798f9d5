/*
 * Lets the user pick images from every device album in one grid, up to a maximum read from the
 * intent (9 when absent). The selection is edited on a scratch list, Bimp.tempListCheckedBitmap,
 * which is seeded from Bimp.tempSelectBitmap. The done button copies the scratch list back, while
 * back closes and leaves the shared selection unchanged. The title bar's right button shows the
 * running count against the maximum.
 */
package com.veldafen.customer.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ToggleButton;

import com.belrolia.helpers.ExtendedFrameLayout;
import com.belrolia.helpers.ExtendedImageView;
import com.belrolia.helpers.ExtendedTextView;
import com.veldafen.customer.ui.adapter.AlbumAdapter;
import com.veldafen.customer.utils.AlbumHelper;
import com.veldafen.customer.utils.Bimp;
import com.veldafen.customer.utils.ImageBucket;
import com.veldafen.customer.utils.ImageItem;
import com.veldafen.frame.ui.ActivityBase;
import com.obvivik.customer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 这个是用于进行图片浏览时的画廊显示
 */
public class ActivityAlbum extends ActivityBase implements View.OnClickListener
{
	/**
	 * Public and static, so the bucket list loaded here stays reachable from other classes after
	 * this screen closes. It is replaced on each load.
	 */
	public static List<ImageBucket>	contentList;

	private AlbumHelper				helper;

	public static String			MAX_SIZE	= "max_size";
	private ArrayList<ImageItem>	dataList;

	private GridView				mGvImages;

	private int						maxSize		= 9;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_album);
		if (getIntent() != null)
		{
			maxSize = getIntent().getIntExtra(MAX_SIZE, 9);
		}
		initViews();
		// initViews must run first, because initImages sets the adapter on the grid that initViews
		// looks up.
		initImages();
	}

	private void initImages()
	{
		helper = AlbumHelper.getHelper();
		helper.init(getApplicationContext());
		contentList = helper.getImagesBucketList(false);
		dataList = new ArrayList<ImageItem>();
		// All buckets are flattened into one list in bucket order, so buckets of 3 and 5 images
		// give 8 grid cells.
		for (int i = 0; i < contentList.size(); i++)
		{
			dataList.addAll(contentList.get(i).imageList);
		}
		// The scratch list is emptied and refilled from the current selection. Earlier unconfirmed
		// picks are dropped, and confirmed picks show as checked.
		Bimp.tempListCheckedBitmap.clear();
		if (Bimp.tempSelectBitmap != null)
			Bimp.tempListCheckedBitmap.addAll(Bimp.tempSelectBitmap);

		final AlbumAdapter adapter = new AlbumAdapter(this, dataList, Bimp.tempListCheckedBitmap, maxSize);
		mGvImages.setAdapter(adapter);
		adapter.setOnItemClickListener(new AlbumAdapter.OnItemClickListener()
		{
			@Override
			public void onItemClick(ToggleButton view, int position, boolean clicked, Button photo)
			{
				updateSelectCount();
			}
		});
		// Recomputes the label once the scratch list has been refilled, since the call in
		// initViews ran before the reset.
		updateSelectCount();
	}

	private void initViews()
	{
		mGvImages = (GridView) findViewById(R.id.gv_images);

		mTitleBarRoot = (ExtendedFrameLayout) findViewById(R.id.titleBarRoot);
		mTitleBarLImage = (ExtendedImageView) findViewById(R.id.titleBarLImage);
		mTitleBarText = (ExtendedTextView) findViewById(R.id.titleBarText);
		mTitleBarText.setText("选择图片");
		mTitleBarLImage.setImageResource(com.obvivik.customer.R.drawable.icon_back);

		updateSelectCount();
		mTitleBarLImage.setOnClickListener(this);
		mTitleBarRButton.setOnClickListener(this);
	}

	private void updateSelectCount()
	{
		mTitleBarRButton.setText("完成(" + Bimp.tempListCheckedBitmap.size() + "/" + maxSize + ")");
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.titleBarLImage:
				close();
				break;
			case R.id.titleBarRButton:
				Bimp.tempSelectBitmap.clear();
				Bimp.tempSelectBitmap.addAll(Bimp.tempListCheckedBitmap);
				close();
				break;
		}
	}
}
