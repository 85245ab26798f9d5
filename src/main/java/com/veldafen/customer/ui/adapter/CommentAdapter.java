/*
 * Binds JudgeInfo review entries into group_comment rows: the reviewer's avatar, name, star
 * rating, date and text, plus the store and the technician's photo and name. Attached pictures are
 * rebuilt as a row of rounded thumbnails on every bind. Tapping a thumbnail opens
 * ActivityPhotoAlbum at that picture's index with all of the review's URLs. The technician section
 * shares the adapter's mOnClickListener and carries the technician id as its tag.
 */
package com.veldafen.customer.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.belrolia.helpers.BitmapView;
import com.belrolia.helpers.ExtendedBaseAdapter;
import com.belrolia.helpers.ExtendedFrameLayout;
import com.belrolia.helpers.ExtendedLinearLayout;
import com.belrolia.helpers.ExtendedTextView;
import com.belrolia.helpers.ExtendedView;
import com.belrolia.helpers.RatingBar;
import com.belrolia.helpers.Scale;
import com.belrolia.helpers.UnitHelper;
import com.veldafen.customer.net.data.JudgeInfo;
import com.veldafen.frame.ui.ActivityPhotoAlbum;
import com.obvivik.customer.R;

import java.util.List;

public class CommentAdapter extends ExtendedBaseAdapter<JudgeInfo> {

    public CommentAdapter(Context context) {
        super(context);
    }


