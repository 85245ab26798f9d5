package backend;

import static backend.State.m;

import backend.Backend.Fail;
import backend.State.Activity;
import backend.State.Coupon;
import backend.State.Entry;
import backend.State.Order;
import backend.State.ScoreLog;
import backend.State.Task;
import backend.State.User;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/** Backend stand-in routes: points (daily tasks, sign-in, log), free activities, and the coupons applied when an order is priced. */
final class PointsApi {
	private PointsApi() {
	}

	static void register(Backend b) {
		b.on("userpoint/GetUserIntegralScore", c -> m("score", c.user().score));
		b.on("userpoint/GetUserIntegralList", c -> {
			User user = c.user();
			List<ScoreLog> logs = State.filter(c.st.scoreLogs, s -> s.userId == user.id);
			logs.sort((x, y) -> y.createDate.compareTo(x.createDate));
			return m("list", c.page(logs));
		});
		b.on("userpoint/GetUserTaskInfo", c -> m("taskInfo", c.page(c.st.tasks)));
		b.on("user/SignIn", c -> {
			if (!award(c.st, c.user(), "sign")) {
				throw new Fail(3005, "今天已经签到过了");
			}
			c.msg = "签到成功";
			return null;
		});
		b.on("UserFreeActivity/MyFreeActivityList", c -> {
			User user = c.user();
			String now = State.now();
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Entry e : c.page(State.filter(c.st.entries, e -> e.userId == user.id))) {
				Activity a = activity(c.st, e);
				rows.add(m("id", a.id, "name", a.name, "thumb", a.thumb, "applyEndTime", a.applyEndTime, "status", e.status,
						"ifEnd", a.applyEndTime.compareTo(now) < 0, "isDelete", 0));
			}
			return rows;
		});
		b.on("UserFreeActivity/MyCameUpList", c -> {
			User user = c.user();
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Entry e : c.page(State.filter(c.st.entries, e -> e.userId == user.id && e.won))) {
				Activity a = activity(c.st, e);
				rows.add(m("id", e.id, "name", a.name, "thumb", a.thumb, "createTime", e.createTime, "status", e.status,
						"verifyContent", e.verifyContent, "postId", e.postId, "fId", a.id, "availableTime", a.availableTime, "isDelete", 0));
			}
			return rows;
		});
	}

	private static Activity activity(State st, Entry e) {
		return State.get(st.activities, a -> a.id == e.activityId, "活动");
	}

	/** Gives a task's points once a day; false when there is no such task or it was done today. */
	static boolean award(State st, User user, String key) {
		Task task = State.find(st.tasks, t -> key.equals(t.key));
		String today = State.format(new Date(), "yyyy-MM-dd");
		if (task == null || today.equals(user.awarded.get(key))) {
			return false;
		}
		user.awarded.put(key, today);
		user.score += task.scoreAmount;
		ScoreLog log = new ScoreLog();
		log.userId = user.id;
		log.score = task.scoreAmount;
		log.description = task.description;
		log.createDate = State.now();
		st.scoreLogs.add(log);
		return true;
	}

	/** Applies the best coupon the order qualifies for (first-order ones only before any paid order). */
	static void discount(State st, User user, Order o) {
		boolean first = State.find(st.orders, x -> x.userId == user.id && x.status >= 1 && x.status <= 5) == null;
		Coupon best = null;
		for (Coupon k : st.coupons) {
			if (o.settle >= k.minPrice && (first || !k.firstOrder) && (best == null || k.amount > best.amount)) {
				best = k;
			}
		}
		if (best != null) {
			o.settle -= best.amount;
			o.discounts.add(best.content);
		}
	}
}
