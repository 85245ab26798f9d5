/*
 * Shows the activity_report layout and adds no behavior beyond what ActivityBase provides.
 */
package com.veldafen.customer.ui.activity;

import android.os.Bundle;

import com.veldafen.frame.ui.ActivityBase;
import com.obvivik.customer.R;

public class ActivityReport extends ActivityBase{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report);
	}
}
