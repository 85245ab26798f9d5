// Stand-in for the kankan wheel library's WheelView: shows the adapter's items in rows, the current one in the
// middle; dragging moves through them one row at a time and tapping a row chooses it. Each change is reported
// to the changing listeners.
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class WheelView extends View {
	private static final int VISIBLE_ROWS = 5;

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<OnWheelChangedListener>();
	private final float mRowHeight;
	private final int mTouchSlop;
	private AbstractWheelTextAdapter mAdapter;
	private int mCurrentItem;
	private boolean mDrawShadows = true;
	private float mLastY, mDragged, mMoved;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		mPaint.setTextSize(18 * density);
		mPaint.setTextAlign(Paint.Align.CENTER);
		mRowHeight = 40 * density;
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setViewAdapter(AbstractWheelTextAdapter adapter) {
		mAdapter = adapter;
		mCurrentItem = 0;
		invalidate();
	}

	public void setDrawShadows(boolean drawShadows) {
		mDrawShadows = drawShadows;
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		mChangingListeners.add(listener);
	}

	public int getCurrentItem() {
		return mCurrentItem;
	}

	public void setCurrentItem(int index) {
		int count = mAdapter == null ? 0 : mAdapter.getItemsCount();
		// Here an out-of-range index is clamped to the first or last item. The library's
		// non-cyclic wheel ignores such an index and keeps its current item.
		index = Math.max(0, Math.min(count - 1, index));
		if (count == 0 || index == mCurrentItem) return;
		int old = mCurrentItem;
		mCurrentItem = index;
		invalidate();
		for (OnWheelChangedListener l : new ArrayList<OnWheelChangedListener>(mChangingListeners)) {
			l.onChanged(this, old, index);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize((int) (mRowHeight * VISIBLE_ROWS), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float centre = getHeight() / 2f;
		mPaint.setColor(Color.LTGRAY);
		canvas.drawLine(0, centre - mRowHeight / 2, getWidth(), centre - mRowHeight / 2, mPaint);
		canvas.drawLine(0, centre + mRowHeight / 2, getWidth(), centre + mRowHeight / 2, mPaint);
		if (mAdapter == null) return;
		int count = mAdapter.getItemsCount();
		float textOffset = -(mPaint.ascent() + mPaint.descent()) / 2;
		for (int i = -VISIBLE_ROWS / 2 - 1; i <= VISIBLE_ROWS / 2 + 1; i++) {
			int index = mCurrentItem + i;
			if (index < 0 || index >= count) continue;
			// With shadows the rows fade out away from the middle.
			mPaint.setColor(i == 0 ? Color.BLACK : mDrawShadows ? Color.argb(255 / (1 + Math.abs(i)), 0, 0, 0) : Color.GRAY);
			CharSequence text = mAdapter.getText(index);
			canvas.drawText(text == null ? "" : text.toString(), getWidth() / 2f,
					centre + i * mRowHeight + mDragged + textOffset, mPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = event.getY();
			mDragged = mMoved = 0;
			return true;
		case MotionEvent.ACTION_MOVE:
			mDragged += event.getY() - mLastY;
			mMoved += Math.abs(event.getY() - mLastY);
			mLastY = event.getY();
			// Dragging down brings earlier items to the middle, dragging up later ones.
			while (mDragged >= mRowHeight / 2 && mCurrentItem > 0) {
				setCurrentItem(mCurrentItem - 1);
				mDragged -= mRowHeight;
			}
			while (mDragged <= -mRowHeight / 2 && mAdapter != null && mCurrentItem < mAdapter.getItemsCount() - 1) {
				setCurrentItem(mCurrentItem + 1);
				mDragged += mRowHeight;
			}
			mDragged = Math.max(-mRowHeight / 2, Math.min(mRowHeight / 2, mDragged));
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
			if (mMoved < mTouchSlop) {
				// Here a tap makes the tapped row current and tells the changing listeners. The
				// library's wheel only reports the tapped item to its clicking listeners and
				// leaves the current item unchanged.
				setCurrentItem(mCurrentItem + Math.round((event.getY() - getHeight() / 2f) / mRowHeight));
				performClick();
			}
			// fall through
		case MotionEvent.ACTION_CANCEL:
			// On release the rows snap straight back to the centre. The library's wheel keeps
			// scrolling after a fling and eases the nearest row into the middle.
			mDragged = 0;
			invalidate();
			return true;
		}
		return super.onTouchEvent(event);
	}
}
