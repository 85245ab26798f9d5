/*
 * Builds a fixed twelve-row comment screen. Row 0 is a title, row 1 is a six-tab filter bar, and
 * rows 2 to 11 are comment cards. No data items back the rows: getView chooses the layout by
 * position and fills every card with the same fixed text and five thumbnail URLs. Tapping a
 * thumbnail opens the photo album activity at that image and passes the whole URL set, so the
 * context must be an Activity.
 */
package com.veldafen.customer.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrolia.helpers.BitmapView;
import com.belrolia.helpers.ExtendedFrameLayout;
import com.belrolia.helpers.ExtendedImageView;
import com.belrolia.helpers.ExtendedLinearLayout;
import com.belrolia.helpers.ExtendedTextView;
import com.belrolia.helpers.ExtendedView;
import com.belrolia.helpers.RatingBar;
import com.belrolia.helpers.Scale;
import com.belrolia.helpers.TabLayout;
import com.belrolia.helpers.UnitHelper;
import com.veldafen.frame.ui.ActivityPhotoAlbum;
import com.obvivik.customer.R;

public class ManageCommentAdapter extends BaseAdapter {

    protected Context mContext;
    protected LayoutInflater mLayoutInflater;

    public ManageCommentAdapter(Context ctx) {
        mContext = ctx;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // Twelve rows whatever the data: one title, one tab bar and ten comment cards.
        return 12;
    }

    @Override
    public Object getItem(int position) {
        // No backing data exists, so every item is null and each view is chosen from its position
        // alone.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Three layouts are in use, and reporting that lets the list hand a recycled view only to
        // a position with the same layout.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Must match the switch in getView. getView inflates only when no view is passed in, so a
        // recycled view of another layout would make its findViewById casts fail.
        int type;
        switch (position) {
            case 0:
                type = 0;
                break;
            case 1:
                type = 1;
                break;
            default:
                type = 2;
                break;
        }
        return type;
    }

    // Tab items sit at even child indices, separated by dividers
    private void setItem(TabLayout tabLayout, int index, String text1, String text2) {
        // Index 3 reads child 6 and skips the dividers at odd indices; each tab child must contain
        // titleView and countView.
        View v = tabLayout.getChildAt(index * 2);
        TextView tvItem = (TextView) v.findViewById(R.id.titleView);
        tvItem.setText(text1);
        TextView tvCount = (TextView) v.findViewById(R.id.countView);
        tvCount.setText(text2);
    }

