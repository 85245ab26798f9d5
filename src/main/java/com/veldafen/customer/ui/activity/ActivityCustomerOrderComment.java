/*
 * Lets a customer rate the technician on a finished order and view that rating again. The rating
 * is four category scores, an overall satisfaction choice, a text review and up to five photos;
 * with the edit extra set to false, the screen shows the stored review read-only instead. onCreate
 * reads the intent extras and resets the static Bimp.tempSelectBitmap list that holds the photos,
 * then starts the technician request and either the stored-review request or the photo grid. On
 * submit, the input is validated, uploadImages turns each photo into a URL one index at a time,
 * and submitComment sends everything in one AddJudgeReq. Every network reply arrives in
 * onRequestOK or onRequestER and is routed by comparing its RPCInfo handle with the stored ones.
 */
package com.veldafen.customer.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.belrolia.helpers.BitmapView;
import com.belrolia.helpers.ExtendedEditText;
import com.belrolia.helpers.ExtendedImageView;
import com.belrolia.helpers.ExtendedLinearLayout;
import com.belrolia.helpers.ExtendedTextView;
import com.belrolia.helpers.FlowLayout;
import com.belrolia.helpers.Prefs;
import com.belrolia.helpers.RPCInfo;
import com.belrolia.helpers.RPCListener;
import com.belrolia.helpers.RatingBar;
import com.belrolia.helpers.ToastHelper;
import com.veldafen.customer.app.MYApp;
import com.veldafen.customer.app.MYFinals;
import com.veldafen.customer.net.data.FetchJudgeDetail;
import com.veldafen.customer.net.data.TechnicianInfo;
import com.veldafen.customer.net.req.AddJudgeReq;
import com.veldafen.customer.net.req.FetchJudgeDetailByOrderIdReq;
import com.veldafen.customer.net.req.GetTechniDetailReq;
import com.veldafen.customer.net.res.AddJudgeRes;
import com.veldafen.customer.net.res.FetchJudgeDetailByOrderIdRes;
import com.veldafen.customer.net.res.GetTechniDetailRes;
import com.veldafen.customer.net.res.ImageUploadRes;
import com.veldafen.customer.ui.widget.MultiTextView;
import com.veldafen.customer.utils.AlbumHelper;
import com.veldafen.customer.utils.Bimp;
import com.veldafen.customer.utils.BitmapCache;
import com.veldafen.customer.utils.ImageBucket;
import com.veldafen.customer.utils.ImageItem;
import com.veldafen.frame.net.MYClient;
import com.veldafen.frame.utils.ImageUploader;
import com.obvivik.customer.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

public class ActivityCustomerOrderComment extends BaseGetPhotoActivity implements View.OnClickListener,RPCListener{
    private RatingBar mRatingBar;
    private MultiTextView mBookTimes;
    private ExtendedEditText mText;
    private RatingBar mRatingHuanJing;
    private RatingBar mRatingJiShu;
    private RatingBar mRatingFuWu;
    private RatingBar mRatingYanZhi;
    private ExtendedTextView mSubmit;
    private ExtendedTextView mTechnicianName;
    private ExtendedTextView mTechnicianYears;
    private BitmapView mTechnicianHeadPhoto;
    /**
     * Handle returned by MYClient.doRequest; onRequestOK and onRequestER compare by identity
     * against this and the other two handles to tell which reply arrived.
     */
    private RPCInfo techniDetailInfo;
    private RPCInfo addJudgeInfo;
    private long techniId;
    private String orderNo;
    private RPCInfo getCommentDetailInfo;
    private ExtendedLinearLayout mManYiDu;
    /**
     * True unless the EDIT extra is false; false means read-only display of an existing review.
     */
    private boolean isEdit = true;

    public static final String ORDER_NO = "order_no";

    public static final String TECHNI_ID = "techni_id";

    public static final String EDIT = "edit";

    public static final String PICS = "pics";

    /**
     * Overall satisfaction from 1 to 5; 0 means nothing chosen, and submit refuses to continue.
     */
    private int totalScore = 0;

    private FlowLayout mImageContainer;

    /**
     * Photo URLs collected in the same order as Bimp.tempSelectBitmap, sent to the server as a
     * JSON array.
     */
    private List<String> upPics = new ArrayList<>();

    private ImageUploader mImageUploader;

    private int currentUpload = 0;//当前图片上传的数量

    /**
     * URLs of pictures passed in through the PICS extra, read only in edit mode.
     */
    private ArrayList<String> effectPics;

