/*
 * Loads one store's details from the server and fills the detail screen with them. The owner
 * passes in the store id and the booking bar, and the request built in onCreateReq sends the id,
 * the user session and the stored coordinates. A successful response with data goes to
 * refreshViews, which fills the header, rebuilds the photo strip and the technician row, updates
 * the booking bar, and tells the embedded review fragment to reload. Values the click handlers
 * need (location, phone number, store id, photo index, technician) are kept as view tags so that
 * onClick and the inner listeners can read them back.
 */
package com.veldafen.customer.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.belrolia.helpers.BitmapView;
import com.belrolia.helpers.DeviceHelper;
import com.belrolia.helpers.ExtendedImageView;
import com.belrolia.helpers.ExtendedLinearLayout;
import com.belrolia.helpers.ExtendedTextView;
import com.belrolia.helpers.Prefs;
import com.belrolia.helpers.RatingBar;
import com.belrolia.helpers.Scale;
import com.belrolia.helpers.StringConverter;
import com.belrolia.helpers.ToastHelper;
import com.belrolia.helpers.UnitHelper;
import com.veldafen.customer.net.data.StoreInfo;
import com.veldafen.customer.net.req.StoreDetailReq;
import com.veldafen.customer.net.res.StoreDetailRes;
import com.veldafen.customer.ui.activity.ActivityBranchStoreList;
import com.veldafen.customer.ui.activity.ActivityMap;
import com.veldafen.customer.ui.activity.ActivityShouYiRenDetail;
import com.veldafen.customer.ui.activity.ActivityTechnicianList;
import com.veldafen.frame.net.req.CommonReq;
import com.veldafen.frame.net.res.CommonRes;
import com.veldafen.frame.ui.ActivityPhotoAlbum;
import com.veldafen.frame.ui.FragmentLoading;
import com.veldafen.frame.utils.SpanHelper;
import com.obvivik.customer.R;

import java.util.List;

/**
 * The fragment handles its own clicks for the technician title, the address, the phone icon and
 * the branch-store link.
 */
public class FragmentShangJiaDetail extends FragmentLoading implements View.OnClickListener {
    private ExtendedLinearLayout mShangJiaInfoContainer;
    private BitmapView mShopImage;
    private ExtendedTextView mName;
    private ExtendedLinearLayout mTagContainer;
    private ExtendedImageView mTagHui;
    private ExtendedImageView mTagTuan;
    private ExtendedImageView mTagCu;
    private ExtendedImageView mTagXian;
    private RatingBar mStoreRating;
    private ExtendedTextView mEnvScore;
    private ExtendedTextView mTechScore;
    private ExtendedTextView mSvcScore;
    private ExtendedTextView mSvcTime;
    private ExtendedLinearLayout mImageBarContainer;
    private ExtendedTextView mAddressAndDistance;
    private ExtendedImageView mCallPhone;
    private ExtendedTextView mGoToBranchShops;
    private ExtendedTextView mTitleMeiFaShi;
    private ExtendedLinearLayout mTechnicianContainer;
    private ExtendedTextView mWorkArtTitle;
    /**
     * The store id is used for the request, the technician list, the branch list and the review
     * fragment, so it must be set before loading starts.
     */
    private long mStoreId;
    /**
     * Must be set before the first successful response, because refreshViews writes prices into it
     * without a null check.
     */
    private FragmentBookBar mFragmentBookBar;
    private FragmentSamplePingJia mFragmentSamplePingJia;
    private ExtendedLinearLayout layoutOtherShop;

    @Override
    public View onCreateContentView(ViewGroup container) {
        return mLayoutInflater.inflate(R.layout.fragment_shang_jia_detail, container, false);
    }

    public void setStoreId(long storeId) {
        mStoreId = storeId;
    }

    public void setFragmentBookBar(FragmentBookBar fragmentBookBar) {
        mFragmentBookBar = fragmentBookBar;
    }

    @Override
    protected CommonReq onCreateReq() {
        StoreDetailReq storeDetailReq = new StoreDetailReq();
        storeDetailReq.session = Prefs.getObject("USER_SESSION");
        storeDetailReq.storeId = mStoreId;
        // Latitude and longitude fall back to 0 when no position has been stored.
        storeDetailReq.lat = Prefs.getDouble("LAT", 0D);
        storeDetailReq.lon = Prefs.getDouble("LON", 0D);
        return storeDetailReq;
    }

