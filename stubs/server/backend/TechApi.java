package backend;

import static backend.State.m;

import backend.Backend.Fail;
import backend.State.Join;
import backend.State.Judge;
import backend.State.Service;
import backend.State.Store;
import backend.State.Tech;
import backend.State.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Backend stand-in routes: technicians (stylists): search, by store, popular, detail, and the application to join a store. */
final class TechApi {
	private TechApi() {
	}

	static void register(Backend b) {
		b.on("techperson/SearchList", c -> {
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Tech t : c.st.techs) {
				Store s = c.st.store(t.storeId);
				if (State.matches(c.s("keyWord"), t.nickName, s.name, s.address, s.area) && (c.l("type") <= 0 || s.type == c.l("type")) && StoreApi.near(c, s)) {
					rows.add(row(c.st, t, c.lat(), c.lon()));
				}
			}
			return c.sorted(rows);
		});
		b.on("techperson/ListByStoreId", c -> {
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Tech t : c.st.techs) {
				if (t.storeId == c.l("storeId")) {
					rows.add(row(c.st, t, c.lat(), c.lon()));
				}
			}
			return c.page(rows);
		});
		b.on("techperson/PopularList", c -> {
			List<Tech> list = new ArrayList<Tech>(c.st.techs);
			list.sort((x, y) -> Long.compare(y.orderNum, x.orderNum));
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Tech t : c.page(list)) {
				rows.add(m("id", t.id, "avatar", t.avatar, "nickName", t.nickName));
			}
			return rows;
		});
		b.on("techperson/TechniDetail", c -> info(c.st, c.st.tech(c.l("id")), c.lat(), c.lon()));
		b.on("techperson/CheckIn", c -> {
			User user = c.user();
			if (user.userType == 1) {
				throw new Fail(3005, "你已经是手艺人");
			}
			c.st.store(c.l("storeId"));
			if (State.find(c.st.joins, j -> j.userId == user.id && j.status == 0) != null) {
				throw new Fail(3005, "申请已提交，请等待店长审核");
			}
			Join join = new Join();
			join.mobile = c.need("mobile");
			c.st.checkCode(join.mobile, c.s("verify_code"));
			join.userId = user.id;
			join.storeId = c.l("storeId");
			join.nickName = c.need("nickName");
			join.avatar = c.s("avatar");
			c.st.joins.add(join);
			return null;
		});
	}

	/** The store manager approves a pending application: the user becomes a technician of that store. */
	static void approve(State st, long userId) {
		Join join = State.get(st.joins, j -> j.userId == userId && j.status == 0, "申请");
		Tech tech = new Tech();
		tech.id = st.nextId();
		tech.storeId = join.storeId;
		tech.userId = userId;
		tech.nickName = join.nickName;
		tech.avatar = join.avatar;
		st.techs.add(tech);
		User user = st.user(userId);
		user.userType = 1;
		user.techId = tech.id;
		join.status = 1;
	}

	/** TechPersonListInfo. */
	static Map<String, Object> row(State st, Tech t, double lat, double lon) {
		Store s = st.store(t.storeId);
		Service price = st.cheapest(t.storeId, t.id);
		return m("id", t.id, "name", s.name, "nickName", t.nickName, "avatar", t.avatar, "work_age", (int) Double.parseDouble(t.workAge),
				"xjcOriginPrice", State.origin(price), "xjcSettlePrice", State.settle(price), "rankDesc", t.rankDesc,
				"star", st.star(t), "dist", State.dist(lat, lon, s), "orderNum", t.orderNum);
	}

	/** TechnicianInfo. */
	static Map<String, Object> info(State st, Tech t, double lat, double lon) {
		Store s = st.store(t.storeId);
		Service price = st.cheapest(t.storeId, t.id);
		List<Judge> judges = st.judges(j -> j.techId == t.id);
		return m("id", t.id, "nickName", t.nickName, "storeId", s.id, "name", s.name, "storeName", s.name, "rankDesc", t.rankDesc,
				"rank", t.rank, "judgeCount", judges.size(), "commentNum", judges.size(), "orderNum", t.orderNum, "avatar", t.avatar,
				"dist", State.dist(lat, lon, s), "fansCount", st.favCount(2, t.id), "faceScore", State.score(judges, j -> j.faceScore, t.star),
				"techniScore", State.score(judges, j -> j.techniScore, t.star), "serviceScore", State.score(judges, j -> j.serScore, t.star),
				"thumb", t.thumbs, "workAge", t.workAge, "location", State.location(s), "xjcSettlePrice", State.settle(price),
				"xjcOrginPrice", State.origin(price), "introduce", t.introduce, "sex", t.sex, "star", State.star(judges, j -> j.totalScore, t.star), "online", st.online(t),
				"tels", s.tels, "mobile", s.mobile, "address", s.address, "storeStar", st.star(s), "storePosition", s.area,
				"otherStore", st.otherStores(s),
				"propCount", st.styleCount(t.id), "skill", t.skills);
	}
}
