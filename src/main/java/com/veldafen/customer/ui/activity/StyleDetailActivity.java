/*
 * Shows one style post, loaded by the id in the intent extras, and lets the user like it, add it
 * to or remove it from favorites, comment on it, reply to a comment and share it. onCreate checks
 * the id and then sends the detail request and the favorite check. Every network reply comes back
 * through onRequestOK or onRequestER, which pick a branch by comparing the RPCInfo handle against
 * the fields that stored each request. commentType and propId are shared between the add-comment
 * taps and the static replyComment, and decide what the next comment answers. Both login prompts
 * use request code 1010, and a successful return reloads the detail and the favorite state.
 */
package com.veldafen.customer.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belrolia.helpers.BitmapView;
import com.belrolia.helpers.ExtendedEditText;
import com.belrolia.helpers.ExtendedImageView;
import com.belrolia.helpers.ExtendedLinearLayout;
import com.belrolia.helpers.ExtendedRelativeLayout;
import com.belrolia.helpers.ExtendedScrollView;
import com.belrolia.helpers.ExtendedTextView;
import com.belrolia.helpers.Prefs;
import com.belrolia.helpers.RPCInfo;
import com.belrolia.helpers.StringHelper;
import com.belrolia.helpers.ToastHelper;
import com.belrolia.helpers.UnitHelper;
import com.belrolia.helpers.WindowHelper;
import com.veldafen.customer.app.MYApp;
import com.veldafen.customer.net.data.CheckFavorites;
import com.veldafen.customer.net.data.StyleDetail;
import com.veldafen.customer.net.req.AddFavoritesReq;
import com.veldafen.customer.net.req.CheckFavoritesReq;
import com.veldafen.customer.net.req.DelFavoritesReq;
import com.veldafen.customer.net.req.StyleAcclaimReq;
import com.veldafen.customer.net.req.StyleCommentReq;
import com.veldafen.customer.net.req.StyleDetailReq;
import com.veldafen.customer.net.res.AddFavoritesRes;
import com.veldafen.customer.net.res.CheckFavoritesRes;
import com.veldafen.customer.net.res.DelFavoritesRes;
import com.veldafen.customer.net.res.DelStyleCommentRes;
import com.veldafen.customer.net.res.StyleAcclaimRes;
import com.veldafen.customer.net.res.StyleCommentRes;
import com.veldafen.customer.net.res.StyleDetailRes;
import com.veldafen.customer.ui.fragment.PostCommentListFragment;
import com.obvivik.customer.R;

import unnamed.AppConfig;
import unnamed.CommentListListener;
import unnamed.CustomAlertDialog;
import unnamed.DeleteCommentListener;
import unnamed.DismissDialogListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import unnamed.ImageLoadListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.veldafen.frame.net.MYClient;
import unnamed.ScrollToCommentTask;
import com.veldafen.customer.ui.DialogShare;
import unnamed.TagClickListener;