    public final int MAX_IMAGES_COUNT = 5;

    private void setTitleBar() {
        mTitleBarText.setText("评价");
        mTitleBarLImage.setImageResource(R.drawable.icon_back);
        mTitleBarLImage.setOnClickListener(this);
    }

    private void setViews() {
        mTechnicianHeadPhoto = (BitmapView) findViewById(R.id.technicianHeadPhoto);
        mTechnicianName = (ExtendedTextView) findViewById(R.id.technicianName);
        mTechnicianYears = (ExtendedTextView) findViewById(R.id.technicianYears);
        mRatingBar = (RatingBar) findViewById(R.id.ratingBar);
        mBookTimes = (MultiTextView) findViewById(R.id.bookTimes);
        mManYiDu = (ExtendedLinearLayout) findViewById(R.id.manYiDu);
        mRatingHuanJing = (RatingBar) findViewById(R.id.ratingHuanJing);
        mRatingJiShu = (RatingBar) findViewById(R.id.ratingJiShu);
        mRatingFuWu = (RatingBar) findViewById(R.id.ratingFuWu);
        mRatingYanZhi = (RatingBar) findViewById(R.id.ratingYanZhi);
        mText = (ExtendedEditText)findViewById(R.id.text);
        mSubmit = (ExtendedTextView) findViewById(R.id.submit);
        mImageContainer = (FlowLayout)findViewById(R.id.imageContainer);
        findViewById(R.id.ll_techni).setOnClickListener(this);
        mSubmit.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_order_comment);
        // Resets the static photo list and album buckets, so this screen starts with no pictures
        // left over from earlier use of these shared holders.
        Bimp.tempSelectBitmap = new ArrayList<>();
        AlbumHelper.netImageBucket = new ImageBucket();
        AlbumHelper.takePhotoBucket = new ImageBucket();
        if(getIntent() != null) {
            orderNo = getIntent().getStringExtra(ORDER_NO);
            // -1 when the extra is absent, and that value is still sent in the technician request.
            techniId = getIntent().getLongExtra(TECHNI_ID,-1);
            isEdit  = getIntent().getBooleanExtra(EDIT,true);
            if(isEdit){
                // Only edit mode preloads pictures from the extra; null or empty URLs are skipped,
                // so each item added has a real URL.
                effectPics = getIntent().getStringArrayListExtra(PICS);
                if (effectPics != null) {
                    for (String url : effectPics) {
                        if(url != null && url.length() > 0){
                            ImageItem imageItem = new ImageItem();
                            imageItem.imageUrl = url;
                            Bimp.tempSelectBitmap.add(imageItem);
                        }
                    }
                }
            }
        }
        setTitleBar();
        setViews();
        // The technician card is always requested. In read-only mode the stored-review reply fills
        // the photo list and calls loadImages itself, which is why loadImages only runs here in
        // edit mode.
        getTechniDetail();
        if(!isEdit){
            getCommentDetail();
        } else loadImages();
    }

    private void getCommentDetail() {
        FetchJudgeDetailByOrderIdReq detailReq = new FetchJudgeDetailByOrderIdReq();
        detailReq.orderNo = orderNo;
        getCommentDetailInfo = MYClient.doRequest(detailReq,this);
    }

    private void getTechniDetail() {
        GetTechniDetailReq techniDetailReq = new GetTechniDetailReq();
        techniDetailReq.session = Prefs.getObject("USER_SESSION");
        techniDetailReq.id = techniId;
        techniDetailInfo = MYClient.doRequest(techniDetailReq,this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.titleBarLImage:
            super.close();
            break;
        case R.id.submit:
            if (mManYiDu.getSelectIndices().length > 0) {
                // Only the first selected child index counts, mapped by (index + 2) / 2 with
                // integer division: index 0 gives 1, index 1 gives 1, 2 gives 2, 3 gives 2, 4
                // gives 3. With no selection, totalScore keeps its previous value.
                totalScore = (mManYiDu.getSelectIndices()[0] + 2) / 2;
            }
            if (totalScore <= 0){
                ToastHelper.show("请选择满意度");
                return;
            }
            // Checks run in order: all four category ratings above zero, then non-empty text, then
            // photos. The first failure shows a toast and stops.
            if(mRatingHuanJing.getPoint() > 0 && mRatingJiShu.getPoint() > 0 && mRatingFuWu.getPoint()  > 0
                    && mRatingYanZhi.getPoint() > 0){
                if(mText.getText().toString().length() <=0){
                    ToastHelper.show("请填写评论");
                    return;
                }
                // With no photos there is nothing to upload, so the comment goes out directly with
                // an empty URL list.
                if(Bimp.tempSelectBitmap == null || Bimp.tempSelectBitmap.size() <= 0){
                    submitComment();
                    return;
                }
                // Resetting the counter and the URL list lets a retry after a failed upload start
                // again at index 0 instead of appending duplicate URLs.
                currentUpload = 0;
                upPics.clear();
                uploadImages();
            } else {
                ToastHelper.show("请评分");
                return;
            }
            break;
        case R.id.ll_techni:
            Intent intent = new Intent(this,ActivityShouYiRenDetail.class);
            intent.putExtra("EXTRA_TECHNI_ID",techniId);
            startActivity(intent);
            break;

        // Direct overall-score buttons; on submit, a selection in mManYiDu overwrites whatever
        // these set.
        case R.id.ev_total_score_1:
            totalScore = 1;
            break;
        case R.id.ev_total_score_2:
            totalScore = 2;
            break;
        case R.id.ev_total_score_3:
            totalScore = 3;
            break;
        case R.id.ev_total_score_4:
            totalScore = 4;
            break;
        case R.id.ev_total_score_5:
            totalScore = 5;
            break;
        }
    }

    /**
     * Handles the item at currentUpload and then calls itself for the next index, so at most one
     * upload is running at a time; the caller must ensure currentUpload is below the list size. An
     * item without a URL has its bitmap posted to upload/CommonUpload with the session; an item
     * with a URL is reused as is. For example, with [URL A, new bitmap, URL B], A is added, the
     * bitmap is uploaded and its returned URL added, then B is added, and after the last index
     * submitComment runs.
     */
    private void uploadImages() {
        if(TextUtils.isEmpty(Bimp.tempSelectBitmap.get(currentUpload).imageUrl)) {
            mImageUploader = new ImageUploader(MYFinals.SERVER_MAIN + "upload/CommonUpload", Bimp.tempSelectBitmap
                    .get(currentUpload).getBitmap(), Prefs.getObject("USER_SESSION").toString()) {
                @Override
                public void onStartConnect(HttpURLConnection connection) throws Exception {
                    super.onStartConnect(connection);
                    // Uploader callbacks are not assumed to run on the UI thread, so dialog and
                    // view work is posted to it.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showProgressDialog(R.string.image_uploading);
                        }
                    });
                }

                @Override
                public void onSuccess() throws Exception {
                    super.onSuccess();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The reply is parsed from the uploader's result as JSON. A false
                            // result ends the chain, leaving upPics partly filled until the next
                            // submit clears it.
                            ImageUploadRes imageUploadRes = new Gson().fromJson(mImageUploader.getResult(),
                                    ImageUploadRes.class);
                            if (imageUploadRes.result) {
                                upPics.add(imageUploadRes.data.url);
                                currentUpload++;
                                if (currentUpload < Bimp.tempSelectBitmap.size()) {
                                    uploadImages();
                                } else {
                                    submitComment();
                                }
                            } else {
                                dismissProgressDialog();
                                ToastHelper.show("图片上传失败！");
                            }
                        }
                    });
                }

                @Override
                public void onError(Exception e) {
                    // Any upload exception ends the chain the same way as a rejected reply: the
                    // dialog closes, a toast appears, and no comment is sent.
                    super.onError(e);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            ToastHelper.show("图片上传失败！");
                        }
                    });
                }
            };
            mImageUploader.start();
        }else{
            // Pictures that already have a URL, such as ones passed in through PICS, skip the
            // upload and keep their place in the order.
            upPics.add(Bimp.tempSelectBitmap.get(currentUpload).imageUrl);
            currentUpload++;
            if (currentUpload < Bimp.tempSelectBitmap.size()) {
                uploadImages();
            } else {
                submitComment();
            }
        }
    }

    private void submitComment() {
        // Closes the upload dialog that uploadImages may have left open before showing the comment
        // progress.
        dismissProgressDialog();
        showProgressDialog("上传评论中...");
        AddJudgeReq addJudgeReq = new AddJudgeReq();
        addJudgeReq.session = Prefs.getObject("USER_SESSION");
        addJudgeReq.orderNo = orderNo;
        addJudgeReq.context = mText.getText().toString();
        addJudgeReq.envScore = mRatingHuanJing.getPoint();
        addJudgeReq.techniScore = mRatingJiShu.getPoint();
        addJudgeReq.SerScore = mRatingFuWu.getPoint();
        addJudgeReq.faceScore = mRatingYanZhi.getPoint();
        addJudgeReq.totalScore = totalScore;
        // Serialized as a JSON array string, for example ["u1","u2"], or [] when there are no
        // photos.
        addJudgeReq.upPics = new Gson().toJson(upPics);
        addJudgeInfo = MYClient.doRequest(addJudgeReq,this);
    }

    @Override
    protected void onGetPhoto(Bitmap photo, float cropRectPercent) {
        final ImageItem imageItem = new ImageItem();
        imageItem.setBitmap(photo);
        Bimp.tempSelectBitmap.add(imageItem);
        AlbumHelper.netImageBucket.imageList = new ArrayList<>();
        AlbumHelper.netImageBucket.imageList.add(imageItem);
        loadImages();
    }

    @Override
    protected void onGetMultiPhotos(List<Bitmap> photos) {
        super.onGetMultiPhotos(photos);
        if (photos != null) {
            ExtendedImageView bitmapView;
            mImageContainer.removeAllViews();
            for (int i = 0; i < photos.size(); i++) {
                bitmapView = (ExtendedImageView) mLayoutInflater.inflate(R.layout.group_my_image, mImageContainer,
                        false);
                bitmapView.setImageBitmap(photos.get(i));
                bitmapView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return true;
                    }
                });
                mImageContainer.addView(bitmapView);
            }
            if (photos.size() < MAX_IMAGES_COUNT) {
                bitmapView = (ExtendedImageView) mLayoutInflater.inflate(R.layout.group_my_image, mImageContainer,
                        false);
                bitmapView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        doGetPhoto(-1);
                    }
                });
                mImageContainer.addView(bitmapView);
            }
        }
    }

    /**
     * Rebuilds the whole grid from Bimp.tempSelectBitmap. Each item's source is chosen in order: a
     * URL goes through ImageLoader, then an in-memory bitmap is used, and otherwise BitmapCache
     * loads the thumbnail or file path with icon_store as the fallback.
     */
    private void loadImages() {
        mImageContainer.removeAllViews();
        BitmapCache cache = new BitmapCache();
        Bitmap defaultBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_store);
        for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
            final ImageItem imageItem = Bimp.tempSelectBitmap.get(i);
            final ExtendedImageView bitmapView = (ExtendedImageView) mLayoutInflater.inflate(R.layout.group_my_image,
                    mImageContainer, false);
            bitmapView.setBackgroundResource(com.veldafen.frame.R.color.white);
            bitmapView.setDrawingCacheEnabled(true);
            // The tag is the 1-based position; the click handler subtracts 1, so the third tile
            // opens the photo viewer at index 2.
            bitmapView.setTag(i + 1);
            if(imageItem.imageUrl != null && imageItem.imageUrl.length() > 0 ){
                ImageLoader.getInstance().displayImage(imageItem.imageUrl,bitmapView, MYApp.getImageOptions());
            }else if (imageItem.getBitmap() != null) {
                bitmapView.setImageBitmap(imageItem.getBitmap());
            } else {
                cache.displayBmp(bitmapView, imageItem.thumbnailPath, imageItem.imagePath, new BitmapCache.ImageCallback() {
                    @Override
                    public void imageLoad(ImageView imageView, Bitmap bitmap, Object... params) {
                        if (bitmap != null) {
                            bitmapView.setImageBitmap(bitmap);
                        }
                    }
                }, defaultBitmap);
            }
            bitmapView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(ActivityCustomerOrderComment.this, ActivityPhotoDetail.class);
                    intent.putExtra("SHOW_TITLE_BAR", true);
                    intent.putExtra("index", (Integer) view.getTag() - 1);
                    intent.putExtra("CLOSE_ANIMATION_ENTER", R.anim.none_300);
                    intent.putExtra("CLOSE_ANIMATION_EXIT", com.veldafen.frame.R.anim.fade_zoom_out_300);
                    // Passes the edit flag so the photo viewer opens in the same mode as this
                    // screen.
                    intent.putExtra("is_edit",isEdit);
                    intent.putExtra("WILL_CLOSE_ON_CLICK", false);
                    startActivity(intent);
                    overridePendingTransition(R.anim.fade_zoom_in_300, R.anim.none_300);
                }
            });
            mImageContainer.addView(bitmapView);
        }
        // The add tile appears only in edit mode and only below MAX_IMAGES_COUNT images.
        if (isEdit) {
            if (Bimp.tempSelectBitmap.size() < MAX_IMAGES_COUNT) {
                ExtendedImageView bitmapView = (ExtendedImageView) mLayoutInflater.inflate(R.layout.group_my_image,
                        mImageContainer, false);
                bitmapView.setId(R.id.addMyImage);
                bitmapView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Asks the photo picker for up to MAX_IMAGES_COUNT pictures.
                        doGetPhoto(MAX_IMAGES_COUNT, -1);
                    }
                });
                mImageContainer.addView(bitmapView);
            }
        }
    }


    @Override
    public void onRequestER(RPCInfo rpcInfo, Exception e) {
        if (rpcInfo == addJudgeInfo) {
            dismissProgressDialog();
            ToastHelper.show("发布失败");
        }
    }

    @Override
    public void onRequestOK(RPCInfo rpcInfo, Object data) {
        // Fills the technician card; a reply with null data leaves the card empty.
        if (rpcInfo == techniDetailInfo) {
            GetTechniDetailRes techniDetailRes = (GetTechniDetailRes) data;
            if (techniDetailRes.data != null) {
                TechnicianInfo technicianInfo = techniDetailRes.data;
                mTechnicianName.setText(technicianInfo.nickName);
                mTechnicianYears.setText(technicianInfo.workAge + "年");
                // The (int) cast drops any fractional star value, so a 4.7 rating would show 4
                // points.
                mRatingBar.setPoint((int) technicianInfo.star);
                mBookTimes.setSecondText(String.valueOf(technicianInfo.orderNum));
                mTechnicianHeadPhoto.loadFromURLSource(technicianInfo.avatar);
            }
        } else if (rpcInfo == addJudgeInfo) {
            // The progress dialog closes whatever the outcome. The screen closes only when the
            // server accepts the comment; otherwise its error message is shown.
            dismissProgressDialog();
            AddJudgeRes addJudgeRes = (AddJudgeRes) data;
            if (addJudgeRes.result) {
                ToastHelper.show("发布成功");
                super.close();
            } else {
                ToastHelper.show(addJudgeRes.errMsg);
            }
        }else if(rpcInfo == getCommentDetailInfo){
            FetchJudgeDetailByOrderIdRes detailRes = (FetchJudgeDetailByOrderIdRes)data;
            if(detailRes.data != null){
                FetchJudgeDetail judgeDetail = detailRes.data;
                // Read-only mode: every input is locked and the submit button is hidden, so the
                // stored review can only be viewed.
                mManYiDu.setClickable(false);
                mManYiDu.setTouchEnable(false);
                // The stored totalScore of 1 to 5 picks manyiduRes at totalScore - 1; for example,
                // 3 selects ev_total_score_3.
                findViewById(manyiduRes[judgeDetail.totalScore - 1]).setSelected(true);
                mRatingFuWu.setPoint(judgeDetail.serv_score);
                mRatingFuWu.setPointByTouch(false);
                mRatingYanZhi.setPoint(judgeDetail.face_score);
                mRatingYanZhi.setPointByTouch(false);
                mRatingJiShu.setPoint(judgeDetail.techni_score);
                mRatingJiShu.setPointByTouch(false);
                mRatingHuanJing.setPoint(judgeDetail.env_score);
                mRatingHuanJing.setPointByTouch(false);
                mText.setText(judgeDetail.context);
                mText.setEnabled(false);
                mSubmit.setVisibility(View.GONE);
                // This local list shadows the upPics field. Stored picture URLs are added to the
                // shared photo list as URL-only items, which loadImages then shows through
                // ImageLoader.
                List<String> upPics = new ArrayList<>();
                if(judgeDetail.up_pics != null)
                    upPics.addAll(judgeDetail.up_pics);
                for (String upPic : upPics) {
                    ImageItem imageItem = new ImageItem();
                    imageItem.imageUrl = upPic;
                    Bimp.tempSelectBitmap.add(imageItem);
                }
                loadImages();
            }
        }
    }

    /**
     * Ordered so that a satisfaction score s maps to position s - 1 in this array.
     */
    private int[] manyiduRes = new int[] { R.id.ev_total_score_1,
            R.id.ev_total_score_2, R.id.ev_total_score_3,
            R.id.ev_total_score_4, R.id.ev_total_score_5 };

    @Override
    protected void onResume() {
        // Rebuilds the grid each time the screen comes back to the foreground, picking up any
        // change made to the static Bimp.tempSelectBitmap while it was away.
        super.onResume();
        loadImages();
    }
}
