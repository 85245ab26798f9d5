/*
 * Base dialog that keeps its context, a Handler, an inflater and an optional action listener for
 * subclasses. Every setContentView overload records the view with id dialogRoot in mRootView. It
 * is registered with EventPoster only while shown: show registers after the dialog appears,
 * dismiss unregisters before it closes, and onEvent is an empty hook for subclasses.
 */
package com.veldafen.frame.ui;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrolia.helpers.EmptyDialog;
import com.belrolia.helpers.EventPoster;
import com.veldafen.frame.R;

public class DialogBase extends EmptyDialog
       implements EventPoster.EventListener {
    
    protected View mRootView;
    protected Context mContext;
    protected Handler mHandler;
    protected LayoutInflater mLayoutInflater;
	protected OnUserActionListener mListener;
	
	public interface OnUserActionListener {
		public void onUserAction(int action, Object data);
	}
	
	public DialogBase(Context context) {
		super(context);
        mContext = context;
        // A Handler built with no arguments is bound to the Looper of the thread running this
        // constructor.
        mHandler = new Handler();
        mLayoutInflater = getLayoutInflater();
	}
	
	public void setOnUserActionListener(OnUserActionListener listener) {
		mListener = listener;
	}
	
	@Override
    public void setContentView(int layoutResID) {
    	super.setContentView(layoutResID);
    	// findViewById returns null when the layout has no dialogRoot view, so mRootView is then
    	// null.
    	mRootView = findViewById(R.id.dialogRoot);
    }
	
	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		mRootView = findViewById(R.id.dialogRoot);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		mRootView = findViewById(R.id.dialogRoot);
	}
	
	@Override
	public void onEvent(int index, Object data) {}
	
	@Override
	public void show() {
		super.show();
		EventPoster.register(this);
	}
	
	@Override
	public void dismiss() {
		EventPoster.unregister(this);
		super.dismiss();
	}
}
