/*
 * Builds the technician's "mine" screen: a header with avatar, nickname and a balance line, plus a
 * grid of six square shortcut tiles built in code. onViewCreated looks up the header views,
 * registers this fragment for the header and help-button clicks, fills the FlowLayout through
 * addButtons, then fills the header from the UserData stored under "USER_DATA". Each tile has its
 * own anonymous listener that logs a tech_menu analytics event and starts an activity. A full
 * header refresh happens only on event key 2, while onResume reloads just the avatar images.
 */
package com.veldafen.customer.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.belrolia.helpers.FlowLayout;
import com.belrolia.helpers.ImageHelper;
import com.belrolia.helpers.Prefs;
import com.belrolia.helpers.Scale;
import com.belrolia.helpers.StringConverter;
import com.belrolia.helpers.UnitHelper;
import com.belrolia.helpers.WindowHelper;
import com.veldafen.customer.app.MYApp;
import com.veldafen.customer.net.data.UserData;
import com.veldafen.customer.ui.activity.ActivityBookTime;
import com.veldafen.customer.ui.activity.ActivityManageStyle;
import com.veldafen.customer.ui.activity.ActivityMyIntroduction;
import com.veldafen.customer.ui.activity.ActivityShouYiRenDetail;
import com.veldafen.customer.ui.activity.ActivityTechnicianManageOrders;
import com.veldafen.customer.ui.activity.WebViewActivity;
import com.veldafen.customer.utils.UMengManager;
import com.veldafen.frame.ui.FragmentBase;
import com.obvivik.customer.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class FragmentMineTechnician extends FragmentBase implements View.OnClickListener
{

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_mine_technician, container, false);
    }

    private LinearLayout mFragmentRoot;

    private FrameLayout mHead;
    /**
     * Receives the same technician avatar URL as mHeadPhoto on each load.
     */
    private ExtendedImageView mHeadBack;
    private CircleImageView mHeadPhoto;
    private ExtendedTextView mName;
    private ExtendedTextView mSwitchType;

    private ExtendedTextView mCredit;// 积分
    /**
     * Shows the stored balance formatted by StringConverter.money, with a text prefix.
     */
    private ExtendedTextView mYvE;// 余额
    private ExtendedImageView mQrCode;
    private ExtendedImageView mGoToAccountManage;

    // ---------------------------------以下为代码实现部分--------------------------------------

    private void addButton(FlowLayout parent, int drawableId, String text, View.OnClickListener listener)
    {
        // Inflated with a null parent, so the layout params from the item's XML root are not kept.
        // That is why explicit params are set below before the view is added.
        View button = mLayoutInflater.inflate(R.layout.group_manage_item, null);

        // 响应
        if (listener != null)
        {
            button.setOnClickListener(listener);
        }

        // 图标
        ExtendedImageView icon = (ExtendedImageView) button.findViewById(R.id.icon);
        icon.setImageResource(drawableId);

        // 文字
        ExtendedTextView title = (ExtendedTextView) button.findViewById(R.id.title);
        title.setText(text);

        // 标识
        ExtendedImageView tag = (ExtendedImageView) button.findViewById(R.id.tag);
        // The tag stays visible only for tiles that have a listener. Each of the six calls in
        // addButtons passes one, so every tile shows its tag.
        if (listener == null)
            tag.setVisibility(View.GONE);

        // Makes square tiles a third of the screen wide, less 1dp. For example, a 1080px screen at
        // density 3 gives 1080/3 - 3 = 357px per side, so three tiles take 1071px of the row.
        int width = WindowHelper.getScreenWidth(mActivity) / 3 - UnitHelper.dipToPxInt(1);
        int height = width;
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(width, height);
        button.setLayoutParams(lp);

        // Tiles are appended in call order, so the order of the addButton calls in addButtons is
        // the order on screen.
        parent.addView(button);
    }

    private void addButtons()
    {
        // Nothing removes earlier tiles, so calling addButtons again would append a second set of
        // six. It runs once, from onViewCreated.
        FlowLayout parent = (FlowLayout) mRootView.findViewById(R.id.itemContainer);

        addButton(parent, R.drawable.icon_daiquerendingdan, "待确认订单", new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                UMengManager.getInstance().onEvent(getActivity(),
                                                   UMengManager.ENUM_EVENT_ID.tech_menu,
                                                   "type",
                                                   "待确认订单");
                Intent intent = new Intent(mActivity, ActivityTechnicianManageOrders.class);
                // The two order tiles open the same activity and differ only in the VIEW_TYPE they
                // pass: 1 for this one, 2 for the next.
                intent.putExtra("VIEW_TYPE", 1);
                startActivity(intent);
            }
        });

        // 增加待完成订单入口
        addButton(parent, R.drawable.icon_daiwanchengdingdan, "待完成订单", new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                UMengManager.getInstance().onEvent(getActivity(),
                                                   UMengManager.ENUM_EVENT_ID.tech_menu,
                                                   "type",
                                                   "待体验订单");
                Intent intent = new Intent(mActivity, ActivityTechnicianManageOrders.class);
                intent.putExtra("VIEW_TYPE", 2);
                startActivity(intent);
            }
        });

        addButton(parent, R.drawable.icon_chakanzhuye, "查看主页", new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                UMengManager.getInstance().onEvent(getActivity(),
                                                   UMengManager.ENUM_EVENT_ID.tech_menu,
                                                   "type",
                                                   "查看主页");
                // The profile is read at click time, so the technician id is whatever is stored
                // when the tile is tapped; with none stored the tap does nothing.
                UserData data = Prefs.getObject("USER_DATA");
                if (data != null) {
                    Intent intent = new Intent(mActivity, ActivityShouYiRenDetail.class);
                    intent.putExtra("EXTRA_TECHNI_ID", data.techUserId);
                    startActivity(intent);
                }
            }
        });

        addButton(parent, R.drawable.icon_wodejieshao, "我的介绍", new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                UMengManager.getInstance().onEvent(getActivity(),
                                                   UMengManager.ENUM_EVENT_ID.tech_menu,
                                                   "type",
                                                   "我的介绍");
                // Opens the same screen as tapping the header photo or the arrow in onClick.
                Intent intent = new Intent(mActivity, ActivityMyIntroduction.class);
                startActivity(intent);
            }
        });

        addButton(parent, R.drawable.icon_kuanshiguanli, "款式管理", new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                UMengManager.getInstance().onEvent(getActivity(),
                                                   UMengManager.ENUM_EVENT_ID.tech_menu,
                                                   "type",
                                                   "款式管理");
                Intent intent = new Intent(mActivity, ActivityManageStyle.class);
                startActivity(intent);
            }
        });

        addButton(parent, R.drawable.icon_yuyueanpai, "预约安排", new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                UMengManager.getInstance().onEvent(getActivity(),
                                                   UMengManager.ENUM_EVENT_ID.tech_menu,
                                                   "type",
                                                   "预约安排");
                Intent intent = new Intent(mActivity, ActivityBookTime.class);
                startActivity(intent);
            }
        });
    }

    private void setUserInfoViewsFromUserData()
    {
        // The profile is read fresh from Prefs. With nothing stored, the whole block is skipped
        // and the header keeps its previous content.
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

            // Uses the technician fields (techUserAvatar, techUserNickName) rather than the
            // customer avatar and nickName. A null or empty URL leaves both images as they were.
            if (!TextUtils.isEmpty(userData.techUserAvatar))
            {            	
            	ImageLoader.getInstance().displayImage(userData.techUserAvatar, mHeadBack,MYApp.getPeopleOptions());
            	ImageLoader.getInstance().displayImage(userData.techUserAvatar, mHeadPhoto,MYApp.getPeopleOptions());
               
            }

            // A null or empty technician nickname falls back to the account's mobile number.
            if (!TextUtils.isEmpty(userData.techUserNickName))
                mName.setText(userData.techUserNickName);
            else
                mName.setText(userData.mobile);

            // Refreshed only here, so the balance line changes only after onViewCreated or event
            // key 2.
            mYvE.setText("余额:" + StringConverter.money(userData.balance));
        }
    }

    @Override
    public void onResume() {
    	super.onResume();
    	 // Repeats only the avatar step of setUserInfoViewsFromUserData. The name and balance are
    	 // not reread on resume.
    	 UserData userData = Prefs.getObject("USER_DATA");
    	if (userData != null && !TextUtils.isEmpty(userData.techUserAvatar))
        {            	
        	ImageLoader.getInstance().displayImage(userData.techUserAvatar, mHeadBack,MYApp.getPeopleOptions());
        	ImageLoader.getInstance().displayImage(userData.techUserAvatar, mHeadPhoto,MYApp.getPeopleOptions());           
        }
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        mFragmentRoot = (LinearLayout) mRootView.findViewById(R.id.fragmentRoot);
        mHead = (FrameLayout) mRootView.findViewById(R.id.head);
        mHeadBack = (ExtendedImageView) mRootView.findViewById(R.id.headBack);
        mHeadPhoto = (CircleImageView) mRootView.findViewById(R.id.headPhoto);
        mName = (ExtendedTextView) mRootView.findViewById(R.id.name);
        mSwitchType = (ExtendedTextView) mRootView.findViewById(R.id.switchType);
        mCredit = (ExtendedTextView) mRootView.findViewById(R.id.credit);
        mYvE = (ExtendedTextView) mRootView.findViewById(R.id.yvE);
        mQrCode = (ExtendedImageView) mRootView.findViewById(R.id.qrCode);
        mGoToAccountManage = (ExtendedImageView) mRootView.findViewById(R.id.goToAccountManage);

        // Only these header views and the help button route through onClick below. Grid tiles
        // carry their own listeners from addButton.
        mHeadPhoto.setOnClickListener(this);
        mSwitchType.setOnClickListener(this);
        mGoToAccountManage.setOnClickListener(this);
        // The help button has no field and is looked up only here to attach the listener.
        mRootView.findViewById(R.id.btn_help).setOnClickListener(this);
        // Runs before the header refresh. Both only need the lookups above, and addButtons must
        // run just once because it appends tiles.
        addButtons();
        setUserInfoViewsFromUserData();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // Both ids share one block that logs a "头像详情" event and opens the introduction screen.
            case R.id.headPhoto:
            case R.id.goToAccountManage:
            {// 跳转到我的介绍
                UMengManager.getInstance().onEvent(getActivity(),
                                                   UMengManager.ENUM_EVENT_ID.tech_menu,
                                                   "type",
                                                   "头像详情");
                Intent intent = new Intent(mActivity, ActivityMyIntroduction.class);
                startActivity(intent);
            }
                break;
            case R.id.switchType:
            {
                UMengManager.getInstance().onEvent(getActivity(),
                                                   UMengManager.ENUM_EVENT_ID.tech_menu,
                                                   "type",
                                                   "切换类型");
                // Posts the value 1 after logging. This fragment's own onEvent handles only key 2,
                // so the effect of 1 lies with other receivers.
                EventPoster.post(1);
            }
                break;
            case R.id.btn_help:
                // This case has no braces, so intent is scoped to the whole switch. Another case
                // that declares a variable named intent without its own block would not compile.
                // The title and url extras are read by WebViewActivity.
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("title", "使用指南");
                intent.putExtra("url",
                                "http://mp.weixin.qq.com/s?__biz=MzIxNTA5NDcwMw==&mid=402798026&idx=1&sn=d54038ea44bc12626ba037cbb8ad1ef0&scene=0&previewkey=IHuwnUDo/I81HfG/ycn89cc2LCzidIVXFV95LKkbHHY=#wechat_redirect");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onEvent(int key, Object obj)
    {
        // Only key 2 triggers a full header refresh; all other keys are ignored.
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

}
