/*
 * Only inflates the activity_modelling_prices layout on creation; it keeps no state and registers
 * no listeners or requests.
 */
package com.veldafen.customer.ui.activity;

import android.os.Bundle;

import com.veldafen.frame.ui.ActivityBase;
import com.obvivik.customer.R;

/**
 *  造型 价格
 */
public class ActivityModellingPrices extends ActivityBase{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modelling_prices);
    }

}
