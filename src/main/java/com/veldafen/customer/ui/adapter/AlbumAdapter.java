/*
 * Backs a photo-picking grid: each cell shows one ImageItem and a toggle for selecting it. A cell
 * loads its picture from a URL through the shared ImageLoader, from a local path through
 * BitmapCache, or shows an empty icon. Tapping a toggle adds or removes the item in
 * Bimp.tempListCheckedBitmap, tells the registered listener, then decides whether more items may
 * still be picked against maxSize and redraws every cell. The constructor needs an Activity as its
 * context, because it reads the display metrics from the activity's window.
 */
package com.veldafen.customer.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.veldafen.customer.app.MYApp;
import com.veldafen.customer.utils.Bimp;
import com.veldafen.customer.utils.BitmapCache;
import com.veldafen.customer.utils.ImageItem;
import com.obvivik.customer.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 选择图片界面所用的Adapter
 */
public class AlbumAdapter extends BaseAdapter {
    final String TAG = getClass().getSimpleName();
    /**
     * Loads local thumbnails off the list's path and hands each one back through a callback.
     */
    BitmapCache cache;
    private Context mContext;
    private DisplayMetrics dm;
    //选择的图片的Data,包括完整图片路径
    private ArrayList<ImageItem> selectedDataList;
    //所有的图片
    private ArrayList<ImageItem> dataList;
    /**
     * Placeholder passed to BitmapCache while a local image is still loading.
     */
    private Bitmap defaultBitmap;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    /**
     * Upper limit on how many items may be selected at once.
     */
    private int maxSize = 0;
    /**
     * When false, unselected cells have their toggle disabled and their checkbox hidden. Cells
     * that are already selected stay enabled so they can be deselected.
     */
    private boolean enable;

    private OnItemClickListener mOnItemClickListener;


    public AlbumAdapter(Context c, ArrayList<ImageItem> dataList, ArrayList<ImageItem> selectedDataList, int maxSize) {
        mContext = c;
        cache = new BitmapCache();
        this.dataList = dataList;
        this.selectedDataList = selectedDataList;
        this.maxSize = maxSize;
        // Filled from the activity's default display. Casting a context that is not an Activity
        // throws ClassCastException here.
        dm = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);

