/*
 * Shows the notice and comment entries, each with a "new" badge driven by a count fetched from the
 * server. requestCounts sends both requests on create and again on event 4; each reply, matched by
 * its stored RPCInfo handle, updates its count and redraws its badge. Tapping an entry zeroes its
 * count and hides its badge before opening the matching screen.
 */
package com.veldafen.customer.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belrolia.helpers.ExtendedImageView;
import com.belrolia.helpers.RPCInfo;
import com.veldafen.customer.net.req.GetUserCommentNewCountReq;
import com.veldafen.customer.net.req.GetUserNoticeNewCountReq;
import com.veldafen.customer.net.res.GetUserCommentNewCountRes;
import com.veldafen.customer.net.res.GetUserNoticeNewCountRes;
import com.obvivik.customer.R;

import com.veldafen.frame.net.MYClient;

public class MyMessageActivity extends BaseActivity implements View.OnClickListener {

	private ExtendedImageView commentNewIcon;
	private ExtendedImageView noticeNewIcon;

	/**
	 * Stored handles identify replies; calling requestCounts again replaces them, so a reply to an
	 * earlier pair no longer matches and is ignored.
	 */
	private RPCInfo commentCountRequest;
	private RPCInfo noticeCountRequest;

	private int newCommentCount = 0;
	private int newNoticeCount = 0;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_message);
		mTitleBarBg = (ExtendedImageView) findViewById(R.id.titleBarTextBg);
		mTitleBarBg.setImageResource(com.belrolia.helpers.R.color.white);
		mTitleBarLImage.setImageResource(R.drawable.icon_back);
		mTitleBarLImage.setOnClickListener(this);
		mTitleBarText.setText(R.string.message);
		mTitleBarText.setTextColor(getResources().getColor(com.belrolia.helpers.R.color.main));

		findViewById(R.id.layout_notice).setOnClickListener(this);
		findViewById(R.id.layout_comment).setOnClickListener(this);


		commentNewIcon = (ExtendedImageView) findViewById(R.id.iv_new_comment);
		noticeNewIcon = (ExtendedImageView) findViewById(R.id.iv_new_notice);

		requestCounts();
	}

	private void requestCounts() {
		noticeCountRequest = MYClient.doRequest(new GetUserNoticeNewCountReq(), this);
		commentCountRequest = MYClient.doRequest(new GetUserCommentNewCountReq(), this);
	}

	private void updateCommentBadge(){
		if(newCommentCount>0){
			commentNewIcon.setVisibility(View.VISIBLE);
		}else{
			// INVISIBLE rather than GONE keeps the badge's space, so the row layout does not
			// shift.
			commentNewIcon.setVisibility(View.INVISIBLE);
		}
	}

	private void updateNoticeBadge(){
		if(newNoticeCount > 0){
			noticeNewIcon.setVisibility(View.VISIBLE);
		}else{
			noticeNewIcon.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.titleBarLImage:
				close();
				break;
			case R.id.layout_notice:
				// The badge is cleared locally at once; the count stays zero until the next fetch
				// reports otherwise.
				newNoticeCount = 0;
				updateNoticeBadge();
				Intent intent = new Intent(this,NoticeActivity.class);
				startActivity(intent);
				break;
			case R.id.layout_comment:
				newCommentCount = 0;
				updateCommentBadge();
				Intent commentIntent = new Intent(this, MessageCommentActivity.class);
				startActivity(commentIntent);
				break;
			default:
				break;
		}
	}

	@Override
	public void onRequestOK(RPCInfo req, Object res) {
		super.onRequestOK(req, res);
		if (req == noticeCountRequest) {
			GetUserNoticeNewCountRes re = (GetUserNoticeNewCountRes) res;
			// A failed or empty reply keeps the previous count, but the badge is still redrawn
			// from it.
			if (re.result && re.data != null) {
				newNoticeCount = re.data.count;
			}
			updateNoticeBadge();
		} else if (req == commentCountRequest) {
			GetUserCommentNewCountRes re = (GetUserCommentNewCountRes) res;
			if (re.result) {
				// Here data is the count itself; a failed reply keeps the previous count and the
				// badge is redrawn from it.
				newCommentCount = re.data;
			}
			updateCommentBadge();
		}
	}

	@Override
	public void onEvent(int event, Object data) {
		switch (event) {
			// Event 4 (a push arrived) fetches both counts again; each reply redraws its badge.
			case 4:
				requestCounts();
				break;
		}
	}
}
