/*
 * Lets the user pick which backend server the app talks to from a radio group of four options. On
 * open it checks the button that matches the stored "server_type" preference, defaulting to the
 * dev type when none is stored. Each change saves the new type, sets MYFinals.SERVER_TYPE and
 * calls MYFinals.updateServer(). It then re-initializes MYClient with MYFinals.SERVER_MAIN and
 * calls getToken().
 */
package com.veldafen.customer.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import com.belrolia.helpers.ExtendedImageView;
import com.belrolia.helpers.ExtendedTextView;
import com.belrolia.helpers.Prefs;
import com.veldafen.customer.app.MYFinals;
import com.veldafen.customer.utils.DLog;
import com.veldafen.frame.net.MYClient;
import com.obvivik.customer.R;

public class ActivitySelectUrl extends BaseActivity
{

    private RadioGroup rgChangeUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_url);
        initView();
    }


    private void initView()
    {
        mTitleBarText = (ExtendedTextView) findViewById(R.id.titleBarText);

        mTitleBarLImage = (ExtendedImageView) findViewById(R.id.titleBarLImage);

        mTitleBarLImage.setImageResource(R.drawable.icon_back);

        mTitleBarLImage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                close();
            }
        });

        mTitleBarText.setText("环境切换");

        rgChangeUrl = (RadioGroup) findViewById(R.id.rg_select_server);

        // A stored value that matches none of the four cases leaves no button checked. The
        // listener is attached only after this switch, so this initial check() does not save
        // anything or re-initialize the client.
        int type = Prefs.getInt("server_type", MYFinals.TYPE_SERVER_DEV);
        switch (type){
            case MYFinals.TYPE_SERVER_DEV:
                rgChangeUrl.check(R.id.rb_dev);
                break;
            case MYFinals.TYPE_SERVER_QA:
                rgChangeUrl.check(R.id.rb_qa);
                break;
            case MYFinals.TYPE_SERVER_STAGE:
                rgChangeUrl.check(R.id.rb_stage);
                break;
            case MYFinals.TYPE_SERVER_PRO:
                rgChangeUrl.check(R.id.rb_pro);
                break;
        }

        rgChangeUrl.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                // Starts at dev, so a checkedId outside the four known buttons still yields a
                // valid type.
                int type = MYFinals.TYPE_SERVER_DEV;
                switch (checkedId){
                    case R.id.rb_dev:
                        type = MYFinals.TYPE_SERVER_DEV;
                        break;
                    case R.id.rb_qa:
                        type = MYFinals.TYPE_SERVER_QA;
                        break;
                    case R.id.rb_stage:
                        type = MYFinals.TYPE_SERVER_STAGE;
                        break;
                    case R.id.rb_pro:
                        type = MYFinals.TYPE_SERVER_PRO;
                        break;
                }
                DLog.d("devdebug", "type:" + type);
                // The order here matters. The preference is committed so the choice survives
                // restarts. SERVER_TYPE is assigned before updateServer() runs, and MYClient is
                // initialized with SERVER_MAIN only after updateServer() has returned.
                Prefs.putInt("server_type", type);
                Prefs.commit();
                MYFinals.SERVER_TYPE = type;
                MYFinals.updateServer();
                MYClient.initialize(ActivitySelectUrl.this, "app_android", "ABCDEFGHIJKLMNOPQRSTUVWXYZ123456", MYFinals.SERVER_MAIN);
                // Called last, after MYClient has been re-initialized for the selected server.
                getToken();
            }
        });
    }


}
