/*
 * Shows the signed-in customer's profile header and a set of shortcuts to orders, wallet,
 * favorites, sharing and settings. The profile is the UserData object stored in Prefs under
 * "USER_DATA". setUserInfoViewsFromUserData copies it into the header views and runs again on
 * every onResume and whenever onEvent receives key 2, so the header follows later changes to the
 * stored object. onViewCreated must look up every view field before the first refresh and before
 * it registers this fragment as the one click listener. onClick then dispatches on the view id to
 * start an activity, post value 1 through EventPoster, open the share dialog or show a toast.
 */
package com.veldafen.customer.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.belrolia.helpers.CircleImageView;
import com.belrolia.helpers.EventPoster;
import com.belrolia.helpers.ExtendedImageView;
import com.belrolia.helpers.ExtendedTextView;
import com.belrolia.helpers.Filter;
import com.belrolia.helpers.ImageHelper;
import com.belrolia.helpers.Prefs;
import com.belrolia.helpers.Scale;
import com.belrolia.helpers.ToastHelper;
import com.belrolia.helpers.UnitHelper;
import com.belrolia.helpers.WindowHelper;
import com.veldafen.customer.app.MYApp;
import com.veldafen.customer.net.data.UserData;
import com.veldafen.customer.ui.DialogShare;
import com.veldafen.customer.ui.activity.ActivityAccountManage;
import com.veldafen.customer.ui.activity.ActivityCustomerManageOrders;
import com.veldafen.customer.ui.activity.ActivityFavorites;
import com.veldafen.customer.ui.activity.ActivityListCoupon;
import com.veldafen.customer.ui.activity.ActivityOtherSettings;
import com.veldafen.customer.ui.widget.ViewOrderButton;
import com.veldafen.customer.utils.UMengManager;
import com.veldafen.frame.ui.FragmentBase;
import com.veldafen.frame.ui.widget.ListItemView;
import com.obvivik.customer.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class FragmentMineCustomer extends FragmentBase implements View.OnClickListener
{

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState)
    {
        // Inflates with attachToRoot false because the fragment framework adds the returned view
        // to the container itself.
        return inflater.inflate(R.layout.fragment_mine_customer, container, false);
    }

    private LinearLayout mFragmentRoot;
    private FrameLayout mHead;
    private ExtendedImageView mHeadBack;
    private CircleImageView mHeadPhoto;
    private ExtendedTextView mName;
    /**
     * Its visibility is driven by userType in setUserInfoViewsFromUserData, and a click posts
     * value 1 through EventPoster.
     */
    private ExtendedTextView mSwitchType;
    /**
     * Filled with the stored mobile number on every refresh.
     */
    private ExtendedTextView mAccount;//帐号
    private ExtendedImageView mGoToAccountManage; 

    /**
     * Opens the orders screen with VIEW_TYPE 1, while the four order buttons below pass 3, 2, 4
     * and 5.
     */
    private ListItemView mViewAllOrders;// 查看所有订单
    private ViewOrderButton mToConfirm;// 待接单
    private ViewOrderButton mToPay;// 待支付
    private ViewOrderButton mToExperience;// 待体验
    private ViewOrderButton mToPingjia;//待评价

    private ListItemView mMyWallet;// 我的钱包
    private ListItemView mMyFavorites;// 我的收藏

    private ListItemView mShare;// 分享有礼
    private ListItemView mEncourage;// 给我们鼓励
    private ListItemView mOtherSettings;// 其他设置
    private ListItemView mOpenShop;// 申请开店

    // ---------------------------------以下为代码实现部分--------------------------------------

    private void setUserInfoViewsFromUserData()
    {
        // The profile is read again from Prefs on each call rather than cached. When nothing is
        // stored the whole block is skipped, and every header view keeps what it showed before.
        UserData userData = Prefs.getObject("USER_DATA");

        if (userData != null)
        {
            /* 处理背景图片 */
            final Filter blur = new Filter()
            {

                @Override
                public Bitmap filter(Bitmap source)
                {
                    int width = WindowHelper.getScreenWidth(mActivity);
                    int height = UnitHelper.dipToPxInt(100);
                    Bitmap bitmap = ImageHelper.clip(source, Scale.CenterCrop, width, height, 0);
                    bitmap = ImageHelper.blur(bitmap, 20);
                    return bitmap;
                }
            };

            // Type 0 hides the switch with INVISIBLE, which keeps its space so the header does not
            // shift. Type 1 shows it. Any other value leaves whatever visibility the previous
            // refresh set.
            switch (userData.userType)
            {
                case 0:
                    mSwitchType.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    mSwitchType.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }

            // A null or empty avatar skips both loads, so the images keep their previous content.
            // Otherwise the same URL goes to the background and the round photo with the options
            // from MYApp.getPeopleOptions.
            if (userData.avatar != null && userData.avatar.length() > 0)
            {
            	ImageLoader.getInstance().displayImage(userData.avatar, mHeadBack,MYApp.getPeopleOptions());
            	ImageLoader.getInstance().displayImage(userData.avatar, mHeadPhoto,MYApp.getPeopleOptions());
            }
            
            // A null or empty nickname falls back to the mobile number, so the name line is never
            // left blank while a mobile is stored.
            if (userData.nickName != null && userData.nickName.length() > 0)
                mName.setText(userData.nickName);
            else
                mName.setText(userData.mobile);
            
            // Shows the mobile even when the name line above already fell back to it, so both
            // lines can carry the same text.
            mAccount.setText(userData.mobile);
            
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Every field must be assigned before the refresh at the call below.
        // setUserInfoViewsFromUserData writes to these views, so a missing lookup fails there.
        // Each cast must match the view type declared in the layout.
        mFragmentRoot = (LinearLayout) mRootView.findViewById(R.id.fragmentRoot);
        mHead = (FrameLayout) mRootView.findViewById(R.id.head);
        mHeadBack = (ExtendedImageView) mRootView.findViewById(R.id.headBack);
        mHeadPhoto = (CircleImageView) mRootView.findViewById(R.id.headPhoto);
        mName = (ExtendedTextView) mRootView.findViewById(R.id.name);
        mSwitchType = (ExtendedTextView) mRootView.findViewById(R.id.switchType);
        mAccount = (ExtendedTextView) mRootView.findViewById(R.id.account);	
        mGoToAccountManage = (ExtendedImageView) mRootView.findViewById(R.id.goToAccountManage);
        
        mViewAllOrders = (ListItemView) mRootView.findViewById(R.id.viewAllOrders);
        mToConfirm = (ViewOrderButton) mRootView.findViewById(R.id.toConfirm);
        mToPay = (ViewOrderButton) mRootView.findViewById(R.id.toPay);
        mToExperience = (ViewOrderButton) mRootView.findViewById(R.id.toExperience);
        mToPingjia = (ViewOrderButton) mRootView.findViewById(R.id.toPingjia);

        mMyWallet = (ListItemView) mRootView.findViewById(R.id.myWallet);
        mMyFavorites = (ListItemView) mRootView.findViewById(R.id.myFavorites);

        mShare = (ListItemView) mRootView.findViewById(R.id.share);
        mEncourage = (ListItemView) mRootView.findViewById(R.id.encourage);
        mOtherSettings = (ListItemView) mRootView.findViewById(R.id.otherSettings);
        mOpenShop = (ListItemView) mRootView.findViewById(R.id.openShop);

        // Fills the header once here, and onResume fills it again when the fragment becomes
        // visible.
        setUserInfoViewsFromUserData();

        // All fourteen clickable views share this one listener. A new clickable view needs both a
        // registration here and a case for its id in onClick.
        mHeadPhoto.setOnClickListener(this);
        mSwitchType.setOnClickListener(this);
        mGoToAccountManage.setOnClickListener(this);
        mViewAllOrders.setOnClickListener(this);
        mToConfirm.setOnClickListener(this);
        mToPay.setOnClickListener(this);
        mToExperience.setOnClickListener(this);
        mToPingjia.setOnClickListener(this);
        mMyWallet.setOnClickListener(this);
        mMyFavorites.setOnClickListener(this);
        mShare.setOnClickListener(this);
        mEncourage.setOnClickListener(this);
        mOtherSettings.setOnClickListener(this);
        mOpenShop.setOnClickListener(this);
       
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // Both ids fall through to the same block, so tapping the photo or the arrow opens the
            // same account screen.
            case R.id.headPhoto:
            case R.id.goToAccountManage:
            {//头像 跳转到“账号信息界面”
                Intent intent = new Intent(mActivity, ActivityAccountManage.class);
                mActivity.startActivity(intent);
            }
                break;
            case R.id.switchType:
            {//切换到技师界面
                // Only posts the value 1. This class's own onEvent reacts only to key 2, so
                // whatever 1 triggers is done by other receivers of EventPoster.
                EventPoster.post(1);
            }
                break;
            case R.id.viewAllOrders:
            {//我的订单
                // Logs the user_order_click analytics event with a "type" label taken from a
                // string resource, then opens the orders list.
                UMengManager.getInstance().onEvent(getActivity(),
                                                   UMengManager.ENUM_EVENT_ID.user_order_click,
                                                   "type",
                                                   getString(R.string.my_orders));
                Intent intent = new Intent(mActivity, ActivityCustomerManageOrders.class);
                // Each order entry passes its own fixed VIEW_TYPE: all orders 1, toPay 2,
                // toConfirm 3, toExperience 4, toPingjia 5. The numbers do not follow the order of
                // the buttons, so check this mapping when adding or moving one.
                intent.putExtra("VIEW_TYPE", 1);
                mActivity.startActivity(intent);
            }
                break;
            case R.id.toPay:
            {//待支付
                UMengManager.getInstance().onEvent(getActivity(),
                                                   UMengManager.ENUM_EVENT_ID.user_order_click,
                                                   "type",
                                                   getString(R.string.wait_to_pay));
                Intent intent = new Intent(mActivity, ActivityCustomerManageOrders.class);
                intent.putExtra("VIEW_TYPE", 2);
                mActivity.startActivity(intent);
            }
                break;
            case R.id.toConfirm:
            {//待接单
                UMengManager.getInstance().onEvent(getActivity(),
                        UMengManager.ENUM_EVENT_ID.user_order_click,
                        "type",
                        getString(R.string.wait_to_conform));
                Intent intent = new Intent(mActivity, ActivityCustomerManageOrders.class);
                intent.putExtra("VIEW_TYPE", 3);
                mActivity.startActivity(intent);
            }
                break;
                
            case R.id.toExperience:
            {//待体验
                UMengManager.getInstance().onEvent(getActivity(),
                        UMengManager.ENUM_EVENT_ID.user_order_click,
                        "type",
                        getString(R.string.wait_to_use));
                Intent intent = new Intent(mActivity, ActivityCustomerManageOrders.class);
                intent.putExtra("VIEW_TYPE", 4);
                mActivity.startActivity(intent);
            }
                break;
            case R.id.toPingjia:
            {//待评价
                UMengManager.getInstance().onEvent(getActivity(),
                        UMengManager.ENUM_EVENT_ID.user_order_click,
                        "type",
                        getString(R.string.done));
                Intent intent = new Intent(mActivity, ActivityCustomerManageOrders.class);
                intent.putExtra("VIEW_TYPE", 5);
                mActivity.startActivity(intent);
            }
                break;
            case R.id.myWallet:
            {//我的钱包
                Intent intent = new Intent(mActivity, ActivityListCoupon.class);
                mActivity.startActivity(intent);
            }
                break;
            case R.id.myFavorites:
            {//我的收藏
                Intent intent = new Intent(mActivity, ActivityFavorites.class);
                mActivity.startActivity(intent);
            }
                break;
            case R.id.share:
            {//分享有礼
                // Shows a dialog over the current activity instead of starting a new screen.
                DialogShare dialogShare = new DialogShare(mActivity);
                dialogShare.show();
            }
                break;
            case R.id.otherSettings:
            {//其他设置
                Intent intent = new Intent(mActivity, ActivityOtherSettings.class);
                startActivity(intent);
            }
                break;
            case R.id.openShop:
            {//申请开店
                // Shows a toast only; no screen is opened for this entry.
                ToastHelper.show(R.string.expect_warning);
            }
                break;
            default:
                break;
        }
    }

    @Override
    public void onEvent(int key, Object obj)
    {
        // Only key 2 rereads the stored profile; every other key falls through to the default and
        // is ignored.
        switch (key)
        {
            case 2:
            {
                setUserInfoViewsFromUserData();
            }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Rereads the stored profile on every resume, so changes saved while another screen was on
        // top appear when this one returns.
        setUserInfoViewsFromUserData();
    }

}
