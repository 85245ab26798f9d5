/*
 * Loads the signed-in technician's profile over RPC, shows it in an editable form, and saves the
 * edits. onCreate resets the static picker state (Bimp.tempSelectBitmap and the AlbumHelper
 * buckets), binds the views and requests the details. A good response fills Bimp.tempSelectBitmap
 * with the existing image URLs and fills the form. Submit validates the form, then walks a step
 * counter through uploads: first the avatar, then each image in list order, collecting one URL per
 * image into thumb, and finally sends the update request. On success the cached USER_DATA is
 * updated, an event is posted and the screen closes.
 */
package com.veldafen.customer.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.belrolia.helpers.CircleImageView;
import com.belrolia.helpers.EventPoster;
import com.belrolia.helpers.ExtendedEditText;
import com.belrolia.helpers.ExtendedFrameLayout;
import com.belrolia.helpers.ExtendedImageView;
import com.belrolia.helpers.ExtendedScrollView;
import com.belrolia.helpers.ExtendedTextView;
import com.belrolia.helpers.ExtendedView;
import com.belrolia.helpers.FlowLayout;
import com.belrolia.helpers.OnScrollChangedListener;
import com.belrolia.helpers.Prefs;
import com.belrolia.helpers.RPCInfo;
import com.belrolia.helpers.RPCListener;
import com.belrolia.helpers.ToastHelper;
import com.veldafen.customer.app.MYApp;
import com.veldafen.customer.app.MYFinals;
import com.veldafen.customer.net.data.Skill;
import com.veldafen.customer.net.data.TechnicianInfo;
import com.veldafen.customer.net.data.UserData;
import com.veldafen.customer.net.req.TechniDetailUpdReq;
import com.veldafen.customer.net.req.TechniJoinDetailReq;
import com.veldafen.customer.net.res.ImageUploadRes;
import com.veldafen.customer.net.res.TechniDetailUpdRes;
import com.veldafen.customer.net.res.TechniJoinDetailRes;
import com.veldafen.customer.utils.AlbumHelper;
import com.veldafen.customer.utils.Bimp;
import com.veldafen.customer.utils.BitmapCache;
import com.veldafen.customer.utils.DLog;
import com.veldafen.customer.utils.ImageBucket;
import com.veldafen.customer.utils.ImageItem;
import com.veldafen.frame.net.MYClient;
import com.veldafen.frame.ui.DialogLoading;
import com.veldafen.frame.utils.BitmapUtil;
import com.veldafen.frame.utils.ImageUploader;
import com.obvivik.customer.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * Handles clicks on its own views and acts as the RPC listener for both requests; replies are told
 * apart by comparing the RPCInfo object with the one each request returned.
 */
public class ActivityMyIntroduction extends BaseGetPhotoActivity implements View.OnClickListener, RPCListener {


    private ExtendedScrollView mScrollView;//滚动面板
    /**
     * Avatar URL sent in the update request: the existing avatar when no new head photo was
     * picked, otherwise the URL returned by the avatar upload.
     */
    private String avatarString;
    private ExtendedImageView mHeadPhotoBg;//头像背景
    private CircleImageView mHeadPhoto;//头像
    private ExtendedEditText mHuaMing;//花名
    private ExtendedTextView mMenDian;//门店
    private ExtendedTextView mDengJi;//等级
    private RadioGroup mRgSex;//性别
    private ExtendedEditText mJingYan;//经验

    private static final int REQUEST_CODE_ADD_HAIR_TYPE = 4;
    private FlowLayout mHairTypeContainer;//发型种类
    private ExtendedImageView mAddHairType;//添加发型种类
    private ExtendedEditText mJianJie;//简介
    private FlowLayout mImageContainer;//门店图片
    private ExtendedTextView mSubmit;

    private ExtendedFrameLayout mTitleBarRoot;
    private ExtendedView mTitleBarBg;
    private ExtendedImageView mTitleBarLImage;
    private ExtendedTextView mTitleBarText;

