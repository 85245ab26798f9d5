/*
 * Shows a list of image URLs with one image view per row. Each view is first sized to the full
 * display and is resized once its bitmap arrives. The constructor reads the display size and the
 * shared loader and options. getView builds a view and starts an asynchronous load, and the
 * completion callback then rewrites that view's layout params to follow the image's aspect ratio.
 */
package com.veldafen.customer.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belrolia.helpers.ExtendedBaseAdapter;
import com.belrolia.helpers.ExtendedImageView;
import com.veldafen.customer.app.MYApp;
import com.veldafen.frame.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ImageListAdapter extends ExtendedBaseAdapter<String> {

    private int width, height;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    public ImageListAdapter(Context ctx) {
        super(ctx);
        // mContext must be an Activity or this cast throws ClassCastException; the display size
        // read here becomes every row's starting width and height.
        Display dis = ((Activity) mContext).getWindowManager().getDefaultDisplay();
        width = dis.getWidth();
        height = dis.getHeight();
        imageLoader = ImageLoader.getInstance();
        options = MYApp.getImageOptions();
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A new view is built on every call, so each load listener closes over its own view and
        // never resizes a view shown at another position.
        final ExtendedImageView bitmapView = new ExtendedImageView(mContext);
        bitmapView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        bitmapView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageLoader.displayImage(getItem(position), bitmapView, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                ViewGroup.LayoutParams params = bitmapView.getLayoutParams();
                int layoutWidth = params.width;
                int layoutHeight = params.height;
                int finalWidth;
                int finalHeight;
                // An image narrower than the view is stretched to the view's width and keeps its
                // aspect ratio. For example, layout width 1080 and a 540x300 bitmap give 1080 /
                // 540 * 300 = 600 high. Otherwise the bitmap's own size is kept.
                if (layoutWidth > bitmap.getWidth()) {
                    finalWidth = layoutWidth;
                    finalHeight = (int) ((float) finalWidth / bitmap.getWidth() * bitmap.getHeight());
                } else {
                    finalWidth = bitmap.getWidth();
                    finalHeight = bitmap.getHeight();
                }
                params.height = finalHeight;
                params.width = finalWidth;
                // Applying the modified params again makes the view lay itself out at the new
                // size.
                bitmapView.setLayoutParams(params);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
        bitmapView.setBackgroundResource(R.color.white);
        return bitmapView;
    }
}