public class StyleDetailActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Intent extra key for the style id. A missing or non-positive id makes onCreate call close.
	 */
	public static String STYLE_ID_EXTRA = "style_id";

	private ExtendedTextView titleView;
	private BitmapView avatarView;
	private ExtendedTextView timeView;
	private ExtendedTextView contentView;
	private ExtendedLinearLayout imageContainer;
	private ExtendedTextView commentCountView;
	private ExtendedTextView likeCountView;
	private ExtendedLinearLayout acclaimLayout;
	private ExtendedImageView acclaimIcon;
	private ExtendedTextView acclaimText;
	private ExtendedLinearLayout collectLayout;
	private ExtendedImageView collectIcon;
	private ExtendedTextView collectText;
	private ExtendedTextView nameView;
	private ExtendedTextView shareButton;
	private ExtendedLinearLayout tagsLayout;
	private ExtendedRelativeLayout commentLayout;
	private ExtendedEditText commentEdit;
	private ExtendedTextView commitButton;
	private ImageLoader imageLoader;
	private DisplayImageOptions imageOptions;
	private PostCommentListFragment commentFragment;
	private int screenWidth;
	private int screenHeight;
	private long styleId;
	/**
	 * Each RPCInfo field keeps the handle from the latest MYClient.doRequest of its kind. The
	 * callbacks compare by identity against these fields, so a reply to an older request of the
	 * same kind no longer matches its branch.
	 */
	private RPCInfo detailInfo;
	private RPCInfo acclaimInfo;
	/**
	 * Stays null until a detail response with result true carries data; the name, avatar and like
	 * taps check it before use.
	 */
	public StyleDetail styleDetail;
	private RPCInfo commentInfo;
	private RPCInfo checkFavoriteInfo;
	private RPCInfo addFavoriteInfo;
	private RPCInfo delFavoriteInfo;
	/**
	 * A value above zero means the style is already a favorite, so the collect tap sends a delete
	 * with this id instead of an add. The check and add responses set it from favId, and a
	 * successful delete resets it to 0.
	 */
	private long favoriteId = 0;
	public int pageIndex = 0;
	public ExtendedLinearLayout commentListLayout;

	/**
	 * commentType and propId are copied into every comment request. The add-comment buttons set
	 * them to 1 and the style id, a reply to 2 and the comment's id.
	 */
	private int commentType = StyleCommentReq.TYPE_STYLE;
	private long propId = -1;

	/**
	 * shareTitle and shareContent are null until the detail arrives, and shareBitmap until
	 * setShareBitmap is called; the share taps pass them to DialogShare as they are.
	 */
	private String shareTitle;
	private String shareContent;
	private Bitmap shareBitmap;
	private RPCInfo delCommentInfo;
	/**
	 * Read only by scrollToComment here; while it is 0 or less no scroll happens.
	 */
	public int scrollPosition = 0;
	private ExtendedScrollView scrollView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_style_detail);
		mTitleBarBg = (ExtendedImageView) findViewById(R.id.titleBarTextBg);
		mTitleBarBg.setImageResource(com.belrolia.helpers.R.color.white);
		mTitleBarText.setText(R.string.style_detail);
		mTitleBarLImage.setImageResource(R.drawable.icon_back);
		mTitleBarLImage.setOnClickListener(this);
		findViewById(R.id.titleBarShareBtn).setOnClickListener(this);
		findViewById(R.id.line).setVisibility(View.VISIBLE);
		contentView = (ExtendedTextView) findViewById(R.id.tv_content);
		nameView = (ExtendedTextView) findViewById(R.id.tv_name);
		timeView = (ExtendedTextView) findViewById(R.id.tv_time);
		avatarView = (BitmapView) findViewById(R.id.bitmapView);
		imageContainer = (ExtendedLinearLayout) findViewById(R.id.imageContainer);
		commentCountView = (ExtendedTextView) findViewById(R.id.tv_comment_count);
		likeCountView = (ExtendedTextView) findViewById(R.id.tv_like_count);
		acclaimLayout = (ExtendedLinearLayout) findViewById(R.id.layout_acclaim);
		acclaimIcon = (ExtendedImageView) findViewById(R.id.iv_acclaim);
		acclaimText = (ExtendedTextView) findViewById(R.id.tv_acclaim);
		collectLayout = (ExtendedLinearLayout) findViewById(R.id.layout_collect);
		collectIcon = (ExtendedImageView) findViewById(R.id.iv_collect);
		collectText = (ExtendedTextView) findViewById(R.id.tv_collect);
		commentLayout = (ExtendedRelativeLayout) findViewById(R.id.layout_comment);
		commentEdit = (ExtendedEditText) findViewById(R.id.et_comment);
		tagsLayout = (ExtendedLinearLayout) findViewById(R.id.layout_tags);
		shareButton = (ExtendedTextView) findViewById(R.id.btn_share);
		titleView = (ExtendedTextView) findViewById(R.id.tv_title);
		// The comment list fragment comes from the layout. It gets its container here, and its
		// type, the style id and a listener in loadDetail.
		commentFragment = (PostCommentListFragment) mFragmentManager.findFragmentById(R.id.fragment_comment);
		commitButton = (ExtendedTextView) findViewById(R.id.btn_commit);
		commentListLayout = (ExtendedLinearLayout) findViewById(R.id.layout_comment_list);
		commentFragment.commentContainer = commentListLayout;
		scrollView = (ExtendedScrollView) findViewById(com.belrolia.helpers.R.id.scrollView);

		acclaimLayout.setOnClickListener(this);
		acclaimIcon.setOnClickListener(this);
		collectLayout.setOnClickListener(this);
		findViewById(R.id.tv_bottom_comment).setOnClickListener(this);
		commentLayout.setOnClickListener(this);
		findViewById(R.id.btn_close_comment).setOnClickListener(this);
		findViewById(R.id.btn_add_comment).setOnClickListener(this);
		commitButton.setOnClickListener(this);
		nameView.setOnClickListener(this);
		avatarView.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		// The default display's size in pixels is kept in screenWidth and screenHeight.
		Display display = getWindowManager().getDefaultDisplay();
		this.screenWidth = display.getWidth();
		this.screenHeight = display.getHeight();
		imageLoader = ImageLoader.getInstance();
		imageOptions = MYApp.getImageOptions();

		// commentId stays 0 when there is no intent and is -1 when the extra is absent, so no
		// comment is highlighted in either case; only a positive id reaches the fragment.
		long commentId = 0;
		if (getIntent() != null) {
			styleId = getIntent().getLongExtra(STYLE_ID_EXTRA, 0);
			commentId = getIntent().getLongExtra("comment_id", -1);
		}
		// The return keeps loadDetail and checkFavorite from running with an invalid id after
		// close.
		if (styleId <= 0) {
			close();
			return;
		}
		if (commentId > 0) {
			commentFragment.highlightCommentId = commentId;
		}
		// highlightCommentId is already set when loadDetail configures the fragment and sends the
		// detail request; checkFavorite then asks for the favorite state separately.
		loadDetail();
		checkFavorite();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titleBarLImage:
			onBackPressed();
			break;
		case R.id.layout_comment:
			hideCommentBox();
			break;
		case R.id.tv_name:
		case R.id.bitmapView:
			// Needs styleDetail, which is set only by a successful detail response that carries
			// data; until then the tap does nothing.
			if (styleDetail == null) {
				break;
			}
			Intent intent = new Intent(this, ActivityShouYiRenDetail.class);
			intent.putExtra("EXTRA_TECHNI_ID", styleDetail.techId);
			startActivity(intent);
			break;
		case R.id.layout_collect:
			// Login state is read from the USER_LOGIN preference. Without it the login screen
			// opens with request code 1010 and no favorite request is sent.
			if (Prefs.getBoolean("USER_LOGIN", false)) {
				// The collect control stays disabled until onRequestOK or onRequestER enables it
				// again, so a second tap cannot send another add or delete while one is pending.
				collectLayout.setEnabled(false);
				if (favoriteId > 0) {
					DelFavoritesReq delFavReq = new DelFavoritesReq();
					delFavReq.favoriteId = this.favoriteId;
					delFavReq.status = DelFavoritesReq.STATUS_STYLE;
					delFavoriteInfo = MYClient.doRequest(delFavReq, this);
				} else {
					AddFavoritesReq addFavReq = new AddFavoritesReq();
					addFavReq.status = AddFavoritesReq.STATUS_STYLE;
					addFavReq.objectId = this.styleId;
					addFavoriteInfo = MYClient.doRequest(addFavReq, this);
				}

			} else {
				intent = new Intent(this, ActivityLogin.class);
				startActivityForResult(intent, 1010);
			}
			break;
		case R.id.layout_acclaim:
		case R.id.iv_acclaim:
			if (Prefs.getBoolean("USER_LOGIN", false)) {
				// A post that is already liked, or not loaded yet, sends nothing, because there is
				// no unlike request.
				if (styleDetail != null && !styleDetail.ifAcclaim) {
					StyleAcclaimReq acclaimReq = new StyleAcclaimReq();
					acclaimReq.styleId = this.styleId;
					acclaimInfo = MYClient.doRequest(acclaimReq, this);
				}
			} else {
				openLogin();
			}
			break;
		case R.id.btn_commit:
			// The trimmed text only decides whether anything was typed; the request carries the
			// untrimmed field text. For example, "  hi " passes the check and is sent with its
			// spaces.
			String content = commentEdit.getText().toString().trim();
			if (content.length() > 0) {
				// Commit stays disabled until a response or error arrives, which stops the same
				// comment from being sent twice.
				commitButton.setEnabled(false);
				StyleCommentReq comReq = new StyleCommentReq();
				comReq.commentContent = commentEdit.getText().toString();
				// commentType and propId hold whatever the last add-comment tap or replyComment
				// set, so the comment goes either to the style or to the chosen comment.
				comReq.commentType = commentType;
				comReq.propId = propId;
				commentInfo = MYClient.doRequest(comReq, this);
			} else {
				ToastHelper.showCenter("请输入评论内容");
			}
			break;
		case R.id.titleBarShareBtn:
		case R.id.btn_share:
			DialogShare dialog = new DialogShare(this);
			// The link is the configured share base URL with the style id appended; shareTitle
			// fills two of the share parameters.
			dialog.share(AppConfig.getShareBaseUrl() + styleId, shareTitle, shareTitle, shareContent, shareBitmap);
			break;
		case R.id.btn_add_comment:
		case R.id.tv_bottom_comment:
			// Resetting the type and target here drops any earlier reply target before the box
			// opens.
			commentType = StyleCommentReq.TYPE_STYLE;
			propId = styleId;
			showCommentBox("添加评论...");
			break;
		case R.id.btn_close_comment:
			hideCommentBox();
			break;
		default:
			break;
		}
	}

	private void showCommentBox(String hint) {
		// Only a logged-in user gets the box; otherwise the login screen opens and the hint is not
		// applied.
		if (Prefs.getBoolean("USER_LOGIN", false)) {
			WindowHelper.showSoftInput(commentEdit);
			commentLayout.setVisibility(View.VISIBLE);
			commentEdit.setHint(hint);
		} else {
			openLogin();
		}
	}

	private void hideCommentBox() {
		// The typed text is cleared on every hide, including after a successful post. commentType
		// and propId are left as they are until the next add tap or replyComment.
		WindowHelper.hideSoftInput(commentEdit);
		commentEdit.setText("");
		commentLayout.setVisibility(View.GONE);
	}

	private void openLogin() {
		// Request code 1010 is the one onActivityResult checks before reloading.
		Intent intent = new Intent(this, ActivityLogin.class);
		startActivityForResult(intent, 1010);
	}

	/** Asks for confirmation before deleting a comment; requires a logged-in user. */
	public static void showDeleteCommentDialog(StyleDetailActivity activity, long commentId, int position,
			int childPosition) {
		if (Prefs.getBoolean("USER_LOGIN", false)) {
			CustomAlertDialog dialog = new CustomAlertDialog(activity);
			// The dialog dismisses itself. Cancel goes to DismissDialogListener, and delete hands
			// the comment id and both list positions to DeleteCommentListener.
			dialog.autoDismiss = true;
			dialog.setCanceledOnTouchOutside(true);
			dialog.setMessageResource(R.string.delete_comment_alert);
			dialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(R.string.cancel),
					new DismissDialogListener(activity));
			dialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.delete),
					new DeleteCommentListener(activity, position, childPosition, commentId));
			dialog.show();
		} else {
			activity.openLogin();
		}
	}

	private void loadDetail() {
		// The fragment is configured again on each call, including the reload after login, and the
		// new detail handle replaces detailInfo.
		commentFragment.configure(PostCommentListFragment.TYPE_STYLE, styleId, new CommentListListener(this));
		StyleDetailReq detailReq = new StyleDetailReq();
		detailReq.styleId = this.styleId;
		detailInfo = MYClient.doRequest(detailReq, this);
	}

	@Override
	public void onRequestOK(RPCInfo info, Object obj) {
		super.onRequestOK(info, obj);
		// This runs for every response, so any finished request enables the controls again.
		commitButton.setEnabled(true);
		collectLayout.setEnabled(true);
		mTitleBarRButton.setEnabled(true);
		if (info == detailInfo) {
			StyleDetailRes res = (StyleDetailRes) obj;
			if (res.result) {
				styleDetail = res.data;
				if (styleDetail != null) {
					// The share title puts the author's nickname and the post title into a fixed
					// sentence; shareContent is the post text.
					shareTitle = "点赞领优惠，我是" + styleDetail.nickName + "，这是我的作品《" + styleDetail.title
							+ "》。示例App，发现更好的手艺人。";
					shareContent = styleDetail.context;
					titleView.setText(styleDetail.title);
					likeCountView.setText(StringHelper.countString(styleDetail.acclaim_num));
					contentView.setText(styleDetail.context);
					commentCountView.setText(StringHelper.countString(styleDetail.commentNum));
					nameView.setText(styleDetail.nickName);
					timeView.setText(styleDetail.updateTime);
					avatarView.loadFromURLSource(styleDetail.avatar);
					acclaimIcon
							.setImageResource(styleDetail.ifAcclaim ? R.drawable.img_liked : R.drawable.img_unlike);
					acclaimText.setText(styleDetail.ifAcclaim ? "已点赞" : "点赞");

					// Old views are removed first, so a reload such as the one after login does
					// not add a second set of images. One FIT_XY image view is added per thumb
					// URL, in list order.
					imageContainer.removeAllViews();
					for (int i = 0; i < styleDetail.thumb.size(); i++) {
						String url = styleDetail.thumb.get(i);
						ExtendedImageView imageView = new ExtendedImageView(this);
						imageView.setScaleType(ImageView.ScaleType.FIT_XY);
						imageLoader.displayImage(url, imageView, imageOptions, new ImageLoadListener(this, imageView));
						imageView.setBackgroundResource(com.belrolia.helpers.R.color.white);
						imageContainer.addView(imageView);
					}

					// load tags
					tagsLayout.removeAllViews();
					// One LayoutParams with a 12dp right margin is shared by every tag view. Null
					// entries are skipped, and each tag gets its own TagClickListener.
					if (styleDetail.tags != null) {// 增加标签
						LinearLayout.LayoutParams paramsTag = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						paramsTag.rightMargin = UnitHelper.dipToPxInt(12);
						for (StyleDetail.StyleDetailTag tag : styleDetail.tags) {
							if (tag != null) {
								ExtendedTextView tagView = new ExtendedTextView(this);
								tagView.setLayoutParams(paramsTag);
								tagView.setPadding(UnitHelper.dipToPxInt(12), UnitHelper.dipToPxInt(4), UnitHelper.dipToPxInt(12),
										UnitHelper.dipToPxInt(4));
								tagView.setDrawRoundRect(true);
								tagView.setRoundRectColor(getResources().getColor(R.color.bg_skill_card));
								tagView.setRoundRectRadius(UnitHelper.dipToPx(20));
								tagView.setTextColor(getResources().getColor(R.color.text_gray_light));
								tagView.setTextSize(12);
								tagView.setText(tag.tag_name);
								tagView.setOnClickListener(new TagClickListener(this, tag));
								tagsLayout.addView(tagView);
							}
						}
					}
				}
			} else {
				// A failed result leaves the page as it was and shows the server's error code and
				// message.
				ToastHelper.show(res.errCode + "获取详情失败:" + res.errMsg);
			}
		} else if (info == acclaimInfo) {
			StyleAcclaimRes res = (StyleAcclaimRes) obj;
			if (res.result) {
				// The like is counted locally: the count rises by one and the icon and text switch
				// to liked without fetching the detail again. The tap only sent this request when
				// styleDetail was non-null.
				styleDetail.acclaim_num += 1;
				styleDetail.ifAcclaim = true;
				likeCountView.setText(StringHelper.countString(styleDetail.acclaim_num));
				acclaimIcon.setImageResource(R.drawable.img_liked);
				acclaimText.setText("已点赞");
			} else {
				ToastHelper.show(res.errMsg);
			}
		} else if (info == commentInfo) {
			StyleCommentRes res = (StyleCommentRes) obj;
			if (res.result) {
				// After a successful post the box closes, the new comment's id becomes the one to
				// highlight when the data is present, and the fragment reloads its list.
				hideCommentBox();
				ToastHelper.showCenter("评论成功！");
				StyleCommentRes.StyleComment comment = res.data;
				if (comment != null) {
					commentFragment.highlightCommentId = comment.commentId;
				}
				commentFragment.refreshComments();
			} else {
				ToastHelper.showCenter(res.errCode + "评论失败：" + res.errMsg);
			}
		} else if (info == delCommentInfo) {
			DelStyleCommentRes delComRes = (DelStyleCommentRes) obj;
			if (delComRes.result) {
				// The list is only refreshed after the server confirms the delete; a failure shows
				// the error code and message.
				commentFragment.refreshComments();
			} else {
				ToastHelper.showCenter(delComRes.errCode + "删除评论失败：" + delComRes.errMsg);
			}
		} else if (info == addFavoriteInfo) {
			AddFavoritesRes res = (AddFavoritesRes) obj;
			if (res.result) {
				// When data is missing, favoriteId keeps its old value even though the icon
				// switches to collected.
				AddFavoritesRes.AddFavorites fav = res.data;
				if (fav != null) {
					favoriteId = fav.favId;
				}
				collectIcon.setImageResource(R.drawable.img_collected);
				collectText.setText(R.string.collected);
				ToastHelper.show("收藏成功！");
			} else {
				ToastHelper.show("操作失败！");
			}
		} else if (info == checkFavoriteInfo) {
			CheckFavoritesRes res = (CheckFavoritesRes) obj;
			if (res.result) {
				CheckFavorites fav = res.data;
				// favId is taken whenever data is present, even if isFavorite is false; the icon
				// depends on isFavorite alone. A failed check shows the style as not collected.
				if (fav != null) {
					favoriteId = fav.favId;
				}
				if (fav != null && fav.isFavorite()) {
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
		} else if (info == delFavoriteInfo) {
			DelFavoritesRes res = (DelFavoritesRes) obj;
			if (res.result) {
				// Back at 0, the next collect tap sends an add.
				favoriteId = 0;
				collectIcon.setImageResource(R.drawable.img_uncollect);
				collectText.setText(R.string.collect);
				ToastHelper.show("取消收藏成功！");
			} else {
				ToastHelper.show("操作失败！");
			}
		}
	}

	@Override
	public void onRequestER(RPCInfo info, Exception e) {
		// As in onRequestOK, the controls are enabled again for every failed request before the
		// message is chosen.
		super.onRequestER(info, e);
		commitButton.setEnabled(true);
		collectLayout.setEnabled(true);
		mTitleBarRButton.setEnabled(true);
		if (info == detailInfo) {
			ToastHelper.show("获取详情失败 " + e.getMessage());
		} else if (info == commentInfo) {
			ToastHelper.showCenter("评论失败 " + e.getMessage());
		} else if (info == delCommentInfo) {
			ToastHelper.showCenter("删除评论失败：" + e.getMessage());
		} else if (info == checkFavoriteInfo) {
			collectIcon.setImageResource(R.drawable.img_uncollect);
			collectText.setText(R.string.collect);
			collectLayout.setEnabled(true);
		} else if (info == addFavoriteInfo) {
			ToastHelper.show("操作失败！");
		} else if (info == delFavoriteInfo) {
			ToastHelper.show("操作失败！");
		} else if (info == acclaimInfo) {
			ToastHelper.show(R.string.acclaim_fail);
		}
	}

	private void checkFavorite() {
		if (Prefs.getBoolean("USER_LOGIN", false)) {
			// The title bar's right button stays disabled while the check runs, and any reply or
			// error enables it again. When logged out, no check is sent and the style shows as not
			// collected.
			mTitleBarRButton.setEnabled(false);
			CheckFavoritesReq checkReq = new CheckFavoritesReq();
			checkReq.status = CheckFavoritesReq.STATUS_STYLE;
			checkReq.objectId = this.styleId;
			checkFavoriteInfo = MYClient.doRequest(checkReq, this);
		} else {
			collectIcon.setImageResource(R.drawable.img_uncollect);
			collectText.setText(R.string.collect);
			collectLayout.setEnabled(true);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both login prompts use code 1010, so a successful login fetches the detail and the
		// favorite state again for the logged-in user.
		if (requestCode == 1010 && resultCode == RESULT_OK) {
			loadDetail();
			checkFavorite();
		}
	}

	@Override
	public void onBackPressed() {
		// Back closes an open comment box first, and leaves the screen only when the box is
		// hidden.
		if (commentLayout.getVisibility() == View.VISIBLE) {
			hideCommentBox();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Lets code outside the activity store the handle of a comment delete request, so that
	 * onRequestOK and onRequestER can match its reply.
	 */
	public static void setDelCommentInfo(StyleDetailActivity activity, RPCInfo info) {
		activity.delCommentInfo = info;
	}

	/**
	 * Opens the comment box for a reply: the comment sent next is of type 2, aimed at that comment.
	 */
	public static void replyComment(StyleDetailActivity activity, long commentId, String nickName) {
		activity.commentType = StyleCommentReq.TYPE_COMMENT;
		activity.propId = commentId;
		activity.showCommentBox("回复" + nickName + "：");
	}

	/**
	 * The stored bitmap is what the share taps pass to DialogShare; until this is called it is
	 * null.
	 */
	public static void setShareBitmap(StyleDetailActivity activity, Bitmap bitmap) {
		activity.shareBitmap = bitmap;
	}

	public final void scrollToComment() {
		// Nothing happens while scrollPosition is 0 or less; otherwise the scroll view animates to
		// that offset and ScrollToCommentTask is started.
		if(scrollPosition>0){
			scrollView.smoothScrollTo(0, scrollPosition);
			new ScrollToCommentTask(this).execute();
		}
	}
}
