/*
 * A horizontal row view that inflates its own child layout (image, title, red dot, text, arrow)
 * into itself and sets those children up from the ListItemView styleable attributes. Every
 * constructor goes through resolveAttrs, so the children exist before any setter runs. The public
 * setters change each part later at runtime.
 */
package com.veldafen.frame.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.belrolia.helpers.ExtendedImageView;
import com.belrolia.helpers.ExtendedTextView;
import com.veldafen.frame.R;

public class ListItemView extends LinearLayout {

    private ExtendedImageView mImage;
    private ExtendedTextView mTitle;
    private ExtendedImageView mRedDot;
    private ExtendedTextView mText;
    private ExtendedImageView mArrow;

    public ListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        resolveAttrs(context, attrs);
    }

    public ListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        resolveAttrs(context, attrs);
    }

    public ListItemView(Context context) {
        super(context);
        resolveAttrs(context, null);
    }

    /**
     * With attrs null, from the one-argument constructor, every attribute takes its default: no
     * image, null title and text, the normal text color and a visible arrow.
     */
    private void resolveAttrs(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setBackgroundResource(R.drawable.bg_com_list_item);

        inflate(context, R.layout.widget_list_item_view, this);

        mImage = (ExtendedImageView)findViewById(R.id.image);
        mTitle = (ExtendedTextView)findViewById(R.id.title);
        mRedDot = (ExtendedImageView)findViewById(R.id.messageRedDot);
        mText = (ExtendedTextView)findViewById(R.id.text);
        mArrow = (ExtendedImageView)findViewById(R.id.arrow);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ListItemView);
        setImage(ta.getResourceId(R.styleable.ListItemView_imageResource, 0));
        // The size is applied only when the attribute is present; otherwise the image keeps the
        // size from the inflated layout.
        if (ta.hasValue(R.styleable.ListItemView_imageSize)) {
            setImageSize(ta.getDimensionPixelSize(R.styleable.ListItemView_imageSize, 0));
        }
        setTitle(ta.getString(R.styleable.ListItemView_title));
        setText(ta.getString(R.styleable.ListItemView_text));
        setTextHighLight(ta.getBoolean(R.styleable.ListItemView_textHighLight, false));
        setArrow(ta.getBoolean(R.styleable.ListItemView_showArrow, true));
        // The TypedArray is recycled once all attributes have been read.
        ta.recycle();
    }

    public void setImage(int res) {
        mImage.setImageResource(res);
        // A resource id of 0 means no image, so the view is set GONE and takes no space in the
        // row.
        mImage.setVisibility(res > 0 ? VISIBLE : GONE);
    }

    /**
     * Sets the width and height to the same pixel value, which makes the image square.
     */
    public void setImageSize(int size) {
        mImage.getLayoutParams().width = size;
        mImage.getLayoutParams().height = size;
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setRedDot(boolean isVisible) {
        // INVISIBLE rather than GONE keeps the dot's space, so neighbouring views do not shift
        // when it toggles.
        mRedDot.setVisibility(isVisible ? VISIBLE : INVISIBLE);
    }

    public void setText(String text) {
        mText.setText(text);
    }

    public void setTextHighLight(boolean value) {
        // Switches the text between two fixed ARGB colors; false, the XML default, selects the
        // second.
        if (value) mText.setTextColor(0xFF318EF6);
        else mText.setTextColor(0xFFC8C8C8);
    }

    public void setArrow(boolean isVisible) {
        mArrow.setVisibility(isVisible ? VISIBLE : GONE);
    }
}
