/*
 * Shows one post, reads its id and an optional comment to highlight from the launching Intent, and
 * fetches the post and its favorite state with MYClient requests whose replies come back through
 * onRequestOK and onRequestER. Taps on the page, the bottom bar and a lazily built popup menu send
 * like, favorite and comment requests, open share, or move to store, technician and user pages.
 * Actions that need a login start the login screen with request code 1010, and onActivityResult
 * reloads the post when the user comes back. Static helpers let outside listeners set the
 * delete-comment handle, the share bitmap and a reply target.
 */
package com.veldafen.customer.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;

import com.belrolia.helpers.BitmapView;
import com.belrolia.helpers.ExtendedEditText;
import com.belrolia.helpers.ExtendedImageView;
import com.belrolia.helpers.ExtendedLinearLayout;
import com.belrolia.helpers.ExtendedPopupWindow;
import com.belrolia.helpers.ExtendedRelativeLayout;
import com.belrolia.helpers.ExtendedScrollView;
import com.belrolia.helpers.ExtendedTextView;
import com.belrolia.helpers.Prefs;
import com.belrolia.helpers.RPCInfo;
import com.belrolia.helpers.StringConverter;
import com.belrolia.helpers.StringHelper;
import com.belrolia.helpers.ToastHelper;
import com.belrolia.helpers.UnitHelper;
import com.belrolia.helpers.WindowHelper;
import com.veldafen.customer.app.MYApp;
import com.veldafen.customer.net.data.PostDetail;
import com.veldafen.customer.net.data.UserData;
import com.veldafen.customer.net.req.AddFavoritesReq;
import com.veldafen.customer.net.req.CheckFavoritesReq;
import com.veldafen.customer.net.req.DelFavoritesReq;
import com.veldafen.customer.net.req.PostAcclaimReq;
import com.veldafen.customer.net.req.PostCommentReq;
import com.veldafen.customer.net.req.PostDetailReq;
import com.veldafen.customer.net.res.AddFavoritesRes;
import com.veldafen.customer.net.res.CheckFavoritesRes;
import com.veldafen.customer.net.res.DelFavoritesRes;
import com.veldafen.customer.net.res.DelPostCommentRes;
import com.veldafen.customer.net.res.PostAcclaimRes;
import com.veldafen.customer.net.res.PostCommentRes;
import com.veldafen.customer.net.res.PostDetailRes;
import com.veldafen.customer.ui.fragment.PostCommentListFragment;
import com.obvivik.customer.R;

import com.veldafen.customer.app.MYFinals;
import unnamed.ModClickListener;
import unnamed.CollectClickListener;
import unnamed.ShareClickListener;
import unnamed.ImageLoadListener;
import unnamed.DismissDialogListener;
import unnamed.DeleteConfirmListener;
import unnamed.PostDetailCallback;
import unnamed.AsyncRefreshTask;
import com.veldafen.customer.ui.DialogShare;
import com.veldafen.frame.net.MYClient;
import unnamed.CustomAlertDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 晒体验
 */
