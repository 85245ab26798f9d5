/*
 * Builds the home screen: a title bar, a banner carousel, a grid of sub-category tiles and two
 * child fragments for popular stylists and stores, all under one pull-to-refresh layout. On view
 * creation it wires the views and sends the banner and sub-category requests. Replies arrive
 * through onRequestOK or onRequestER and are matched against the stored RPCInfo handles. Four
 * flags record which sources have answered since they were last requested. The public onRefreshed
 * sets them, including the two child-fragment flags that nothing else here sets, and stops the
 * refresh spinner once all four are set.
 */
package com.veldafen.customer.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrolia.helpers.ExtendedImageView;
import com.belrolia.helpers.ExtendedViewPager;
import com.belrolia.helpers.FlowLayout;
import com.belrolia.helpers.PageIndicator;
import com.belrolia.helpers.PullRefreshLayout;
import com.belrolia.helpers.RPCInfo;
import com.belrolia.helpers.RPCListener;
import com.belrolia.helpers.ToastHelper;
import com.veldafen.customer.app.MYApp;
import com.veldafen.customer.net.data.Banner;
import com.veldafen.customer.net.data.SubCategory;
import com.veldafen.customer.net.req.GetBannerReq;
import com.veldafen.customer.net.req.GetSubCategoryReq;
import com.veldafen.customer.net.res.GetBannerRes;
import com.veldafen.customer.net.res.GetSubCategoryRes;
import com.veldafen.customer.ui.activity.ActivityHairSalonList;
import com.veldafen.customer.ui.activity.ActivityMain;
import com.veldafen.customer.ui.activity.ActivitySearch;
import com.veldafen.customer.ui.adapter.BannerAdapter;
import com.veldafen.customer.utils.DLog;
import com.veldafen.customer.utils.UMengManager;
import com.veldafen.frame.net.MYClient;
import com.veldafen.frame.ui.FragmentBase;
import com.obvivik.customer.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class FragmentHome extends FragmentBase implements View.OnClickListener, PullRefreshLayout.OnRefreshListener,
        RPCListener {

    protected FragmentManager mFragmentManager;

    private PopStoresFragment storesFragment;
    private PopHairstylistFragment hairstylistFragment;

    private ExtendedViewPager mBannerView;
    private PageIndicator mPageIndicator;
    private FlowLayout mContainerSubCategory;
    /**
     * Handles of the latest banner and sub-category requests; a reply is routed only when it is
     * the very object stored here, so nothing but identity decides which branch handles it.
     */
    private RPCInfo getBannerRpc;
    private RPCInfo getSubCategoryInfo;

    private PullRefreshLayout mPullRefreshLayout;

    /**
     * Each flag is cleared when its source is requested again and set by onRefreshed; the spinner
     * stops only when all four are true at once.
     */
    private boolean hairstylistRefreshed = false;
    private boolean storeRefreshed = false;
    private boolean bannerRefreshed = false;
    private boolean subCategoryRefreshed = false;

    /**
     * Replaced as a whole on each successful sub-category reply; tile tags are indexes into it
     * plus one.
     */
    private List<SubCategory> subCategoryList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    /**
     * All three title-bar views share this fragment's onClick; the left button shows a fixed city
     * label and only toasts when tapped.
     */
    private void setTitleBar(View rootView) {
        TextView lSearch = (TextView) rootView.findViewById(R.id.titleBarSearch);
        lSearch.setOnClickListener(this);

        TextView lSwitch = (TextView) rootView.findViewById(R.id.titleBarLButton);
        lSwitch.setText("杭州");
        lSwitch.setOnClickListener(this);

        ImageView rSearch = (ImageView) rootView.findViewById(R.id.titleBarRImage);
        rSearch.setImageResource(R.drawable.icon_search);
        rSearch.setOnClickListener(this);
    }

    /**
     * Looks views up in mRootView, inherited from FragmentBase; onViewCreated calls this only
     * after super.onViewCreated.
     */
    private void setViews() {
        mPullRefreshLayout = (PullRefreshLayout) mRootView.findViewById(R.id.pullRefreshLayout);
        mBannerView = (ExtendedViewPager) mRootView.findViewById(R.id.bannerView);
        mPageIndicator = (PageIndicator) mRootView.findViewById(R.id.pageIndicator);
        mContainerSubCategory = (FlowLayout) mRootView.findViewById(R.id.container_sub_category);

        // The child fragments are looked up by their layout ids; either lookup may return null, a
        // case onRefresh guards against.
        mFragmentManager = getChildFragmentManager();
        hairstylistFragment = (PopHairstylistFragment) mFragmentManager
                .findFragmentById(R.id.fragment_pop_hairstylist);
        storesFragment = (PopStoresFragment) mFragmentManager
                .findFragmentById(R.id.fragment_pop_store);

        // A one-page indicator until a banner reply supplies the real count.
        mPageIndicator.setPageCount(1);
        mPageIndicator.setPageIndex(0);

        mPullRefreshLayout.setOnRefreshListener(this);

        mRootView.findViewById(R.id.meiFaDian).setOnClickListener(this);
        mRootView.findViewById(R.id.meiFaShi).setOnClickListener(this);
        mRootView.findViewById(R.id.zhaoZuopin).setOnClickListener(this);
        mRootView.findViewById(R.id.shangJiaRuZhu).setOnClickListener(this);
    }

    /**
     * Builds one image view per banner, each showing the img_banner placeholder until ImageLoader
     * fills in its URL; a null list leaves the current carousel as it was.
     */
    private void setBanner(List<Banner> bannerList) {
        //---------banner------------------
        if (bannerList != null) {
            List<ExtendedImageView> imageViewList = new ArrayList<ExtendedImageView>();
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            for (int i = 0; i < bannerList.size(); i++) {
                ExtendedImageView imageView = new ExtendedImageView(getActivity());
                imageView.setLayoutParams(lp);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setImageResource(R.drawable.img_banner);
                ImageLoader.getInstance().displayImage(bannerList.get(i).imageUrl,
                        imageView, MYApp.getBannerOptions());
                imageViewList.add(imageView);
            }
            BannerAdapter bannerAdapter = new BannerAdapter(imageViewList);
            mBannerView.setAdapter(bannerAdapter);
            mBannerView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // While scrolling, position is the page at the left edge, so the indicator
                    // moves during a drag rather than only when a page settles.
                    mPageIndicator.setPageIndex(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            // Three banners give three dots, with the first one marked.
            mPageIndicator.setPageCount(bannerList.size());
            mPageIndicator.setPageIndex(0);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        setTitleBar(view);
        setViews();

        // The first load asks only for banner and sub-categories; the child fragments are not
        // refreshed from here.
        getBanner();
        refreshSubCategory();
    }

    /**
     * The flag is cleared before sending, so a true left over from the last reply cannot end the
     * next wait early.
     */
    private void getBanner() {
        bannerRefreshed = false;
        GetBannerReq req = new GetBannerReq();
        getBannerRpc = MYClient.doRequest(req, this);
    }

    /**
     * Both search entries log a UMeng event and open search; the left button and the merchant tile
     * only toast; the store and stylist tiles open the salon list on page 0 or 1 through
     * DISPLAY_PAGE.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.titleBarLButton:
                ToastHelper.show(R.string.expect_warning);
                break;
            case R.id.titleBarSearch:
            case R.id.titleBarRImage:
                UMengManager.getInstance().onEvent(getActivity(),
                        UMengManager.ENUM_EVENT_ID.search_count);
                intent.setClass(mActivity, ActivitySearch.class);
                startActivity(intent);
                break;

            case R.id.meiFaDian:
                UMengManager.getInstance().onEvent(getActivity(), UMengManager.ENUM_EVENT_ID.enter_click,
                        "button", getString(R.string.hair_store));
                intent.setClass(mActivity, ActivityHairSalonList.class);
                intent.putExtra("DISPLAY_PAGE", 0);
                startActivity(intent);
                break;
            case R.id.meiFaShi:
                UMengManager.getInstance().onEvent(getActivity(), UMengManager.ENUM_EVENT_ID.enter_click,
                        "button", getString(R.string.hair_tech));
                intent.setClass(mActivity, ActivityHairSalonList.class);
                intent.putExtra("DISPLAY_PAGE", 1);
                startActivity(intent);
                break;
            case R.id.zhaoZuopin:
                UMengManager.getInstance().onEvent(getActivity(), UMengManager.ENUM_EVENT_ID.enter_click,
                        "button", getString(R.string.style));
                // Shows child 1 with a second argument of 0, while sub-category tiles pass 1 and
                // up; with another host activity, nothing beyond the event happens.
                if (getActivity() instanceof ActivityMain)
                    ((ActivityMain) getActivity()).displayChild(1, 0);
                break;
            case R.id.shangJiaRuZhu:
                UMengManager.getInstance().onEvent(getActivity(), UMengManager.ENUM_EVENT_ID.enter_click,
                        "button", getString(R.string.entering));
                ToastHelper.show(R.string.expect_warning);
                break;

            default:
                break;
        }
    }

    /**
     * Unknown ids are ignored. After any update all four flags are checked: if banner and
     * sub-categories have answered but the stylist fragment has not reported, the spinner keeps
     * spinning.
     */
    public void onRefreshed(int id) {
        switch (id) {
            case R.id.bannerView:
                bannerRefreshed = true;
                break;
            case R.id.fragment_pop_hairstylist:
                hairstylistRefreshed = true;
                break;
            case R.id.fragment_pop_store:
                storeRefreshed = true;
                break;
            case R.id.gv_sub_category:
                subCategoryRefreshed = true;
                break;
            default:
                break;
        }
        // Also reached outside a pull, for example once the initial loads and both fragments have
        // reported.
        if (hairstylistRefreshed && storeRefreshed && bannerRefreshed && subCategoryRefreshed)
            mPullRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh(PullRefreshLayout layout) {
        // A null child fragment is skipped, and its flag is not cleared.
        if (hairstylistFragment != null) {
            hairstylistRefreshed = false;
            hairstylistFragment.refreshData();
        }
        if (storesFragment != null) {
            storeRefreshed = false;
            storesFragment.refreshData();
        }
        getBanner();
        refreshSubCategory();
    }

    public void refreshSubCategory() {
        subCategoryRefreshed = false;
        GetSubCategoryReq req = new GetSubCategoryReq();
        getSubCategoryInfo = MYClient.doRequest(req, this);
    }

    @Override
    public void onRequestOK(RPCInfo rpc, Object oRes) {
        // The source is marked answered before the response is read, so a null response or null
        // data still ends the wait while the old content stays.
        if (rpc == getBannerRpc) {
            onRefreshed(R.id.bannerView);

            GetBannerRes res = (GetBannerRes) oRes;
            if (null != res && null != res.data) {
                setBanner(res.data);
            }
        } else if (rpc == getSubCategoryInfo) {
            onRefreshed(R.id.gv_sub_category);

            GetSubCategoryRes res = (GetSubCategoryRes) oRes;

            if (null != res && null != res.data) {
                // Clearing first makes the list mirror the latest reply; an empty data list leaves
                // an empty grid.
                subCategoryList.clear();
                subCategoryList.addAll(res.data);
                updateSubCategoryView();
            }
        }
    }

    private void updateSubCategoryView() {
        mContainerSubCategory.removeAllViews();
        final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mContainerSubCategory
                .getLayoutParams();
        // This is the full display width, not the container's, which is why the spacing, margins
        // and padding are subtracted below.
        int screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        DLog.d("leedebug", "screenWidth:" + screenWidth);
        // three items per row
        int width = (screenWidth - mContainerSubCategory.getHorizontalSpacing() * 2
                - params.leftMargin - params.rightMargin - mContainerSubCategory.getPaddingLeft() - mContainerSubCategory
                .getPaddingRight()) / 3;
        DLog.d("leedebug", "width:" + width);
        // A single params object is shared by every tile.
        ViewGroup.MarginLayoutParams sigleItemParams = new ViewGroup.MarginLayoutParams(width,
                (width * 9 / 7));
        for (int i = 0; i < subCategoryList.size(); i++) {
            final ExtendedImageView bitmapView = (ExtendedImageView) mLayoutInflater.inflate(
                    R.layout.group_home_sub_category, mContainerSubCategory, false);
            bitmapView.setLayoutParams(sigleItemParams);
            bitmapView.setBackgroundResource(com.veldafen.frame.R.color.white);
            bitmapView.setDrawingCacheEnabled(true);
            // The first tile is tagged 1; the click handler casts the tag back to Integer and
            // passes it to displayChild.
            bitmapView.setTag(i + 1);
            ImageLoader.getInstance().displayImage(subCategoryList.get(i).imageUrl,
                    bitmapView, MYApp.getImageOptions());
            bitmapView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (getActivity() instanceof ActivityMain) {
                        ((ActivityMain) getActivity()).displayChild(1,
                                (Integer) v.getTag());
                    }
                }
            });
            mContainerSubCategory.addView(bitmapView);
        }
    }

    @Override
    public void onRequestER(RPCInfo rpc, Exception e) {
        e.printStackTrace();
        // A failed source also counts as answered, so a pull-to-refresh stops.
        if (rpc == getBannerRpc) {
            onRefreshed(R.id.bannerView);
            ToastHelper.show("网络连接出错了...");
        } else if (rpc == getSubCategoryInfo) {
            onRefreshed(R.id.gv_sub_category);
            ToastHelper.show("网络连接出错了...");
        }
    }
}
