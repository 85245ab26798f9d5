package com.veldafen.customer.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.belrolia.helpers.ImageHelper;
import com.belrolia.helpers.StringHelper;
import com.belrolia.helpers.ToastHelper;
import com.veldafen.customer.utils.Bimp;
import com.veldafen.customer.utils.ImageItem;
import com.veldafen.frame.ui.ActivityGetPhoto;
import com.veldafen.frame.ui.DialogBase;
import com.veldafen.frame.ui.DialogListAction;
import com.veldafen.frame.utils.Paths;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BaseGetPhotoActivity extends ActivityGetPhoto {

    /** Chosen images of a subclass's form: local file paths or URLs already on the server. */
    protected List<String> imagePaths = new ArrayList<String>();

    /** Receives a taken photo's file path; subclasses that keep paths override it. */
    protected void onPhotoTaken(String filePath, float rotate) {
    }

    /**
     * Package-private hook that PostedActivity overrides; called once the photos picked have gone
     * to onPhotoTaken.
     */
    void onPhotoCallback() {
    }

    /**
     * Set when a screen that works on Bimp.tempSelectBitmap opens (the album, a preview): on return
     * the photos there go to onPhotoTaken.
     */
    protected boolean takeSelectionOnResume;

    @Override
    protected void onResume() {
        super.onResume();
        if (takeSelectionOnResume) {
            takeSelectionOnResume = false;
            for (ImageItem item : Bimp.tempSelectBitmap) {
                onPhotoTaken(item.imagePath != null ? item.imagePath : item.imageUrl, 0);
            }
            onPhotoCallback();
        }
    }

    /**
     * A photo from the camera or the system picker (already upright), kept in a file of its own
     * for onPhotoTaken. Subclasses that keep bitmaps override it.
     */
    @Override
    protected void onGetPhoto(Bitmap bitmap, float cropRectPercent) {
        try {
            File file = File.createTempFile("photo", ".jpg", new File(Paths.CONTENT));
            if (ImageHelper.saveToFile(bitmap, file.getPath())) {
                onPhotoTaken(file.getPath(), 0);
                onPhotoCallback();
                return;
            }
        } catch (IOException e) {
            // told below
        }
        ToastHelper.show("保存图片出错！");
    }

    /**
     * Shows a camera/album choice. maxSize above 1 opens the in-app album for multiple picks.
     * Otherwise the system picker returns one image under request code 1025. cropPercent is
     * kept for the later crop.
     */
    protected void doGetPhoto(final int maxSize, float cropPercent) {

        cropRectPercent = cropPercent;

        DialogListAction dialogListAction = new DialogListAction(BaseGetPhotoActivity.this);
        dialogListAction.setActions("拍照", "从相册选择");
        dialogListAction.setOnUserActionListener(new DialogBase.OnUserActionListener() {

            @Override
            public void onUserAction(int actionId, Object extraData) {
                // The 16-character name is made once and reused by later picks in this activity.
                if (mImageNameInMemCache == null) {
                    // e.g.: BLWouw9uciCvi7vd
                    mImageNameInMemCache = StringHelper.random(16);
                }

                // extraData is the index of the chosen action, in the order given to setActions.
                switch ((Integer) extraData) {
                    case 0: // 0: Take Photo;
                        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        Uri uri = Uri.fromFile(new File(Paths.TMP_IMAGE));
                        // The camera writes the full image to Paths.TMP_IMAGE, and request code
                        // 1024 marks that result.
                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                        startActivityForResult(cameraIntent, REQUEST_CODE_TAKE_PHOTO);
                        break;

                    case 1: // 1: Take From Album;
                        if (maxSize > 1) {
                            Intent intent = new Intent(BaseGetPhotoActivity.this, ActivityAlbum.class);
                            intent.putExtra(ActivityAlbum.MAX_SIZE, maxSize);
                            takeSelectionOnResume = true;
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                            intent.setType("image/*");
                            startActivityForResult(intent, REQUEST_CODE_GET_PHOTO);
                        }
                    break;

                    default:
                        break;
                }

            }
        });
        dialogListAction.show();
    }

}