    @Override
    protected boolean willDoRefreshAfterViewCreated() {
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mShangJiaInfoContainer = (ExtendedLinearLayout) mContentView.findViewById(R.id.shangJiaInfoContainer);
        mShopImage = (BitmapView) mContentView.findViewById(R.id.shopImage);
        mName = (ExtendedTextView) mContentView.findViewById(R.id.name);
        mTagContainer = (ExtendedLinearLayout) mContentView.findViewById(R.id.tagContainer);
        mTagHui = (ExtendedImageView) mContentView.findViewById(R.id.tagHui);
        mTagTuan = (ExtendedImageView) mContentView.findViewById(R.id.tagTuan);
        mTagCu = (ExtendedImageView) mContentView.findViewById(R.id.tagCu);
        mTagXian = (ExtendedImageView) mContentView.findViewById(R.id.tagXian);

        mStoreRating = (RatingBar) mContentView.findViewById(R.id.storeRating);
        mEnvScore = (ExtendedTextView) mContentView.findViewById(R.id.envScore);
        mTechScore = (ExtendedTextView) mContentView.findViewById(R.id.techScore);
        mSvcScore = (ExtendedTextView) mContentView.findViewById(R.id.svcScore);
        mSvcTime = (ExtendedTextView) mContentView.findViewById(R.id.svcTime);
        mImageBarContainer = (ExtendedLinearLayout) mContentView.findViewById(R.id.imageBarContainer);
        mAddressAndDistance = (ExtendedTextView) mContentView.findViewById(R.id.addressAndDistance);
        mCallPhone = (ExtendedImageView) mContentView.findViewById(R.id.callPhone);
        mGoToBranchShops = (ExtendedTextView) mContentView.findViewById(R.id.goToBranchShops);
        mTitleMeiFaShi = (ExtendedTextView) mContentView.findViewById(R.id.titleMeiFaShi);
        mTechnicianContainer = (ExtendedLinearLayout) mContentView.findViewById(R.id.technicianContainer);
        mWorkArtTitle = (ExtendedTextView) mContentView.findViewById(R.id.workArtTitle);
        layoutOtherShop = (ExtendedLinearLayout) mContentView.findViewById(R.id.layout_other_shop);

        // The review fragment is looked up by its container id and is refreshed at the end of each
        // refreshViews.
        mFragmentSamplePingJia = (FragmentSamplePingJia) getFragmentManager().findFragmentById(R.id.pingjia);

        // All four views go to the switch in onClick, which acts on data tagged onto them in
        // refreshViews.
        mTitleMeiFaShi.setOnClickListener(this);
        mAddressAndDistance.setOnClickListener(this);
        mGoToBranchShops.setOnClickListener(this);
        mCallPhone.setOnClickListener(this);
    }

    @Override
    protected void onReceiveRes(CommonRes commonRes) {
        StoreDetailRes storeDetailRes = (StoreDetailRes) commonRes;
        // Only a successful result with non-null data reaches refreshViews, so that method reads
        // data without checks. A failed result shows the server's errMsg, and a successful result
        // with no data shows a fixed message.
        if (storeDetailRes.result) {
            if (storeDetailRes.data != null) {
                refreshViews(storeDetailRes);
            } else {
                ToastHelper.show("门店详情有误");
            }
        } else {
            ToastHelper.show(storeDetailRes.errMsg);
        }
    }

