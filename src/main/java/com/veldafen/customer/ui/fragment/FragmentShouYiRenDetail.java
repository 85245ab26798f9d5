/*
 * Shows the detail page for one technician and the store they belong to. onCreateReq builds a
 * GetTechniDetailReq from the id given to setTechniId, the saved session and the saved
 * coordinates. onReceiveRes casts the reply, fills the header, the score texts, the thumbnail
 * strip and the store block, hands prices and order data to the FragmentBookBar, and sets up and
 * refreshes the review fragment. onReceiveRes also stores data as view tags, and onClick, which
 * dispatches on view id, reads those tags back. setTechniId and setFragmentBookBar must be called
 * before a reply with data arrives, because the request reads the id and onReceiveRes calls the
 * book bar without a null check.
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
import com.belrolia.helpers.ExtendedRelativeLayout;
import com.belrolia.helpers.ExtendedTextView;
import com.belrolia.helpers.FlowLayout;
import com.belrolia.helpers.Prefs;
import com.belrolia.helpers.RatingBar;
import com.belrolia.helpers.Scale;
import com.belrolia.helpers.StringConverter;
import com.belrolia.helpers.ToastHelper;
import com.belrolia.helpers.UnitHelper;
import com.veldafen.customer.net.data.TechnicianInfo;
import com.veldafen.customer.net.req.GetTechniDetailReq;
import com.veldafen.customer.net.res.GetTechniDetailRes;
import com.veldafen.customer.ui.activity.ActivityBranchStoreList;
import com.veldafen.customer.ui.activity.ActivityMap;
import com.veldafen.customer.ui.activity.ActivityShangJiaDetail;
import com.veldafen.customer.ui.widget.MultiTextView;
import com.veldafen.frame.net.req.CommonReq;
import com.veldafen.frame.net.res.CommonRes;
import com.veldafen.frame.ui.ActivityPhotoAlbum;
import com.veldafen.frame.ui.FragmentLoading;
import com.veldafen.frame.utils.SpanHelper;
import com.obvivik.customer.R;

public class FragmentShouYiRenDetail extends FragmentLoading implements View.OnClickListener {
    private MultiTextView mAddressAndDistance;
    private ExtendedImageView mCallPhone;
    private ExtendedTextView mEnvScore;
    private ExtendedTextView mGoToBranchShops;
    private ExtendedTextView mSvcScore;
    private ExtendedTextView mTechScore;
    private BitmapView mTechniImage;
    private ExtendedTextView mTechnicianName;
    private ExtendedTextView mIntroduce;
    private ExtendedTextView mTouXian;
    private RatingBar mShopRating;
    private RatingBar mStoreRating;
    private ExtendedTextView mYears;
    private ExtendedLinearLayout mImageBarContainer;
    private FlowLayout mSkillContainer;
    private ExtendedLinearLayout mBtnFans;
    private ExtendedTextView mShopName;

    private ExtendedTextView mTvFansNum;
    private ExtendedTextView mTvOrderNum;
    private ExtendedTextView mTvWorkNum;
    private ExtendedLinearLayout mLayoutStoreName;
    private ExtendedRelativeLayout layoutGotoMap;
    private ExtendedLinearLayout layoutOtherShop;
    /**
     * Stays -1 until setTechniId is called. It is sent as the request id and later passed to the
     * review fragment.
     */
    private long mTechniId = -1;
    /**
     * Copied from the reply as the last step of onReceiveRes. It stays 0 until a reply with data
     * arrives, and getStoreId returns it.
     */
    private long storeId;
    /**
     * Supplied by the caller through setFragmentBookBar rather than looked up here. onReceiveRes
     * pushes prices, order count and online state into it.
     */
    private FragmentBookBar mFragmentBookBar;
    private FragmentSamplePingJia mFragmentSamplePingJia;
    private ExtendedTextView mWorkArtTitle;

    @Override
    public View onCreateContentView(ViewGroup container) {
        return mLayoutInflater.inflate(R.layout.fragment_shouyiren_detail, container, false);
    }

    public void setTechniId(long techniId) {
        // Takes effect only for requests built after this call, since onCreateReq reads the field
        // when it builds the request.
        mTechniId = techniId;
    }

    public void setFragmentBookBar(FragmentBookBar fragmentBookBar) {
        mFragmentBookBar = fragmentBookBar;
    }

    @Override
    protected CommonReq onCreateReq() {
        GetTechniDetailReq getTechniDetailReq = new GetTechniDetailReq();
        // Coordinates fall back to 0 when nothing is saved under "LAT" or "LON".
        getTechniDetailReq.session = Prefs.getObject("USER_SESSION");
        getTechniDetailReq.id = mTechniId;
        getTechniDetailReq.lat = Prefs.getDouble("LAT", 0);
        getTechniDetailReq.lon = Prefs.getDouble("LON", 0);
        return getTechniDetailReq;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTechniImage = (BitmapView) mRootView.findViewById(R.id.shopImage);

        mTechnicianName = (ExtendedTextView) mRootView.findViewById(R.id.technicianName);
        mYears = (ExtendedTextView) mRootView.findViewById(R.id.years);
        mTouXian = (ExtendedTextView) mRootView.findViewById(R.id.touXian);
        mStoreRating = (RatingBar) mRootView.findViewById(R.id.storeRating);
        mEnvScore = (ExtendedTextView) mRootView.findViewById(R.id.envScore);
        mTechScore = (ExtendedTextView) mRootView.findViewById(R.id.techScore);
        mSvcScore = (ExtendedTextView) mRootView.findViewById(R.id.svcScore);
        mIntroduce = (ExtendedTextView) mRootView.findViewById(R.id.introduce);
        mSkillContainer = (FlowLayout) mRootView.findViewById(R.id.skillContainer);
        mImageBarContainer = (ExtendedLinearLayout) mRootView.findViewById(R.id.imageBarContainer);
        mShopName = (ExtendedTextView) mRootView.findViewById(R.id.shopName);
        mShopRating = (RatingBar) mRootView.findViewById(R.id.shopRating);
        mAddressAndDistance = (MultiTextView) mRootView.findViewById(R.id.addressAndDistance);
        mCallPhone = (ExtendedImageView) mRootView.findViewById(R.id.callPhone);
        mGoToBranchShops = (ExtendedTextView) mRootView.findViewById(R.id.goToBranchShops);

        mTvFansNum = (ExtendedTextView) mRootView.findViewById(R.id.fans_count);
        mTvOrderNum = (ExtendedTextView) mRootView.findViewById(R.id.orderNum);
        mTvWorkNum = (ExtendedTextView) mRootView.findViewById(R.id.workCount);
        mBtnFans = (ExtendedLinearLayout) mRootView.findViewById(R.id.btn_fans);
        mLayoutStoreName = (ExtendedLinearLayout) mRootView.findViewById(R.id.goToStoreDetail);

        mWorkArtTitle = (ExtendedTextView) mContentView.findViewById(R.id.workArtTitle);

        // The review fragment is found by id through the fragment manager, not created here.
        mFragmentSamplePingJia = (FragmentSamplePingJia) getFragmentManager().findFragmentById(R.id.pingjia);
        layoutGotoMap = (ExtendedRelativeLayout) mContentView.findViewById(R.id.layout_goto_map);
        layoutOtherShop = (ExtendedLinearLayout) mContentView.findViewById(R.id.layout_other_shop);

        // Each of these views reaches onClick, which switches on its id. The tags those branches
        // read are set only in onReceiveRes, so before a reply the tags are null.
        mBtnFans.setOnClickListener(this);
        mGoToBranchShops.setOnClickListener(this);
        mCallPhone.setOnClickListener(this);
        layoutGotoMap.setOnClickListener(this);
        mLayoutStoreName.setOnClickListener(this);
    }

    @Override
    protected void onReceiveRes(CommonRes commonRes) {
        GetTechniDetailRes getTechniDetailRes = (GetTechniDetailRes) commonRes;

        TechnicianInfo data = getTechniDetailRes.data;
        // When the reply has no data, nothing is updated and storeId keeps its earlier value.
        if (data != null) {
            mTechniImage.loadFromURLSource(data.avatar);
            mTechnicianName.setText(data.nickName);
            mYears.setText(data.workAge + "年");
            // A null rankDesc falls back to a fixed default title. An empty string is shown as it
            // is.
            mTouXian.setText(data.rankDesc == null ? "初级发型师" : data.rankDesc);
            // The (int) cast drops any fraction, so a star value of 4.7 would show 4 points. The
            // same applies to storeStar below.
            mStoreRating.setPoint((int) data.star);
            mEnvScore.setText(data.faceScore);
            mTechScore.setText(data.techniScore);
            mSvcScore.setText(data.serviceScore);
            mIntroduce.setText(data.introduce);
            mTvWorkNum.setText("作品" + data.propCount);
            mTvOrderNum.setText("预约" + data.orderNum);
            mTvFansNum.setText("粉丝" + data.fansCount);
            // When thumb is null, the strip is not rebuilt and any thumbnails already present
            // stay.
            if (data.thumb != null) {
                // urls is final so every thumbnail's click listener shares the full URL list
                // for the album.
                String[] urlType = new String[data.thumb.size()];
                final String[] urls = data.thumb.toArray(urlType);
                int imageWidth = UnitHelper.dipToPxInt(64);
                int imageHeight = UnitHelper.dipToPxInt(48);
                // The strip is cleared first, so a second reply replaces the thumbnails instead of
                // appending a duplicate row.
                mImageBarContainer.removeAllViews();
                for (int i = 0; i < urls.length; i++) {
                    String url = urls[i];
                    // Only the first thumbnail gets a 15dp left margin, and every thumbnail gets a
                    // 15dp right margin. With three images this gives 15dp before, between and
                    // after each 64x48dp image.
                    int marginLeft = (i == 0) ? UnitHelper.dipToPxInt(15) : 0;
                    int marginRight = UnitHelper.dipToPxInt(15);
                    BitmapView bitmapView = new BitmapView(mActivity);
                    bitmapView.setScale(Scale.CenterCrop);
                    bitmapView.setBackDrawable(new ColorDrawable(0xFFC8C8C8));
                    bitmapView.setUseDefaultFilter(true);
                    bitmapView.loadFromURLSource(url);
                    // The index is kept in the tag so that the shared click listener can open the
                    // album at the tapped image.
                    bitmapView.setTag(Integer.valueOf(i));
                    bitmapView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reads back the index stored as this view's tag. The album gets that
                            // position plus the whole URL array, so it can page through all
                            // thumbnails.
                            int position = (Integer) v.getTag();
                            Intent intent = new Intent(mActivity, ActivityPhotoAlbum.class);
                            intent.putExtra("SHOW_TITLE_BAR", true);
                            intent.putExtra("WILL_CLOSE_ON_CLICK", false);
                            intent.putExtra("EXTRA_POSITION", position);
                            intent.putExtra("EXTRA_ALL_URLS", urls);
                            intent.putExtra("CLOSE_ANIMATION_ENTER", R.anim.none_300);
                            intent.putExtra("CLOSE_ANIMATION_EXIT", com.veldafen.frame.R.anim.fade_zoom_out_300);
                            mActivity.startActivity(intent);
                            // This sets the opening animation right after startActivity. The
                            // closing animations are passed to the album as extras.
                            mActivity.overridePendingTransition(R.anim.fade_zoom_in_300, R.anim.none_300);
                        }
                    });

                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageWidth, imageHeight);
                    layoutParams.leftMargin = marginLeft;
                    layoutParams.rightMargin = marginRight;

                    mImageBarContainer.addView(bitmapView, layoutParams);
                }
            }

            mFragmentBookBar.setSettlePrice(data.xjcSettlePrice);
            mFragmentBookBar.setOriginPrice(data.xjcOrginPrice);
            mFragmentBookBar.setOrderNum(data.orderNum);
            mFragmentBookBar.setOnline(data.online);

            mShopName.setText(data.name);
            mShopRating.setPoint((int) data.storeStar);
            mAddressAndDistance.setFirstText(data.address);
            // Only a positive distance is formatted. Zero or a negative value leaves the second
            // text empty.
            mAddressAndDistance.setSecondText(data.dist > 0 ? StringConverter.distance(data.dist) : "");

            // onClick casts this tag back to String[] for the map branch.
            layoutGotoMap.setTag(data.location);

            // tels is used first, and mobile replaces it when tels is null or empty. The result
            // may still be empty, and the callPhone branch handles that with a toast.
            String tel = data.tels;
            if (TextUtils.isEmpty(tel)) {
                tel = data.mobile;
            }
            mCallPhone.setTag(tel);
            // The same store id goes to two views. onClick reads it back as a Long to open either
            // the branch list or the store detail.
            mGoToBranchShops.setTag(data.storeId);
            mLayoutStoreName.setTag(data.storeId);

            // The other-stores row is shown only for a positive count. Its label below is set
            // either way.
            if (data.otherStore > 0) {
                layoutOtherShop.setVisibility(View.VISIBLE);
            } else {
                layoutOtherShop.setVisibility(View.GONE);
            }

            mGoToBranchShops.setText(SpanHelper.make("其他", " " + data.otherStore + " ", 0xFFE81748, "家分店"));

            mWorkArtTitle.setText(SpanHelper.make("其他作品 ", " (" + data.propCount + ")", 0xFF969696));


            // Id and judge count are set before doRefresh so the refresh uses the values from this
            // reply.
            mFragmentSamplePingJia.setTechniId(mTechniId);
            mFragmentSamplePingJia.setJudgeCount(data.judgeCount);
            mFragmentSamplePingJia.doRefresh();

            storeId = data.storeId;
        }
    }

    public long getStoreId() {
        return storeId;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.goToStoreDetail: {
                // The tag was set from data.storeId in onReceiveRes, and it is passed through
                // unchanged as the store extra.
                Long storeId = (Long) v.getTag();
                Intent intent = new Intent(mActivity, ActivityShangJiaDetail.class);
                intent.putExtra("EXTRA_STORE_ID", storeId);
                startActivity(intent);
            }
            break;

            case R.id.callPhone: {
                String mobile = (String) v.getTag();
                // Null or empty numbers show a toast instead of placing a call.
                if (TextUtils.isEmpty(mobile)) {
                    ToastHelper.show(R.string.store_no_tels);
                } else {
                    DeviceHelper.callPhone(mActivity, mobile);
                }
            }
            break;

            case R.id.goToBranchShops: {
                Long storeId = (Long) v.getTag();
                Intent intent = new Intent(mActivity, ActivityBranchStoreList.class);
                intent.putExtra("EXTRA_STORE_ID", storeId);
                startActivity(intent);
            }
            break;

            case R.id.btn_fans: {
                // The fans button only shows a fixed toast.
                ToastHelper.show("敬请期待");
            }
            break;
            case R.id.layout_goto_map: {
                // location holds longitude first, then latitude
                String[] location = (String[]) v.getTag();
                // At least two entries are required. For example, ["120.1", "30.2"] sends "30.2"
                // as EXTRA_LAT and "120.1" as EXTRA_LNG. A null tag or a shorter array shows a
                // toast instead.
                if (location != null && location.length >= 2) {
                    Intent intent = new Intent(mActivity, ActivityMap.class);
                    intent.putExtra("EXTRA_LAT", location[1]);
                    intent.putExtra("EXTRA_LNG", location[0]);
                    startActivity(intent);
                } else {
                    ToastHelper.show("无地址定位");
                }
            }
            break;

        }
    }
}