    private DialogLoading mDialogLoading;
    private DialogLoading mDialogImageUp;
    private ImageUploader mImageUploader;
    /**
     * While fewer images than this are in the grid, a trailing add tile is shown; the same value
     * is passed to doGetPhoto.
     */
    private final int MAX_IMAGES_COUNT = 12; //限制最多上传本数


    private RPCInfo mRPCTechniJoinDetail;
    private TechniJoinDetailRes mTechniJoinDetailRes;

    private RPCInfo mRPCTechniDetailUpd;

    /**
     * Step of the upload chain: -1 is the avatar, 0 to n-1 index into Bimp.tempSelectBitmap, and n
     * or more means every image is handled and the update request is due.
     */
    private int currentUploadImage = -1;
    /**
     * Image URLs in the same order as Bimp.tempSelectBitmap, sent to the server as a Gson JSON
     * array.
     */
    private List<String> thumb = new ArrayList<>();

    /**
     * Stays null until a head photo is picked; null means the existing avatar URL is kept.
     */
    private Bitmap newHeadBitmap = null;
    /**
     * Skill ids shown as tags; replaced as a whole by the Skill returned from ActivityAddHairType.
     */
    private Skill mSkill = new Skill();

    /**
     * Clears the container first so repeated calls never duplicate tags. refreshView swaps a null
     * list for an empty one before calling this.
     */
    private void setHairTypes() {
        mHairTypeContainer.removeAllViews();
        for (Long skill : mSkill.Data) {
            TextView type = (TextView) mLayoutInflater.inflate(R.layout.group_hair_type, mHairTypeContainer, false);
            // Each Long id is narrowed to int and mapped to its label by
            // TechnicianInfo.getSkillText.
            type.setText(TechnicianInfo.getSkillText(skill.intValue()));
            mHairTypeContainer.addView(type);
        }
    }

