/*
 * Shows the images in Bimp.tempSelectBitmap full screen in a swipeable pager, with an optional
 * delete button in the title bar. onCreate reads the edit flag, creates the bitmap cache and
 * placeholder, sets up the title bar, and then builds the pager with its adapter. Each page loads
 * its image in one of three ways: from a URL through Cache and an ImageLoader, from an in-memory
 * bitmap, or from file paths through BitmapCache. Deleting removes the item from the shared list
 * itself, then rebuilds the pages and moves to a page that still exists.
 */
package com.veldafen.customer.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.belrolia.helpers.Source;
import com.belrolia.helpers.URLSource;
import com.belrolia.helpers.UnitHelper;
import com.veldafen.customer.utils.Bimp;
import com.veldafen.customer.utils.BitmapCache;
import com.veldafen.customer.utils.ImageItem;
import com.veldafen.frame.ui.ActivityBase;
import com.obvivik.customer.R;

/**
 * 说明:图片对玩详情--显示大图
 *
 */
public class ActivityPhotoDetail extends ActivityBase implements View.OnClickListener
{

    /**
     * Intent extra read by setupTitleBar; when it is absent the title bar is shown.
     */
    public final static String SHOW_TITLE_BAR =
            "SHOW_TITLE_BAR";

    /**
     * 功能: 点击后是否自动关闭
     */
    public final static String WILL_CLOSE_ON_CLICK =
            "WILL_CLOSE_ON_CLICK";

    /**
     * Intent extra giving the page to open first, default 0; it is not clamped to the list size.
     */
    public final static String INDEX =
            "index";

    /**
     * Animation resource id used by close; it has effect only together with a non-zero
     * CLOSE_ANIMATION_EXIT.
     */
    public final static String CLOSE_ANIMATION_ENTER =
            "CLOSE_ANIMATION_ENTER";

    public final static String CLOSE_ANIMATION_EXIT =
            "CLOSE_ANIMATION_EXIT";
    /**
     * Intent extra, default true; when false the delete button is never labelled or wired.
     */
    public final static String IS_EDIT = "is_edit";
    /**
     * Created in setPhotoAlbum; onClick reads its current page to know which item to delete.
     */
    private PhotoAlbum mPhotoAlbum;

    /**
     * Set from the intent in onCreate before setupTitleBar reads it.
     */
    private boolean isEdit = true;
    /**
     * Page count and contents come straight from Bimp.tempSelectBitmap, so any change to that list
     * must be followed by notifyDataSetChanged.
     */
    private PagerAdapter mAdapter =
            new PagerAdapter()
            {

                // How many more getItemPosition calls must answer POSITION_NONE after the last
                // refresh.
                private int mChildCount = 0;

                @Override
                public int getCount()
                {
                    return Bimp.tempSelectBitmap.size();
                }

                @Override
                public boolean isViewFromObject(View v, Object obj)
                {
                    // The page key object is the inflated page view itself.
                    return v == obj;
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object)
                {
                    container.removeView((View) object);
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position)
                {
                    final View view = getLayoutInflater().inflate(R.layout.group_image_viewer, null);
                    final TextView textView = (TextView) view.findViewById(R.id.textView);
                    final LoadingView loadingView = (LoadingView) view.findViewById(R.id.progressBar);
                    final ImageViewer imageViewer = (ImageViewer) view.findViewById(R.id.imageViewer);
                    imageViewer.setMultiSamplingEnabled(true);
                    // The position tag is what PhotoAlbum.isImageViewerInPosition compares against
                    // to find this page's viewer.
                    imageViewer.setTag(position);
                    // Image taps reach the default branch of onClick.
                    imageViewer.setOnClickListener(ActivityPhotoDetail.this);
                    final ImageItem imageItem = Bimp.tempSelectBitmap.get(position);
                    // Sources are tried in order: a non-empty URL, then a ready bitmap, then the
                    // thumbnail and image paths with defaultBitmap as placeholder.
                    if (imageItem.imageUrl != null && imageItem.imageUrl.length() > 0)
                    {
                        ImageLoader loader = new ImageLoader(imageItem.imageUrl, loadingView, textView, imageViewer);
                        loader.beginLoadImage();
                    }
                    else
                    {

                        if (imageItem.getBitmap() != null)
                        {
                            imageViewer.setBitmap(imageItem.getBitmap());
                            AnimationHelper.fadeToVisible(imageViewer, 0, 300);
                            AnimationHelper.fadeToInvisible(textView, 0, 300);
                            AnimationHelper.fadeToInvisible(loadingView, 0, 300);
                        }
                        else
                        {
                            cache.displayBmp(imageViewer, imageItem.thumbnailPath, imageItem.imagePath, new BitmapCache.ImageViewerCallback()
                            {
                                @Override
                                public void imageLoad(ImageViewer imageView, Bitmap bitmap, Object... params)
                                {
                                    // On a null bitmap the text and loading views stay visible.
                                    if (bitmap != null)
                                    {
                                        imageView.setBitmap(bitmap);
                                        AnimationHelper.fadeToVisible(imageView, 0, 300);
                                        AnimationHelper.fadeToInvisible(textView, 0, 300);
                                        AnimationHelper.fadeToInvisible(loadingView, 0, 300);
                                    }
                                }
                            }, defaultBitmap);
                        }

                    }
                    container.addView(view);

                    return view;
                }

                @Override
                public void notifyDataSetChanged()
                {
                    // The counter must be set before super runs, because
                    // super.notifyDataSetChanged is what calls getItemPosition. It counts the
                    // pages the pager holds, which can be more than the new count.
                    mChildCount = mPhotoAlbum.getChildCount();
                    super.notifyDataSetChanged();
                }

                @Override
                public int getItemPosition(Object object)
                { // 重写该方法，防止imageview不刷新

                    // After notifyDataSetChanged, the next mChildCount calls return POSITION_NONE,
                    // so the pager destroys and rebuilds those pages instead of keeping views
                    // whose image no longer matches their position. For example, deleting one of
                    // three photos while the pager holds all three pages makes the next three
                    // calls return POSITION_NONE.
                    if (mChildCount > 0)
                    {
                        mChildCount--;
                        return POSITION_NONE;
                    }
                    // With no rebuilds pending, the superclass default answer is used.
                    return super.getItemPosition(object);
                }
            };

