/*
 * Full-screen pager of images given as URL strings in the intent, opened at a chosen position. The
 * adapter builds each page by inflating a viewer layout and tagging its ImageViewer with the page
 * index. It then starts an ImageLoader, which pulls the bitmap through Cache and updates a percent
 * text, a loading view and the viewer on the UI thread. The title shows "current/total" and is
 * kept in step by a page-change listener. The right title button saves the current page's bitmap
 * as a PNG named by the MD5 of its URL and has the media scanner index it. A tap on an image can
 * close the screen, with optional close animations taken from the intent.
 */
package com.veldafen.frame.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrolia.helpers.AnimationHelper;
import com.belrolia.helpers.Cache;
import com.belrolia.helpers.CacheInfo;
import com.belrolia.helpers.ImageViewer;
import com.belrolia.helpers.InfoListener;
import com.belrolia.helpers.LoadingView;
import com.belrolia.helpers.PhotoAlbum;
import com.belrolia.helpers.SecurityHelper;
import com.belrolia.helpers.Source;
import com.belrolia.helpers.ToastHelper;
import com.belrolia.helpers.URLSource;
import com.belrolia.helpers.UnitHelper;
import com.belrolia.helpers.ViewHelper;
import com.belrolia.helpers.ViewTagComparable;
import com.veldafen.frame.R;
import com.veldafen.frame.utils.Paths;

import java.io.File;
import java.io.FileOutputStream;

