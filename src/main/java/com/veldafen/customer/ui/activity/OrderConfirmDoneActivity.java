/*
 * Lets the user attach up to five photos to an order, upload them, and then report the order as
 * served. Selected photos live in the static list Bimp.tempSelectBitmap, which onCreate resets and
 * loadImages redraws on every resume and after each new photo. Tapping confirm starts a chain that
 * uploads the photos one at a time, gathering the returned URLs in images. After the last upload
 * succeeds, confirm sends them with the order number and session. onRequestOK matches the reply to
 * servedInfo and closes the screen with RESULT_OK on success.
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
import com.belrolia.helpers.ExtendedImageView;
import com.belrolia.helpers.ExtendedTextView;
import com.belrolia.helpers.FlowLayout;
import com.belrolia.helpers.Prefs;
import com.belrolia.helpers.RPCInfo;
import com.belrolia.helpers.RPCListener;
import com.belrolia.helpers.ToastHelper;
import com.veldafen.customer.app.MYApp;
import com.veldafen.customer.app.MYFinals;
import com.veldafen.customer.net.req.TechniServedOrderReq;
import com.veldafen.customer.net.res.ImageUploadRes;
import com.veldafen.customer.net.res.TechniServedOrderRes;
import com.veldafen.customer.utils.AlbumHelper;
import com.veldafen.customer.utils.Bimp;
import com.veldafen.customer.utils.BitmapCache;
import com.veldafen.customer.utils.ImageBucket;
import com.veldafen.customer.utils.ImageItem;
import com.veldafen.frame.net.MYClient;
import com.veldafen.frame.ui.DialogLoading;
import com.veldafen.frame.utils.ImageUploader;
import com.obvivik.customer.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

public class OrderConfirmDoneActivity extends BaseGetPhotoActivity implements View.OnClickListener, RPCListener {
    /**
     * Intent extra key for the order number, which onCreate reads and confirm sends in the
     * request.
     */
    public static String ORDER_NO = "order_no";
    private FlowLayout mImageContainer;
    private ExtendedTextView mTvConfirm;
    /**
     * Handle returned by MYClient.doRequest in confirm; onRequestOK compares the callback's
     * RPCInfo to it by reference, so only the served-order reply is acted on.
     */
    private RPCInfo servedInfo;

    /**
     * Cap used by loadImages and onGetMultiPhotos to decide whether an add tile is drawn, and
     * passed to doGetPhoto as the pick limit.
     */
    private final int MAX_IMAGES_COUNT = 5;
    /**
     * Server URLs collected in upload order; cleared before each upload run and serialized to JSON
     * in confirm.
     */
    private List<String> images = new ArrayList<String>();
    /**
     * Index into Bimp.tempSelectBitmap of the photo being uploaded; reset to 0 on each confirm tap
     * and advanced only after a successful response.
     */
    private int currentUpload = 0;
    private DialogLoading mDialogImageUp;
    private ImageUploader mImageUploader;
    private String orderNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_confirm_done);
        // These statics are shared with the picker helpers and read by loadImages and the upload
        // chain, so they are reset here to start each order with no photos.
        Bimp.tempSelectBitmap = new ArrayList<>();
        AlbumHelper.netImageBucket = new ImageBucket();
        AlbumHelper.takePhotoBucket = new ImageBucket();
        if (getIntent() != null) {
            orderNo = getIntent().getStringExtra(ORDER_NO);
        }
        // Without an order number the served-order request has nothing to identify, so the screen
        // is closed.
        if (TextUtils.isEmpty(orderNo)) {
            close();
        }
        setTitleBar();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilding in onResume makes the grid match the shared list's current contents whenever
        // the screen comes back to the foreground.
        loadImages();
    }

    private void initView() {
        mImageContainer = (FlowLayout) findViewById(R.id.imageContainer);
        mTvConfirm = (ExtendedTextView) findViewById(R.id.tv_confirm);
        mTvConfirm.setOnClickListener(this);
    }

    private void setTitleBar() {
        mTitleBarText.setText("确认完成");
        mTitleBarLImage.setImageResource(R.drawable.icon_back);
        mTitleBarLImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleBarLImage:
                close();
                break;
            case R.id.tv_confirm:
                // At least one photo is required. Each tap restarts from the first photo with an
                // empty URL list, so a retry after a failed upload sends every photo again.
                if (Bimp.tempSelectBitmap != null && Bimp.tempSelectBitmap.size() > 0) {
                    currentUpload = 0;
                    images.clear();
                    uploadImages();
                } else {
                    ToastHelper.show("至少上传一张图片！");
                }
                break;
        }
    }

    // Uploads the selected images one after another, then submits the order
    private void uploadImages() {
        // Each uploader sends the one bitmap at currentUpload, with the session string from Prefs;
        // every callback below posts its work through runOnUiThread because it touches the dialog
        // and toasts.
        mImageUploader = new ImageUploader(MYFinals.SERVER_MAIN + "upload/CommonUpload", Bimp.tempSelectBitmap.get(currentUpload).getBitmap(), Prefs.getObject("USER_SESSION").toString()) {
            @Override
            public void onStartConnect(HttpURLConnection conn) throws Exception {
                super.onStartConnect(conn);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // One dialog is created and then reused for every upload in the chain;
                        // later uploads only update its text and show it again.
                        if (mDialogImageUp == null) {
                            mDialogImageUp = new DialogLoading(
                                    OrderConfirmDoneActivity.this);
                            mDialogImageUp.setCanceledOnTouchOutside(false);
                        }
                        mDialogImageUp.setMessageText("正在上传图片...");
                        mDialogImageUp.show();
                    }
                });
            }

            @Override
            public void onSuccess() throws Exception {
                super.onSuccess();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On a true result the URL is stored and the next photo is started. With
                        // three photos, successes move currentUpload to 1, 2 and then 3; at 3 the
                        // count is reached, so the dialog closes and confirm runs with three URLs.
                        // A false result ends the chain, and the remaining photos are not sent.
                        ImageUploadRes res = new Gson().fromJson(mImageUploader.getResult(), ImageUploadRes.class);
                        if (res.result) {
                            currentUpload++;
                            images.add(res.data.url);
                            if (currentUpload < Bimp.tempSelectBitmap.size()) {
                                uploadImages();
                            } else {
                                mDialogImageUp.dismiss();
                                confirm();
                            }

                        } else {
                            mDialogImageUp.dismiss();
                            ToastHelper.show("图片上传失败！");
                        }
                    }
                });
            }

            @Override
            public void onError(Exception exc) {
                super.onError(exc);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A transport failure also ends the chain; nothing is retried until
                        // confirm is tapped again.
                        mDialogImageUp.dismiss();
                        ToastHelper.show("图片上传失败！");
                    }
                });
            }
        };
        mImageUploader.start();
    }

    private void confirm() {
        showProgressDialog("提交中，请稍后...");
        TechniServedOrderReq req = new TechniServedOrderReq();
        // The URL list goes out as a JSON array string, e.g. ["u1","u2"], using the same session
        // value as the uploads.
        req.thumb = (new Gson()).toJson(images);
        req.session = Prefs.getObject("USER_SESSION");
        req.orderNo = orderNo;
        // The reply arrives through this activity's onRequestOK or onRequestER, because it is
        // passed as the RPCListener.
        servedInfo = MYClient.doRequest(req, this);
    }

    @Override
    protected void onGetMultiPhotos(List<Bitmap> bitmapList) {
        super.onGetMultiPhotos(bitmapList);
        if (bitmapList != null) {
            mImageContainer.removeAllViews();
            for (int index = 0; index < bitmapList.size(); index++) {
                ExtendedImageView bitmapView = (ExtendedImageView) mLayoutInflater.inflate(R.layout.group_my_image, mImageContainer, false);
                bitmapView.setImageBitmap(bitmapList.get(index));
                bitmapView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Returning true consumes the long press, so it has no further effect.
                        return true;
                    }
                });
                mImageContainer.addView(bitmapView);
            }
            // The add tile appears only while more photos can be chosen.
            if (bitmapList.size() < MAX_IMAGES_COUNT) {
                ExtendedImageView bitmapView = (ExtendedImageView) mLayoutInflater.inflate(R.layout.group_my_image, mImageContainer, false);
                bitmapView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doGetPhoto(NO_CROP);
                    }
                });
                mImageContainer.addView(bitmapView);
            }
        }
    }

    /**
     * Clears the container and draws one tile per entry in the shared list, followed by an add
     * tile while fewer than MAX_IMAGES_COUNT photos are chosen.
     */
    private void loadImages() {
        mImageContainer.removeAllViews();
        // A new cache is created on each redraw; loadingBmp is the placeholder shown while a
        // file-backed image decodes.
        BitmapCache cache = new BitmapCache();
        Bitmap loadingBmp = BitmapFactory.decodeResource(getResources(), R.drawable.icon_store);
        for (int index = 0; index < Bimp.tempSelectBitmap.size(); index++) {
            ImageItem image = Bimp.tempSelectBitmap.get(index);
            final ExtendedImageView bitmapView = (ExtendedImageView) mLayoutInflater.inflate(R.layout.group_my_image, mImageContainer, false);
            bitmapView.setBackgroundResource(com.veldafen.frame.R.color.white);
            bitmapView.setDrawingCacheEnabled(true);
            // The tag holds index + 1 and the click handler subtracts 1, so the third tile has tag
            // 3 and opens the photo detail at index 2.
            bitmapView.setTag(index + 1);
            // Source precedence: a remote URL is loaded through ImageLoader, then an in-memory
            // bitmap is used, and otherwise the image is decoded from its thumbnail or file path.
            if (image.imageUrl != null && image.imageUrl.length() > 0) {
                ImageLoader.getInstance().displayImage(image.imageUrl, bitmapView, MYApp.getImageOptions());
            } else {
                if (image.getBitmap() != null) {
                    bitmapView.setImageBitmap(image.getBitmap());
                } else {
                    cache.displayBmp(bitmapView, image.thumbnailPath, image.imagePath, new BitmapCache.ImageCallback() {
                        @Override
                        public void imageLoad(ImageView imageView, Bitmap bitmap, Object... params) {
                            // A null decode keeps the placeholder.
                            if (bitmap != null) {
                                bitmapView.setImageBitmap(bitmap);
                            }
                        }
                    }, loadingBmp);
                }
            }
            bitmapView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(OrderConfirmDoneActivity.this, ActivityPhotoDetail.class);

                    intent.putExtra("SHOW_TITLE_BAR", true);
                    intent.putExtra("index", (int) v.getTag() - 1);
                    intent.putExtra("CLOSE_ANIMATION_ENTER", R.anim.none_300);
                    intent.putExtra("CLOSE_ANIMATION_EXIT",
                            com.veldafen.frame.R.anim.fade_zoom_out_300);
                    intent.putExtra("WILL_CLOSE_ON_CLICK", false);

                    startActivity(intent);
                    overridePendingTransition(R.anim.fade_zoom_in_300, R.anim.none_300);
                }
            });
            mImageContainer.addView(bitmapView);
        }

        if (Bimp.tempSelectBitmap.size() < MAX_IMAGES_COUNT) {
            final ExtendedImageView bitmapView = (ExtendedImageView) mLayoutInflater.inflate(R.layout.group_my_image, mImageContainer, false);
            // The add tile asks the picker for up to MAX_IMAGES_COUNT photos with no cropping.
            bitmapView.setId(R.id.addMyImage);
            bitmapView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doGetPhoto(MAX_IMAGES_COUNT, NO_CROP);
                }
            });
            mImageContainer.addView(bitmapView);
        }
    }

    @Override
    protected void onGetPhoto(Bitmap bitmap, float cropRectPercent) {
        ImageItem item = new ImageItem();
        item.setBitmap(bitmap);
        Bimp.tempSelectBitmap.add(item);
        AlbumHelper.netImageBucket.imageList = new ArrayList<>();
        AlbumHelper.netImageBucket.imageList.add(item);
        loadImages();
    }

    @Override
    public void onRequestOK(RPCInfo r, Object result) {
        dismissProgressDialog();
        if (r == servedInfo) {
            TechniServedOrderRes res = (TechniServedOrderRes) result;
            if (res.result) {
                ToastHelper.show("提交成功。");
                setResult(RESULT_OK);
                close();
            } else {
                ToastHelper.show(res.errMsg);
            }
        }
    }

    @Override
    public void onRequestER(RPCInfo r, Exception e) {
        dismissProgressDialog();
        ToastHelper.show("提交失败，请重试。");
    }
}
