/*
 * Abstract fragment that flips between a loading view, an error view and subclass content inside
 * one ExtendedViewFlipper. After the view is created, the subclass's content view is added as the
 * third child. Unless willDoRefreshAfterViewCreated returns false, doRefresh then shows the
 * loading view and sends the subclass's request through MYClient. A reply counts only if it
 * belongs to the last request kept in mRPCLoadData. A CommonRes with result true goes to
 * onReceiveRes and shows the content; any other outcome shows the error view, and a tap on it
 * retries.
 */
package com.veldafen.frame.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrolia.helpers.ExtendedViewFlipper;
import com.belrolia.helpers.RPCInfo;
import com.belrolia.helpers.RPCListener;
import com.veldafen.frame.R;
import com.veldafen.frame.net.MYClient;
import com.veldafen.frame.net.req.CommonReq;
import com.veldafen.frame.net.res.CommonRes;

public abstract class FragmentLoading extends FragmentBase
	   implements RPCListener{
    
    /**
     * These indices follow child order: the layout must hold the loading and error views as
     * children 0 and 1, since the content view is appended after them as child 2.
     */
    private final int INDEX_LOADING    = 0;
    private final int INDEX_ERROR      = 1;
    private final int INDEX_CONTENT    = 2;
	
    private ExtendedViewFlipper mViewFlipper;
	protected View mLoadingView;
	protected View mErrorView;
    protected View mContentView;
    protected RPCInfo mRPCLoadData;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	return inflater.inflate(R.layout.fragment_loading, container, false);
    }
    
	public void onErrorViewClick() {
		
	}
	
	protected boolean willDoRefreshAfterViewCreated() {
		return true;
	}
	
	protected abstract CommonReq onCreateReq();
    
	public void doRefresh() {
		viewLoading();
		CommonReq req = onCreateReq();
		// Replacing mRPCLoadData makes replies to earlier requests fail the identity checks below,
		// so only the newest request's result changes the view.
		mRPCLoadData = MYClient.doRequest(req, this);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The root view is cast to the flipper, so the inflated root must be an
		// ExtendedViewFlipper or this cast throws.
		mViewFlipper = (ExtendedViewFlipper) mRootView;
		mLoadingView = mViewFlipper.getChildAt(INDEX_LOADING);
		mErrorView = mViewFlipper.getChildAt(INDEX_ERROR);
		mErrorView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doRefresh();
			}
		});
		mContentView = onCreateContentView(mViewFlipper);
		mViewFlipper.addView(mContentView);
		if(willDoRefreshAfterViewCreated()) {
		    doRefresh();
		}
	}
	
	protected abstract void onReceiveRes(CommonRes res);
	
	public abstract View onCreateContentView(ViewGroup parent);
	
	@Override
	public void onRequestOK(RPCInfo rpcInfo, Object data) {
		if(rpcInfo == mRPCLoadData) {
		    CommonRes res = (CommonRes) data; 
		    // The content view is shown only after onReceiveRes has run, so a subclass can fill it
		    // first.
		    if(res.result) {
		        onReceiveRes(res);
		        viewContent();
		    } else {
		        viewError();
		    }
		}
	}
	
	@Override
	public void onRequestER(RPCInfo rpcInfo, Exception e) {
		if(rpcInfo == mRPCLoadData) {
			viewError();
		}
	}
	
	public boolean viewingLoading() {
		return mViewFlipper.getDisplayedChild() == INDEX_LOADING;
	}
	
	public void viewLoading() {
		// Switches only when a different child is showing, which makes repeated calls no-ops.
		if(mViewFlipper.getDisplayedChild() != INDEX_LOADING) {
			mViewFlipper.setDisplayedChild(INDEX_LOADING);
		}
	}
	
	public boolean viewingError() {
		return mViewFlipper.getDisplayedChild() == INDEX_ERROR;
	}
	
	public void viewError() {
		if(mViewFlipper.getDisplayedChild() != INDEX_ERROR) {
			mViewFlipper.setDisplayedChild(INDEX_ERROR);
		}
	}
	
	public boolean viewingContent() {
		return mViewFlipper.getDisplayedChild() == INDEX_CONTENT;
	}
	
	public void viewContent() {
		if(mViewFlipper.getDisplayedChild() != INDEX_CONTENT) {
			mViewFlipper.setDisplayedChild(INDEX_CONTENT);
		}
	}
}