    @Override
    public View getView(int position, View layout, ViewGroup viewGroup) {
        switch (position) {
            case 0: {
                if (layout == null)
                    layout = mLayoutInflater.inflate(R.layout.group_comment_title, null);
            }
            break;
            case 1: {
                if (layout == null)
                    layout = mLayoutInflater.inflate(R.layout.group_comment_groupper, null);
                final TabLayout tabLayout = (TabLayout) layout.findViewById(R.id.tabLayout);
                // Six tabs are filled with fixed labels and counts, so the tab layout needs at
                // least eleven children (tabs at 0 through 10).
                setItem(tabLayout, 0, "全部", "123456");
                setItem(tabLayout, 1, "五星", "123456");
                setItem(tabLayout, 2, "四星", "123456");
                setItem(tabLayout, 3, "三星", "123456");
                setItem(tabLayout, 4, "二星", "123456");
                setItem(tabLayout, 5, "一星", "123456");
                // A negative selection means no tab is chosen yet, so selecting the first tab only
                // in that case keeps a recycled bar's current selection.
                if (tabLayout.getSelectedItem() < 0)
                    tabLayout.setSelectedItem(0);
            }
            break;
            default: {
                if (layout == null)
                    layout = mLayoutInflater.inflate(R.layout.group_comment, null);
                // Cards get no top padding and 10dp bottom padding, which spaces consecutive cards
                // 10dp apart.
                layout.setPadding(
                        layout.getPaddingLeft(), UnitHelper.dipToPxInt(0),
                        layout.getPaddingRight(), UnitHelper.dipToPxInt(10));
                final ExtendedFrameLayout groupRoot = (ExtendedFrameLayout) layout.findViewById(com.veldafen.frame.R.id.groupRoot);
                final BitmapView headPhoto = (BitmapView) layout.findViewById(R.id.headPhoto);
                final ExtendedTextView userName = (ExtendedTextView) layout.findViewById(R.id.userName);
                final RatingBar ratingBar = (RatingBar) layout.findViewById(R.id.ratingBar);
                final ExtendedTextView date = (ExtendedTextView) layout.findViewById(R.id.date);
                final ExtendedTextView content = (ExtendedTextView) layout.findViewById(R.id.content);
                final HorizontalScrollView imageBar = (HorizontalScrollView) layout.findViewById(R.id.imageBar);
                final ExtendedLinearLayout imageContainer = (ExtendedLinearLayout) layout.findViewById(R.id.imageContainer);
                final ExtendedView divider = (ExtendedView) layout.findViewById(com.veldafen.frame.R.id.divider);
                final ExtendedLinearLayout gotoTechnicianDetail = (ExtendedLinearLayout) layout.findViewById(R.id.gotoTechnicianDetail);
                final ExtendedTextView store = (ExtendedTextView) layout.findViewById(R.id.store);
                final ExtendedTextView branchStore = (ExtendedTextView) layout.findViewById(R.id.branchStore);
                final BitmapView techHead = (BitmapView) layout.findViewById(R.id.techHead);
                final ExtendedTextView technicianName = (ExtendedTextView) layout.findViewById(R.id.technicianName);
                final ExtendedImageView arrow = (ExtendedImageView) layout.findViewById(R.id.arrow);

                headPhoto.loadFromURLSource("");
                // Clearing the container first keeps a recycled card from piling its old
                // thumbnails beside the new ones.
                imageContainer.removeAllViews();
                // Each thumbnail is 64x48dp, so five of them with 12dp gaps span 5*64 + 4*12 =
                // 368dp in the container.
                int width = UnitHelper.dipToPxInt(64);
                int height = UnitHelper.dipToPxInt(48);
                final String[] urls = new String[]{
                        "http://img0.bdstatic.com/img/image/shouye/sheying1019.jpg",
                        "http://img0.bdstatic.com/img/image/shouye/bizhi1019.jpg",
                        "http://img0.bdstatic.com/img/image/shouye/mingxing1019.jpg",
                        "http://img0.bdstatic.com/img/image/shouye/dongman1019.jpg",
                        "http://img0.bdstatic.com/img/image/shouye/touxiang1019.jpg"
                };
                imageContainer.removeAllViews();
                for (int i = 0; i < urls.length; i++) {
                    String url = urls[i];
                    // Only the first thumbnail has no left margin, so gaps appear only between
                    // thumbnails.
                    int left = (i == 0) ? 0 : UnitHelper.dipToPxInt(12);
                    int right = 0;
                    BitmapView iv = new BitmapView(mContext);
                    iv.setScale(Scale.CenterCrop);
                    iv.setEmptyDrawableResource(com.veldafen.frame.R.drawable.bg_com_image_empty);
                    iv.setErrorDrawableResource(com.veldafen.frame.R.drawable.bg_com_image_error);
                    iv.setRoundCornerRadius(UnitHelper.dipToPx(3));
                    iv.setUseDefaultFilter(true);
                    iv.loadFromURLSource(url);
                    // The tag carries the thumbnail's index, so the click handler can tell the
                    // album which image was tapped.
                    iv.setTag(i);
                    iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int clickPos = (Integer) view.getTag();
                            Intent intent = new Intent(mContext, ActivityPhotoAlbum.class);
                            intent.putExtra("SHOW_TITLE_BAR", true);
                            intent.putExtra("WILL_CLOSE_ON_CLICK", false);
                            intent.putExtra("EXTRA_POSITION", clickPos);
                            // The album receives every thumbnail of this card, and EXTRA_POSITION
                            // marks the tapped one.
                            intent.putExtra("EXTRA_ALL_URLS", urls);
                            intent.putExtra("CLOSE_ANIMATION_ENTER", R.anim.none_300);
                            intent.putExtra("CLOSE_ANIMATION_EXIT", com.veldafen.frame.R.anim.fade_zoom_out_300);
                            // The cast requires mContext to be an Activity. The transition
                            // override must come after startActivity so that it applies to this
                            // launch.
                            Activity activity = (Activity) mContext;
                            activity.startActivity(intent);
                            activity.overridePendingTransition(R.anim.fade_zoom_in_300, R.anim.none_300);
                        }
                    });
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
                    params.leftMargin = left;
                    params.rightMargin = right;
                    imageContainer.addView(iv, params);
                }
                // Every card shows the same fixed user name, date, body and store text.
                userName.setText("我叫美呀");
                date.setText("2015-11-20");
                content.setText("呵呵呵呵呵呵呵呵呵呵呵呵呵呵呵呵呵呵呵呵呵呵呵呵呵呵呵呵呵呵呵呵呵呵呵呵呵呵呵呵呵呵呵呵呵呵呵呵呵呵呵呵呵呵呵呵呵呵呵呵呵呵呵呵呵呵呵呵呵呵呵呵呵呵呵呵呵呵呵呵呵呵呵呵呵呵呵呵呵呵呵呵呵呵呵呵呵呵呵呵呵呵呵呵呵呵呵呵呵呵");
                store.setText("示例沙龙");
                branchStore.setText("（中心店）");
                techHead.loadFromURLSource("");
                break;
            }
        }
        return layout;
    }
}
