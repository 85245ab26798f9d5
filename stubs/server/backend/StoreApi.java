package backend;

import static backend.State.m;

import backend.Backend.Call;
import backend.State.Judge;
import backend.State.Service;
import backend.State.Store;
import backend.State.Tech;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Backend stand-in routes: stores: search list (key word, type, area = metres from the sent position, sort), detail, the other branches of a brand. */
final class StoreApi {
	private StoreApi() {
	}

	static void register(Backend b) {
		b.on("store/SearchList", c -> {
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Store s : c.st.stores) {
				if (State.matches(c.s("keyWord"), s.name, s.address, s.area) && (c.l("type") <= 0 || s.type == c.l("type")) && near(c, s)) {
					rows.add(row(c.st, s, c.lat(), c.lon()));
				}
			}
			return c.sorted(rows);
		});
		b.on("store/Detail", c -> detail(c.st, c.st.store(c.l("storeId")), c.lat(), c.lon()));
		b.on("store/OtherList", c -> {
			Store store = c.st.store(c.l("storeId"));
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Store s : c.st.stores) {
				if (s.brand == store.brand && s.id != store.id) {
					rows.add(row(c.st, s, c.lat(), c.lon()));
				}
			}
			return c.page(rows);
		});
	}

	/** True when no area (metres from the sent position) is asked for, or the store lies within it. */
	static boolean near(Call c, Store s) {
		return c.l("area") <= 0 || State.dist(c.lat(), c.lon(), s) <= c.l("area");
	}

	/** StoreListInfo. */
	static Map<String, Object> row(State st, Store s, double lat, double lon) {
		Service price = st.cheapest(s.id, 0);
		return m("id", s.id, "name", s.name, "thumb", s.thumb, "xjcOriginPrice", State.origin(price), "xjcSettlePrice", State.settle(price),
				"star", st.star(s), "dist", State.dist(lat, lon, s), "address", s.address, "orderNum", s.orderNum);
	}

	/** StoreInfo. */
	static Map<String, Object> detail(State st, Store s, double lat, double lon) {
		List<Judge> judges = st.judges(j -> j.storeId == s.id);
		List<Map<String, Object>> people = new ArrayList<Map<String, Object>>();
		int works = 0;
		for (Tech t : st.techs) {
			if (t.storeId == s.id) {
				people.add(m("id", t.id, "avatar", t.avatar, "nickName", t.nickName, "rankDesc", t.rankDesc));
				works += st.styleCount(t.id);
			}
		}
		Map<String, Object> d = row(st, s, lat, lon);
		d.putAll(m("judgeCount", judges.size(), "service_score", State.score(judges, j -> j.serScore, s.star),
				"techni_score", State.score(judges, j -> j.techniScore, s.star), "env_score", State.score(judges, j -> j.envScore, s.star),
				"tels", s.tels, "mobile", s.mobile, "location", State.location(s), "fromTime", s.fromTime, "toTime", s.toTime,
				"env_thumb", s.envThumbs, "techDesignCount", works, "techPersonCount", people.size(), "techPersonList", people,
				"otherStore", st.otherStores(s), "online", s.online));
		return d;
	}
}
