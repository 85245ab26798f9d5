package backend;

import backend.State.Order;
import backend.State.User;

/** Test code only: stands for a payment provider's notice; nothing in the app or the stand-in marks an order paid. */
public final class TestPayments {
	private TestPayments() {
	}

	/** Marks an unpaid order paid: the cash part paid, the balance part taken. */
	public static void markPaid(Backend server, String orderNo) {
		synchronized (server.state) {
			Order o = server.state.order(orderNo);
			if (o.status != 0) {
				throw new IllegalStateException("order " + orderNo + " is not unpaid");
			}
			User user = server.state.user(o.userId);
			o.payBalance = Math.min(user.balance, o.payBalance);
			o.payCash = o.settle - o.payBalance;
			user.balance -= o.payBalance;
			OrderApi.paid(server.state, o);
		}
	}
}