    @Override
    protected void onGetMultiPhotos(List<Bitmap> bitmapList) {
        super.onGetMultiPhotos(bitmapList);
        if (bitmapList != null) {
            mImageContainer.removeAllViews();
            for (int i = 0; i < bitmapList.size(); i++) {
                ExtendedImageView bitmapView = (ExtendedImageView) mLayoutInflater.inflate(R.layout.group_my_image, mImageContainer, false);
                bitmapView.setImageBitmap(bitmapList.get(i));
                // Returning true consumes the long press, so nothing else reacts to it.
                bitmapView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return true;
                    }
                });
                mImageContainer.addView(bitmapView);
            }
            // For example, 11 bitmaps get an add tile after them; 12 do not.
            if (bitmapList.size() < MAX_IMAGES_COUNT) {
                ExtendedImageView bitmapView = (ExtendedImageView) mLayoutInflater.inflate(R.layout.group_my_image, mImageContainer, false);
                bitmapView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doGetPhoto(MAX_IMAGES_COUNT, -1);
                    }
                });
                mImageContainer.addView(bitmapView);
            }
        }


    }

    /**
     * Rebuilds the grid from Bimp.tempSelectBitmap, the same list that uploadImages walks. A tile
     * shows the item's bitmap if it has one, else downloads its imageUrl, else loads its local
     * thumbnail or image path through BitmapCache with the store icon as placeholder.
     */
    private void setAddMyImages() {
        mImageContainer.removeAllViews();
        final BitmapCache cache = new BitmapCache();
        final Bitmap defaultBitmap = BitmapFactory.decodeResource(ActivityMyIntroduction.this.getResources(), R.drawable.icon_store);

        for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
            final ImageItem imageItem = Bimp.tempSelectBitmap.get(i);
            final ExtendedImageView bitmapView = (ExtendedImageView) mLayoutInflater.inflate(R.layout.group_my_image, mImageContainer, false);
            bitmapView.setBackgroundResource(com.veldafen.frame.R.color.white);
            bitmapView.setDrawingCacheEnabled(true);
            // The tag stores the index plus one, and the click handler subtracts one; the third
            // tile gets tag 3 and opens ActivityPhotoDetail at index 2.
            bitmapView.setTag(i + 1);

            if (imageItem.getBitmap() != null) {
                bitmapView.setImageBitmap(imageItem.getBitmap());
            } else {
                if (imageItem.imageUrl != null && imageItem.imageUrl.length() > 0) {
                    ImageLoader.getInstance()
                            .displayImage(imageItem.imageUrl, bitmapView,
                                    MYApp.getImageOptions(),
                                    new ImageLoadingListener() {
                                        @Override
                                        public void onLoadingStarted(String imageUri, View view) {
                                        }

                                        @Override
                                        public void onLoadingFailed(String imageUri, View view,
                                                                    FailReason failReason) {
                                        }

                                        @Override
                                        public void onLoadingComplete(String imageUri, View view,
                                                                      Bitmap loadedImage) {
                                            // Keeps the downloaded bitmap on the item so later
                                            // rebuilds take the first branch. Because imageUrl
                                            // stays set, uploadImages still reuses the URL instead
                                            // of uploading the bitmap.
                                            imageItem.setBitmap(loadedImage);
                                        }

                                        @Override
                                        public void onLoadingCancelled(String imageUri, View view) {
                                        }
                                    });

                } else {
                    cache.displayBmp(bitmapView, imageItem.thumbnailPath,
                            imageItem.imagePath,
                            new BitmapCache.ImageCallback() {

                                @Override
                                public void imageLoad(ImageView imageView, Bitmap bitmap,
                                                      Object... params) {
                                    if (bitmap != null) {
                                        bitmapView.setImageBitmap(bitmap);
                                    }

                                }


                            }, defaultBitmap);
                }
            }

            bitmapView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(ActivityMyIntroduction.this,
                            ActivityPhotoDetail.class);
                    intent.putExtra("SHOW_TITLE_BAR", true);
                    intent.putExtra("index", (Integer) view.getTag() - 1);
                    intent.putExtra("CLOSE_ANIMATION_ENTER", R.anim.none_300);
                    intent.putExtra("CLOSE_ANIMATION_EXIT", com.veldafen.frame.R.anim.fade_zoom_out_300);
                    intent.putExtra("WILL_CLOSE_ON_CLICK", false);
                    startActivity(intent);
                    overridePendingTransition(R.anim.fade_zoom_in_300, R.anim.none_300);
                }
            });

            mImageContainer.addView(bitmapView);
        }


        // The add tile asks for photos with -1. In onGetPhoto a crop ratio of -1 routes the photo
        // into this list, while any other ratio sets the avatar.
        if (Bimp.tempSelectBitmap.size() < MAX_IMAGES_COUNT) {
            ExtendedImageView bitmapView = (ExtendedImageView) mLayoutInflater.inflate(R.layout.group_my_image, mImageContainer, false);
            bitmapView.setId(R.id.addMyImage);
            bitmapView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doGetPhoto(MAX_IMAGES_COUNT, -1);
                }
            });
            mImageContainer.addView(bitmapView);

        }

    }

    /**
     * Must run after setContentView, because every lookup here needs the inflated layout.
     */
    private void setViews() {
        mScrollView = (ExtendedScrollView) findViewById(R.id.scrollView);
        mHeadPhotoBg = (ExtendedImageView) findViewById(R.id.headPhotoBg);//头像背景
        mHeadPhoto = (CircleImageView) findViewById(R.id.headPhoto);//头像
        mHuaMing = (ExtendedEditText) findViewById(R.id.huaMing);//花名
        mMenDian = (ExtendedTextView) findViewById(R.id.menDian);//门店
        mDengJi = (ExtendedTextView) findViewById(R.id.dengJi);//等级
        mJingYan = (ExtendedEditText) findViewById(R.id.jingYan);//经验
        mHairTypeContainer = (FlowLayout) findViewById(R.id.hairTypeContainer);//发型种类
        mAddHairType = (ExtendedImageView) findViewById(R.id.addHairType);//添加发型种类
        mJianJie = (ExtendedEditText) findViewById(R.id.jianJie);//简介
        mImageContainer = (FlowLayout) findViewById(R.id.imageContainer);//门店图片
        mSubmit = (ExtendedTextView) findViewById(R.id.submit);

        mTitleBarRoot = (ExtendedFrameLayout) findViewById(R.id.titleBarRoot);
        mTitleBarBg = (ExtendedView) findViewById(R.id.titleBarBg);
        mTitleBarLImage = (ExtendedImageView) findViewById(R.id.titleBarLImage);
        mTitleBarText = (ExtendedTextView) findViewById(R.id.titleBarText);

        mRgSex = (RadioGroup) findViewById(R.id.rg_sex);

        mSubmit.setOnClickListener(this);
        mAddHairType.setOnClickListener(this);
        mHeadPhoto.setOnClickListener(this);

        mScrollView.setOnScrollChangedListener(new OnScrollChangedListener() {
            @Override
            public void onScrollChanged(View scrollView, int l, int t, int oldl, int oldt) {
                // Fades the title bar in as the header scrolls away. For example, a 600 px header,
                // a 150 px bar and a 225 px scroll give alpha 225 / 450 = 0.5.
                float alpha = t / (float) (mHeadPhotoBg.getHeight() - mTitleBarBg.getHeight());
                mTitleBarBg.setAlpha(alpha);
            }
        });

        mTitleBarText.setText(R.string.my_introduction);
        mTitleBarLImage.setImageResource(R.drawable.icon_back);

        mTitleBarLImage.setOnClickListener(this);
    }

    /**
     * Does nothing until onRequestOK has stored a successful detail response.
     */
    private void refreshView() {
        if (mTechniJoinDetailRes != null) {
            TechnicianInfo data = mTechniJoinDetailRes.data;
            mMenDian.setText(mTechniJoinDetailRes.data.storeName);

            if (data.avatar != null && data.avatar.length() > 0) {
                ImageLoader.getInstance().displayImage(data.avatar, mHeadPhoto,
                        MYApp.getPeopleOptions());

                ImageLoader.getInstance().displayImage(data.avatar, mHeadPhotoBg,
                        MYApp.getPeopleOptions());
            }

            mHuaMing.setText(data.nickName);
            mDengJi.setText(data.rank);
            setSex(data.sex);
            // A missing skill list becomes empty so setHairTypes can iterate it.
            mSkill.Data = data.skill != null ? data.skill : new ArrayList<Long>();
            setHairTypes();
            // Concatenating with "" turns the numeric workAge into text.
            mJingYan.setText("" + mTechniJoinDetailRes.data.workAge);
            mJianJie.setText(data.introduce);
            setAddMyImages();
        }
    }

    /**
     * Sex 1 checks the male button and 2 the female button; any other value leaves the group
     * unchanged. On submit, anything other than the male button is sent as 2.
     */
    private void setSex(int sex) {
        switch (sex) {
            case 1:
                mRgSex.check(R.id.rb_m);
                break;
            case 2:
                mRgSex.check(R.id.rb_f);
                break;
            default:
                break;
        }
    }

    private void showDialogLoading() {
        if (mDialogLoading == null) {
            mDialogLoading = new DialogLoading(this);
        }
        mDialogLoading.show();
    }

    /**
     * Nulling the field after dismiss means the next showDialogLoading builds a fresh dialog.
     */
    private void hideDialogLoading() {
        if (mDialogLoading != null) {
            mDialogLoading.dismiss();
            mDialogLoading = null;
        }
    }

    /**
     * The reply arrives in onRequestOK or onRequestER, matched against mRPCTechniJoinDetail; the
     * loading dialog stays up until then.
     */
    private void loadData() {
        TechniJoinDetailReq techniJoinDetailReq = new TechniJoinDetailReq();
        techniJoinDetailReq.session = Prefs.getObject("USER_SESSION");
        mRPCTechniJoinDetail = MYClient.doRequest(techniJoinDetailReq, this);
        showDialogLoading();
    }

    /**
     * After 1000 ms on mHandler, hides the loader, shows the message and closes the screen; used
     * only when the initial load fails.
     */
    private void closeDelayed(final String toast) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideDialogLoading();
                ToastHelper.show(toast);
                ActivityMyIntroduction.this.close();
            }
        }, 1000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_introduction);
        // Resets the static lists shared with the picker and photo screens, so no images from an
        // earlier visit remain. This must happen before loadData and before onResume calls
        // setAddMyImages.
        Bimp.tempSelectBitmap = new ArrayList<ImageItem>();
        AlbumHelper.netImageBucket = new ImageBucket();
        AlbumHelper.takePhotoBucket = new ImageBucket();

        setViews();
        loadData();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.submit:
                // Passes if a new head photo was picked or the loaded profile already has a
                // non-empty avatar.
                if (newHeadBitmap == null && TextUtils.isEmpty(mTechniJoinDetailRes.data.avatar)) {
                    ToastHelper.show("头像不能为空");
                    break;
                }
                String jingYan = mJingYan.getText().toString();
                if (TextUtils.isEmpty(jingYan)) {
                    ToastHelper.show("经验不能为空");
                    break;
                }
                // Experience is read as a float, so decimals pass, and values above 99 or text
                // that is no number (such as a lone ".") are rejected.
                boolean badJingYan;
                try {
                    badJingYan = Float.valueOf(jingYan) > 99;
                } catch (NumberFormatException e) {
                    badJingYan = true;
                }
                if (badJingYan) {
                    ToastHelper.show("经验填写错误");
                    break;
                }
                if (TextUtils.isEmpty(mJianJie.getText().toString())) {
                    ToastHelper.show("简介不能为空");
                    break;
                }
                // At least one grid image, existing or new, is required.
                if (Bimp.tempSelectBitmap.size() <= 0) {
                    ToastHelper.show("门店图片至少上传一张");
                    break;
                }
                // Restarting from the avatar step with an empty thumb means a resubmit after a
                // failed upload, for example at image 2, rebuilds the URL list from scratch and
                // never duplicates entries.
                currentUploadImage = -1;
                thumb.clear();
                uploadImages();
                break;
            case R.id.titleBarLImage:
                close();
                break;
            case R.id.headPhoto:
                // A crop ratio of 1.0 is not -1, so onGetPhoto treats the result as the avatar.
                doGetPhoto(1.0F);
                break;
            case R.id.addHairType:
                // Hands the current skills to the editor; onActivityResult takes back the edited
                // set.
                startActivityForResult(new Intent(this, ActivityAddHairType.class).putExtra(ActivityAddHairType.EXTRA_SKILLS, mSkill),
                        REQUEST_CODE_ADD_HAIR_TYPE);
                break;
            default:
                break;
        }
    }

    /**
     * Each call handles one step of currentUploadImage. uploadImage advances the step either at
     * once (null bitmap) or from the uploader's success callback. For example, with three images
     * where only image 1 already has a URL: -1 keeps or uploads the avatar, 0 uploads, 1 reuses
     * its URL, 2 uploads, and step 3 sends the request with three URLs in thumb.
     */
    public void uploadImages() {
        if (currentUploadImage == -1) { //头像
            if (mDialogImageUp == null) {
                mDialogImageUp = new DialogLoading(this);
                mDialogImageUp.setCanceledOnTouchOutside(false);
            }
            mDialogImageUp.setMessageText("正在上传图片...");
            mDialogImageUp.show();

            if (newHeadBitmap == null) {//没有替换头像,直接保存头像就好
                // Passing a null bitmap to uploadImage only advances the step, so this existing
                // URL is what gets sent.
                avatarString = mTechniJoinDetailRes.data.avatar;
            }
            uploadImage(newHeadBitmap);

        } else if (currentUploadImage >= 0
                && currentUploadImage < Bimp.tempSelectBitmap.size()) {
            ImageItem imageItem = Bimp.tempSelectBitmap.get(currentUploadImage);
            // An item with an imageUrl is already on the server, so its URL is reused. An item
            // without one is uploaded from getBitmap(); if that is null, the step advances with
            // nothing added to thumb.
            if (TextUtils.isEmpty(imageItem.imageUrl)) { //不是以前的图片
                uploadImage(imageItem.getBitmap());
            } else { //以前的图片
                thumb.add(imageItem.imageUrl);
                uploadImage(null);
            }

        } else { //提交技师资料
            // Final step: the upload dialog gives way to the save progress dialog while the update
            // request runs.
            mDialogImageUp.dismiss();
            showProgressDialog("正在保存...", false);
            TechniDetailUpdReq techniDetailUpdReq = new TechniDetailUpdReq();
            techniDetailUpdReq.session = Prefs.getObject("USER_SESSION");
            techniDetailUpdReq.avatar = avatarString;
            techniDetailUpdReq.nick_name = mHuaMing.getText().toString();
            techniDetailUpdReq.introduce = mJianJie.getText().toString();
            // Sends 2 whenever the male button is not checked, including when neither button is
            // checked.
            techniDetailUpdReq.sex = mRgSex.getCheckedRadioButtonId() == R.id.rb_m ? 1 : 2;
            techniDetailUpdReq.work_age = mJingYan.getText().toString();
            techniDetailUpdReq.thumb = new Gson().toJson(thumb).toString();
            techniDetailUpdReq.skill = new Gson().toJson(mSkill.Data);
            mRPCTechniDetailUpd = MYClient.doRequest(techniDetailUpdReq, this);
        }
    }

    /**
     * A non-null bitmap is posted by ImageUploader to upload/CommonUpload along with the session
     * string. Its callbacks switch to the UI thread with runOnUiThread before touching views or
     * the shared fields. A null bitmap advances the step at once, so a run of reused URLs recurses
     * through uploadImages without any network call.
     */
    private void uploadImage(Bitmap bitmap) {
        if (bitmap != null) {
            mImageUploader = new ImageUploader(MYFinals.SERVER_MAIN + "upload/CommonUpload",
                    bitmap, Prefs.getObject("USER_SESSION").toString()) {
                @Override
                public void onStartConnect(HttpURLConnection connection) throws Exception {
                    super.onStartConnect(connection);
                    ActivityMyIntroduction.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }

                @Override
                public void onSuccess() throws Exception {
                    super.onSuccess();
                    ActivityMyIntroduction.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            ImageUploadRes uploadRes = new Gson().fromJson(mImageUploader.getResult(), ImageUploadRes.class);
                            // A failed or unparsable reply dismisses the dialog and stops the
                            // chain, leaving currentUploadImage in place until the next submit
                            // resets it.
                            if (uploadRes != null && uploadRes.result) {
                                // Step -1 means this reply belongs to the avatar; every later
                                // step's URL goes into thumb.
                                if (currentUploadImage == -1) {
                                    avatarString = uploadRes.data.url;
                                } else {
                                    thumb.add(uploadRes.data.url);
                                }
                                DLog.d("leedebug", "thumb Size:" + thumb.size());
                                for (String s : thumb) {
                                    DLog.d("leedebug", "thumb:" + s);
                                }

                                currentUploadImage++;
                                uploadImages();
                            } else {
                                mDialogImageUp.dismiss();
                                ToastHelper.show("图片上传失败！");
                            }
                        }
                    });
                }

                @Override
                public void onError(Exception e) {
                    super.onError(e);
                    ActivityMyIntroduction.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mDialogImageUp.dismiss();
                            ToastHelper.show("图片上传失败！");
                        }
                    });
                }
            };
            mImageUploader.start();
        } else {
            currentUploadImage++;
            uploadImages();
        }
    }

    @Override
    protected void onGetPhoto(Bitmap bitmap, float cropRatio) {


        if (cropRatio != -1) {
            // The compressed copy is what uploadImages sends, while the view shows the bitmap as
            // it was picked.
            newHeadBitmap = BitmapUtil.compressImage(bitmap, 2097152);
            mHeadPhoto.setImageBitmap(bitmap);
        } else {
            // A ratio of -1 means a grid photo: it is appended to the shared list and the grid is
            // rebuilt.
            ImageItem takePhoto = new ImageItem();
            takePhoto.setBitmap(bitmap);
            Bimp.tempSelectBitmap.add(takePhoto);

            // Replaces the bucket's list with one holding only this new photo.
            AlbumHelper.netImageBucket.imageList = new ArrayList<>();
            AlbumHelper.netImageBucket.imageList.add(takePhoto);
            setAddMyImages();
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_ADD_HAIR_TYPE:
                // Only RESULT_OK replaces the skills; a cancelled editor keeps the current set.
                if (resultCode == RESULT_OK) {
                    mSkill = (Skill) data.getSerializableExtra(ActivityAddHairType.EXTRA_SKILLS);
                    setHairTypes();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestOK(RPCInfo rpcInfo, Object o) {
        // Both requests share this callback, so the reply is matched by RPCInfo identity.
        if (rpcInfo == mRPCTechniJoinDetail) {
            TechniJoinDetailRes res = (TechniJoinDetailRes) o;
            if (res.result) {
                hideDialogLoading();
                mTechniJoinDetailRes = res;
                // A null thumb list becomes empty so the loop below can run.
                if (mTechniJoinDetailRes.data.thumb == null) {
                    mTechniJoinDetailRes.data.thumb = new ArrayList<>();
                }
                // Refills the shared list with one URL-only item for each non-empty thumb;
                // setAddMyImages then downloads them.
                Bimp.tempSelectBitmap.clear();
                for (String thumbImage : mTechniJoinDetailRes.data.thumb) {
                    if (thumbImage != null && thumbImage.length() > 0) {
                        ImageItem imageItem = new ImageItem();
                        imageItem.imageUrl = thumbImage;
                        Bimp.tempSelectBitmap.add(imageItem);
                    }
                }

                // The bucket gets a copy of the list items only when at least one image exists.
                if (Bimp.tempSelectBitmap != null && Bimp.tempSelectBitmap.size() > 0) {
                    AlbumHelper.netImageBucket.imageList = new ArrayList<>();
                    AlbumHelper.netImageBucket.imageList.addAll(Bimp.tempSelectBitmap);
                }

                refreshView();

            } else {
                // closeDelayed also hides the loading dialog that is still showing.
                closeDelayed(res.errMsg);
            }
        } else if (rpcInfo == mRPCTechniDetailUpd) {
            TechniDetailUpdRes res = (TechniDetailUpdRes) o;
            if (res.result) {
                dismissProgressDialog();
                // Updates the cached USER_DATA with the avatar URL and nickname just sent, before
                // the change event is posted.
                UserData userData = Prefs.getObject("USER_DATA");
                userData.techUserAvatar = avatarString;
                userData.techUserNickName = mHuaMing.getText().toString();
                Prefs.putObject("USER_DATA", userData);
                ToastHelper.show("更新成功！");
                EventPoster.post(MYFinals.EVT_USER_TECH_INFO_CHANGED);
                close();
            } else {
                dismissProgressDialog();
                ToastHelper.show(res.errMsg);
            }
        }
    }

    @Override
    public void onRequestER(RPCInfo rpcInfo, Exception e) {
        if (rpcInfo == mRPCTechniJoinDetail) {
            closeDelayed("获取我的信息失败！");
        }
        if (rpcInfo == mRPCTechniDetailUpd) {
            dismissProgressDialog();
            ToastHelper.show("更新失败！");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the grid each time the screen returns so it matches the shared
        // Bimp.tempSelectBitmap. On first launch the list is still empty here, so only the add
        // tile shows until the details arrive.
        setAddMyImages();
    }
}