public class ActivityPhotoAlbum extends ActivityBase
       implements View.OnClickListener {
    
    public static final String EXTRA_POSITION              = "EXTRA_POSITION";
    public static final String EXTRA_ALL_URLS              = "EXTRA_ALL_URLS";
    public static final String SHOW_TITLE_BAR              = "SHOW_TITLE_BAR";
    public static final String WILL_CLOSE_ON_CLICK         = "WILL_CLOSE_ON_CLICK";
    public static final String CLOSE_ANIMATION_ENTER       = "CLOSE_ANIMATION_ENTER";
    public static final String CLOSE_ANIMATION_EXIT        = "CLOSE_ANIMATION_EXIT";
    

    /**
     * Filled by setUrls before setPhotoAlbum attaches the adapter; getCount and the title both
     * read its length, so the EXTRA_ALL_URLS extra must be present.
     */
    private String[] mAllUrls;
    private int position;
    private PhotoAlbum mPhotoAlbum;
    
    private void setupTitleBar() {
        boolean showTitleBar = mIntent.getBooleanExtra(SHOW_TITLE_BAR, true);
    	mTitleBarRoot.setVisibility(showTitleBar ? View.VISIBLE : View.GONE);
    	mTitleBarText.setText("图片");
        mTitleBarLImage.setImageResource(R.drawable.icon_back);
        mTitleBarLImage.setOnClickListener(this);
        mTitleBarRButton.setText("保存");
        mTitleBarRButton.setOnClickListener(this);
    }
    
    private void setUrls() {
        // Defaults to the first page when EXTRA_POSITION is absent.
        position = getIntent().getIntExtra(EXTRA_POSITION, 0);
        mAllUrls = getIntent().getStringArrayExtra(EXTRA_ALL_URLS);
    }
    
    private void setPhotoAlbum() {
        mPhotoAlbum = new PhotoAlbum(this) {
            // Matches a viewer to a page by the index tag set in instantiateItem; position is
            // boxed to an Integer, so equals compares by value.
            @Override
            protected boolean isImageViewerInPosition(ImageViewer imageViewer, int position) {
                Object tag = imageViewer.getTag();
                return tag != null && tag.equals(position);
            }
        };
        LinearLayout activityRoot = (LinearLayout) findViewById(R.id.activityRoot);
        activityRoot.addView(mPhotoAlbum, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPhotoAlbum.setPageMargin(UnitHelper.dipToPxInt(this, 20));
        mPhotoAlbum.setAdapter(mAdapter);
        mPhotoAlbum.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int pageIndex) {
                // pageIndex is zero-based, so page 0 of 5 URLs shows "1/5".
                mTitleBarText.setText((pageIndex + 1) + "/" + mAllUrls.length);
            }
            
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
            
            @Override
            public void onPageScrollStateChanged(int state) {}
        });
        // The title is also set directly, so it is right even when no page-change callback fires,
        // as when the start position is already the current page.
        mPhotoAlbum.setCurrentItem(position);
        mTitleBarText.setText((position + 1) + "/" + mAllUrls.length);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets the opening transition: this screen fades and zooms in while the one beneath uses
        // the "none" animation.
        overridePendingTransition(R.anim.fade_zoom_in_300, R.anim.none_300);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_album);
        setUrls();
        setupTitleBar();
        setPhotoAlbum();
    }
    
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
    	if(viewId == R.id.titleBarLImage) {
    	    close(RESULT_CANCELED);
    	} else if(viewId == R.id.titleBarRButton) {
    	    try {
        	    int index = mPhotoAlbum.getCurrentItem();
        	    // Finds the viewer whose tag equals the current page index. Any failure here or
        	    // below, such as no matching view or no bitmap, falls into the catch and shows the
        	    // failure toast.
        	    ViewTagComparable comparable = new ViewTagComparable(index);
        	    View view = ViewHelper.findViewByComparable(mPhotoAlbum, comparable);
        	    ImageViewer viewer = (ImageViewer) view;
        	    Bitmap bitmap = viewer.getBitmap();
        	    File file = new File(Paths.SAV_IMAGE);
        	    if(!file.exists()) {
        	        file.mkdirs();
        	    }
        	    // Naming by the MD5 of the URL means saving the same image twice writes to the
        	    // same file.
        	    String name = SecurityHelper.getMD5String(mAllUrls[index]);
        	    String path = Paths.SAV_IMAGE + name + ".png";
        	    file = new File(path);
        	    FileOutputStream fos = new FileOutputStream(file);
        	    // PNG is lossless, so the quality value of 100 has no effect on the output.
        	    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        	    fos.close();
        	    // Asks the media scanner to index the new file so gallery apps can list it.
        	    Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                Uri uri = Uri.fromFile(file);
                intent.setData(uri);
                sendBroadcast(intent);
        	    ToastHelper.show("图片保存在 " + file.getAbsolutePath());
    	    } catch(Exception e) {
    	        ToastHelper.show("图片保存失败！");
    	    }
    	} else {
    	    // Other clicks come from the page ImageViewers, which get this listener in
    	    // instantiateItem; they close the screen only when WILL_CLOSE_ON_CLICK is true, and it
    	    // defaults to false.
    	    boolean willCloseOnClick = mIntent.getBooleanExtra(WILL_CLOSE_ON_CLICK, false);
            if(willCloseOnClick) {
                close();
            }
    	}
    }

    @Override
    public void close() {
        super.close();
        // Zero is the default for both extras, so a custom close animation is used only when both
        // resource ids were supplied.
        int closeAnimEnter = getIntent().getIntExtra(CLOSE_ANIMATION_ENTER, 0);
        int closeAnimExit = getIntent().getIntExtra(CLOSE_ANIMATION_EXIT, 0);
        if(closeAnimEnter != 0 && closeAnimExit != 0) {
            overridePendingTransition(closeAnimEnter, closeAnimExit);
        }
    }
    
	/**
	 * Ties one URL to the text, loading view and viewer of one page. The first state comes from
	 * beginLoadImage and later states from onBitmapInfoChange, and both go through update.
	 */
	private class ImageLoader implements InfoListener {
		private String mImageUrl;
		private LoadingView mLoadingView;
		private TextView mText;
		private ImageViewer mViewer;
	    
		public ImageLoader(String imageUrl, LoadingView loadingView, 
			  TextView text, ImageViewer viewer) {
			mImageUrl = imageUrl;
			mLoadingView = loadingView;
			mText = text;
			mViewer = viewer;
		}
		
		private void update(final CacheInfo bitmapInfo) {
			// Posts the work with runOnUiThread, so view changes run on the UI thread whichever
			// thread calls update.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					int progress = bitmapInfo.getProgress();
					Bitmap bitmap = bitmapInfo.getBitmap();
					int dataProgress = bitmapInfo.getDataProgress();
					// FAILED shows the failure icon and fades the spinner out. READY shows the
					// bitmap and fades the text and spinner out. Any other value counts as still
					// loading, so a dataProgress of 42 shows "42%".
					switch(progress) {
						// loading failed
						case CacheInfo.FAILED:
							mText.setText("");
							mText.setBackgroundResource(R.drawable.icon_com_image_failed);
							AnimationHelper.fadeToInvisible(mLoadingView, 0, 300);
							break;
						// loading finished
						case CacheInfo.READY:
							mViewer.setBitmap(bitmap);
							AnimationHelper.fadeToVisible(mViewer, 0, 300);
							AnimationHelper.fadeToInvisible(mText, 0, 300);
							AnimationHelper.fadeToInvisible(mLoadingView, 0, 300);
							break;
						default:
							mText.setText(dataProgress + "%");
							break;
					}
				}
			});
		}
		
		private void beginLoadImage() {
			Source source = new URLSource(mImageUrl);
			// Cache.get receives this loader as its listener for later changes; the immediate
			// update covers the state it already returns, such as an image that is already loaded.
			CacheInfo bitmapInfo = Cache.get(source, this);
			update(bitmapInfo);
		}
		
		@Override
		public void onBitmapInfoChange(CacheInfo bitmapInfo) {
			update(bitmapInfo);
		}
	}
	
	/**
	 * Each page object is the inflated root view itself, so isViewFromObject compares by identity
	 * and destroyItem removes that same view.
	 */
	private PagerAdapter mAdapter = new PagerAdapter() {
	    @Override
        public int getCount() {
            return mAllUrls.length;
        }
        
        @Override
        public boolean isViewFromObject(View v, Object obj) {
            return v == obj;
        }
        
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
        
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated with no parent, then added to the container below before being returned.
            View view = getLayoutInflater().inflate(R.layout.group_image_viewer, null);
            TextView textView = (TextView) view.findViewById(R.id.textView);
            LoadingView loadingView = (LoadingView) view.findViewById(R.id.progressBar);
            ImageViewer imageViewer = (ImageViewer) view.findViewById(R.id.imageViewer);
            imageViewer.setMultiSamplingEnabled(true);
            // This index tag is what isImageViewerInPosition and the save lookup in onClick match
            // against.
            imageViewer.setTag(position);
            imageViewer.setOnClickListener(ActivityPhotoAlbum.this);
            ImageLoader loader = new ImageLoader(
                mAllUrls[position], loadingView, textView, imageViewer);
            loader.beginLoadImage();
            container.addView(view);
            return view;
        }
	};
}
