package backend;

import static backend.State.m;

import backend.Backend.Fail;
import backend.State.Judge;
import backend.State.Order;
import backend.State.Tech;
import backend.State.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Backend stand-in routes: reviews (judge) of served orders: add, the review of an order, lists by store, technician or style. */
final class ReviewApi {
	private ReviewApi() {
	}

	static void register(Backend b) {
		b.on("judge/AddJudge", c -> {
			User user = c.user();
			Order o = State.get(c.st.orders, x -> x.orderNo.equals(c.need("orderNo")) && x.userId == user.id, "订单");
			if (o.status != 4) {
				throw new Fail(1, "订单当前不能评价");
			}
			Judge j = new Judge();
			j.totalScore = c.i("totalScore");
			if (j.totalScore < 1 || j.totalScore > 5) {
				throw new Fail(1001, "请给出1到5星的评分");
			}
			j.id = c.st.nextId();
			j.orderNo = o.orderNo;
			j.userId = user.id;
			j.techId = o.techId;
			j.storeId = o.storeId;
			j.styleId = o.styleId;
			j.techniScore = c.i("techniScore");
			j.envScore = c.i("envScore");
			j.faceScore = c.i("faceScore");
			j.serScore = c.i("SerScore");
			j.context = c.s("context");
			j.upPics = c.list("upPics");
			j.createTime = State.now();
			c.st.judges.add(j);
			o.status = 5;
			PointsApi.award(c.st, user, "judge");
			return null;
		});
		b.on("judge/GetJudgeByOrderNo", c -> {
			String orderNo = c.need("orderNo");
			Judge j = State.get(c.st.judges, x -> orderNo.equals(x.orderNo), "评价");
			return m("id", j.id, "totalScore", j.totalScore, "face_score", j.faceScore, "serv_score", j.serScore,
					"techni_score", j.techniScore, "env_score", j.envScore, "context", j.context, "count", 1,
					"createTime", j.createTime, "up_pics", j.upPics);
		});
		b.on("judge/List", c -> {
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Judge j : c.st.judges(x -> (c.l("storeId") <= 0 || x.storeId == c.l("storeId"))
					&& (c.l("techId") <= 0 || x.techId == c.l("techId")) && (c.l("styleId") <= 0 || x.styleId == c.l("styleId")))) {
				rows.add(row(c.st, j));
			}
			return c.page(rows);
		});
	}

	/** JudgeInfo. */
	static Map<String, Object> row(State st, Judge j) {
		User u = st.user(j.userId);
		Tech t = st.tech(j.techId);
		return m("techId", t.id, "techniAvatar", t.avatar, "techName", t.nickName, "storeName", st.store(j.storeId).name,
				"context", j.context, "createTime", j.createTime, "star", j.totalScore, "up_pics", j.upPics.isEmpty() ? null : j.upPics,
				"avatar", u.avatar, "userName", u.nickName);
	}
}