    /**
     * Created in onCreate before setPhotoAlbum, because instantiateItem uses it as soon as the
     * adapter is attached.
     */
    private BitmapCache cache;

    // 默认显示的bitmap
    private Bitmap defaultBitmap;

    private void setupTitleBar()
    {
        boolean showTitleBar = mIntent.getBooleanExtra(SHOW_TITLE_BAR, true);
        mTitleBarRoot.setVisibility(showTitleBar ? View.VISIBLE : View.GONE);
        mTitleBarText.setText("图片");
        mTitleBarLImage.setImageResource(R.drawable.icon_com_back);
        mTitleBarLImage.setOnClickListener(this);
        // Outside edit mode the right button is left untouched, so it never triggers a delete.
        if (isEdit)
        {
            mTitleBarRButton.setText("删除");
            mTitleBarRButton.setOnClickListener(this);
        }
    }

    private void setPhotoAlbum()
    {
        mPhotoAlbum =
                new PhotoAlbum(this)
                {
                    @Override
                    protected boolean isImageViewerInPosition(ImageViewer imageViewer, int position)
                    {
                        // position is boxed to Integer, so this matches only a tag that is an
                        // Integer of the same value, as set in instantiateItem.
                        final Object tag = imageViewer.getTag();
                        return tag != null && tag.equals(position);
                    }
                };
        LinearLayout activityRoot = (LinearLayout) findViewById(R.id.activityRoot);
        activityRoot.addView(mPhotoAlbum, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Leaves a 20 dp gap between neighbouring pages while swiping.
        mPhotoAlbum.setPageMargin(UnitHelper.dipToPxInt(this, 20.0F));
        mPhotoAlbum.setAdapter(mAdapter);
        int index = getIntent().getIntExtra(INDEX, 0);// 默认位置

        mPhotoAlbum.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
            {

                @Override
                public void onPageSelected(int position)
                {
                    // The counter is 1-based: position 0 of 3 items shows "1/3".
                    mTitleBarText.setText((position + 1) + "/" + Bimp.tempSelectBitmap.size());
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
                {
                }

                @Override
                public void onPageScrollStateChanged(int state)
                {
                }
            });
        // Called after the adapter is attached, so the pager can move to the page.
        mPhotoAlbum.setCurrentItem(index);// 设置默认位置
        // The listener may not fire for the starting page, so the counter is also set here.
        mTitleBarText.setText((index + 1) + "/" + Bimp.tempSelectBitmap.size());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Sets the opening animation before super.onCreate runs.
        overridePendingTransition(R.anim.fade_zoom_in_300, R.anim.none_300);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_photo_album);

        // 初始化变量
        if (getIntent() != null)
        {
            isEdit = getIntent().getBooleanExtra(IS_EDIT, true);
        }
        cache = new BitmapCache();
        // Placeholder passed to BitmapCache for pages that load from file paths.
        defaultBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_store);