    @Override
    public void setData(List<JudgeInfo> data) {
        super.setData(data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {

            Context context = parent.getContext();
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            // With a null root, any layout parameters declared on the layout's root element are
            // not applied.
            convertView = layoutInflater.inflate(R.layout.group_comment, null);
        }

        // Only the first row gets 10dp above it. Every row gets 10dp below it, so rows end up 10dp
        // apart and the list has 10dp at the top.
        int padTop = position == 0 ? UnitHelper.dipToPxInt(10.0f) : 0;
        convertView.setPadding(0,
                padTop,
                0,
                UnitHelper.dipToPxInt(10.0f));

        ExtendedFrameLayout groupRoot = (ExtendedFrameLayout) convertView.findViewById(com.veldafen.frame.R.id.groupRoot);

        BitmapView headPhoto = (BitmapView) convertView.findViewById(R.id.headPhoto);
        ExtendedTextView userName = (ExtendedTextView) convertView.findViewById(R.id.userName);
        RatingBar ratingBar = (RatingBar) convertView.findViewById(R.id.ratingBar);
        ExtendedTextView date = (ExtendedTextView) convertView.findViewById(R.id.date);
        ExtendedTextView content = (ExtendedTextView) convertView.findViewById(R.id.content);

        HorizontalScrollView imageBar = (HorizontalScrollView) convertView.findViewById(R.id.imageBar);

        ExtendedLinearLayout imageContainer = (ExtendedLinearLayout) convertView.findViewById(R.id.imageContainer);
        ExtendedView divider = (ExtendedView) convertView.findViewById(com.veldafen.frame.R.id.divider);
        ExtendedLinearLayout gotoTechnicianDetail = (ExtendedLinearLayout) convertView.findViewById(R.id.gotoTechnicianDetail);
        ExtendedTextView store = (ExtendedTextView) convertView.findViewById(R.id.store);
        ExtendedTextView branchStore = (ExtendedTextView) convertView.findViewById(R.id.branchStore);

        BitmapView techHead = (BitmapView) convertView.findViewById(R.id.techHead);
        ExtendedTextView technicianName = (ExtendedTextView) convertView.findViewById(R.id.technicianName);

        JudgeInfo judgeInfo = getItem(position);

        // For a null item, the row keeps whatever it displayed before.
        if (judgeInfo != null)
        {
            headPhoto.loadFromURLSource(judgeInfo.avatar);

            // Thumbnails are cleared and re-added each time because a recycled row may still hold
            // the previous review's images.
            if (judgeInfo.up_pics != null) {
                imageContainer.setVisibility(View.VISIBLE);
                imageContainer.removeAllViews();

                // Every thumbnail is a fixed 64x48dp.
                int imageWidth = UnitHelper.dipToPxInt(64.0f);
                int imageHeight = UnitHelper.dipToPxInt(48.0f);

                // Copied into a final array so the click listeners can capture it and pass the
                // whole set to the album.
                final String[] urls = judgeInfo.up_pics.toArray(new String[0]);

                imageContainer.removeAllViews();
                for (int i = 0; i < urls.length; i++) {

                    String url = urls[i];

                    // The first thumbnail sits flush left and each later one is 12dp from its
                    // neighbour. For example, three pictures get left margins of 0, 12 and 12dp.
                    int imageLeftMargin =  (i == 0) ? 0 : UnitHelper.dipToPxInt(12.0f);
                    int imageRightMargin = 0;

                    BitmapView bitmapView = new BitmapView(mContext);
                    bitmapView.setScale(Scale.CenterCrop);
                    bitmapView.setEmptyDrawableResource(com.veldafen.frame.R.drawable.bg_com_image_empty);
                    bitmapView.setErrorDrawableResource(com.veldafen.frame.R.drawable.bg_com_image_error);
                    bitmapView.setRoundCornerRadius(UnitHelper.dipToPx(3.0f));
                    bitmapView.setUseDefaultFilter(true);
                    bitmapView.loadFromURLSource(url);
                    // Stores the picture's index for the click handler. It is the index within
                    // this review, not the list row.
                    bitmapView.setTag(i);
                    bitmapView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int position = (Integer) v.getTag();
                            Intent intent = new Intent(mContext, ActivityPhotoAlbum.class);
                            intent.putExtra("SHOW_TITLE_BAR", true);
                            intent.putExtra("WILL_CLOSE_ON_CLICK", false);
                            intent.putExtra("EXTRA_POSITION", position);
                            // All URLs are passed so the album can page through the review's
                            // pictures, starting at EXTRA_POSITION.
                            intent.putExtra("EXTRA_ALL_URLS", urls);

                            // Animations for the album to run when it closes.
                            intent.putExtra("CLOSE_ANIMATION_ENTER", R.anim.none_300);
                            intent.putExtra("CLOSE_ANIMATION_EXIT", com.veldafen.frame.R.anim.fade_zoom_out_300);

                            // Requires the adapter's context to be an Activity. The transition is
                            // overridden right after startActivity so it applies to this launch.
                            Activity activity = (Activity) mContext;
                            activity.startActivity(intent);
                            activity.overridePendingTransition(R.anim.fade_zoom_in_300, R.anim.none_300);
                        }
                    });

                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageWidth, imageHeight);
                    layoutParams.leftMargin = imageLeftMargin;
                    layoutParams.rightMargin = imageRightMargin;

                    imageContainer.addView(bitmapView, layoutParams);
                }
            } else {
                // Reviews without pictures hide the container, so recycled thumbnails do not show.
                imageContainer.setVisibility(View.GONE);
            }

            store.setText(judgeInfo.storeName);

            userName.setText(judgeInfo.userName);

            date.setText(judgeInfo.createTime);

            content.setText(judgeInfo.context);

            // The int cast drops any fractional part, so a 4.5 rating shows as 4 points.
            ratingBar.setPoint((int)judgeInfo.star);

            gotoTechnicianDetail.setOnClickListener(mOnClickListener);
            // Boxed as a Long so the shared click listener can tell which technician this row is
            // for.
            gotoTechnicianDetail.setTag(Long.valueOf(judgeInfo.techId));

            // Cleared on every bind so a recycled row shows no branch name.
            branchStore.setText("");

            techHead.loadFromURLSource(judgeInfo.techniAvatar);
            technicianName.setText(judgeInfo.techName);
        }

        return convertView;
    }
}
