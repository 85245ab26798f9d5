package backend;

import static backend.State.m;

import backend.Backend.Call;
import backend.Backend.Fail;
import backend.State.Extra;
import backend.State.Income;
import backend.State.Order;
import backend.State.Service;
import backend.State.Store;
import backend.State.Style;
import backend.State.Tech;
import backend.State.User;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Backend stand-in routes: booking and orders: price set, preview, create, pay by balance, cancel, lists, and the
 * technician's moves (confirm, served, change time). Cash payments are never confirmed here:
 * only test code stands for a payment provider's notice.
 */
final class OrderApi {
	private OrderApi() {
	}

	static void register(Backend b) {
		b.on("order/OrderProduct", c -> {
			c.user();
			long techId = c.l("techniId");
			long storeId = c.l("storeId") > 0 ? c.l("storeId") : c.st.tech(techId).storeId;
			List<Map<String, Object>> base = new ArrayList<Map<String, Object>>();
			for (Service s : c.st.services) {
				if (s.storeId == storeId && (s.techId == 0 || techId <= 0 || s.techId == techId)) {
					base.add(m("id", s.id, "name", s.name, "origin", s.origin, "settle", s.settle, "type", s.type));
				}
			}
			if (base.isEmpty()) {
				throw new Fail(3004, "暂无可预约的服务");
			}
			Map<String, List<Object>> groups = new LinkedHashMap<String, List<Object>>();
			for (Extra e : c.st.extras) {
				if (e.storeId == storeId) {
					groups.computeIfAbsent(e.group, g -> new ArrayList<Object>()).add(m("id", e.id, "origin_price", e.origin,
							"settle_price", e.settle, "product_desc", e.desc, "product_name", e.name, "service_type", e.type));
				}
			}
			List<Map<String, Object>> ser = new ArrayList<Map<String, Object>>();
			for (Map.Entry<String, List<Object>> g : groups.entrySet()) {
				ser.add(m("name", g.getKey(), "pro", g.getValue()));
			}
			return m("base", base, "ser", ser);
		});
		b.on("order/CreatFictionOrder", c -> {
			Order o = price(c);
			Tech t = c.st.tech(o.techId);
			return m("discount", o.discounts, "table", m("mobile", o.mobile, "serTime", o.serTime, "sex", o.sex, "styleId", o.styleId,
					"xjcId", o.xjcId, "xjcType", o.xjcType, "techId", o.techId, "storeId", o.storeId, "produceIds", o.produceIds,
					"suName", o.suName), "techInfo", m("work_age", t.workAge, "nick_name", t.nickName, "store_name", c.st.store(o.storeId).name),
					"serType", String.join("+", o.serve), "originPrice", o.origin, "settlePrice", o.settle, "payCash", o.payCash,
					"payBalance", o.payBalance);
		});
		b.on("order/CreatOrder", c -> {
			Order o = price(c);
			o.orderNo = State.format(new Date(), "yyyyMMdd") + c.st.nextId();
			o.createTime = State.now();
			c.st.orders.add(o);
			return m("pay_ash", o.payCash, "order_no", o.orderNo);
		});
		b.on("order/OrderPayBalance", c -> {
			User user = c.user();
			Order o = own(c, c.need("order_no"));
			if (o.status != 0) {
				throw new Fail(1, "订单不是待支付状态");
			}
			if (user.balance < o.settle) {
				throw new Fail(2003, "余额不足");
			}
			user.balance -= o.settle;
			o.payBalance = o.settle;
			o.payCash = 0;
			paid(c.st, o);
			return null;
		});
		b.on("order/GetOrder", c -> info(c.st, own(c, c.need("orderNo"))));
		b.on("order/UserCancelOrder", c -> {
			Order o = own(c, c.need("orderNo"));
			if (o.status == 1 || o.status == 2) {
				c.st.user(o.userId).balance += o.payBalance;
				NoticeApi.notify(c.st, c.st.tech(o.techId).userId, 2, "订单已取消", "顾客取消了订单 " + o.orderNo, "4");
			} else if (o.status != 0) {
				throw new Fail(4001, "订单当前不能取消");
			}
			o.status = o.payCash > 0 && o.status > 0 ? 8 : 7;
			return null;
		});
		b.on("order/OrderList", c -> {
			User user = c.user();
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Order o : newest(c.st)) {
				if (o.userId == user.id && (c.l("status") == 3 ? o.status == 4 : inTab(o.status, c.l("status")))) {
					rows.add(info(c.st, o));
				}
			}
			return c.page(rows);
		});
		b.on("order/TechOrderList", c -> {
			Tech tech = c.tech();
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Order o : newest(c.st)) {
				if (o.techId == tech.id && o.status != 0 && inTab(o.status, c.l("status"))) {
					Style style = o.styleId > 0 ? State.find(c.st.styles, s -> s.id == o.styleId) : null;
					rows.add(m("total_price", o.settle, "serve_type", String.join("+", o.serve), "order_no", o.orderNo,
							"create_time", o.createTime, "serv_time", o.serTime, "user_name", o.suName, "mobile", o.mobile,
							"effect_pics", o.effectPics, "status", o.status, "style_id", o.styleId, "cover", style == null ? null : style.cover));
				}
			}
			return c.page(rows);
		});
		b.on("order/ConfirmOrder", c -> {
			Order o = techMove(c, 1, 2);
			NoticeApi.notify(c.st, o.userId, 1, "订单已确认", "手艺人已接单，请按时到店", o.orderNo);
			return null;
		});
		b.on("order/ConfirmServered", c -> {
			List<String> pics = c.list("thumb");
			if (pics.isEmpty()) {
				throw new Fail(1001, "请上传作品照片");
			}
			Order o = techMove(c, 2, 4);
			o.effectPics = pics;
			Tech t = c.st.tech(o.techId);
			t.orderNum++;
			c.st.store(o.storeId).orderNum++;
			for (Style s : State.filter(c.st.styles, s -> s.id == o.styleId)) {
				s.orderNum++;
			}
			t.balance += o.settle;
			Income income = new Income();
			income.techId = t.id;
			income.amount = o.settle;
			income.time = State.now();
			income.businessType = "服务收入 " + o.orderNo;
			c.st.incomes.add(income);
			NoticeApi.notify(c.st, o.userId, 1, "服务已完成", "欢迎评价本次服务", o.orderNo);
			return null;
		});
		b.on("order/TechModifyOrderServeTime", c -> {
			Tech tech = c.tech();
			Order o = techOrder(c, tech);
			if (o.status > 2) {
				throw new Fail(1, "订单当前不能改时间");
			}
			String time = c.need("serTime");
			ScheduleApi.checkFree(c.st, tech, time, o.len, o);
			o.serTime = time;
			NoticeApi.notify(c.st, o.userId, 1, "服务时间已变更", "新的服务时间：" + time, o.orderNo);
			return null;
		});
	}

	/** A tab of an order list: -1 all, -2 cancelled, 4 served (and reviewed), else that status. */
	private static boolean inTab(int status, long tab) {
		return tab == -1 || tab == -2 && status >= 6 || tab == 4 && status == 5 || status == tab;
	}

	private static List<Order> newest(State st) {
		List<Order> list = new ArrayList<Order>(st.orders);
		list.sort((a, b) -> b.createTime.compareTo(a.createTime));
		return list;
	}

	/** The priced order of a booking form, not yet saved: base + extras, less a discount; balance first. */
	private static Order price(Call c) {
		User user = c.user();
		Order o = new Order();
		o.userId = user.id;
		o.techId = c.l("techId");
		Tech tech = c.st.tech(o.techId);
		o.storeId = c.l("storeId") > 0 ? c.l("storeId") : tech.storeId;
		if (tech.storeId != o.storeId) {
			throw new Fail(1, "该手艺人不在此店");
		}
		if (c.st.online(tech) != 1) {
			throw new Fail(1, "该手艺人暂不接受预约");
		}
		o.styleId = Math.max(0, c.l("styleId"));
		if (o.styleId > 0) {
			c.st.style(o.styleId);
		}
		o.xjcId = c.l("xjcId");
		o.xjcType = c.i("xjcType");
		o.sex = c.i("sex");
		o.serTime = c.need("serTime");
		o.mobile = c.need("mobile");
		o.suName = c.s("suName");
		o.produceIds = c.s("produceIds") == null ? "" : c.s("produceIds");
		Service base = State.get(c.st.services, s -> s.id == o.xjcId && s.storeId == o.storeId && (s.techId == 0 || s.techId == o.techId), "服务");
		o.serve.add(base.name);
		o.origin = base.origin;
		o.settle = base.settle;
		o.len = base.len;
		for (String id : o.produceIds.split(",")) {
			if (!id.trim().isEmpty()) {
				Extra e = State.get(c.st.extras, x -> String.valueOf(x.id).equals(id.trim()) && x.storeId == o.storeId, "增值服务");
				o.serve.add(e.name);
				o.origin += e.origin;
				o.settle += e.settle;
			}
		}
		ScheduleApi.checkFree(c.st, tech, o.serTime, o.len, null);
		PointsApi.discount(c.st, user, o);
		o.payBalance = Math.min(user.balance, o.settle);
		o.payCash = o.settle - o.payBalance;
		return o;
	}

	private static Order own(Call c, String orderNo) {
		User user = c.user();
		return State.get(c.st.orders, o -> o.orderNo.equals(orderNo) && o.userId == user.id, "订单");
	}

	/** The technician's order of the sent number. */
	private static Order techOrder(Call c, Tech tech) {
		return State.get(c.st.orders, x -> x.orderNo.equals(c.need("orderNo")) && x.techId == tech.id, "订单");
	}

	/** The logged-in technician moves one of their orders from one status to the next. */
	private static Order techMove(Call c, int from, int to) {
		Tech tech = c.tech();
		Order o = techOrder(c, tech);
		if (o.status != from) {
			throw new Fail(1, "订单状态已变化，请刷新");
		}
		o.status = to;
		return o;
	}

	static void paid(State st, Order o) {
		o.status = 1;
		NoticeApi.notify(st, st.tech(o.techId).userId, 2, "新订单", "有新的预约待确认：" + o.serTime, "1");
	}

	/** OrderInfo. */
	static Map<String, Object> info(State st, Order o) {
		Tech t = st.tech(o.techId);
		Store s = st.store(o.storeId);
		Style y = o.styleId > 0 ? State.find(st.styles, x -> x.id == o.styleId) : null;
		return m("techni_id", t.id, "techni_name", t.nickName, "techni_avatar", t.avatar, "techni_star", st.star(t), "store_id", s.id,
				"store_name", s.name, "store_thumb", s.thumb, "work_age", t.workAge, "store_address", s.address, "store_tels", s.tels,
				"order_num", t.orderNum, "order_no", o.orderNo, "total_price", o.settle, "create_time", o.createTime,
				"serv_time", o.serTime, "surname", o.suName, "mobile", o.mobile, "sex", o.sex, "serve_type", o.serve,
				"effect_pics", o.effectPics, "status", o.status, "count", 1, "style_id", o.styleId, "original_price", o.origin,
				"payed_cash", o.payCash, "payed_balance", o.payBalance, "storeOnline", s.online, "discount", o.discounts,
				"style", y == null ? null : m("cover", y.cover, "title", y.title, "context", y.context, "id", y.id));
	}
}
