/*
 * Composes a new post or, when started with a positive post_id extra, edits an existing one. The
 * form holds a title, content of at least minContentLength characters, three to maxImageCount
 * images, and an optional store and technician chosen in child activities. In edit mode onCreate
 * fetches the post, and applyPostDetail fills the form, placing the post's image URLs in
 * imagePaths beside any local file paths. On submit, startUpload walks imagePaths by uploadIndex:
 * it copies remote URLs straight into uploadedImages and returns after starting one upload task
 * for a local file. The static accessors let outside code reach that index, the list, the task and
 * the loading dialog. Once every path is handled, the collected list goes out as JSON in a create
 * or a modify request.
 */
package com.veldafen.customer.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.belrolia.helpers.EventPoster;
import com.belrolia.helpers.ExtendedEditText;
import com.belrolia.helpers.ExtendedImageView;
import com.belrolia.helpers.ExtendedLinearLayout;
import com.belrolia.helpers.ExtendedRelativeLayout;
import com.belrolia.helpers.ExtendedTextView;
import com.belrolia.helpers.FlowLayout;
import com.belrolia.helpers.Prefs;
import com.belrolia.helpers.RPCInfo;
import com.belrolia.helpers.RPCListener;
import com.belrolia.helpers.ToastHelper;
import com.belrolia.helpers.UnitHelper;
import com.veldafen.customer.app.MYApp;
import com.veldafen.customer.net.data.PostDetail;
import com.veldafen.customer.net.req.ModPostReq;
import com.veldafen.customer.net.req.PostDetailReq;
import com.veldafen.customer.net.req.PostingReq;
import com.veldafen.customer.net.res.ModPostRes;
import com.veldafen.customer.net.res.PostDetailRes;
import com.veldafen.customer.net.res.PostingRes;
import com.veldafen.customer.utils.AlbumHelper;
import com.veldafen.customer.utils.Bimp;
import com.veldafen.customer.utils.ImageBucket;
import com.veldafen.customer.utils.ImageItem;
import com.obvivik.customer.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.veldafen.customer.app.MYFinals;
import unnamed.ContentTextWatcher;
import unnamed.ImageClickListener;
import unnamed.AddImageClickListener;
import unnamed.PostImageUploadTask;
import unnamed.BitmapDecoder;
import com.veldafen.frame.net.MYClient;
import com.veldafen.frame.ui.DialogLoading;
import com.veldafen.frame.utils.ImageUploader;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 发表新帖
 */
public class PostedActivity extends BaseGetPhotoActivity implements View.OnClickListener, RPCListener {

    /**
     * Caps the images: the add tile appears only below this count, and pickPhotos asks for the
     * remainder.
     */
    private final int maxImageCount = 9;
    /**
     * The two request codes tell onActivityResult which picker returned.
     */
    private final int storeRequestCode = 11;
    private final int techniRequestCode = 12;
    /**
     * Used both by the submit check and by the remaining-characters counter.
     */
    private final int minContentLength = 30;

    private FlowLayout imageContainer;
    private ExtendedEditText contentEdit, titleEdit;
    private ExtendedTextView submitButton, storeNameView, techniNameView, contentCountView;
    private ExtendedImageView storeArrowIcon, techniArrowIcon;
    private ExtendedRelativeLayout selectStoreLayout, selectTechniLayout;
    private ExtendedLinearLayout contentCountLayout;
    private int imageSize;
    /**
     * Zero means no store chosen; updateStoreView and the delete icon test for a value above zero.
     */
    private long storeId = 0;
    /**
     * Zero means no technician chosen, on the same rule as storeId.
     */
    private long techniId = 0;
    private String storeName, storeAddress, techniName;

