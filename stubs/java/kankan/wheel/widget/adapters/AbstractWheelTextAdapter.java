// Stand-in for the kankan wheel library's AbstractWheelTextAdapter: gives a WheelView the count and text of its items.
package kankan.wheel.widget.adapters;

import android.content.Context;

public abstract class AbstractWheelTextAdapter {
	protected Context context;

	protected AbstractWheelTextAdapter(Context context) {
		this.context = context;
	}

	public abstract int getItemsCount();

	protected abstract CharSequence getItemText(int index);

	/** The text the wheel shows for the item at index. */
	public CharSequence getText(int index) {
		return getItemText(index);
	}
}
