/*
 * Shows the detail of one style, picked by a long id passed in the intent, and lets the user book
 * it, open its technician, map and comments. onCreate binds views and wires listeners in setViews,
 * then requests the detail through MYClient; onRequestOK stores the StyleDetail and refreshViews
 * fills texts, tag chips, the first comment, the image pager and the book bar. styleDetail stays
 * null until a successful response, so the click handlers and onResume check it first. Scrolling
 * fades the title bar in and, at the bottom, asks the sample fragment for more items.
 */
package com.veldafen.customer.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.belrolia.helpers.BitmapView;
import com.belrolia.helpers.ExtendedFrameLayout;
import com.belrolia.helpers.ExtendedImageView;
import com.belrolia.helpers.ExtendedLinearLayout;
import com.belrolia.helpers.ExtendedScrollView;
import com.belrolia.helpers.ExtendedTextView;
import com.belrolia.helpers.ExtendedViewPager;
import com.belrolia.helpers.FlowLayout;
import com.belrolia.helpers.OnScrollChangedListener;
import com.belrolia.helpers.PageIndicator;
import com.belrolia.helpers.Prefs;
import com.belrolia.helpers.RPCInfo;
import com.belrolia.helpers.RPCListener;
import com.belrolia.helpers.RatingBar;
import com.belrolia.helpers.Scale;
import com.belrolia.helpers.StringConverter;
import com.belrolia.helpers.ToastHelper;
import com.belrolia.helpers.UnitHelper;
import com.veldafen.customer.net.data.JudgeInfo;
import com.veldafen.customer.net.data.StyleDetail;
import com.veldafen.customer.net.data.TechnicianInfo;
import com.veldafen.customer.net.data.UserData;
import com.veldafen.customer.net.req.StyleDetailReq;
import com.veldafen.customer.net.res.StyleDetailRes;
import com.veldafen.customer.ui.fragment.FragmentBookBar;
import com.veldafen.customer.ui.fragment.FragmentSampleZuoPin;
import com.veldafen.customer.ui.widget.GroupBoxTitleBar;
import com.veldafen.customer.ui.widget.MultiTextView;
import com.veldafen.customer.utils.UMengManager;
import com.veldafen.frame.net.MYClient;
import com.veldafen.frame.ui.ActivityBase;
import com.veldafen.frame.utils.SpanHelper;
import com.obvivik.customer.R;

import java.util.ArrayList;
import java.util.List;

public class ActivityWorkShow extends ActivityBase implements View.OnClickListener, RPCListener {
    /**
     * Intent extra key for the style id. onCreate reads it into styleId, and setViews reads it
     * again to feed the sample fragment.
     */
    public static String STYLE_ID = "style_id";

    /**
     * Set in onCreate; -1 means the extra was absent, which closes the screen before any request.
     */
    private long styleId;
    private ExtendedFrameLayout mTitleBarRoot;

    private ExtendedLinearLayout mActivityRoot;
    private ExtendedScrollView mScrollView;
    private ExtendedFrameLayout mGroupImageShow;
    private ExtendedViewPager mViewPager;
    private PageIndicator mPageIndicator;
    private ExtendedTextView mTitle;
    private ExtendedTextView mBusinessCircle;
    private ExtendedTextView mPrice;
    private ExtendedTextView mBooks;
    private ExtendedTextView mContent;
    private FlowLayout mServices;
    private ExtendedTextView mTechnicianName;
    private ExtendedTextView mYears;
    private RatingBar mTechniRating;
    private BitmapView mBitmapView;
    private MultiTextView mBookTimes;
    private GroupBoxTitleBar mCommentTitle;
    private BitmapView mCommentHeadPhoto;
    private ExtendedTextView mCommentName;
    private RatingBar mUserCommentRating;
    private ExtendedTextView mCommentText;
    private ExtendedTextView mGoToMap;
    private MultiTextView mOriginPrice;
    private ExtendedTextView mSettlePrice;
    private ExtendedFrameLayout mLayoutTechni;
    private ExtendedFrameLayout layoutComment;
    private ExtendedTextView tvNoComment;
    private FragmentBookBar mBookBar;

    /**
     * 标题栏
     */
    private ExtendedImageView mTitleBarLImage;
    private ExtendedTextView mTitleBarText;

    private ExtendedImageView mTitleBarRImage;