    /**
     * Set from the post_id extra with a default of -1; a positive value puts the screen in edit
     * mode.
     */
    private long postId;
    /**
     * Stays -1 when the intent has no activity_id, and is sent in both create and modify requests
     * as it is.
     */
    private int activityId = -1;// 如果是活动相关则赋值活动id
    /**
     * Handle of the detail request, used to recognise its reply in onRequestOK and onRequestER.
     */
    private RPCInfo postDetailInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_posted);
        mTitleBarBg = (ExtendedImageView) findViewById(R.id.titleBarTextBg);
        mTitleBarBg.setImageResource(com.belrolia.helpers.R.color.white);
        mTitleBarLImage.setImageResource(R.drawable.icon_back);
        mTitleBarLImage.setOnClickListener(this);
        mTitleBarText.setText(R.string.posted);
        mTitleBarText.setTextColor(getResources().getColor(com.belrolia.helpers.R.color.main));
        contentEdit = (ExtendedEditText) findViewById(R.id.et_posted_content);
        submitButton = (ExtendedTextView) findViewById(R.id.btn_posted);
        imageContainer = (FlowLayout) findViewById(R.id.imageContainer);
        storeNameView = (ExtendedTextView) findViewById(R.id.tv_posted_store);
        techniNameView = (ExtendedTextView) findViewById(R.id.tv_posted_techni);
        selectStoreLayout = (ExtendedRelativeLayout) findViewById(R.id.layout_select_store);
        selectTechniLayout = (ExtendedRelativeLayout) findViewById(R.id.layout_select_tech);
        storeArrowIcon = (ExtendedImageView) findViewById(R.id.iv_store_right);
        techniArrowIcon = (ExtendedImageView) findViewById(R.id.iv_tech_right);
        titleEdit = (ExtendedEditText) findViewById(R.id.et_posted_title);
        contentCountView = (ExtendedTextView) findViewById(R.id.tv_content_count);
        contentCountLayout = (ExtendedLinearLayout) findViewById(R.id.layout_content_count);
        submitButton.setOnClickListener(this);
        selectTechniLayout.setOnClickListener(this);
        selectStoreLayout.setOnClickListener(this);
        techniArrowIcon.setOnClickListener(this);
        storeArrowIcon.setOnClickListener(this);
        contentCountLayout.setVisibility(View.VISIBLE);
        // Shows how many characters are still needed, for example 30 for an empty field;
        // ContentTextWatcher receives this activity and can reach the counter through the static
        // getters.
        contentCountView.setText(minContentLength - contentEdit.getText().length() + "");
        contentEdit.addTextChangedListener(new ContentTextWatcher(this));

        // With no post_id extra the default -1 leaves the screen in create mode.
        postId = getIntent().getLongExtra("post_id", -1);
        activityId = getIntent().getIntExtra("activity_id", -1);
        if (postId > 0) {
            submitButton.setText(R.string.btn_confirm_update);
        } else {
            submitButton.setText(R.string.btn_confirm_posted);
        }
        if (postId > 0) {
            // The dialog is closed by dismissProgressDialog when either the reply or the error
            // arrives.
            showProgressDialog("加载中...", true);
            PostDetailReq req = new PostDetailReq();
            // The location comes from saved preferences, and is 0.0 when nothing is saved.
            req.lat = Prefs.getLocationDouble("LAT", 0.0);
            req.lon = Prefs.getLocationDouble("LON", 0.0);
            req.postId = postId;
            postDetailInfo = MYClient.doRequest(req, this);
        }

        imageSize = UnitHelper.dipToPxInt(80.0F);
        // Four thumbnails per row: the screen width minus 56dp, divided by four; for example, if
        // 56dp is 168 px on a 1080 px-wide screen, (1080 - 168) / 4 = 228 px square.
        imageSize = (getWindowManager().getDefaultDisplay().getWidth() - UnitHelper
                .dipToPxInt(56.0F)) / 4;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilt on every resume, because previewPhotos empties imagePaths before leaving and
        // paths may have been added while this screen was hidden.
        refreshImageViews();
    }

    @Override
    protected final void onPhotoTaken(String filePath, float rotate) {
        super.onPhotoTaken(filePath, rotate);
        // Each returned photo is appended and the whole grid is rebuilt, once per photo.
        imagePaths.add(filePath);
        refreshImageViews();
    }

    /**
     * 刷新图片列表显示
     */
    private void refreshImageViews() {

        // The grid is rebuilt from scratch from imagePaths; no view is reused.
        imageContainer.removeAllViews();

        BitmapFactory.decodeResource(getResources(), R.drawable.icon_store);

        for (int i = 0; i < imagePaths.size(); i++) {
            String filePath = imagePaths.get(i);
            ExtendedImageView imageView = (ExtendedImageView) mLayoutInflater.inflate(R.layout.group_my_image,
                    imageContainer, false);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(imageSize, imageSize));
            imageView.setBackgroundResource(com.belrolia.helpers.R.color.white);
            imageView.setDrawingCacheEnabled(true);

            // The tag is the 1-based position, so the third image carries 3.
            imageView.setTag(i + 1);
            String imgUrl;
            // Paths starting with http are remote images loaded from an existing post; anything
            // else is a local file and needs the file scheme for ImageLoader.
            if (filePath.startsWith("http")) {
                imgUrl = filePath;
            } else {
                imgUrl = "file://" + filePath;
            }
            ImageLoader.getInstance().displayImage(imgUrl, imageView, MYApp.getImageOptions());

            imageView.setOnClickListener(new ImageClickListener(this));
            imageContainer.addView(imageView);

        }
        // With nine images the add tile is left out, so no further photos can be requested from
        // the grid.
        if (imagePaths.size() < maxImageCount) {
            ExtendedImageView addImage = (ExtendedImageView) mLayoutInflater.inflate(R.layout.group_my_image,
                    imageContainer, false);
            addImage.setLayoutParams(new LinearLayout.LayoutParams(imageSize, imageSize));
            addImage.setId(R.id.addMyImage);
            addImage.setImageResource(R.drawable.icon_posted_add_img);
            addImage.setScaleType(ImageView.ScaleType.FIT_XY);
            addImage.setOnClickListener(new AddImageClickListener(this));
            imageContainer.addView(addImage);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
        case R.id.titleBarLImage:
            close();
            break;
        case R.id.btn_posted:
            // The length counts every character in the field, spaces included.
            if (contentEdit.getText().length() < minContentLength) {
                ToastHelper.show("描述不能少于30个字！");
                return;
            }
            // Remote images from an edited post count toward the minimum of three, as do local
            // ones.
            if (imagePaths.size() < 3) {
                ToastHelper.show("请至少上传三张图片！");
                return;
            }
            // The dialog is built once and reused on later submits; touching outside it does not
            // dismiss it.
            if (loadingDialog == null) {
                loadingDialog = new DialogLoading(this);
                loadingDialog.setCanceledOnTouchOutside(false);
            }
            loadingDialog.setMessageText("正在上传图片...");
            loadingDialog.show();
            // Every submit uploads the current images afresh, as they may have changed since.
            uploadIndex = 0;
            uploadedImages.clear();
            startUpload();
            break;
        case R.id.layout_select_store:
            intent = new Intent(PostedActivity.this, PostedSelectStoreActivity.class);
            intent.putExtra("store_name", storeName);
            intent.putExtra("store_address", storeAddress);
            intent.putExtra("store_id", storeId);
            startActivityForResult(intent, storeRequestCode);
            break;
        case R.id.iv_store_right:
            // The icon deletes only when a store is chosen; clearing the store also clears the
            // technician, since a technician is picked within a store.
            if (storeId > 0) {
                storeId = 0;
                storeName = "";
                storeAddress = "";
                techniId = 0;
                techniName = "";
                updateStoreView();
                updateTechniView();
            }
            break;
        case R.id.layout_select_tech:
            // The technician picker needs a store, whose id it is given.
            if (storeId <= 0) {
                ToastHelper.show("请先选择门店！");
                return;
            }
            intent = new Intent(PostedActivity.this, PostedSelectTechniActivity.class);
            intent.putExtra("store_id", storeId);
            startActivityForResult(intent, techniRequestCode);
            break;
        case R.id.iv_tech_right:
            // Clears only the technician; the store stays.
            if (techniId > 0) {
                techniId = 0;
                techniName = "";
                updateTechniView();
            }
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the current choices unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
        case storeRequestCode:
            // Returning from the store picker always resets the technician, even if the same store
            // came back, and does so before the new store is read.
            techniId = 0;
            techniName = "";
            updateTechniView();
            if (data != null) {
                // The store picker sends a name and address only for a positive id; otherwise they
                // read as null and updateStoreView shows the placeholder, because the id check
                // fails.
                storeId = data.getLongExtra("store_id", 0);
                storeAddress = data.getStringExtra("store_address");
                storeName = data.getStringExtra("store_name");
                updateStoreView();
            }
            break;
        case techniRequestCode:
            if (data != null) {
                techniName = data.getStringExtra("techni_name");
                techniId = data.getLongExtra("techni_id", 0);
                updateTechniView();
            }
            break;
        }
    }

    private void updateStoreView() {
        // A chosen store shows its name and a delete icon; otherwise the placeholder text and an
        // arrow are shown.
        if (storeId > 0) {
            storeNameView.setText(storeName);
            storeNameView.setTextColor(getResources().getColor(R.color.text_gray));
            storeArrowIcon.setImageResource(R.drawable.icon_delete_gray);
        } else {
            storeNameView.setText(R.string.posted_select_store_des);
            storeNameView.setTextColor(getResources().getColor(R.color.text_gray_lightest));
            storeArrowIcon.setImageResource(R.drawable.icon_right_arrow_dark);
        }
    }

    private void updateTechniView() {
        // Same display rule as updateStoreView, keyed on techniId.
        if (techniId > 0) {
            techniNameView.setText(techniName);
            techniNameView.setTextColor(getResources().getColor(R.color.text_gray));
            techniArrowIcon.setImageResource(R.drawable.icon_delete_gray);
        } else {
            techniNameView.setText(R.string.posted_select_techni_des);
            techniNameView.setTextColor(getResources().getColor(R.color.text_gray_lightest));
            techniArrowIcon.setImageResource(R.drawable.icon_right_arrow_dark);
        }
    }

    /**
     * Image addresses for the request, in the order their paths are handled; remote URLs are added
     * here directly.
     */
    private List<String> uploadedImages = new ArrayList<String>();
    /**
     * Position in imagePaths of the next path to handle; each submit resets it to zero.
     */
    private int uploadIndex = 0;

    public final void startUpload() {
        Bitmap thumImage = null;
        // Runs until every path is handled or a local image is handed to an upload task.
        while (uploadIndex >= 0 && uploadIndex < imagePaths.size()) {
            if (!imagePaths.get(uploadIndex).startsWith("http")) {
                try {
                    thumImage = BitmapDecoder.decodeFile(imagePaths.get(uploadIndex));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // A file that fails to decode, by exception or a null result, is skipped, so the
                // post can go out with fewer images than the grid showed.
                if (thumImage != null) {
                    // Uploads the decoded bitmap to the server's common upload address with the
                    // saved user token.
                    uploadTask = new PostImageUploadTask(this, MYFinals.SERVER_MAIN + "upload/CommonUpload",
                            thumImage, Prefs.getObject("USER_TOKEN").toString());
                    uploadTask.start();
                    // Returning here leaves uploadIndex unchanged; the remaining paths are handled
                    // only when startUpload is called again.
                    return;
                } else {
                    uploadIndex++;
                }
            } else {
                // Remote images already have a server address and need no upload.
                uploadedImages.add(imagePaths.get(uploadIndex));
                uploadIndex++;
            }
        }
        // Reached only once every path has been handled, so the request below carries all
        // collected images.
        loadingDialog.dismiss();
        showProgressDialog("正在保存...", false);
        // postId picks modify or create; the modify request also carries the post's id.
        if (postId > 0) {
            ModPostReq modReq = new ModPostReq();
            modReq.content = contentEdit.getText().toString();
            modReq.storeId = storeId;
            modReq.techId = techniId;
            modReq.postId = postId;
            // Serialised as a JSON array of strings, so two images become a two-element array
            // text.
            modReq.images = new Gson().toJson(uploadedImages)
                    .toString();
            modReq.title = titleEdit.getText().toString();
            modReq.activityId = activityId;
            modPostInfo = MYClient.doRequest(modReq, this);
        } else {
            PostingReq req = new PostingReq();
            req.content = contentEdit.getText().toString();
            req.storeId = storeId;
            req.techId = techniId;
            req.images = new Gson().toJson(uploadedImages)
                    .toString();
            req.title = titleEdit.getText().toString();
            req.activityId = activityId;
            postingInfo = MYClient.doRequest(req, this);
        }

    }

    private ImageUploader uploadTask;
    private DialogLoading loadingDialog;
    private RPCInfo postingInfo;
    private RPCInfo modPostInfo;

    @Override
    public void onRequestOK(RPCInfo info, Object res) {
        // Every reply closes the progress dialog, whichever request it answers.
        dismissProgressDialog();
        if (info == postingInfo) {
            PostingRes postingRes = (PostingRes) res;
            if (postingRes.result) {
                ToastHelper.show(R.string.post_suc);
                close();
            } else {
                // Failure shows the server's errCode after a fixed prefix.
                ToastHelper.show("2131099845:" + postingRes.errCode);
            }
        } else if (info == postDetailInfo) {
            PostDetailRes detailRes = (PostDetailRes) res;
            if (detailRes.result && detailRes.data != null) {
                // Missing or failed detail closes the screen, since edit mode has nothing to edit.
                applyPostDetail(detailRes.data);
            } else {
                ToastHelper.showCenter("帖子获取失败。");
                close();
            }
        } else if (info == modPostInfo) {
            ModPostRes modPostRes = (ModPostRes) res;
            if (modPostRes.result) {
                ToastHelper.show(R.string.mod_post_suc);
                // Posts event 5 before returning RESULT_OK to the caller.
                EventPoster.post(5);
                close(RESULT_OK);
            } else {
                ToastHelper.show("2131099787:"
                        + modPostRes.errCode);
            }
        }
    }

    private void applyPostDetail(PostDetail detail) {
        contentEdit.setText(detail.content);
        titleEdit.setText(detail.title);

        // The store address is not set here, so the store picker opened later receives whatever
        // storeAddress held before.
        storeId = detail.storeId;
        techniId = detail.techId;
        storeName = detail.storeName;
        updateStoreView();
        techniName = detail.techNickName;
        updateTechniView();
        // Existing paths are replaced by the post's URLs; when images is null the list is emptied,
        // but the grid is rebuilt only on the next refreshImageViews.
        imagePaths.clear();
        if (detail.images != null) {
            for (String imgUrl : detail.images) {
                imagePaths.add(imgUrl);
            }
            refreshImageViews();
        }
    }

    @Override
    public void onRequestER(RPCInfo info, Exception exception) {
        dismissProgressDialog();
        // Errors follow the same matching as onRequestOK; only a failed detail load closes the
        // screen.
        if (info == postingInfo) {
            ToastHelper.show(R.string.post_failed);
        } else if (info == postDetailInfo) {
            ToastHelper.showCenter("帖子获取失败。");
            close();
        } else if (info == modPostInfo) {
            ToastHelper.show(R.string.mod_post_failed);
        }
    }

    @Override
    final void onPhotoCallback() {

    }

    /**
     * Static getters give the listener classes and upload task access to private fields.
     */
    public static ExtendedEditText getContentEdit(PostedActivity activity) {
        return activity.contentEdit;
    }

    public static ExtendedLinearLayout getContentCountLayout(PostedActivity activity) {
        return activity.contentCountLayout;
    }

    public static ExtendedTextView getContentCountView(PostedActivity activity) {
        return activity.contentCountView;
    }

    public static ImageUploader getUploadTask(PostedActivity activity) {
        return activity.uploadTask;
    }

    public static List getUploadedImages(PostedActivity activity) {
        return activity.uploadedImages;
    }

    /**
     * Returns the current index and then advances it: at 2 it returns 2 and leaves 3.
     */
    public static int nextUploadIndex(PostedActivity activity) {
        return activity.uploadIndex++;
    }

    public static DialogLoading getLoadingDialog(PostedActivity activity) {
        return activity.loadingDialog;
    }

    /**
     * Lets the user pick as many photos as are still free of maxImageCount, uncropped.
     */
    public static void pickPhotos(PostedActivity activity) {
        // The album returns only the new picks, from the device's photos.
        Bimp.tempSelectBitmap = new ArrayList<ImageItem>();
        // Both buckets are replaced with empty ones before the album opens.
        AlbumHelper.netImageBucket = new ImageBucket();
        AlbumHelper.takePhotoBucket = new ImageBucket();
        // Asks for the free slots only, for example 5 when 4 images are already present, without
        // cropping.
        activity.doGetPhoto(activity.maxImageCount - activity.imagePaths.size(), activity.NO_CROP);
    }

    /**
     * Shows the images from the index-th on, where the user may delete some; those left come back
     * through onPhotoTaken.
     */
    public static void previewPhotos(PostedActivity activity, int index) {
        // Each path becomes an item holding either a URL or a local path, matching the http test
        // used for the grid.
        Bimp.tempSelectBitmap = new ArrayList<ImageItem>();
        for (String path : activity.imagePaths) {
            ImageItem item = new ImageItem();
            if (path.startsWith("http")) {
                item.imageUrl = path;
            } else {
                item.imagePath = path;
            }
            Bimp.tempSelectBitmap.add(item);
        }
        // imagePaths is emptied, so the images that stay in the preview are the only ones to
        // return through onPhotoTaken.
        activity.imagePaths.clear();
        // Sets the base class flag and opens the preview at the given index.
        activity.takeSelectionOnResume = true;
        activity.startActivity(new Intent(activity, ActivityPhotoDetail.class).putExtra(ActivityPhotoDetail.INDEX, index));
    }
}