        // 设置标题栏
        setupTitleBar();

        // 图片查看器
        setPhotoAlbum();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.titleBarLImage:
            {
                close(0);
                break;
            }
            case R.id.titleBarRButton:
            {
                // Example: with 3 items and page 2 showing, removal leaves 2, so index becomes 1
                // and the title reads "2/2"; with one item left, size becomes 0, index becomes -1
                // and the screen closes.
                int index = mPhotoAlbum.getCurrentItem();
                Bimp.tempSelectBitmap.remove(mPhotoAlbum.getCurrentItem());
                index = index >= Bimp.tempSelectBitmap.size() ? Bimp.tempSelectBitmap.size() - 1 : index;
                if (index < 0)
                {
                    close();
                }
                else
                {
                    // Pages are rebuilt before moving, so setCurrentItem works against the new
                    // count.
                    mAdapter.notifyDataSetChanged();
                    mPhotoAlbum.setCurrentItem(index);
                    mTitleBarText.setText((index + 1) + "/" + Bimp.tempSelectBitmap.size());
                }

                break;
            }
            default:
            {
                // Image taps close the screen only when the caller asked for it.
                boolean willCloseOnClick = mIntent.getBooleanExtra(WILL_CLOSE_ON_CLICK, false);
                if (willCloseOnClick)
                {
                    close();
                }
                break;
            }
        }
    }

    @Override
    public void close()
    {
        super.close();
        int closeAnimEnter = getIntent().getIntExtra(CLOSE_ANIMATION_ENTER, 0);
        int closeAnimExit = getIntent().getIntExtra(CLOSE_ANIMATION_EXIT, 0);
        // The custom transition is applied only when both ids are given; otherwise the default
        // stays.
        if (closeAnimEnter != 0 && closeAnimExit != 0)
        {
            overridePendingTransition(closeAnimEnter, closeAnimExit);
        }
    }

    /**
     * One per URL page; it sends Cache progress reports to that page's views.
     */
    private class ImageLoader implements InfoListener
    {

        private String mImageUrl;

        private LoadingView mLoadingView;

        private TextView mText;

        private ImageViewer mViewer;

        public ImageLoader(String url, LoadingView loadingView, TextView text, ImageViewer viewer)
        {
            mImageUrl = url;
            mLoadingView = loadingView;
            mText = text;
            mViewer = viewer;
        }

        /**
         * Null info is ignored; views are changed through runOnUiThread whatever thread calls
         * this.
         */
        private void update(final CacheInfo bitmapInfo)
        {
            if (bitmapInfo == null)
            {
                return;
            }
            runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        int progress = bitmapInfo.getProgress();
                        Bitmap bitmap = bitmapInfo.getBitmap();
                        int dataProgress = bitmapInfo.getDataProgress();
                        // READY shows the image, FAILED shows the failure icon, and any other
                        // value shows download progress.
                        switch (progress)
                        {
                            // bitmap is ready
                            case CacheInfo.READY :
                                mViewer.setBitmap(bitmap);

                                AnimationHelper.fadeToVisible(mViewer, 0, 300);
                                AnimationHelper.fadeToInvisible(mText, 0, 300);
                                AnimationHelper.fadeToInvisible(mLoadingView, 0, 300);
                                break;
                            // loading failed
                            case CacheInfo.FAILED :
                                mText.setText("");
                                // On failure the viewer is never faded in; only the failure
                                // background stays visible.
                                mText.setBackgroundResource(R.drawable.icon_com_image_failed);
                                AnimationHelper.fadeToInvisible(mLoadingView, 0, 300);
                                break;
                            default :
                                // Example: a dataProgress of 42 shows "42%".
                                mText.setText(dataProgress + "%");
                                break;

                        }
                    }
                });
        }

        private void beginLoadImage()
        {
            Source source = new URLSource(mImageUrl);
            // Passes this as the listener, so later changes come back through onBitmapInfoChange;
            // the first result is applied straight away and may be null.
            CacheInfo info = Cache.get(source, this);
            update(info);
        }

        @Override
        public void onBitmapInfoChange(CacheInfo information)
        {
            update(information);
        }

    }

}