    private void refreshViews(StoreDetailRes storeDetailRes) {
        mShopImage.loadFromURLSource(storeDetailRes.data.thumb);
        mName.setText(storeDetailRes.data.name);
        // The cast to int drops any fractional part of the rating, so 4.5 would show as 4.
        mStoreRating.setPoint((int) storeDetailRes.data.star);
        mEnvScore.setText(storeDetailRes.data.env_score);
        mTechScore.setText(storeDetailRes.data.techni_score);
        mSvcScore.setText(storeDetailRes.data.service_score);
        mSvcTime.setText(storeDetailRes.data.fromTime + " - " + storeDetailRes.data.toTime);

        List<String> thumbData = storeDetailRes.data.env_thumb;
        // The count of design works is appended in a grey span after the title.
        mWorkArtTitle.setText(SpanHelper.make("作品列表 ", " (" + storeDetailRes.data.techDesignCount + ")", 0xFF969696));

        if (thumbData != null) {
            // urls is final because each thumbnail's click listener captures it and passes the
            // whole array to the album.
            String[] urlType = new String[0];
            final String[] urls = thumbData.toArray(urlType);

            int imageWidth = UnitHelper.dipToPxInt(64);
            int imageHeight = UnitHelper.dipToPxInt(48);
            // Old thumbnails are removed first, so a repeated response does not add duplicates.
            mImageBarContainer.removeAllViews();
            for (int i = 0; i < urls.length; i++) {
                String url = urls[i];

                // Only the first image gets a left margin, and every image gets a right margin.
                // With three images the margins are 15/15, 0/15 and 0/15, so each gap is 15dp and
                // both ends of the strip are inset by 15dp.
                int marginLeft = 0;
                if (i == 0) {
                    marginLeft = UnitHelper.dipToPxInt(15);
                }

                int marginRight = UnitHelper.dipToPxInt(15);

                BitmapView bitmapView = new BitmapView(mActivity);
                bitmapView.setScale(Scale.CenterCrop);
                bitmapView.setBackDrawable(new ColorDrawable(0xFFC8C8C8));
                bitmapView.setUseDefaultFilter(true);
                bitmapView.loadFromURLSource(url);

                // The tag holds the image index, which the click reads back so the album opens on
                // the tapped photo.
                bitmapView.setTag(i);
                bitmapView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = (Integer) v.getTag();
                        Intent intent = new Intent(mActivity, ActivityPhotoAlbum.class);
                        intent.putExtra("SHOW_TITLE_BAR", true);
                        intent.putExtra("WILL_CLOSE_ON_CLICK", false);
                        intent.putExtra("EXTRA_POSITION", position);
                        intent.putExtra("EXTRA_ALL_URLS", urls);
                        intent.putExtra("CLOSE_ANIMATION_ENTER", R.anim.none_300);
                        intent.putExtra("CLOSE_ANIMATION_EXIT", com.veldafen.frame.R.anim.fade_zoom_out_300);
                        mActivity.startActivity(intent);
                        // The transition override follows startActivity so that it applies to the
                        // album that was just started.
                        mActivity.overridePendingTransition(R.anim.fade_zoom_in_300, R.anim.none_300);
                    }
                });



                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageWidth, imageHeight);
                layoutParams.leftMargin = marginLeft;
                layoutParams.rightMargin = marginRight;

                mImageBarContainer.addView(bitmapView, layoutParams);
            }
        }

        // The distance is appended only when dist is positive; otherwise the second span is just
        // two spaces.
        mAddressAndDistance.setText(SpanHelper.make(storeDetailRes.data.address, "  " + (storeDetailRes.data.dist > 0 ? StringConverter.distance(storeDetailRes.data.dist) : ""), 0xFFC8C8C8, 14F));
        // The location tag is read as a String array in onClick, which needs at least two entries.
        mAddressAndDistance.setTag(storeDetailRes.data.location);

        // The store telephone number is preferred, and mobile is used when tels is null or empty.
        String tel = storeDetailRes.data.tels;
        if (TextUtils.isEmpty(tel)){
            tel = storeDetailRes.data.mobile;
        }
        mCallPhone.setTag(tel);

        // The branch link carries the current store id as a boxed Long, which onClick casts back.
        mGoToBranchShops.setTag(mStoreId);
        mGoToBranchShops.setText(SpanHelper.make("其他", " " + storeDetailRes.data.otherStore + " ", 0xFFE81748, "家分店"));
        // The branch row is shown only when otherStore is greater than zero, even though its text
        // is set in every case.
        if (storeDetailRes.data.otherStore > 0) {
            layoutOtherShop.setVisibility(View.VISIBLE);
        } else {
            layoutOtherShop.setVisibility(View.GONE);
        }
        mFragmentBookBar.setOriginPrice(storeDetailRes.data.xjcOriginPrice);
        mFragmentBookBar.setSettlePrice(storeDetailRes.data.xjcSettlePrice);
        mFragmentBookBar.setOrderNum(storeDetailRes.data.orderNum);
        mFragmentBookBar.setOnline(storeDetailRes.data.online);

        mTitleMeiFaShi.setText(SpanHelper.make("美发师 ", " (" + storeDetailRes.data.techPersonCount + ")", 0xFF969696));

        // The container is cleared on every refresh. It is hidden when the technician list is
        // null and shown again when a later list arrives.
        mTechnicianContainer.removeAllViews();
        if (storeDetailRes.data.techPersonList != null) {
            mTechnicianContainer.setVisibility(View.VISIBLE);
            for (int i = 0; i < storeDetailRes.data.techPersonList.size(); i++) {
                final StoreInfo.StoreTechPerson techPerson = storeDetailRes.data.techPersonList.get(i);

                // The view is inflated without a parent, and its layout params are given when it
                // is added below.
                View groupTechnician = mLayoutInflater.inflate(R.layout.group_technician, null);
                // Each row carries its own technician, so the shared click code opens the detail
                // for that technician's id.
                groupTechnician.setTag(techPerson);
                groupTechnician.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StoreInfo.StoreTechPerson techniSampleInfo = (StoreInfo.StoreTechPerson) v.getTag();
                        Intent intent = new Intent(mActivity, ActivityShouYiRenDetail.class);
                        intent.putExtra("EXTRA_TECHNI_ID", techniSampleInfo.id);
                        startActivity(intent);
                    }
                });

                BitmapView image = (BitmapView) groupTechnician.findViewById(R.id.image);
                image.loadFromURLSource(techPerson.avatar);

                ExtendedTextView name = (ExtendedTextView) groupTechnician.findViewById(R.id.name);
                name.setText(techPerson.nickName);

                ExtendedTextView touXian = (ExtendedTextView) groupTechnician.findViewById(R.id.title);
                touXian.setText(techPerson.rankDesc);

                int techImageWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
                int techImageHeight = ViewGroup.LayoutParams.MATCH_PARENT;

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(techImageWidth, techImageHeight);
                // The margins follow the same pattern as the photo strip, with 12dp: only the
                // first row gets a left margin, and every row gets a right margin.
                int marginLeft = 0;
                if (i == 0) {
                    marginLeft = UnitHelper.dipToPxInt(12);
                }
                int marginRight = UnitHelper.dipToPxInt(12);
                layoutParams.leftMargin = marginLeft;
                layoutParams.rightMargin = marginRight;
                mTechnicianContainer.addView(groupTechnician, layoutParams);
            }
        } else {
            mTechnicianContainer.setVisibility(View.GONE);
        }

        // The review fragment gets the store id and the review count before it refreshes, and this
        // happens on every successful response.
        mFragmentSamplePingJia.setStoreId(mStoreId);
        mFragmentSamplePingJia.setJudgeCount(storeDetailRes.data.judgeCount);
        mFragmentSamplePingJia.doRefresh();
    }

    /**
     * Reads time as a count of half-hour slots and returns the hour as two digits, so 19 gives
     * hour 9, shown as "09", and 21 gives "10".
     */
    private String getTimeH(int time) {
        int hour = time / 2;
        return hour > 9 ? "" + hour : "0" + hour;
    }

    /**
     * An odd slot count means the half hour, so 19 gives "30" and 20 gives "00".
     */
    private String getTimeM(int time) {
        int minute = time % 2;
        return minute == 0 ? "00" : "30";
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.titleMeiFaShi:{
                Intent intent = new Intent(mActivity, ActivityTechnicianList.class);
                intent.putExtra("EXTRA_STORE_ID", mStoreId);
                startActivity(intent);
                break;
            }
            case R.id.addressAndDistance: {
                // Index 0 goes out as the longitude and index 1 as the latitude. The tag is null
                // before any data arrives, which leads to the no-location toast.
                String[] location = (String[]) v.getTag();

                if (location != null && location.length >= 2) {
                    Intent intent = new Intent(getActivity(), ActivityMap.class);
                    intent.putExtra("EXTRA_LAT", location[1]);
                    intent.putExtra("EXTRA_LNG", location[0]);
                    startActivity(intent);
                } else {
                    ToastHelper.show("无地址定位");
                }
                break;
            }
            case R.id.callPhone: {
                // The tag is null until refreshViews runs, and TextUtils.isEmpty treats that as
                // empty, so the toast is shown.
                String mobile = (String) v.getTag();
                if (TextUtils.isEmpty(mobile)) {
                    ToastHelper.show(R.string.store_no_tels);
                } else {
                    DeviceHelper.callPhone(mActivity, mobile);
                }
                break;
            }
            case R.id.goToBranchShops:{ // 其他*家分店
                Long storeId = (Long) v.getTag();
                Intent intent = new Intent(mActivity, ActivityBranchStoreList.class);
                intent.putExtra("EXTRA_STORE_ID", storeId);
                startActivity(intent);
                break;
            }
        }
    }
}