public class PostedDetailActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Each field keeps the handle of the latest request of its kind. The reply callbacks compare
	 * the incoming RPCInfo by identity to pick a branch, so a reply to a request whose handle has
	 * since been replaced matches none of them.
	 */
	private RPCInfo postDetailRPC, delCommentRPC, acclaimRPC, commentRPC,
			addFavoritesRPC, delFavoritesRPC, checkFavoritesRPC;

	private ImageLoader imageLoader;
	private DisplayImageOptions imageOptions;

	private ExtendedTextView nameText, timeText, storeNameText, techNameText;
	private BitmapView avatarView;
	public ExtendedLinearLayout commentListLayout;
	private ExtendedTextView likeCountText;
	private PostCommentListFragment commentListFragment;
	private ExtendedRelativeLayout commentLayout;
	private ExtendedRelativeLayout storeLayout;
	private ExtendedLinearLayout techniLayout;
	private ExtendedImageView techIconImage;
	private ExtendedTextView distanceText;
	private ExtendedTextView contentText;
	private BitmapView storeBitmapView;
	private BitmapView techBitmapView;
	private ExtendedLinearLayout imageContainer;
	private ExtendedTextView commentCountText;
	private ExtendedScrollView scrollView;
	private ExtendedLinearLayout acclaimLayout;
	private ExtendedImageView acclaimIcon;
	private ExtendedTextView acclaimText;
	private ExtendedLinearLayout collectLayout;
	private ExtendedImageView collectIcon;
	private ExtendedTextView collectText;
	private ExtendedLinearLayout storeAndTechLayout;
	private ExtendedEditText commentInput;
	private ExtendedTextView shareButton;
	private ExtendedTextView commitButton;
	private ExtendedTextView titleText;

	// 成功收藏后记录返回的 favoriteId，用于取消收藏
	private long favoriteId = 0;
	/**
	 * Stays null until a detail reply succeeds. The click handlers and updatePopupMenu check for
	 * null before reading it.
	 */
	public PostDetail postDetail;
	/**
	 * Raw display pixels, used as the width and height of every post image in onRequestOK.
	 */
	private int screenWidth, screenHeight;

	/**
	 * Together with commentTargetId, this describes what the next commit sends. The bottom and add
	 * buttons aim it at the post, and replyComment aims it at a comment.
	 */
	private int commentType = PostCommentReq.TYPE_POST;
	// 评论对象id，如果是评论帖子则为帖子id
	private long commentTargetId = -1;
	// postId 必选
	private long postId;

	/**
	 * startAsyncLoad starts AsyncRefreshTask only while this is above zero.
	 */
	public int pendingCommentCount = 0;
	public int loadCount = 0;

	private ExtendedImageView moreIcon;
	private ExtendedPopupWindow morePopup;
	private ExtendedTextView popupCollectText;
	private ExtendedLinearLayout modLayout;
	private View popupView;

	// 分享标题
	private String shareTitle;
	// 分享的内容
	private String shareContent;
	/**
	 * Stays null until setShareBitmap is called, and is handed to the share dialog as it is.
	 */
	private Bitmap shareBitmap;
	/**
	 * 当前登录的用户Id,如果对应是帖子详情作者id 则可以显示删除和修改按钮
	 */
	private long currentUserId = Long.MIN_VALUE;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_posted_detail);

		// Paints the title bar background white before the title, back icon and more icon are set
		// up.
		mTitleBarBg = (ExtendedImageView) findViewById(R.id.titleBarTextBg);
		mTitleBarBg.setImageResource(com.belrolia.helpers.R.color.white);

		mTitleBarText.setText(R.string.post_detail);

		mTitleBarLImage.setImageResource(R.drawable.icon_back);
		mTitleBarLImage.setOnClickListener(this);

		moreIcon = (ExtendedImageView) findViewById(R.id.titleBarShareBtn);
		moreIcon.setOnClickListener(this);
		moreIcon.setImageResource(R.drawable.icon_title_more);
		findViewById(R.id.line).setVisibility(View.VISIBLE);
		titleText = (ExtendedTextView) findViewById(R.id.tv_title);
		contentText = (ExtendedTextView) findViewById(R.id.tv_content);
		nameText = (ExtendedTextView) findViewById(R.id.tv_name);
		timeText = (ExtendedTextView) findViewById(R.id.tv_time);
		storeNameText = (ExtendedTextView) findViewById(R.id.tv_store_name);
		distanceText = (ExtendedTextView) findViewById(R.id.tv_distance);

		techNameText = (ExtendedTextView) findViewById(R.id.tv_tech_name);

		avatarView = (BitmapView) findViewById(R.id.bitmapView);

		imageContainer = (ExtendedLinearLayout) findViewById(R.id.imageContainer);
		storeLayout = (ExtendedRelativeLayout) findViewById(R.id.layout_store);
		techniLayout = (ExtendedLinearLayout) findViewById(R.id.layout_techni);
		commentCountText = (ExtendedTextView) findViewById(R.id.tv_comment_count);

		likeCountText = (ExtendedTextView) findViewById(R.id.tv_like_count);
		acclaimLayout = (ExtendedLinearLayout) findViewById(R.id.layout_acclaim);
		acclaimIcon = (ExtendedImageView) findViewById(R.id.iv_acclaim);
		acclaimText = (ExtendedTextView) findViewById(R.id.tv_acclaim);
		collectLayout = (ExtendedLinearLayout) findViewById(R.id.layout_collect);
		collectIcon = (ExtendedImageView) findViewById(R.id.iv_collect);
		collectText = (ExtendedTextView) findViewById(R.id.tv_collect);
		storeAndTechLayout = (ExtendedLinearLayout) findViewById(R.id.layout_store_and_tech);

		commentLayout = (ExtendedRelativeLayout) findViewById(R.id.layout_comment);
		commentInput = (ExtendedEditText) findViewById(R.id.et_comment);
		commentListFragment = (PostCommentListFragment) mFragmentManager
				.findFragmentById(R.id.fragment_comment);
		storeBitmapView = (BitmapView) findViewById(R.id.bitmap_store);
		techBitmapView = (BitmapView) findViewById(R.id.bitmap_tech);
		shareButton = (ExtendedTextView) findViewById(R.id.btn_share);
		commitButton = (ExtendedTextView) findViewById(R.id.btn_commit);
		commentListLayout = (ExtendedLinearLayout) findViewById(R.id.layout_comment_list);
		scrollView = (ExtendedScrollView) findViewById(com.belrolia.helpers.R.id.scrollView);
		techIconImage = (ExtendedImageView) findViewById(R.id.iv_tech_icon);
		// The fragment draws comments into this activity's list layout, so it must be set before
		// loadPostDetail configures the fragment.
		commentListFragment.commentContainer = commentListLayout;

		storeLayout.setOnClickListener(this);
		techniLayout.setOnClickListener(this);
		acclaimLayout.setOnClickListener(this);
		acclaimIcon.setOnClickListener(this);
		collectLayout.setOnClickListener(this);
		commentLayout.setOnClickListener(this);
		findViewById(R.id.tv_bottom_comment).setOnClickListener(this);
		shareButton.setOnClickListener(this);
		avatarView.setOnClickListener(this);
		nameText.setOnClickListener(this);
		findViewById(R.id.btn_close_comment).setOnClickListener(this);
		findViewById(R.id.btn_add_comment).setOnClickListener(this);
		commitButton.setOnClickListener(this);

		// The display's size in pixels, read once here; every post image later gets exactly this
		// size.
		Display display = this.getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
		imageLoader = ImageLoader.getInstance();
		imageOptions = MYApp.getImageOptions();

		// currentUserId keeps its Long.MIN_VALUE start value unless a user is logged in and has
		// stored data, so the author check in updatePopupMenu compares against that sentinel.
		if (Prefs.getBoolean("USER_LOGIN", false)) {
			UserData user = Prefs.getObject("USER_DATA");
			if (user != null) {
				currentUserId = user.id;
			}
		}

		// A missing comment_id reads as -1, and only positive ids reach the fragment as the
		// comment to highlight.
		long commentId = 0;
		if (getIntent() != null) {
			postId = getIntent().getLongExtra("post_id", 0);
			commentId = getIntent().getLongExtra("comment_id", -1);
		}

		// A missing or non-positive post_id calls close(), but onCreate goes on, so loadPostDetail
		// and checkFavorite still run with that id.
		if (postId <= 0) {
			close();
		}

		if (commentId > 0) {
			commentListFragment.highlightCommentId = commentId;
		}
		// The post loads before the favorite check. Each sends its own request, and either reply
		// may come first.
		loadPostDetail();
		checkFavorite();
	}

	/**
	 * Logged out, this goes to login instead. The confirm button's listener gets the comment id
	 * and its position and sub-position in the list. A delete reply is handled in onRequestOK only
	 * if setDelCommentRPC has stored its handle.
	 */
	public void showDeleteCommentDialog(long commentId, int position,
			int subPosition) {
		if (Prefs.getBoolean("USER_LOGIN", false)) {
			CustomAlertDialog dialog = new CustomAlertDialog(this);
			dialog.autoDismiss = true;
			dialog.setCanceledOnTouchOutside(true);
			dialog.setMessageResource(R.string.delete_comment_alert);
			dialog.setButton(DialogInterface.BUTTON_NEGATIVE,
					getString(R.string.cancel), new DismissDialogListener(this));
			dialog.setButton(DialogInterface.BUTTON_POSITIVE,
					getString(R.string.delete), new DeleteConfirmListener(this,
							position, subPosition, commentId));
			dialog.show();
		} else {
			startLoginActivity();
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.titleBarLImage:
			onBackPressed();
			break;
		// Authors with tjiId > 0 open the technician page; other authors open the user page with
		// their id and sex. Until the post has loaded, these taps, the store's and the
		// technician's do nothing.
		case R.id.tv_name:
		case R.id.bitmapView:
			if (postDetail == null) {
				break;
			}
			if (postDetail.tjiId > 0) {
				intent = new Intent(PostedDetailActivity.this,
						ActivityShouYiRenDetail.class);
				intent.putExtra("EXTRA_TECHNI_ID", postDetail.tjiId);
				startActivity(intent);
			} else {
				intent = new Intent(PostedDetailActivity.this,
						UserInfoActivity.class);

				intent.putExtra("user_id", postDetail.userId);
				intent.putExtra("user_sex", postDetail.userSex);
				startActivity(intent);
			}
			break;
		// The comment overlay layout closes the input when tapped, and so does btn_close_comment.
		case R.id.layout_comment:
			hideCommentInput();
			break;
		case R.id.layout_store:
			if (postDetail == null) {
				break;
			}
			intent = new Intent(PostedDetailActivity.this,
					ActivityShangJiaDetail.class);
			intent.putExtra("EXTRA_STORE_ID", postDetail.storeId);
			startActivity(intent);
			break;
		case R.id.layout_techni:
			if (postDetail == null) {
				break;
			}
			intent = new Intent(PostedDetailActivity.this,
					ActivityShouYiRenDetail.class);
			intent.putExtra("EXTRA_TECHNI_ID", postDetail.techId);
			startActivity(intent);
			break;
		case R.id.layout_collect:
			toggleFavorite();
			break;
		case R.id.layout_acclaim:
		case R.id.iv_acclaim:
			// Only sends a like when the post is loaded and not liked yet; no request undoes it. The
			// count is raised locally when the answer arrives.
			if (Prefs.getBoolean("USER_LOGIN", false)) {
				if (postDetail != null && !postDetail.ifAcclaim) {
					PostAcclaimReq req = new PostAcclaimReq();
					req.postId = postId;
					acclaimRPC = MYClient.doRequest(req, this);
				}
			} else {
				startLoginActivity();
			}
			break;
		case R.id.btn_share:
			sharePostDetail();
			break;

		case R.id.tv_bottom_comment:
		case R.id.btn_add_comment:
			// Each tap aims the comment back at the post, replacing any reply target left by
			// replyComment.
			commentType = PostCommentReq.TYPE_POST;
			commentTargetId = postId;
			showInputBox("添加评论...");
			break;
		case R.id.btn_close_comment:
			hideCommentInput();
			break;
		case R.id.btn_commit:
			// Blank or whitespace-only text is refused, but the untrimmed text is sent. The button
			// stays disabled until any reply or error re-enables it.
			if (commentInput.getText().toString().trim().length() > 0) {
				commitButton.setEnabled(false);
				PostCommentReq req = new PostCommentReq();
				req.commentContent = commentInput.getText().toString();
				req.commentType = commentType;
				req.postId = commentTargetId;

				commentRPC = MYClient.doRequest(req, this);
			} else {
				ToastHelper.showCenter("请输入评论内容");
			}
			break;
		case R.id.titleBarShareBtn:
			// The popup is built on the first tap and reused afterward. updatePopupMenu runs on
			// every tap so the collect label and the edit/delete row follow the current favorite,
			// login and author state.
			if (morePopup == null) {
				popupView = mLayoutInflater.inflate(R.layout.layout_detail_pop, null);
				morePopup = new ExtendedPopupWindow(this);
				morePopup.setContentView(popupView);
				morePopup.setOutsideTouchable(false);

				ExtendedTextView popupShareButton = (ExtendedTextView) popupView
						.findViewById(R.id.btn_share);
				popupCollectText = (ExtendedTextView) popupView
						.findViewById(R.id.btn_collect);
				modLayout = (ExtendedLinearLayout) popupView
						.findViewById(R.id.layout_mod);

				updatePopupMenu();

				modLayout.setOnClickListener(new ModClickListener(this));
				popupCollectText.setOnClickListener(new CollectClickListener(
						this));
				popupShareButton.setOnClickListener(new ShareClickListener(
						this));

				morePopup.setBackgroundDrawable(null);

			} else {
				updatePopupMenu();

			}
			// The same title-bar icon both opens and closes the popup.
			if (morePopup.isShow()) {
				morePopup.dismiss();
			} else {
				morePopup.showAsDropDown(moreIcon);
			}
			break;
		}
	}

	/**
	 * Sets the popup's collect label from favoriteId (above zero means collected), then shows or
	 * hides the edit/delete row.
	 */
	private void updatePopupMenu() {
		popupCollectText.setText((favoriteId > 0 ? R.string.collected
				: R.string.collect));
		if (!Prefs.getBoolean("USER_LOGIN", false)) {
			// 未登录时显示修改和删除
			modLayout.setVisibility(View.VISIBLE);
		} else {
			// When logged in, edit and delete are shown only to the post's author, once the post
			// has loaded.
			if (postDetail != null && postDetail.userId == currentUserId) {
				modLayout.setVisibility(View.VISIBLE);
			} else {
				modLayout.setVisibility(View.GONE);
			}
		}

		// Measuring with UNSPECIFIED specs yields the content's natural size, and the popup is
		// then sized to match. This runs again each time, because hiding the row changes the
		// height.
		popupView.measure(View.MeasureSpec.UNSPECIFIED,
				View.MeasureSpec.UNSPECIFIED); // 计算popupview的宽高
		int popupWidth = popupView.getMeasuredWidth();
		int popupHeight = popupView.getMeasuredHeight();

		morePopup.setWidth(popupWidth);
		morePopup.setHeight(popupHeight);
	}

	/**
	 * Whether this adds or removes follows favoriteId alone, not the icon. An id above zero is
	 * deleted by that id; otherwise a new favorite is added for postId. collectLayout is disabled
	 * until a reply or error re-enables it, which blocks double taps.
	 */
	private void toggleFavorite() {
		if (Prefs.getBoolean("USER_LOGIN", false)) {
			collectLayout.setEnabled(false);
			if (favoriteId > 0) {
				DelFavoritesReq req = new DelFavoritesReq();
				req.favoriteId = favoriteId;
				req.status = DelFavoritesReq.STATUS_POSTS;
				delFavoritesRPC = MYClient.doRequest(req, this);
			} else {
				AddFavoritesReq req = new AddFavoritesReq();
				req.status = AddFavoritesReq.STATUS_POSTS;
				req.objectId = postId;
				addFavoritesRPC = MYClient.doRequest(req, this);
			}
		} else {
			startActivityForResult(new Intent(this, ActivityLogin.class),
					1010);
		}

	}

	/**
	 * The link is SERVER_MAIN followed by "post?pid=" and the id, for example pid=42. shareTitle
	 * is passed for two parameters. Before the post loads, the title and content are still null.
	 */
	private void sharePostDetail() {
		DialogShare dialog = new DialogShare(this);
		dialog.init();
		dialog.share(MYFinals.SERVER_MAIN + "post?pid=" + postId, shareTitle,
				shareTitle, shareContent, shareBitmap);
	}

	/**
	 * Logged out, no input appears and login opens instead. The hint tells a post comment apart
	 * from a reply.
	 */
	private void showInputBox(String hint) {
		if (Prefs.getBoolean("USER_LOGIN", false)) {
			WindowHelper.showSoftInput(commentInput);
			commentLayout.setVisibility(View.VISIBLE);
			commentInput.setHint(hint);
		} else {
			startLoginActivity();
		}
	}

	/**
	 * The text is cleared on every close, so the next open starts empty whatever the target is.
	 */
	private void hideCommentInput() {
		WindowHelper.hideSoftInput(commentInput);
		commentInput.setText("");
		commentLayout.setVisibility(View.GONE);
	}

	private void startLoginActivity() {
		// Request code 1010 makes onActivityResult reload the post and its favorite state after
		// login, so the like and collect state are the user's.
		startActivityForResult(new Intent(this, ActivityLogin.class), 1010);
	}

	/**
	 * The fragment is configured again with a new PostDetailCallback on every call, including the
	 * reload after login, before the detail request is sent.
	 */
	private void loadPostDetail() {
		commentListFragment.configure(PostCommentListFragment.TYPE_POST, postId, new PostDetailCallback(this));

		PostDetailReq req = new PostDetailReq();
		req.postId = postId;
		postDetailRPC = MYClient.doRequest(req, this);
	}

	@Override
	public void onRequestOK(RPCInfo requestInfo, Object response) {
		// The commit button and the collect area are re-enabled for every reply, whichever request
		// it answers.
		super.onRequestOK(requestInfo, response);
		commitButton.setEnabled(true);
		collectLayout.setEnabled(true);
		if (requestInfo == postDetailRPC) {
			PostDetailRes res = (PostDetailRes) response;
			if (res.result) {
				postDetail = res.data;
				if (postDetail != null) {
					// The share title takes the post title when there is one, and otherwise the
					// content. For example, an empty title and the content "good" give
					// "《晒体验》good".
					if (postDetail.title != null
							&& !TextUtils.isEmpty(postDetail.title)) {
						shareTitle = "《晒体验》" + postDetail.title;
					} else {
						shareTitle = "《晒体验》" + postDetail.content;
					}
					shareContent = postDetail.content;
					if ((postDetail.title != null)
							&& (postDetail.title.length() > 0)) {
						titleText.setVisibility(View.VISIBLE);
						titleText.setText(postDetail.title);
					} else {
						titleText.setVisibility(View.GONE);
					}
					// StringHelper.countString formats the like and comment counts; the raw
					// numbers stay in postDetail.
					likeCountText.setText(StringHelper
							.countString(postDetail.acclaimNum));
					contentText.setText(postDetail.content);
					commentCountText.setText(StringHelper
							.countString(postDetail.commentNum));
					distanceText.setText(StringConverter
							.distance(postDetail.dist));
					nameText.setText(postDetail.nickName);
					timeText.setText(postDetail.createTime);
					storeNameText.setText(postDetail.storeName);
					techNameText.setText(postDetail.techNickName);

					// The icon shows for the same tjiId > 0 case in which onClick sends name and
					// avatar taps to the technician page.
					techIconImage
							.setVisibility((postDetail.tjiId > 0) ? View.VISIBLE
									: View.GONE);

					avatarView.loadFromURLSource(postDetail.avatar);
					acclaimIcon
							.setImageResource(postDetail.ifAcclaim ? R.drawable.img_liked
									: R.drawable.img_unlike);
					acclaimText
							.setText(postDetail.ifAcclaim ? R.string.acclaimed
									: R.string.acclaim);
					// 技师
					if (postDetail.techId <= 0) {
						techniLayout.setVisibility(View.GONE);
					} else {
						techniLayout.setVisibility(View.VISIBLE);
					}

					// 商家和技师区域
					if (postDetail.storeId <= 0) {
						// A post with no store hides the whole store-and-technician area, even
						// when techId is positive.
						storeAndTechLayout
								.setVisibility(View.GONE);
					} else {
						storeAndTechLayout
								.setVisibility(View.VISIBLE);
					}

					techBitmapView.loadFromURLSource(postDetail.tjiAvatar);
					storeBitmapView.loadFromURLSource(postDetail.storeThumb);
					// Old images are removed first, so a reload after login does not duplicate
					// them.
					imageContainer.removeAllViews();

					// One params object is shared by all images, so each is screen-sized with a
					// 6dp bottom gap. Images are added in list order, and each one's
					// ImageLoadListener receives its view.
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							screenWidth, screenHeight);
					params.bottomMargin = UnitHelper.dipToPxInt(6);
					for (int i = 0; i < postDetail.images.size(); i++) {
						String imageUrl = postDetail.images.get(i);
						ExtendedImageView imageView = new ExtendedImageView(
								this);
						imageView.setLayoutParams(params);

						imageLoader.displayImage(imageUrl, imageView,
								imageOptions, new ImageLoadListener(this,
										imageView));
						imageView
								.setBackgroundResource(com.belrolia.helpers.R.color.white);
						imageContainer.addView(imageView);
					}
				}
			} else {
				// The server's error code is prefixed to its message.
				ToastHelper.show(res.errCode + "获取详情失败:" + res.errMsg);
			}
		} else if (requestInfo == acclaimRPC) {
			PostAcclaimRes res = (PostAcclaimRes) response;
			if (res.result) {
				// The count rises by one locally with no refetch. The request is sent only while
				// the post is not yet liked, so one tap counts once.
				postDetail.acclaimNum++;
				postDetail.ifAcclaim = true;
				likeCountText.setText(StringHelper
						.countString(postDetail.acclaimNum));
				acclaimIcon.setImageResource(R.drawable.img_liked);
				acclaimText.setText(R.string.acclaimed);
			}
		} else if (requestInfo == commentRPC) {
			PostCommentRes res = (PostCommentRes) response;
			if (res.result) {
				hideCommentInput();
				ToastHelper.showCenter("评论成功！");
				PostCommentRes.PostComment comment = res.data;
				if (comment != null) {
					// The new comment's id is handed to the fragment before the refresh, so the
					// refreshed list can highlight it. Without data, the previous highlight id
					// stays.
					commentListFragment.highlightCommentId = comment.commentId;
				}
				commentListFragment.refreshComments();
			} else {
				ToastHelper.showCenter(res.errCode + "评论失败：" + res.errMsg);
			}
		} else if (requestInfo == delCommentRPC) {
			DelPostCommentRes res = (DelPostCommentRes) response;
			if (res.result) {
				commentListFragment.refreshComments();
			} else {
				ToastHelper.showCenter(res.errCode + "删除评论失败："
						+ res.errMsg);
			}
		} else if (requestInfo == addFavoritesRPC) {
			AddFavoritesRes res = (AddFavoritesRes) response;
			if (res.result) {
				if (res.data != null) {
					// favoriteId changes only when the reply has data. Without data, the icon
					// shows collected but toggleFavorite, which reads favoriteId, would still send
					// an add.
					this.favoriteId = res.data.favId;
				}
				collectIcon.setImageResource(R.drawable.img_collected);
				collectText.setText(R.string.collected);
				ToastHelper.show("收藏成功！");
			} else {
				ToastHelper.show("操作失败！");
			}
		} else if (requestInfo == checkFavoritesRPC) {
			CheckFavoritesRes res = (CheckFavoritesRes) response;
			if (res.result) {
				if (res.data != null) {
					// favoriteId is stored whenever data exists, but the icon follows
					// isFavorite(). A failed check shows the uncollected state.
					this.favoriteId = res.data.favId;
				}
				if (res.data != null && res.data.isFavorite()) {
					collectIcon.setImageResource(R.drawable.img_collected);
					collectText.setText(R.string.collected);
				} else {
					collectIcon.setImageResource(R.drawable.img_uncollect);
					collectText.setText(R.string.collect);
				}
			} else {
				collectIcon.setImageResource(R.drawable.img_uncollect);
				collectText.setText(R.string.collect);
			}
		} else if (requestInfo == delFavoritesRPC) {
			DelFavoritesRes res = (DelFavoritesRes) response;
			if (res.result) {
				// Resetting to zero makes the next toggle send an add and the popup show the
				// collect label.
				this.favoriteId = 0;
				collectIcon.setImageResource(R.drawable.img_uncollect);
				collectText.setText(R.string.collect);
				ToastHelper.show("取消收藏成功！");
			} else {
				ToastHelper.show("操作失败！");
			}
		}
	}

	@Override
	public void onRequestER(RPCInfo requestInfo, Exception ex) {
		super.onRequestER(requestInfo, ex);
		// As in onRequestOK, both controls are re-enabled for any failure. A failed like has no
		// branch, so nothing beyond the base class is shown for it.
		commitButton.setEnabled(true);
		collectLayout.setEnabled(true);
		if (requestInfo == postDetailRPC) {
			ToastHelper.show("获取详情失败 " + ex.getMessage());
		} else if (requestInfo == commentRPC) {
			ToastHelper.showCenter("评论失败 " + ex.getMessage());
		} else if (requestInfo == delCommentRPC) {
			ToastHelper
					.showCenter("删除评论失败：" + ex.getMessage());
		} else if (requestInfo == checkFavoritesRPC) {
			collectIcon.setImageResource(R.drawable.img_uncollect);
			collectText.setText(R.string.collect);
			collectLayout.setEnabled(true);
		} else if (requestInfo == addFavoritesRPC) {
			ToastHelper.show("操作失败！");
		} else if (requestInfo == delFavoritesRPC) {
			ToastHelper.show("操作失败！");
		}
	}

	private void checkFavorite() {
		if (Prefs.getBoolean("USER_LOGIN", false)) {
			// The right title-bar button is disabled while logged in. Logged out, no request is
			// sent and the collect area shows uncollected at once.
			mTitleBarRButton.setEnabled(false);
			CheckFavoritesReq req = new CheckFavoritesReq();
			req.status = CheckFavoritesReq.STATUS_POST;
			req.objectId = postId;
			checkFavoritesRPC = MYClient.doRequest(req, this);
		} else {
			collectIcon.setImageResource(R.drawable.img_uncollect);
			collectText.setText(R.string.collect);
			collectLayout.setEnabled(true);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK returns act: 1010 reloads the post and its favorite state, and 1011
		// reloads only the post.
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == 1010) {
				loadPostDetail();
				checkFavorite();
			} else if (requestCode == 1011) {
				loadPostDetail();
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Back closes the popup first, then the comment input, and leaves the page only when
		// neither is showing.
		if (morePopup != null && morePopup.isShow()) {
			morePopup.dismiss();
		} else if (commentLayout.getVisibility() == View.VISIBLE) {
			hideCommentInput();
		} else {
			super.onBackPressed();
		}
	}

	public static void setDelCommentRPC(PostedDetailActivity activity, RPCInfo info) {
		// Lets the delete-confirm listener record its request, so onRequestOK and onRequestER
		// recognize the reply.
		activity.delCommentRPC = info;
	}

	/**
	 * Opens the input for a reply: the comment sent next is of type 2, aimed at that comment.
	 */
	public static void replyComment(PostedDetailActivity activity, long commentId, String nickName) {
		activity.commentType = PostCommentReq.TYPE_COMMENT;
		activity.commentTargetId = commentId;
		// Logged out, login opens instead, but the reply target set above stays until a later tap
		// aims the comment at the post again.
		activity.showInputBox("回复" + nickName + "：");
	}

	public static void setShareBitmap(PostedDetailActivity activity, Bitmap bitmap) {
		// The bitmap is kept for later shares; nothing else here reads it.
		activity.shareBitmap = bitmap;
	}

	public final void startAsyncLoad() {
		// AsyncRefreshTask runs only when pendingCommentCount is positive; otherwise the call does
		// nothing.
		if (pendingCommentCount > 0) {
			new AsyncRefreshTask(this).execute();
		}
	}

	@Override
	public void onEvent(int type, Object o) {
		super.onEvent(type, o);
		// On a user-info change, currentUserId follows the stored user. Logging out leaves the old
		// id in place, though updatePopupMenu does not use it while logged out.
		if (type == MYFinals.EVT_USER_INFO_CHANGED) {
			if (Prefs.getBoolean("USER_LOGIN", false)) {
				UserData user = Prefs.getObject("USER_DATA");
				if (user != null) {
					currentUserId = user.id;

				}
			}

		}
	}
}
