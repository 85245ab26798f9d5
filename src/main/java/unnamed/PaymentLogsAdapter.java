/*
 * Gives TwoLineAdapter a withdrawal's two lines: the status description above, and below the ￥
 * amount from StringConverter.money, two spaces, then the time.
 */
package unnamed;

import android.content.Context;

import com.belrolia.helpers.StringConverter;
import com.veldafen.customer.net.data.TechPaymentLog;

/**
 * The technician's withdrawals: state, amount and time.
 */
public class PaymentLogsAdapter extends TwoLineAdapter<TechPaymentLog> {

	public PaymentLogsAdapter(Context context) {
		super(context);
	}

	@Override
	String text1(TechPaymentLog item) {
		return item.statusDes;
	}

	@Override
	String text2(TechPaymentLog item) {
		return "￥" + StringConverter.money(item.amount) + "  " + item.time;
	}
}
