/*
 * Gives TwoLineAdapter a balance row's two lines: the business type above, and below the ￥ amount
 * from StringConverter.money, two spaces, then the time.
 */
package unnamed;

import android.content.Context;

import com.belrolia.helpers.StringConverter;
import com.veldafen.customer.net.data.TechBalanceList;

/**
 * The technician's balance movements: business, amount and time.
 */
public class BountyListAdapter extends TwoLineAdapter<TechBalanceList> {

	public BountyListAdapter(Context context) {
		super(context);
	}

	@Override
	String text1(TechBalanceList item) {
		return item.businessType;
	}

	@Override
	String text2(TechBalanceList item) {
		return "￥" + StringConverter.money(item.amount) + "  " + item.time;
	}
}