    /**
     * Null until onRequestOK gets a successful response. It is read by the booking button, the
     * technician row, refreshBookBar, onResume and the image adapter.
     */
    private StyleDetail styleDetail;
    /**
     * Refreshed at the end of setViews and paged by loadMore when the scroll view reports reaching
     * the bottom.
     */
    private FragmentSampleZuoPin mFragmentSampleZuopin;//作品展示


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_work_show);
        // Must run before the request, because refreshViews writes into the fields bound here and
        // the callbacks set here use them.
        setViews();
        if (getIntent() != null) {
            styleId = getIntent().getLongExtra(STYLE_ID, -1);
            if (styleId == -1) {
                close();
            } else {
                getStyleDetail();
            }
        }
    }

    private void setViews() {
        mActivityRoot = (ExtendedLinearLayout) findViewById(R.id.activityRoot);
        mScrollView = (ExtendedScrollView) findViewById(R.id.scrollView);
        mGroupImageShow = (ExtendedFrameLayout) findViewById(R.id.groupImageShow);
        mViewPager = (ExtendedViewPager) findViewById(R.id.viewPager);
        mPageIndicator = (PageIndicator) findViewById(R.id.pageIndicator);
        mTitle = (ExtendedTextView) findViewById(R.id.title);
        mPrice = (ExtendedTextView) findViewById(R.id.price);
        mBooks = (ExtendedTextView) findViewById(R.id.books);
        mContent = (ExtendedTextView) findViewById(R.id.content);
        mServices = (FlowLayout) findViewById(R.id.services);
        mBitmapView = (BitmapView) findViewById(R.id.bitmapView);
        mTechnicianName = (ExtendedTextView) findViewById(R.id.technicianName);
        mYears = (ExtendedTextView) findViewById(R.id.years);
        mTechniRating = (RatingBar) findViewById(R.id.shopRating);
        mBookTimes = (MultiTextView) findViewById(R.id.bookTimes);
        mGoToMap = (ExtendedTextView) findViewById(R.id.goToMap);
        mCommentTitle = (GroupBoxTitleBar) findViewById(R.id.commentTitle);
        mCommentHeadPhoto = (BitmapView) findViewById(R.id.commentHeadPhoto);
        mCommentName = (ExtendedTextView) findViewById(R.id.commentName);
        mUserCommentRating = (RatingBar) findViewById(R.id.userCommentRating);
        mCommentText = (ExtendedTextView) findViewById(R.id.commentText);
        mTitleBarRoot = (ExtendedFrameLayout) findViewById(R.id.titleBarRoot);
        mTitleBarLImage = (ExtendedImageView) findViewById(R.id.titleBarLImage);
        mTitleBarText = (ExtendedTextView) findViewById(R.id.titleBarText);
        mTitleBarRImage = (ExtendedImageView) findViewById(R.id.titleBarRImage);
        // Fragment declared in the layout. The book button listener is set on it further down
        // without a null check, so the layout must contain it.
        mBookBar = (FragmentBookBar) mFragmentManager.findFragmentById(R.id.bookBar);
        mLayoutTechni = (ExtendedFrameLayout) findViewById(R.id.layout_techni);
        mSettlePrice = (ExtendedTextView) findViewById(R.id.price);
        mOriginPrice = (MultiTextView) findViewById(R.id.raw_price);
        mBusinessCircle = (ExtendedTextView) findViewById(R.id.businessCircle);
        layoutComment = (ExtendedFrameLayout) findViewById(R.id.layout_comment);
        tvNoComment= (ExtendedTextView) findViewById(R.id.tv_no_comment);


        mLayoutTechni.setOnClickListener(this);
        mGoToMap.setOnClickListener(this);
        mScrollView.setOnScrollChangedListener(new OnScrollChangedListener() {
            @Override
            public void onScrollChanged(View view, int l, int t, int oldl, int oldt) {
                // Alpha grows linearly with scroll offset over the header height minus the title
                // bar height. Example: header 600px, bar 100px gives fadeHeight 500, so t=250 sets
                // alpha 0.5 and t=500 sets it fully opaque.
                float fadeHeight = mGroupImageShow.getHeight() - mTitleBarRoot.getHeight();
                mTitleBarRoot.setAlpha(t / fadeHeight);
            }
        });
        mScrollView.setOnScrollToBottomLintener(new ExtendedScrollView.OnScrollToBottomListener() {
            @Override
            public void onScrollBottomListener(boolean isBottom) {

                // mFragmentSampleZuopin is assigned at the end of setViews, before any scroll can
                // happen, so it is set by the time this runs.
                if (isBottom) {
                    mFragmentSampleZuopin.loadMore();
                }

            }
        });
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the dot indicator on the page the user swiped to; its count is set by
                // ImagePagerAdapter.
                mPageIndicator.setPageIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The bar shows only its icons. The back icon below is handled by onClick through its id.
        mTitleBarText.setText("");

        mTitleBarLImage.setImageResource(R.drawable.icon_back);
        mTitleBarLImage.setOnClickListener(this);

        mBookBar.setOnBookButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is logged before the login check, so taps by logged-out users are
                // counted too.
                UMengManager.getInstance().onEvent(ActivityWorkShow.this, UMengManager.ENUM_EVENT_ID.order_click, "type", getString(R.string.style));
                // Booking needs a login. Otherwise the login screen opens, and the booking screen
                // is not opened afterwards. Until the detail has loaded there is nothing to book.
                if (Prefs.getBoolean("USER_LOGIN", false)) {
                    if (styleDetail == null) {
                        return;
                    }
                    Intent i = new Intent(ActivityWorkShow.this, ActivityBooking.class);
                    // The style id comes from the field set in onCreate. Title, prices, order
                    // count, cover, technician and store ids are copied from the loaded detail.
                    i.putExtra("EXTRA_STYLE_ID", styleId);
                    i.putExtra("EXTRA_STYLE_TITLE", styleDetail.title);
                    i.putExtra("EXTRA_STYLE_PRICE", styleDetail.xjcSettlePrice);
                    i.putExtra("EXTRA_STYLE_ORIGIN_PRICE", styleDetail.xjcOriginPrice);
                    i.putExtra("EXTRA_STYLE_ORDER_NUM", styleDetail.psOrderNum);
                    i.putExtra("EXTRA_STYLE_IMAGE", styleDetail.cover);
                    i.putExtra("EXTRA_TECHNI_ID", styleDetail.techId);
                    i.putExtra("EXTRA_STORE_ID", styleDetail.storeId);
                    startActivity(i);
                } else {
                    Intent loginIntent = new Intent(ActivityWorkShow.this, ActivityLogin.class);
                    startActivity(loginIntent);
                }
            }
        });
        mCommentTitle.setOnClickListener(this);

        //作品展示
        mFragmentSampleZuopin = (FragmentSampleZuoPin) mFragmentManager.findFragmentById(R.id.zuopin);
        // Reads the extra through mIntent rather than the styleId field, because onCreate sets
        // styleId only after setViews returns. With a missing extra the fragment still gets -1 and
        // refreshes just before onCreate closes the screen.
        mFragmentSampleZuopin.setStyleId(mIntent.getLongExtra(STYLE_ID, -1));
        mFragmentSampleZuopin.doRefresh();
    }

    /**
     * Requires styleDetail to be non-null; it is called only from onRequestOK after a successful
     * result. Chips are appended to mServices and nothing removes them, and this runs once per
     * screen because getStyleDetail is called only from onCreate.
     */
    private void refreshViews() {
        mTitle.setText(styleDetail.title);
        mPrice.setText(StringConverter.money(styleDetail.xjcSettlePrice));
        mContent.setText(styleDetail.context);
        // set service chip
        if (styleDetail.tags != null) {
            for (StyleDetail.StyleDetailTag skill : styleDetail.tags) {
                // Null entries in the tag list are skipped rather than producing an empty chip.
                if (skill == null) {
                    continue;
                }
                // Each tag becomes a small rounded chip: 4dp horizontal and 1dp vertical padding,
                // 2dp corner radius, white 12sp text on the skill background color.
                ExtendedTextView tv = new ExtendedTextView(this);
                tv.setPadding(UnitHelper.dipToPxInt(4), UnitHelper.dipToPxInt(1), UnitHelper.dipToPxInt(4),
                        UnitHelper.dipToPxInt(1));
                tv.setDrawRoundRect(true);
                tv.setRoundRectColor(TechnicianInfo.getSkillBgColor());
                tv.setRoundRectRadius(UnitHelper.dipToPx(2));
                tv.setTextColor(getResources().getColor(com.veldafen.frame.R.color.white));
                tv.setTextSize(12);
                tv.setText(skill.tag_name);
                mServices.addView(tv);
            }
        }
        mTechnicianName.setText(styleDetail.nickName);

        //商圈和距离
        String distanceStr = "";
        // Only a positive distance is formatted; 0 or a negative value leaves the string empty, so
        // the line shows just the store name and a trailing space.
        if (styleDetail.dist > 0) {
            distanceStr = StringConverter.distance(styleDetail.dist);
        }
        mBusinessCircle.setText((SpanHelper.make(styleDetail.storeName + " ", distanceStr, 0xFF969696)));

        mBitmapView.loadFromURLSource(styleDetail.avatar);
        // Example: workAge 3 shows "3年".
        mYears.setText(styleDetail.workAge + "年");
        // The comment preview block and the "no comment" text swap on judgeCount alone,
        // independent of whether judgeList has entries.
        if(styleDetail.judgeCount>0) {
            layoutComment.setVisibility(View.VISIBLE);
            tvNoComment.setVisibility(View.GONE);
        }else {
            layoutComment.setVisibility(View.GONE);
            tvNoComment.setVisibility(View.VISIBLE);
        }
        mCommentTitle.setCountText("(" + styleDetail.judgeCount + ")");
        // Example: psOrderNum 5 shows "预约5次".
        mBooks.setText("预约" + styleDetail.psOrderNum + "次");
        mBookTimes.setSecondText((styleDetail.techOrderNum) + "");
        mSettlePrice.setText(StringConverter.money(styleDetail.xjcSettlePrice));
        mOriginPrice.setSecondText(StringConverter.money(styleDetail.xjcOriginPrice));
        // Only the first judge is previewed; the full list is in ActivityComments, opened from the
        // comment title.
        if (styleDetail.judgeList != null && styleDetail.judgeList.size() > 0) {
            JudgeInfo judgeInfo = styleDetail.judgeList.get(0);
            mCommentHeadPhoto.loadFromURLSource(judgeInfo.avatar);
            mCommentName.setText(judgeInfo.userName);
            // The cast truncates: a 4.5 star value is shown as 4 points.
            mUserCommentRating.setPoint((int) judgeInfo.star);
            mCommentText.setText(judgeInfo.context);
        }
        // A new adapter is built here because its constructor reads styleDetail.thumb, which only
        // exists now; it also sets the indicator count.
        mViewPager.setAdapter(new ImagePagerAdapter());
        mViewPager.setCurrentItem(0);

        // Same truncation as the comment rating: 3.9 becomes 3.
        mTechniRating.setPoint((int) styleDetail.techniStar);

        // The location travels as the view tag; onClick casts it to String[] and reads longitude
        // at index 0 and latitude at index 1.
        mGoToMap.setTag(styleDetail.location);
        mGoToMap.setText(styleDetail.address);
        mBookBar.setOrderNum(styleDetail.psOrderNum);
        mBookBar.setOriginPrice(styleDetail.xjcOriginPrice);
        mBookBar.setSettlePrice(styleDetail.xjcSettlePrice);
        mBookBar.setOnline(styleDetail.online);
        // Applies the own-style visibility rule now that techId is known.
        refreshBookBar();
    }

    /**
     * Hides the book bar when the stored user's techUserId equals the style's techId; with no
     * stored user it stays visible. Unlike onResume, it does not check the login flag.
     */
    private void refreshBookBar() {
        UserData userData = Prefs.getObject("USER_DATA");
        if (userData != null && userData.techUserId == styleDetail.techId) {
            mBookBar.setVisibility(View.GONE);
        } else {
            mBookBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.titleBarLImage:
                close();
                break;
            case R.id.layout_techni:
                // The technician id comes with the detail; before it has loaded the row does nothing.
                if (styleDetail == null) {
                    break;
                }
                Intent intent = new Intent(this, ActivityShouYiRenDetail.class);
                intent.putExtra("EXTRA_TECHNI_ID", styleDetail.techId);
                startActivity(intent);
                break;
            case R.id.goToMap:
                // The tag is null until the detail loads, and then the toast branch runs. Example
                // tag {"116.4", "39.9"} sends LNG "116.4" and LAT "39.9" as strings.
                String[] location = (String[]) v.getTag();
                if (location != null && location.length >= 2) {
                    Intent goMap = new Intent(this, ActivityMap.class);
                    goMap.putExtra("EXTRA_LAT", location[1]);
                    goMap.putExtra("EXTRA_LNG", location[0]);
                    startActivity(goMap);
                } else {
                    ToastHelper.show("无地址定位");
                }
                break;
            case R.id.commentTitle:
                Intent gotoCommentList = new Intent(this, ActivityComments.class);
                // Uses the styleId field, so the comment list opens even before the detail has
                // loaded.
                gotoCommentList.putExtra("EXTRA_STYLE_ID", styleId);
                startActivity(gotoCommentList);
        }
    }

    @Override
    protected void onResume() {
        // Runs on every return to the screen, including coming back from ActivityLogin, so a fresh
        // login updates the bar and the right title icon. On the first resume styleDetail is still
        // null, so both are shown.
        if (Prefs.getBoolean("USER_LOGIN", false)) {
            UserData userData = Prefs.getObject("USER_DATA");
            if (styleDetail != null && userData.techUserId == styleDetail.techId) {
                mBookBar.setVisibility(View.GONE);
                mTitleBarRImage.setVisibility(View.GONE);
            } else {
                mBookBar.setVisibility(View.VISIBLE);
                mTitleBarRImage.setVisibility(View.VISIBLE);
            }
        } else {
            mBookBar.setVisibility(View.VISIBLE);
            mTitleBarRImage.setVisibility(View.VISIBLE);
        }
        super.onResume();
    }

    /**
     * Kept so onRequestOK can tell the detail response apart from other requests that report to
     * this listener.
     */
    private RPCInfo styleDetailInfo;

    private void getStyleDetail() {
        // Both callbacks dismiss this dialog, whether the request succeeds or fails.
        showProgressDialog("加载中...");
        StyleDetailReq req = new StyleDetailReq();
        req.styleId = styleId;
        // Stored coordinates go with the request; 0 is sent when none are saved.
        req.lat = Prefs.getDouble("LAT", 0);
        req.lon = Prefs.getDouble("LON", 0);
        styleDetailInfo = MYClient.doRequest(req, this);
    }

    @Override
    public void onRequestOK(RPCInfo rpcInfo, Object obj) {
        dismissProgressDialog();
        // Compared by reference against the handle returned from doRequest; other responses are
        // ignored apart from the dismissed dialog.
        if (rpcInfo == styleDetailInfo) {
            StyleDetailRes res = (StyleDetailRes) obj;
            // On a false result only the error message is shown; styleDetail stays null, so the
            // guarded click handlers keep doing nothing.
            if (res.result) {
                styleDetail = res.data;
                refreshViews();
            } else {
                ToastHelper.show(res.errMsg);
            }
        }
    }

    @Override
    public void onRequestER(RPCInfo rpcInfo, Exception ex) {
        // No retry or message: the screen stays with empty views and a null styleDetail.
        dismissProgressDialog();
    }

    /**
     * Shows one BitmapView page per thumbnail URL. The URLs are copied into its own list when it
     * is built, so later changes to styleDetail.thumb do not reach it.
     */
    private class ImagePagerAdapter extends PagerAdapter {
        private java.util.List<String> images = new ArrayList<String>();

        public ImagePagerAdapter() {
            if (styleDetail.thumb != null) {
                images.addAll(styleDetail.thumb);
            }
            // With no thumbnails the pager and the indicator both get a count of 0.
            mPageIndicator.setPageCount(images.size());
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object returned by instantiateItem is the view itself, so identity is
            // enough here.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages the pager discards are removed; instantiateItem builds a fresh view when one
            // is needed again.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Context context = container.getContext();
            BitmapView bitmapView = new BitmapView(context);
            // Each image is center-cropped, and separate drawables cover the empty and error
            // states before the URL load starts.
            bitmapView.setScale(Scale.CenterCrop);
            bitmapView.setEmptyDrawableResource(com.veldafen.frame.R.drawable.bg_com_image_empty);
            bitmapView.setErrorDrawableResource(com.veldafen.frame.R.drawable.bg_com_image_error);
            bitmapView.setUseDefaultFilter(true);
            String url = images.get(position);
            bitmapView.loadFromURLSource(url);
            container.addView(bitmapView);
            return bitmapView;
        }
    }

}
