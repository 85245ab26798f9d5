/*
 * Runs the booking screen for one store and technician: onCreate fetches the price set, and a
 * successful reply builds the base-service tabs and one row per value-added service group. The
 * fetched response, the chosen base index and the per-group picks are shared state read by the
 * price total, the picker launches and the book button, so refreshViews must have run before any
 * of them. Pick results and the chosen time come back through onActivityResult. The book button
 * checks the inputs and sends a create-order request, and success opens the payment screen with
 * the style extras copied across.
 */
package com.veldafen.customer.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.belrolia.helpers.BitmapView;
import com.belrolia.helpers.CalendarHelper;
import com.belrolia.helpers.ExtendedEditText;
import com.belrolia.helpers.ExtendedFrameLayout;
import com.belrolia.helpers.ExtendedImageView;
import com.belrolia.helpers.ExtendedLinearLayout;
import com.belrolia.helpers.ExtendedTextView;
import com.belrolia.helpers.ExtendedView;
import com.belrolia.helpers.FlowLayout;
import com.belrolia.helpers.Prefs;
import com.belrolia.helpers.RPCInfo;
import com.belrolia.helpers.StringConverter;
import com.belrolia.helpers.TabLayout;
import com.belrolia.helpers.ToastHelper;
import com.belrolia.helpers.UnitHelper;
import com.veldafen.customer.net.data.AddedServiceProduct;
import com.veldafen.customer.net.data.ProdPrice;
import com.veldafen.customer.net.data.UserData;
import com.veldafen.customer.net.req.CreatFictionOrderReq;
import com.veldafen.customer.net.req.FetchProdPriceSetReq;
import com.veldafen.customer.net.res.CreatFictionOrderRes;
import com.veldafen.customer.net.res.FetchProdPriceSetRes;
import com.veldafen.customer.ui.fragment.FragmentBookBar;
import com.veldafen.customer.utils.DLog;
import com.veldafen.frame.net.MYClient;
import com.veldafen.frame.ui.DialogLoading;
import com.veldafen.frame.utils.SpanHelper;
import com.obvivik.customer.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ActivityBooking extends BaseActivity implements View.OnClickListener, TabLayout.OnItemSelectedListener
{
    public static final String EXTRA_TECHNI_ID          = "EXTRA_TECHNI_ID";

    public static final String EXTRA_STORE_ID           = "EXTRA_STORE_ID";
    public static final String EXTRA_STYLE_ID           = "EXTRA_STYLE_ID";
    public static final String EXTRA_STYLE_TITLE        = "EXTRA_STYLE_TITLE";
    public static final String EXTRA_STYLE_PRICE        = "EXTRA_STYLE_PRICE";
    public static final String EXTRA_STYLE_ORIGIN_PRICE = "EXTRA_STYLE_ORIGIN_PRICE";
    public static final String EXTRA_STYLE_ORDER_NUM    = "EXTRA_STYLE_ORDER_NUM";
    public static final String EXTRA_STYLE_IMAGE        = "EXTRA_STYLE_IMAGE";

    public static final String RESULT_SERVICE_POSITION  = "service_position";
    public static final String RESULT_SERVICE_SELECT    = "service_select";

    /**
     * Request codes that onActivityResult uses to tell the time picker's reply from the
     * value-added picker's reply.
     */
    private static final int REQUEST_CODE_SELECT_TIME   = 0;
    private static final int REQUEST_SELECT_VALUE_SERVICE   = 1;

    private TabLayout mSvcContainer;
    private ExtendedTextView mPrice, mSrcPrice, mDate, mWeekDay, mTime;
    private ExtendedLinearLayout mSelectTime;
    private ExtendedEditText mNameEditor;
    private ExtendedTextView mWomenRadio, mManRadio;
    private ExtendedEditText mPhoneEditor;
    private ExtendedImageView mImageWrite;
    private TabLayout mSexSelector;
    private FragmentBookBar mBookBar;
    private FlowLayout mValueServices;
    private ExtendedFrameLayout layoutStyle;
    private BitmapView imageStyle;
    private ExtendedTextView tvOrderNum;
    private ExtendedTextView tvStylePrice,tvStyleTitle,tvStyleOriginPrice;

    private DialogLoading mDialogLoading;
    /**
     * Handles returned by MYClient.doRequest; onRequestOK and onRequestER compare against them by
     * identity to know which call finished.
     */
    private RPCInfo mRPCFetchProdPriceSet, mRPCCreateStoreOrder;
    private FetchProdPriceSetRes mFetchProdPriceSetRes;
    /**
     * Running totals in the same units as the server's price fields, rebuilt from the chosen base
     * service plus each picked add-on whenever the total is refreshed.
     */
    private long mSelectedOriginPrice, mSelectedSettlePrice;
    /**
     * One slot per value-added group, in the order of data.ser; 0 means nothing picked and n means
     * product n-1 of that group, so a slot holding 2 points at pro.get(1).
     */
    public int[] addedServiceSelected; // 选中增值服务

    private int baseItem = 0; // 基础服务下标
    /**
     * Chosen service time in epoch milliseconds; 0 means no time has been picked yet, and the book
     * button refuses to submit until it is positive.
     */
    private long mServiceTime = 0;
    private String product;

    private void setTitleBar()
    {
        mTitleBarText.setText(R.string.order_submit);
        mTitleBarLImage.setImageResource(R.drawable.icon_back);
        mTitleBarLImage.setOnClickListener(this);
    }

    /**
     * Creates the dialog only when none is held, so repeated calls reuse one dialog until it is
     * hidden.
     */
    private void showDialogLoading()
    {
        if (mDialogLoading == null)
            mDialogLoading = new DialogLoading(this);
        mDialogLoading.show();
    }

    private void hideDialogLoading()
    {
        // Dropping the reference after dismiss means the next show builds a fresh dialog.
        if (mDialogLoading != null)
        {
            mDialogLoading.dismiss();
            mDialogLoading = null;
        }
    }

    private void loadData()
    {
        FetchProdPriceSetReq req = new FetchProdPriceSetReq();
        req.session = Prefs.getObject("USER_SESSION");
        // A missing store or technician extra is sent as -1.
        req.storeId = mIntent.getLongExtra(EXTRA_STORE_ID, -1);
        req.techniId = mIntent.getLongExtra(EXTRA_TECHNI_ID, -1);
        mRPCFetchProdPriceSet = MYClient.doRequest(req, this);
        showDialogLoading();
    }

    /**
     * Used when the screen can't go on: after a 1000 ms delay it hides the dialog, shows the
     * message and closes the activity.
     */
    private void closeDelayed(final String toast)
    {
        mHandler.postDelayed(new Runnable()
        {
            public void run()
            {
                hideDialogLoading();
                ToastHelper.show(toast);
                ActivityBooking.this.close();
            }
        }, 1000);
    }

    private void setViews()
    {
        mSvcContainer = (TabLayout)findViewById(R.id.svcContainer);
        mPrice = (ExtendedTextView)findViewById(R.id.price);
        mSrcPrice = (ExtendedTextView)findViewById(R.id.srcPrice);
        mDate = (ExtendedTextView)findViewById(R.id.date);
        mSelectTime = (ExtendedLinearLayout)findViewById(R.id.selectTime);
        mWeekDay = (ExtendedTextView)findViewById(R.id.weekDay);
        mTime = (ExtendedTextView)findViewById(R.id.time);
        mNameEditor = (ExtendedEditText)findViewById(R.id.nameEditor);
        mSexSelector = (TabLayout)findViewById(R.id.sexSelector);
        mWomenRadio = (ExtendedTextView)findViewById(R.id.womenRadio);
        mManRadio = (ExtendedTextView)findViewById(R.id.manRadio);
        mPhoneEditor = (ExtendedEditText)findViewById(R.id.phoneEditor);
        mImageWrite = (ExtendedImageView)findViewById(R.id.imageWrite);
        mBookBar = (FragmentBookBar)mFragmentManager.findFragmentById(R.id.bookBar);
        mValueServices = (FlowLayout) findViewById(R.id.flayout_value_added_service);
        layoutStyle = (ExtendedFrameLayout) findViewById(R.id.layout_style);
        tvStyleOriginPrice = (ExtendedTextView) findViewById(R.id.tv_style_origin_price);
        tvOrderNum = (ExtendedTextView) findViewById(R.id.style_order_num);
        tvStyleTitle =(ExtendedTextView) findViewById(R.id.title_style);
        tvStylePrice = (ExtendedTextView) findViewById(R.id.tv_price);
        imageStyle=(BitmapView)findViewById(R.id.image_style);
        Intent intent=getIntent();
        long styleId=intent.getLongExtra(EXTRA_STYLE_ID,-1);
        // The style card is shown only when a style id was passed; -1 is the default for a missing
        // extra.
        if(styleId==-1){
            layoutStyle.setVisibility(View.GONE);
        }else {
            layoutStyle.setVisibility(View.VISIBLE);

            // Prices come in as longs and go through StringConverter.money before the currency
            // sign is prepended.
            tvStylePrice.setText("￥"+StringConverter.money(intent.getLongExtra(EXTRA_STYLE_PRICE,-1)));
            tvStyleTitle.setText(intent.getStringExtra(EXTRA_STYLE_TITLE));
            tvStyleOriginPrice.setText("￥"+StringConverter.money(intent.getLongExtra(EXTRA_STYLE_ORIGIN_PRICE,-1)));
            imageStyle.loadFromURLSource(intent.getStringExtra(EXTRA_STYLE_IMAGE));
            tvOrderNum.setText("已预约："+intent.getLongExtra(EXTRA_STYLE_ORDER_NUM,0)+"次");
        }

    }

    // 监听基础服务选中事件
    @Override
    public void onItemSelected(TabLayout parent, int position)
    {
        // Stored first because refreshTotalPrice and the order request both read baseItem rather
        // than the tab index.
        baseItem = position;
        if (mFetchProdPriceSetRes.data != null && mFetchProdPriceSetRes.data.base != null && mFetchProdPriceSetRes.data.base.get(baseItem) != null)
        {
            mSelectedSettlePrice = mFetchProdPriceSetRes.data.base.get(baseItem).settle;
            mSelectedOriginPrice = mFetchProdPriceSetRes.data.base.get(baseItem).origin;
        }
        // Shows the base service's own prices; the book bar then receives the total that includes
        // add-ons.
        mPrice.setText(SpanHelper.money(10, StringConverter.money(mSelectedSettlePrice)));
        mSrcPrice.setText(SpanHelper.make("原价：", "￥", getResources().getColor(R.color.edit_hint), 8, StringConverter.money(mSelectedOriginPrice), getResources().getColor(R.color.edit_hint), 14));

        refreshTotalPrice();
    }

    /**刷新支付总价*/
    private void refreshTotalPrice()
    {
        // Starts again from the base prices on every call, so calling it repeatedly never adds the
        // same add-on twice.
        if (mFetchProdPriceSetRes.data != null && mFetchProdPriceSetRes.data.base != null && mFetchProdPriceSetRes.data.base.get(baseItem) != null)
        {
            mSelectedSettlePrice = mFetchProdPriceSetRes.data.base.get(baseItem).settle;
            mSelectedOriginPrice = mFetchProdPriceSetRes.data.base.get(baseItem).origin;
        }
        if(addedServiceSelected != null && addedServiceSelected.length > 0) {
            for (int j = 0; j < addedServiceSelected.length; j++) {
                int selected = addedServiceSelected[j];
                // Example: base settle 100 and slot 0 holding 2 whose product pro.get(1) has
                // settle_price 30 gives a settle total of 130.
                if (selected != 0) {
                    AddedServiceProduct proj = mFetchProdPriceSetRes.data.ser.get(j).pro.get(selected - 1); // 减一 对应数据
                    mSelectedOriginPrice += proj.origin_price;
                    mSelectedSettlePrice += proj.settle_price;
                }
            }
        }
        mBookBar.setOriginPrice(mSelectedOriginPrice);
        mBookBar.setSettlePrice(mSelectedSettlePrice);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking);
        setTitleBar();
        setViews();
        loadData();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.titleBarLImage:
                close();
                break;
            case R.id.selectTime:{
                Intent intent = new Intent(ActivityBooking.this,ActivitySelectTime.class);
                intent.putExtra(ActivityBooking.EXTRA_TECHNI_ID, mIntent.getLongExtra(EXTRA_TECHNI_ID, -1));
                ActivityBooking.this.startActivityForResult(intent, REQUEST_CODE_SELECT_TIME);
            }break;
            case R.id.layout_service_content:
                // The tag is the group index set in refreshValueAddedServices, which selects both
                // the slot and the product list handed to the picker.
                int position = (int) v.getTag();
                Intent intent = new Intent(this,SelectValueAddedServiceActivity.class);
                intent.putExtra("position",position);
                // The current pick goes to the picker in the same 0-for-none, n-for-product-n-1
                // form used by the slots.
                intent.putExtra("selected",addedServiceSelected[position]);
                intent.putParcelableArrayListExtra("prods", mFetchProdPriceSetRes.data.ser.get(position).pro);
                this.startActivityForResult(intent, REQUEST_SELECT_VALUE_SERVICE);
                break;
            default:
                ;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers change nothing.
        if (resultCode == RESULT_OK)
        {
            switch (requestCode)
            {
                case REQUEST_CODE_SELECT_TIME:
                    // If the time is missing, 0 is stored, which the book button treats as no time
                    // picked.
                    mServiceTime = data.getLongExtra("DATA_TIME", 0);
                    Calendar cal = Calendar.getInstance();
                    cal.setTimeInMillis(mServiceTime);
                    // Calendar.DAY_OF_WEEK runs from Sunday=1 to Saturday=7.
                    mWeekDay.setText(StringConverter.dayToChineseZhou(cal.get(Calendar.DAY_OF_WEEK)));
                    mDate.setText(CalendarHelper.format(cal, "yyyy-MM-dd"));
                    DateFormat format=new SimpleDateFormat("HH:mm");
                    mTime.setText(format.format(cal.getTime()));
                    break;
                case REQUEST_SELECT_VALUE_SERVICE:
                    if(data != null){
                        // The picker returns the group index it was given plus the new pick in
                        // slot form; 0 clears the group.
                        int position = data.getIntExtra(RESULT_SERVICE_POSITION,0);
                        int select = data.getIntExtra(RESULT_SERVICE_SELECT,0);
                        addedServiceSelected[position] = select;
                        // The rows are redrawn before the total so both reflect the new slot
                        // value.
                        refreshValueAddedServices();// 更新增值服务
                        refreshTotalPrice(); // 刷新总价
                    }
                    break;
            }
        }
    }

    private void refreshViews()
    {
        // Called after each successful price fetch; it rebuilds the base-service tabs from
        // scratch.
        mSvcContainer.removeAllViews();
        mSvcContainer.setOnItemSelectedListener(this);
        mSvcContainer.setSelectedItem(-1); // 此处必须设置为-1或者其他数 否则会直接导致自动选中第一个并调用onItemSelected()
        if(mFetchProdPriceSetRes != null) {
            if(mFetchProdPriceSetRes.data != null && mFetchProdPriceSetRes.data.base != null) { // 检验合法性 否则空指针
                int size = mFetchProdPriceSetRes.data.base.size();
                for (int i = 0; i < size; i++) {
                    ExtendedTextView tv = new ExtendedTextView(this);
                    // Each base service gets a wrap-content text tab with a 15dp left margin, in
                    // the same order as data.base so a tab index is a list index.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp.leftMargin = UnitHelper.dipToPxInt(15);
                    tv.setLayoutParams(lp);
                    tv.setBackgroundResource(R.drawable.bg_book_select);
                    tv.setTextColor(getResources().getColorStateList(R.color.text_select_969696_e81748));
                    tv.setTextSize(14);
                    tv.setText(mFetchProdPriceSetRes.data.base.get(i).name);
                    tv.setGravity(Gravity.CENTER);
                    mSvcContainer.addView(tv);
                }
            }
        }
        mSvcContainer.setSelectedItem(0); // 设置默认选中 必须放在添加控件的后面 否则会出现 selectedItem不在范围内

        mSelectTime.setOnClickListener(this);
        // Name and phone start from the stored user profile; the user can still edit both before
        // booking.
        UserData userData = Prefs.getObject("USER_DATA");
        mNameEditor.setText(userData.nickName);
        mSexSelector.setSelectedItem(0);
        mPhoneEditor.setText(userData.mobile);
        mBookBar.setOnBookButtonClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // Checks are made in this order, service, name, phone, time, and only the first
                // failing one shows a message.
                int selectIndex = mSvcContainer.getSelectedItem();
                if (mFetchProdPriceSetRes.data != null&&(mFetchProdPriceSetRes.data.base != null&&mFetchProdPriceSetRes.data.base.get(selectIndex) != null))
                {
                    if(mNameEditor.getText().toString().length() > 0)
                    {
                        if(mPhoneEditor.getText().toString().length() > 0)
                        {
                            if(mServiceTime > 0)
                            {
                                CreatFictionOrderReq req = new CreatFictionOrderReq();
                                req.session = Prefs.getObject("USER_SESSION");
                                req.mobile = mPhoneEditor.getText().toString();
                                req.storeId = mIntent.getLongExtra(EXTRA_STORE_ID, -1);
                                req.techId = mIntent.getLongExtra(EXTRA_TECHNI_ID, -1);
                                req.suName = mNameEditor.getText().toString();
                                Calendar cal = Calendar.getInstance();
                                cal.setTimeInMillis(mServiceTime);
                                req.serTime = CalendarHelper.format(cal, "yyyy-MM-dd HH:mm:ss");
                                // Sex is sent as 1 when the man option is selected and 2
                                // otherwise.
                                req.sex = mManRadio.isSelected() ? 1 : 2;
                                // Unlike the style card check, a missing style id is sent as 0
                                // here.
                                req.styleId=mIntent.getLongExtra(EXTRA_STYLE_ID,0);
                                req.xjcId = mFetchProdPriceSetRes.data.base.get(baseItem).id;
                                req.xjcType = mFetchProdPriceSetRes.data.base.get(baseItem).type;

                                StringBuffer sbProducts = new StringBuffer("");
                                if(addedServiceSelected != null && addedServiceSelected.length > 0) {
                                    for (int j = 0; j < addedServiceSelected.length; j++) {
                                        // Turns the slot into a list index, so -1 means the group
                                        // was skipped.
                                        int selected = addedServiceSelected[j]-1; // 必须减一 对应数据
                                        if (selected != -1) {
                                            AddedServiceProduct proj = mFetchProdPriceSetRes.data.ser.get(j).pro.get(selected);
                                            // Example: slots [0, 3, 1] send the id of
                                            // ser[1].pro[2] then the id of ser[2].pro[0], joined
                                            // as "a,b".
                                            if(sbProducts.length() > 0) // 不是第一个 需要添加分隔逗号
                                                sbProducts.append(",");
                                            sbProducts.append(proj.id);
                                        }
                                    }
                                }
                                req.produceIds = sbProducts.toString();
                                mRPCCreateStoreOrder = MYClient.doRequest(req, ActivityBooking.this);
                                showDialogLoading();
                            }
                            else
                            {
                                ToastHelper.show("请选择预约时间");
                            }
                        }
                        else
                        {
                            ToastHelper.show("请输入预约人手机号码");
                        }
                    }
                    else
                    {
                        ToastHelper.show("请输入预约人姓名");
                    }
                }
                else
                {
                    ToastHelper.show("请选择服务");
                }
            }
        });
        if(mFetchProdPriceSetRes.data != null && mFetchProdPriceSetRes.data.ser != null) {
            // A new int array is all zeros, so every group starts with nothing picked; if data.ser
            // is null the array stays null and the total and order code skip add-ons.
            addedServiceSelected = new int[mFetchProdPriceSetRes.data.ser.size()];
            for(int i=0;i<addedServiceSelected.length;i++) {
                DLog.d("leedebug","added:"+addedServiceSelected[i]);
            }
            refreshValueAddedServices();
        }
    }

    private void refreshValueAddedServices(){
        // Rebuilds one row per group from the slots, so it must run after addedServiceSelected has
        // been sized to data.ser.
        mValueServices.removeAllViews();
        for (int i=0;i<mFetchProdPriceSetRes.data.ser.size();i++){ // i为其父类的下标
            int selected = addedServiceSelected[i]-1;//注意减一，选中实际项的下标
            ProdPrice.AddedService ser = mFetchProdPriceSetRes.data.ser.get(i);
            ExtendedLinearLayout testItem = (ExtendedLinearLayout) mLayoutInflater.inflate(R.layout.item_value_added_service, null);
            ExtendedLinearLayout layoutContent = (ExtendedLinearLayout) testItem.findViewById(R.id.layout_service_content);
            ExtendedLinearLayout prices = (ExtendedLinearLayout) testItem.findViewById(R.id.layout_prices);
            ExtendedTextView sawPrices = (ExtendedTextView) testItem.findViewById(R.id.tv_saw_price);
            ExtendedTextView price = (ExtendedTextView) testItem.findViewById(R.id.tv_price);
            ExtendedView view = (ExtendedView) testItem.findViewById(com.veldafen.frame.R.id.line);
            ExtendedTextView tvParent = (ExtendedTextView) testItem.findViewById(R.id.tv_service_parent);
            ExtendedTextView tvName = (ExtendedTextView) testItem.findViewById(R.id.tv_service);
            tvParent.setText(ser.name);
            // An unpicked group shows a prompt and hides its price block; a picked group shows the
            // chosen product's name, original price and settle price.
            if(selected == -1){
                testItem.setSelected(false);
                prices.setVisibility(View.GONE);
                tvName.setText("请选择服务项目");
            }else{
                testItem.setSelected(true);
                prices.setVisibility(View.VISIBLE);
                sawPrices.setText(StringConverter.money(ser.pro.get(selected).origin_price));
                price.setText(SpanHelper.money(10,StringConverter.money(ser.pro.get(selected).settle_price)));
                tvName.setText(ser.pro.get(selected).product_name);
            }
            // Tags the clickable area with the group index that onClick reads back.
            layoutContent.setTag(i);
            layoutContent.setOnClickListener(this);
            mValueServices.addView(testItem);
        }
    }

    @Override
    public void onRequestOK(RPCInfo rpcInfo, Object data)
    {
        super.onRequestOK(rpcInfo, data);
        if (rpcInfo == mRPCFetchProdPriceSet)
        {
            FetchProdPriceSetRes res = (FetchProdPriceSetRes)data;
            // The response is kept only when the server reports success; a failed fetch leaves the
            // screen unusable, so it is closed after showing the server's message.
            if (res.result)
            {
                hideDialogLoading();
                mFetchProdPriceSetRes = res;
                refreshViews();
            }
            else
            {
                closeDelayed(res.errMsg);
            }
        }
        else if (rpcInfo == mRPCCreateStoreOrder)
        {
            CreatFictionOrderRes res = (CreatFictionOrderRes)data;
            // The dialog is hidden before either outcome, so a failed order leaves the form in
            // place for another try.
            hideDialogLoading();
            if (res.result)
            {
                Intent intent = new Intent(ActivityBooking.this, ActivityPay.class);
                Intent getIntent=getIntent();
                // The payment screen gets the order data plus the same style extras this screen
                // received, with the same defaults, and this screen closes.
                intent.putExtra("order_info", res.data);
                intent.putExtra(EXTRA_STYLE_ID,getIntent.getLongExtra(EXTRA_STYLE_ID,-1));
                intent.putExtra(EXTRA_STYLE_TITLE,getIntent.getStringExtra(EXTRA_STYLE_TITLE));
                intent.putExtra(EXTRA_STYLE_PRICE,getIntent.getLongExtra(EXTRA_STYLE_PRICE,-1));
                intent.putExtra(EXTRA_STYLE_ORIGIN_PRICE,getIntent.getLongExtra(EXTRA_STYLE_ORIGIN_PRICE,-1));
                intent.putExtra(EXTRA_STYLE_ORDER_NUM,getIntent.getLongExtra(EXTRA_STYLE_ORDER_NUM,0));
                intent.putExtra(EXTRA_STYLE_IMAGE,getIntent.getStringExtra(EXTRA_STYLE_IMAGE));
                ActivityBooking.this.startActivity(intent);
                ActivityBooking.this.close();
            }
            else
            {
                ToastHelper.show(res.errMsg);
            }
        }
    }

    @Override
    public void onRequestER(RPCInfo rpcInfo, Exception e)
    {
        // A failed price fetch closes the screen; a failed order only shows a message.
        if (rpcInfo == mRPCFetchProdPriceSet)
        {
            closeDelayed("获取预约信息失败！");
        }
        if (rpcInfo == mRPCCreateStoreOrder)
        {
            hideDialogLoading();
            ToastHelper.show("创建订单失败！");
        }
    }
}
