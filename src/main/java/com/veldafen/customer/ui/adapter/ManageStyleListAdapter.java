/*
 * Lists a stylist's styles as cards showing cover, title, booking and favorite counts, price and
 * update time. Each card has a menu to edit the style or to switch it between online and offline.
 * One adapter-wide status decides both the menu's second label and the status a switch requests,
 * so every row is treated as sharing it. Editing hands the style to the post-style activity for a
 * result. Switching sends a status request, and a successful reply asks the registered listener to
 * refresh the list.
 */
package com.veldafen.customer.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.belrolia.helpers.BitmapView;
import com.belrolia.helpers.ExtendedBaseAdapter;
import com.belrolia.helpers.ExtendedLinearLayout;
import com.belrolia.helpers.ExtendedTextView;
import com.belrolia.helpers.Prefs;
import com.belrolia.helpers.RPCInfo;
import com.belrolia.helpers.RPCListener;
import com.belrolia.helpers.StringConverter;
import com.belrolia.helpers.UnitHelper;
import com.veldafen.customer.net.data.TechniStyleInfo;
import com.veldafen.customer.net.req.ModStyleStatusReq;
import com.veldafen.customer.net.res.ModStyleStatusRes;
import com.veldafen.customer.ui.activity.ActivityManageStyle;
import com.veldafen.customer.ui.activity.ActivityPostStyle;
import com.veldafen.customer.ui.widget.MultiTextView;
import com.veldafen.frame.net.MYClient;
import com.veldafen.frame.ui.DialogBase;
import com.veldafen.frame.ui.DialogListAction;
import com.obvivik.customer.R;

public class ManageStyleListAdapter extends ExtendedBaseAdapter<TechniStyleInfo> implements RPCListener {

    /**
     * Defaults to online. Set it to match the list's contents before any menu is opened, because
     * every row reads this one value.
     */
    int status = TechniStyleInfo.STATUS_ONLINE;

    public void setStatus(int status) {
        this.status = status;
    }

    public void setListListener(ManageStyleListListener listListener) {
        this.listListener = listListener;
    }

    public ManageStyleListAdapter(Context ctx) {
        super(ctx);
    }

    private ManageStyleListListener listListener;

    /**
     * Called after a status change succeeds, so the owner can reload the list.
     */
    public interface ManageStyleListListener {
        void onRefresh();
    }

    @Override
    public View getView(int position, View layout, ViewGroup viewGroup) {
        if (layout == null)
            layout = mLayoutInflater.inflate(R.layout.group_manage_style_item, null);
        // The first card gets 10dp top padding and later cards get none, while each card has 10dp
        // bottom padding. Cards therefore sit 10dp apart and 10dp below the list top.
        layout.setPadding(
                layout.getPaddingLeft(),
                UnitHelper.dipToPxInt(position != 0 ? 0 : 10),
                layout.getPaddingRight(),
                UnitHelper.dipToPxInt(10));
        final ExtendedLinearLayout groupRoot = (ExtendedLinearLayout) layout.findViewById(com.veldafen.frame.R.id.groupRoot);
        final BitmapView headPhoto = (BitmapView) layout.findViewById(R.id.headPhoto);
        final ExtendedTextView title = (ExtendedTextView) layout.findViewById(R.id.title);
        final MultiTextView bookTimes = (MultiTextView) layout.findViewById(R.id.bookTimes);
        final MultiTextView collectTimes = (MultiTextView) layout.findViewById(R.id.collectTimes);
        final MultiTextView price = (MultiTextView) layout.findViewById(R.id.price);
        final ExtendedTextView date = (ExtendedTextView) layout.findViewById(R.id.date);
        final ExtendedTextView btnMenu = (ExtendedTextView) layout.findViewById(R.id.btn_menu);
        // The item is captured here, so the menu acts on the style bound at this moment. Rebinding
        // a recycled view sets a new listener for its new item.
        final TechniStyleInfo item = getItem(position);
        headPhoto.loadFromURLSource(item.cover);
        bookTimes.setSecondText(item.orderNum + "");
        collectTimes.setSecondText(item.favorite_count + "");
        price.setSecondText(StringConverter.money(item.price));
        title.setText(item.title);
        date.setText(item.updateTime);
        btnMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogListAction dia = new DialogListAction(mContext);
                dia.setActions(
                        "编辑作品",
                        status == TechniStyleInfo.STATUS_ONLINE ? "下线作品" : "上线作品");
                dia.setOnUserActionListener(new DialogBase.OnUserActionListener() {
                    @Override
                    public void onUserAction(int action, Object data) {
                        int position = (Integer) data;
                        switch (action) {
                            case 1:
                                Intent intent = new Intent(mContext, ActivityPostStyle.class);
                                intent.putExtra(ActivityPostStyle.REQUEST_STYLE_INFO, item);
                                ((Activity) mContext).startActivityForResult(intent, ActivityManageStyle.REQUEST_PUBLISH);
                                break;
                            case 2:
                                ModStyleStatusReq req = new ModStyleStatusReq();
                                // Flips the shared status: online requests offline, and any other
                                // value requests online.
                                req.status = status == TechniStyleInfo.STATUS_ONLINE ?
                                               TechniStyleInfo.STATUS_OFFLINE : TechniStyleInfo.STATUS_ONLINE;
                                req.style_id = item.id;
                                req.session = Prefs.getObject("USER_SESSION");
                                // Keeping the handle lets onRequestOK ignore every reply except
                                // the one for the latest status change.
                                modStyleStatusInfo = MYClient.doRequest(req, ManageStyleListAdapter.this);
                                break;
                        }
                    }
                });
                dia.show();
            }
        });
        return layout;
    }

    private RPCInfo modStyleStatusInfo;

    @Override
    public void onRequestOK(RPCInfo rpcInfo, Object data) {
        // Compares by identity with the stored handle, so only the newest status request's reply
        // can trigger a refresh.
        if (rpcInfo == modStyleStatusInfo) {
            ModStyleStatusRes res = (ModStyleStatusRes) data;
            if (res.result && listListener != null) {
                listListener.onRefresh();
            }
        }
    }

    /**
     * Failures are dropped, so the list is not refreshed and keeps showing the old status.
     */
    @Override
    public void onRequestER(RPCInfo rpcInfo, Exception e) {
    }
}