        defaultBitmap = BitmapFactory.decodeResource(c.getResources(), R.drawable.icon_store);
        imageLoader = ImageLoader.getInstance();
        options = MYApp.getImageOptions();
        // Starts from how many items were preselected. For example, with maxSize 9 and 9 items
        // already selected, new picks start disabled.
        enable = selectedDataList.size() < maxSize;
    }




    public int getCount() {
        return dataList.size();
    }

    public Object getItem(int position) {
        return dataList.get(position);
    }

    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    private class ViewHolder {
        public ImageView imageView;
        public ToggleButton toggleButton;
        public CheckBox cbSelect;
        public TextView textView;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        if (convertView == null) {

            holder = new ViewHolder();

            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_album, parent, false);
            holder.imageView = (ImageView) convertView.findViewById(R.id.image_view);
            holder.toggleButton = (ToggleButton) convertView.findViewById(R.id.toggle_button);
            holder.cbSelect = (CheckBox) convertView.findViewById(R.id.cb_select_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ImageItem item = dataList.get(position);
        // A bitmap kept on the item from an earlier load is shown at once. The URL or path load
        // below may then replace it.
        if (item.getBitmap() != null) {
            holder.imageView.setImageBitmap(item.getBitmap());
        }
        if (item.imageUrl != null && item.imageUrl.length() > 0) {
            imageLoader.displayImage(item.imageUrl, holder.imageView, options);
        } else if (item.imagePath != null) {
            // Tags the view with the path that is expected. A recycled view is re-tagged for its
            // new row before the callback can return.
            holder.imageView.setTag(item.imagePath);
            cache.displayBmp(holder.imageView, item.thumbnailPath,
                    item.imagePath, new BitmapCache.ImageCallback() {
                        @Override
                        public void imageLoad(ImageView imageView, Bitmap bitmap,
                                              Object... params) {
                            if (imageView != null && bitmap != null) {
                                String url = (String) params[0];
                                // Applies the bitmap only when the callback's first parameter
                                // equals the path the view is now tagged with. A late result for a
                                // row that has since been recycled is logged and dropped. A
                                // matched bitmap is also stored on the item for the next bind.
                                if (url != null && url.equals((String) imageView.getTag())) {
                                    imageView.setImageBitmap(bitmap);
                                    item.setBitmap(bitmap);
                                } else {
                                    Log.e(TAG, "callback, bmp not match");
                                }
                            } else {
                                Log.e(TAG, "callback, bmp null");
                            }
                        }
                    }, defaultBitmap);
        } else {
            holder.imageView.setImageResource(com.veldafen.frame.R.drawable.icon_empty);
        }

        // Positions are re-tagged on every bind because recycled views move between rows.
        // ToggleClickListener reads this tag to find the item.
        holder.toggleButton.setTag(Integer.valueOf(position));
        holder.cbSelect.setTag(Integer.valueOf(position));
        // A new listener is created per bind so it is tied to this row's checkbox.
        holder.toggleButton.setOnClickListener(new ToggleClickListener(holder.cbSelect));

        // Selection state is drawn from selectedDataList, not from the list that the toggle
        // updates.
        if (selectedDataList.contains(dataList.get(position))) {
            holder.toggleButton.setEnabled(true);
            holder.cbSelect.setVisibility(View.VISIBLE);
            holder.toggleButton.setChecked(true);
            holder.cbSelect.setChecked(true);
        } else {
            holder.toggleButton.setChecked(false);
            holder.cbSelect.setChecked(false);
            // Unselected cells follow the shared enable flag.
            holder.toggleButton.setEnabled(enable);
            holder.cbSelect.setVisibility(enable?View.VISIBLE:View.GONE);
        }

        return convertView;
    }


    private class ToggleClickListener implements View.OnClickListener {

        CheckBox chooseBt;

        public ToggleClickListener(CheckBox choosebt) {
            chooseBt = choosebt;
        }

        @Override
        public void onClick(View view) {
            if (view instanceof ToggleButton) {
                ToggleButton toggleButton = (ToggleButton) view;
                // Taken from the tag set in getView, so it always points at the row this view
                // currently shows.
                int position = (Integer) toggleButton.getTag();
                // Keeps the checkbox in step with the toggle that was just flipped.
                chooseBt.setChecked(toggleButton.isChecked());
                if (toggleButton.isChecked()) {
                    Bimp.tempListCheckedBitmap.add(dataList.get(position));
                } else {
                    Bimp.tempListCheckedBitmap.remove(dataList.get(position));
                }
                // The callback fires only when a listener is set and the position is still inside
                // the list.
                if (dataList != null
                        && mOnItemClickListener != null
                        && position < dataList.size()) {
                    mOnItemClickListener.onItemClick(toggleButton, position,
                            toggleButton.isChecked(), chooseBt);
                }
                // Recomputes the limit after every change. With maxSize 9, the ninth pick gives 9
                // < 9, which is false, so every other unselected cell is disabled. Deselecting one
                // enables them again.
                setSelectEnable(Bimp.tempListCheckedBitmap.size() < maxSize);
            }
        }
    }

    public int dipToPx(int dip) {
        // Rounds to the nearest pixel. For example, 3 dip at density 1.5 gives 4.5 + 0.5 = 5.0,
        // which is 5 px.
        return (int) (dip * dm.density + 0.5f);
    }

    private void setSelectEnable(boolean enable) {
        this.enable = enable;
        // Rebinds every visible cell so the new enable state appears at once.
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        /**
         * chooseBt receives the row's CheckBox, which is a Button subclass.
         */
        public void onItemClick(ToggleButton view, int position,
                                boolean isChecked, Button chooseBt);
    }

    public void setOnItemClickListener(
            OnItemClickListener l) {
        mOnItemClickListener = l;
    }
}
