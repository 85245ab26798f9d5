package com.veldafen.frame.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;

import com.belrolia.helpers.EventPoster;

/**
 * Fragment 基类. The activity, inflater and child fragment manager are set on attach, so
 * onCreateView may use them; mRootView is the view from onCreateView. The fragment receives
 * EventPoster events while attached.
 */
public class FragmentBase extends Fragment implements EventPoster.EventListener {
	protected View mRootView;
	protected FragmentActivity mActivity;
	protected LayoutInflater mLayoutInflater;
	protected FragmentManager mFragmentManager;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mActivity = getActivity();
		mLayoutInflater = LayoutInflater.from(context);
		mFragmentManager = getChildFragmentManager();
		EventPoster.register(this);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mRootView = view;
	}

	@Override
	public void onDetach() {
		EventPoster.unregister(this);
		super.onDetach();
	}

	@Override
	public void onEvent(int eventCode, Object data) {

	}
}
