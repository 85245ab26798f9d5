/*
 * Lets the user publish a new style entry or edit an existing one, made of a cover image, up to
 * three thumbnail images, a title, body text and a list of tags. A TechniStyleInfo in the
 * launching intent switches the screen to edit mode and pre-fills the form. Tapping an image slot
 * records the slot and asks the base class for a photo, which arrives in onGetPhoto, while the tag
 * row opens AddStyleTagsActivity, whose result replaces the tag list. On publish the form is
 * validated, the cover and thumbnails are uploaded one at a time through chained ImageUploader
 * callbacks, and submit then sends an add or a modify request whose reply arrives in onRequestOK
 * or onRequestER.
 */
package com.veldafen.customer.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.belrolia.helpers.ExtendedEditText;
import com.belrolia.helpers.ExtendedImageView;
import com.belrolia.helpers.ExtendedRelativeLayout;
import com.belrolia.helpers.ExtendedTextView;
import com.belrolia.helpers.FlowLayout;
import com.belrolia.helpers.Prefs;
import com.belrolia.helpers.RPCInfo;
import com.belrolia.helpers.RPCListener;
import com.belrolia.helpers.ToastHelper;
import com.belrolia.helpers.UnitHelper;
import com.veldafen.customer.app.MYApp;
import com.veldafen.customer.app.MYFinals;
import com.veldafen.customer.net.data.StyleTagItem;
import com.veldafen.customer.net.data.TechniStyleInfo;
import com.veldafen.customer.net.data.TechnicianInfo;
import com.veldafen.customer.net.req.AddPropStyleReq;
import com.veldafen.customer.net.req.ModStyleDateReq;
import com.veldafen.customer.net.res.AddPropStyleRes;
import com.veldafen.customer.net.res.ImageUploadRes;
import com.veldafen.customer.net.res.ModStyleDateRes;
import com.veldafen.customer.utils.ImageItem;
import com.veldafen.frame.net.MYClient;
import com.veldafen.frame.utils.ImageUploader;
import com.obvivik.customer.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * 发送新的作品
 */
