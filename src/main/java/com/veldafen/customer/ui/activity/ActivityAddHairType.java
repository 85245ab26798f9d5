/*
 * Shows sixteen fixed hair-type labels as selectable chips in a flow layout, and preselects those
 * whose positions appear in the Skill passed in the intent. On confirm, the selected positions
 * replace the Skill's data list, and the same Skill is returned as the result. Back closes the
 * screen without a result. Positions follow the order in which the labels are added, so that order
 * defines what the stored ids mean.
 */
package com.veldafen.customer.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belrolia.helpers.ExtendedLinearLayout;
import com.belrolia.helpers.ExtendedTextView;
import com.belrolia.helpers.FlowLayout;
import com.belrolia.helpers.ToastHelper;
import com.veldafen.customer.net.data.Skill;
import com.veldafen.frame.ui.ActivityBase;
import com.obvivik.customer.R;

import java.util.ArrayList;

public class ActivityAddHairType extends ActivityBase implements View.OnClickListener
{

	public static final String EXTRA_SKILLS	= "EXTRA_SKILLS";

	private ExtendedLinearLayout	mActivityRoot;
	private ExtendedTextView		mOK;

	private FlowLayout				mStyleContainer;

	private int						mCurrentIndex;

	private Skill					mSkill;

	private void setTitleBar()
	{
		mTitleBarText.setText("擅长发型");
		mTitleBarLImage.setImageResource(R.drawable.icon_back);
		mTitleBarLImage.setOnClickListener(this);
	}

	/**
	 * Each call takes the next position from mCurrentIndex, so the third label added is checked
	 * against id 2. The chip starts selected when the Skill's list holds that position as a Long.
	 */
	private void addHairType(String type)
	{
		TextView tv = (TextView) mLayoutInflater.inflate(R.layout.group_hair_type, mStyleContainer, false);
		tv.setText(type);
		tv.setSelected(mSkill.Data.contains(new Long(mCurrentIndex++)));
		mStyleContainer.addView(tv);
	}

	private void setViews()
	{
		mActivityRoot = (ExtendedLinearLayout) findViewById(R.id.activityRoot);
		mStyleContainer = (FlowLayout) findViewById(R.id.styleContainer);
		mOK = (ExtendedTextView) findViewById(R.id.oK);

		// The Skill must be read before any addHairType call, because each call checks its data
		// list. The counter is reset to 0 so that ids start at the first label.
		mSkill = (Skill) mIntent.getSerializableExtra(EXTRA_SKILLS);
		mCurrentIndex = 0;

		addHairType("男发");
		addHairType("女发");
		addHairType("童发");
		addHairType("烫发");
		addHairType("染发");
		addHairType("日韩");
		addHairType("欧美");
		addHairType("造型");
		addHairType("短发");
		addHairType("中发");
		addHairType("长发");
		addHairType("卷发");
		addHairType("编发");
		addHairType("盘发");
		addHairType("接发");
		addHairType("直发");

		mOK.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_add_hair_type);

		setTitleBar();

		setViews();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.titleBarLImage:
			{
				close();
				break;
			}
			case R.id.oK:
				Intent i = new Intent();

				ArrayList<Long> selectSkills = new ArrayList<Long>();
				int[] selectIndicies = mStyleContainer.getSelectIndices();
				// More than four selections shows a toast and leaves the screen open without
				// touching the Skill. Zero selections is accepted and stores an empty list.
				if (selectIndicies.length > 4) // 在Activity层限制选择个数
				{
					ToastHelper.show("最多选择4个哦~");
					break;
				}
				for (int s = 0; s < selectIndicies.length; s++)
				{
					selectSkills.add(new Long(selectIndicies[s]));
				}
				mSkill.Data = selectSkills;
				i.putExtra(ActivityAddHairType.EXTRA_SKILLS, mSkill);
				close(RESULT_OK, i);
				break;
		}
	}
}