public class ActivityPostStyle extends BaseGetPhotoActivity implements View.OnClickListener, RPCListener {
    /**
     * Intent extra key under which the caller passes a TechniStyleInfo to edit; when it is absent
     * a new entry is created.
     */
    public static String REQUEST_STYLE_INFO = "style_info";
    /**
     * Entry being edited, or null for a new one; an id above zero selects both the edit title and
     * the modify request.
     */
    private TechniStyleInfo styleInfo;
    private ExtendedEditText mStyleTitle;
    private ExtendedEditText mStyleContent;
    private ExtendedRelativeLayout mGoToTags;
    private ExtendedImageView coverView;
    private FlowLayout mTagContainer;
    private ExtendedTextView tvAddTagDescribe;
    /**
     * Slot codes stored in addImage: IMAGE_1 is the cover, and IMAGE_2 to IMAGE_4 map to thumbnail
     * indexes 0 to 2.
     */
    private final int IMAGE_1 = 1;
    private final int IMAGE_2 = 2;
    private final int IMAGE_3 = 3;
    private final int IMAGE_4 = 4;
    /**
     * Request code for the tag picker, matched in onActivityResult.
     */
    private final int REQUEST_ADD_TAGS = 0;
    private ArrayList<StyleTagItem> tags = new ArrayList<>();
    /**
     * One entry per thumbnail view, in view order. Null means the slot is empty, an item with a
     * bitmap is a newly picked photo still to upload, and an item with only imageUrl is an image
     * already on the server.
     */
    private List<ImageItem> thumbBitmaps = new ArrayList<>();
    private List<ExtendedImageView> mImages = new ArrayList<>();
    /**
     * Slot that the next photo delivered to onGetPhoto will fill.
     */
    private int addImage;
    /**
     * Newly picked cover photo; while it is null the existing cover URL, if any, is kept.
     */
    private Bitmap coverBitmap;
    private RPCInfo addPropStyleInfo;
    private RPCInfo modStyleDateInfo;
    /**
     * Index into thumbBitmaps of the thumbnail the upload chain is handling now.
     */
    private int currentUpload = 0;
    /**
     * Cover URL sent with the request: copied from the entry being edited, then replaced by the
     * upload result when a new cover was picked.
     */
    private String cover;
    private ImageUploader mImageUploader;
    /**
     * Server URLs of the thumbnails, collected in slot order during upload and sent as a JSON
     * array.
     */
    private List<String> imageUrls = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_style);
        // initData must come first, because setTitleBar and setViews read styleInfo and
        // refreshTags reads the tag list it builds.
        initData();
        setTitleBar();
        setViews();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        if (getIntent() != null) {
            styleInfo = (TechniStyleInfo) (getIntent().getSerializableExtra(REQUEST_STYLE_INFO));
        }
        // The entry's tags are converted to StyleTagItem so that one list type can be passed to
        // and returned from the tag picker.
        if (styleInfo != null && styleInfo.tags != null) {
            tags.clear();
            for (TechniStyleInfo.StyleListTag tagItem : styleInfo.tags) {
                StyleTagItem item = new StyleTagItem();
                item.id = tagItem.id;
                item.tagName = tagItem.name;
                tags.add(item);
            }
        }
    }


    /**
     * 设置标题栏
     */
    private void setTitleBar() {
        mTitleBarText.setText((styleInfo != null && styleInfo.id > 0) ? R.string.edit_style : R.string.publish_style);
        mTitleBarLImage.setImageResource(R.drawable.icon_back);
        mTitleBarLImage.setOnClickListener(this);
        mTitleBarRButton.setText(R.string.publish);
        mTitleBarRButton.setBackgroundResource(com.veldafen.frame.R.drawable.bg_title_button);
        mTitleBarRButton.setPadding(0, 0, 0, 0);
        // Width, height and right margin are written into the button's existing layout params; the
        // cast assumes the button sits in a FrameLayout.
        FrameLayout.LayoutParams layoutParams = ((FrameLayout.LayoutParams) mTitleBarRButton.getLayoutParams());
        mTitleBarRButton.getLayoutParams().width = UnitHelper.dipToPxInt(40);
        mTitleBarRButton.getLayoutParams().height = UnitHelper.dipToPxInt(24);
        layoutParams.rightMargin = UnitHelper.dipToPxInt(10);
        mTitleBarRButton.setTextSize(12);
        mTitleBarRButton.setTextColor(getResources().getColor(com.veldafen.frame.R.color.text_main));
        mTitleBarRButton.setOnClickListener(this);
    }

    /**
     * 设置界面
     */
    private void setViews() {
        coverView = (ExtendedImageView) findViewById(R.id.image1);
        mImages.clear();
        mImages.add((ExtendedImageView) findViewById(R.id.image2));
        mImages.add((ExtendedImageView) findViewById(R.id.image3));
        mImages.add((ExtendedImageView) findViewById(R.id.image4));
        mStyleTitle = (ExtendedEditText) findViewById(R.id.styleTitle);
        mStyleContent = (ExtendedEditText) findViewById(R.id.styleContent);
        mGoToTags = (ExtendedRelativeLayout) findViewById(R.id.goToTags);
        mTagContainer = (FlowLayout) findViewById(R.id.tagContainer);
        tvAddTagDescribe = (ExtendedTextView) findViewById(R.id.tv_add_tag_describe);
        mGoToTags.setOnClickListener(this);

        coverView.setOnClickListener(this);
        for (ExtendedImageView imageView : mImages) {
            imageView.setOnClickListener(this);
            // One null placeholder per thumbnail view lets onGetPhoto and the upload chain address
            // all three slots with set and get by index.
            thumbBitmaps.add(null);
        }
        if (styleInfo != null) {
            mStyleTitle.setText(styleInfo.title);
            mStyleContent.setText(styleInfo.context);
            cover = styleInfo.cover;
            ImageLoader imageLoader = ImageLoader.getInstance();
            DisplayImageOptions options = MYApp.getImageOptions();
            if (!TextUtils.isEmpty(cover)) {
                imageLoader.displayImage(cover, coverView, options);
            }
            // Existing thumbnails fill the slots from index 0 and are recorded by URL only, so the
            // upload chain reuses them instead of uploading again.
            if (styleInfo.thumb != null) {
                for (int i = 0; i < styleInfo.thumb.size(); i++) {
                    imageLoader.displayImage(styleInfo.thumb.get(i), mImages.get(i), options);
                    ImageItem imageItem = new ImageItem();
                    imageItem.imageUrl = styleInfo.thumb.get(i);
                    thumbBitmaps.set(i, imageItem);
                }
            }
        }

        refreshTags();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image1:
                addImage = IMAGE_1;
                // Each image slot only records which slot was tapped before calling doGetPhoto;
                // onGetPhoto later reads addImage to place the photo.
                doGetPhoto(1);
                break;
            case R.id.image2:
                addImage = IMAGE_2;
                doGetPhoto(1);
                break;
            case R.id.image3:
                addImage = IMAGE_3;
                doGetPhoto(1);
                break;
            case R.id.image4:
                addImage = IMAGE_4;
                doGetPhoto(1);
                break;
            case R.id.titleBarLImage:
                close();
                break;
            case R.id.titleBarRButton:
                // Checks run in this order: a cover (URL or new bitmap), a non-empty thumbnail,
                // title, content, then at least one tag; the first failure shows its message and
                // stops.
                if (TextUtils.isEmpty(cover) && coverBitmap == null) {
                    ToastHelper.show(R.string.please_enter_images);
                } else if (thumbBitmaps == null || thumbBitmaps.size() <= 0) {
                    ToastHelper.show(R.string.please_add_images);
                } else {
                    int thumbImageCount = 0 ;
                    // The loop stops at the first slot holding a bitmap or a URL, so the count is
                    // at most 1 and only tells whether any thumbnail exists.
                    for (ImageItem item : thumbBitmaps) {
                        if (item != null && (item.getBitmap() != null || !TextUtils.isEmpty(item.imageUrl))) {
                            thumbImageCount++ ;
                            break;
                        }
                    }
                    if (thumbImageCount <= 0) {
                        ToastHelper.show(R.string.please_add_images);
                    } else {
                        String title = mStyleTitle.getText().toString();
                        if (title == null || title.length() <= 0) {
                            ToastHelper.show(R.string.please_enter_title);
                        } else {
                            String content = mStyleContent.getText().toString();
                            if (content == null || content.length() <= 0) {
                                ToastHelper.show(R.string.please_enter_content);
                            } else if (tags == null || tags.size() <= 0) {
                                ToastHelper.show(R.string.please_enter_tags);
                            } else {
                                // Resetting the index and the URL list lets a retry after a failed
                                // upload start again from slot 0 with no leftover URLs.
                                currentUpload = 0;
                                imageUrls.clear();
                                // keep an existing cover url when no new cover image was picked
                                if (coverBitmap != null) {
                                    // Clearing cover makes the cover upload the only source of the
                                    // cover URL.
                                    cover = "";
                                }
                                showProgressDialog(R.string.image_uploading);
                                // The chain starts with the cover, then walks the thumbnail slots
                                // and calls submit after the last one.
                                uploadImages(true);
                            }
                        }
                    }
                }
                break;
            case R.id.goToTags:
                Intent intent = new Intent(this, AddStyleTagsActivity.class);
                intent.putParcelableArrayListExtra("tags", tags);
                startActivityForResult(intent, REQUEST_ADD_TAGS);
                break;
            default:
                break;
        }
    }

    /**
     * 上传图片
     *
     * @param isCover 是否为封面图
     */
    private void uploadImages(final boolean isCover) {
        // For the cover call the bitmap is coverBitmap; for a thumbnail call it is the bitmap in
        // slot currentUpload, or null when the slot is empty or holds only a URL.
        Bitmap upBitmap = coverBitmap;
        if (!isCover) {
            if (thumbBitmaps.get(currentUpload) != null) {
                upBitmap = thumbBitmaps.get(currentUpload).getBitmap();
            } else {
                upBitmap = null;
            }
        }
        // With nothing to upload, a thumbnail slot that has a URL keeps it, the index advances and
        // the chain continues at once; the cover call leaves currentUpload at 0, so the chain then
        // begins at slot 0.
        if (upBitmap == null) {
            if (!isCover) {
                if (thumbBitmaps.get(currentUpload) != null && !TextUtils.isEmpty(thumbBitmaps.get(currentUpload).imageUrl)) {
                    imageUrls.add(thumbBitmaps.get(currentUpload).imageUrl);
                }
                currentUpload++;
            }
            // With no new cover and slots [URL A, empty, new bitmap C], the cover call falls
            // through to slot 0, which adds A, slot 1 adds nothing, slot 2 uploads C and its
            // success adds C's URL, giving imageUrls [A, C's URL] before submit.
            if (currentUpload < thumbBitmaps.size()) {
                uploadImages(false);
            } else {
                submit();
            }
        } else {
            // The next upload starts only from inside the previous one's success handler, so one
            // ImageUploader runs at a time and mImageUploader refers to the uploader whose
            // callback is running. Each upload carries the session string.
            mImageUploader = new ImageUploader(MYFinals.SERVER_MAIN + "upload/CommonUpload", upBitmap,
                    Prefs.getObject("USER_SESSION").toString()) {
                @Override
                public void onStartConnect(HttpURLConnection connection) throws Exception {
                    super.onStartConnect(connection);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }

                @Override
                public void onSuccess() throws Exception {
                    super.onSuccess();
                    // The result is handled inside runOnUiThread before fields and views are
                    // touched.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ImageUploadRes imageUploadRes = new Gson().fromJson(mImageUploader.getResult(), ImageUploadRes.class);
                            if (imageUploadRes.result) {
                                // A cover upload leaves currentUpload at 0, so the same index
                                // check sends the chain on to the first thumbnail.
                                if (isCover) {
                                    cover = imageUploadRes.data.url;
                                } else {
                                    imageUrls.add(imageUploadRes.data.url);
                                    currentUpload++;
                                }
                                if (currentUpload < thumbBitmaps.size()) {
                                    uploadImages(false);
                                } else {
                                    submit();
                                }
                            } else {
                                // A rejected upload ends the chain here, with no retry; the URLs
                                // gathered so far stay until the next publish clears them.
                                dismissProgressDialog();
                                ToastHelper.show("图片上传失败！");
                            }
                        }
                    });
                }

                @Override
                public void onError(Exception e) {
                    super.onError(e);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A failed connection ends the chain the same way as a rejected
                            // upload.
                            dismissProgressDialog();
                            ToastHelper.show("图片上传失败！");
                        }
                    });
                }
            };
            mImageUploader.start();
        }
    }

    /**
     * 发布或修改数据
     */
    private void submit() {
        // The uploading dialog is swapped for the publishing dialog.
        dismissProgressDialog();
        showProgressDialog(R.string.publishing);
        // Only tag ids are sent, as a JSON array.
        List<Long> tagIds = new ArrayList<>();
        for (StyleTagItem tagItem : tags) {
            tagIds.add(tagItem.id);
        }
        // Uses the same test as the title bar, so an edit screen always sends the modify request
        // with the entry's id.
        if (styleInfo != null && styleInfo.id > 0) {//修改作品
            ModStyleDateReq modStyleDateReq = new ModStyleDateReq();
            modStyleDateReq.context = mStyleContent.getText().toString();
            modStyleDateReq.title = mStyleTitle.getText().toString();
            modStyleDateReq.style_tags = new Gson().toJson(tagIds);
            modStyleDateReq.session = Prefs.getObject("USER_SESSION");
            modStyleDateReq.cover = cover;
            modStyleDateReq.thumb = new Gson().toJson(imageUrls);
            modStyleDateReq.style_id = styleInfo.id;
            // The returned RPCInfo is stored so onRequestOK and onRequestER can tell which request
            // answered by comparing references.
            modStyleDateInfo = MYClient.doRequest(modStyleDateReq, this);
        } else {//发布作品
            AddPropStyleReq addPropStyleReq = new AddPropStyleReq();
            addPropStyleReq.context = mStyleContent.getText().toString();
            addPropStyleReq.title = mStyleTitle.getText().toString();
            addPropStyleReq.style_tags = new Gson().toJson(tagIds);
            addPropStyleReq.session = Prefs.getObject("USER_SESSION");
            addPropStyleReq.cover = cover;
            addPropStyleReq.thumb = new Gson().toJson(imageUrls);
            addPropStyleInfo = MYClient.doRequest(addPropStyleReq, this);
        }
    }


    @Override
    protected void onGetPhoto(Bitmap bitmap, float cropRectPercent) {
        super.onGetPhoto(bitmap, cropRectPercent);
        ImageItem imageItem = new ImageItem();
        imageItem.setBitmap(bitmap);
        // IMAGE_1 stores the cover; the thumbnail codes map to index code minus 2. A new bitmap
        // replaces any URL in that slot, so the slot is uploaded again on publish.
        switch (addImage) {
            case IMAGE_1:
                coverBitmap = bitmap;
                coverView.setImageBitmap(coverBitmap);
                break;
            case IMAGE_2:
                thumbBitmaps.set(0, imageItem);
                mImages.get(0).setImageBitmap(bitmap);
                break;
            case IMAGE_3:
                thumbBitmaps.set(1, imageItem);
                mImages.get(1).setImageBitmap(bitmap);
                break;
            case IMAGE_4:
                thumbBitmaps.set(2, imageItem);
                mImages.get(2).setImageBitmap(bitmap);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_ADD_TAGS:
                    if (data != null) {
                        // The whole tag list is replaced by the picker's result, since the current
                        // list was handed to the picker when it opened.
                        tags.clear();
                        List<StyleTagItem> result = data.getParcelableArrayListExtra("tags");
                        tags.addAll(result);
                        refreshTags();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 刷新标签
     */
    private void refreshTags() {
        // Tag chips are rebuilt from scratch on every call; with no tags the hint text is shown
        // instead of the container.
        mTagContainer.removeAllViews();
        if (tags != null && tags.size() > 0) {
            for (int i = 0; i < tags.size(); i++) {
                ExtendedTextView tvTag = new ExtendedTextView(this);
                tvTag.setPadding(UnitHelper.dipToPxInt(4), UnitHelper.dipToPxInt(1), UnitHelper.dipToPxInt(4), UnitHelper.dipToPxInt(1));
                tvTag.setDrawRoundRect(true);
                tvTag.setRoundRectColor(TechnicianInfo.getSkillBgColor());
                tvTag.setRoundRectRadius(UnitHelper.dipToPx(2));
                tvTag.setTextColor(getResources().getColor(com.veldafen.frame.R.color.white));
                tvTag.setTextSize(12);
                tvTag.setText(tags.get(i).tagName);
                mTagContainer.addView(tvTag);
                mTagContainer.setVisibility(View.VISIBLE);
                tvAddTagDescribe.setVisibility(View.GONE);
            }
        } else {
            mTagContainer.setVisibility(View.GONE);
            tvAddTagDescribe.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRequestOK(RPCInfo rpcInfo, Object data) {
        dismissProgressDialog();
        // Replies are matched to requests by reference, using the RPCInfo kept by submit.
        if (rpcInfo == addPropStyleInfo) {
            AddPropStyleRes res = (AddPropStyleRes) data;
            if (res.result) {
                ToastHelper.show(R.string.publish_success);
                // Success hands RESULT_OK to close; on failure the screen stays open with the
                // server's message.
                close(RESULT_OK);
            } else {
                ToastHelper.show(res.errMsg);
            }
        } else if (rpcInfo == modStyleDateInfo) {
            ModStyleDateRes res = (ModStyleDateRes) data;
            if (res.result) {
                ToastHelper.show(R.string.edit_success);
                close(RESULT_OK);
            } else {
                ToastHelper.show(res.errMsg);
            }
        }
    }

    @Override
    public void onRequestER(RPCInfo rpcInfo, Exception e) {
        // Only the two requests made by submit dismiss the dialog here.
        if (rpcInfo == addPropStyleInfo) {
            dismissProgressDialog();
            ToastHelper.show(R.string.publish_failed);
        } else if (rpcInfo == modStyleDateInfo) {
            dismissProgressDialog();
            ToastHelper.show(R.string.edit_failed);
        }
    }

}
