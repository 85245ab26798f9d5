package backend;

import static backend.State.m;

import backend.Backend.Call;
import backend.Backend.Fail;
import backend.State.Judge;
import backend.State.Store;
import backend.State.Style;
import backend.State.Tech;
import backend.State.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/** Backend stand-in routes: styles (works): lists, detail, a technician's own styles (add, edit, on/offline), likes, comments. */
final class StyleApi {
	private StyleApi() {
	}

	static void register(Backend b) {
		b.on("techdesign/SearchList", c -> rows(c, s -> (c.i("type") <= 0 || s.category == c.i("type"))
				&& State.matches(c.s("keyWord"), s.title, s.context, tagText(c.st, s)), true));
		b.on("techdesign/ListByTech", c -> rows(c, s -> (c.l("techId") <= 0 || s.techId == c.l("techId"))
				&& (c.l("storeId") <= 0 || c.st.storeOf(s).id == c.l("storeId")), false));
		b.on("techdesign/OtherList", c -> {
			Style style = c.st.style(c.l("styleId"));
			return rows(c, s -> s.techId == style.techId && s.id != style.id, false);
		});
		b.on("techdesign/Detail", c -> detail(c, c.st.style(c.l("styleId"))));
		b.on("propstyle/StyleListByTechni", c -> {
			Tech tech = c.tech();
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Style s : c.st.styles) {
				if (s.techId == tech.id && (c.i("status") <= 0 || s.status == c.i("status"))) {
					rows.add(mine(c.st, s));
				}
			}
			return c.page(rows);
		});
		b.on("propstyle/AddPropStyle", c -> {
			Tech tech = c.tech();
			Style style = new Style();
			style.id = c.st.nextId();
			style.techId = tech.id;
			State.Service price = c.st.cheapest(tech.storeId, tech.id);
			style.origin = State.origin(price);
			style.settle = State.settle(price);
			edit(c, style);
			c.st.styles.add(style);
			return null;
		});
		b.on("propstyle/ModStyleDate", c -> {
			edit(c, own(c, c.l("style_id")));
			return null;
		});
		b.on("propstyle/ModStyleStatus", c -> {
			Style style = own(c, c.l("style_id"));
			if (c.i("status") != 1 && c.i("status") != 2) {
				throw new Fail(1001, "状态错误");
			}
			style.status = c.i("status");
			style.updateTime = State.now();
			return null;
		});
		b.on("propStyle/Acclaim", c -> {
			User user = c.user();
			c.st.style(c.l("styleId")).acclaims.add(user.id);
			return null;
		});
		b.on("propStyle/comment", c -> PostApi.comment(c, 2, c.l("propId")));
		b.on("propStyle/GetCommentList", c -> PostApi.comments(c, 2, c.l("propId")));
		b.on("propstyle/DelComment", PostApi::deleteComment);
	}

	private static List<Map<String, Object>> rows(Call c, Predicate<Style> p, boolean sorted) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Style s : c.st.styles) {
			if (s.status == 1 && p.test(s)) {
				rows.add(row(c.st, s, c.lat(), c.lon()));
			}
		}
		return sorted ? c.sorted(rows) : c.page(rows);
	}

	private static String tagText(State st, Style s) {
		StringBuilder text = new StringBuilder();
		for (Long id : s.tags) {
			text.append(st.tagNames.get(id)).append(' ');
		}
		return text.toString();
	}

	private static Style own(Call c, long id) {
		Style style = c.st.style(id);
		if (style.techId != c.tech().id) {
			throw new Fail(1, "只能修改自己的作品");
		}
		return style;
	}

	private static void edit(Call c, Style style) {
		style.title = c.need("title");
		style.context = c.s("context");
		style.cover = c.s("cover");
		style.thumbs = c.list("thumb");
		style.tags = new ArrayList<Long>();
		for (String id : c.list("style_tags")) {
			style.tags.add((long) Double.parseDouble(id));
		}
		if (!style.tags.isEmpty()) {
			style.category = (int) (long) style.tags.get(0);
		}
		style.updateTime = State.now();
	}

	/** StyleInfo. */
	static Map<String, Object> row(State st, Style s, double lat, double lon) {
		return m("id", s.id, "title", s.title, "orderNum", s.orderNum, "cover", s.cover, "xjcOriginPrice", s.origin,
				"xjcSettlePrice", s.settle, "dist", State.dist(lat, lon, st.storeOf(s)));
	}

	/** TechniStyleInfo: the technician's own list; tags with the tab first. */
	private static Map<String, Object> mine(State st, Style s) {
		List<Map<String, Object>> tags = new ArrayList<Map<String, Object>>();
		for (Long id : s.tags) {
			tags.add(m("id", id, "name", st.tagNames.get(id)));
		}
		return m("id", s.id, "orderNum", s.orderNum, "title", s.title, "price", s.settle, "cover", s.cover, "thumb", s.thumbs,
				"tags", tags, "favorite_count", st.favCount(3, s.id), "context", s.context, "updateTime", s.updateTime);
	}

	/** StyleDetail, plus the like and comment figures StyleDetailActivity reads. */
	private static Map<String, Object> detail(Call c, Style s) {
		State st = c.st;
		Tech t = st.tech(s.techId);
		Store store = st.store(t.storeId);
		User user = c.userOrNull();
		List<Map<String, Object>> tags = new ArrayList<Map<String, Object>>();
		for (Long id : s.tags.subList(Math.min(1, s.tags.size()), s.tags.size())) {
			tags.add(m("tag_name", st.tagNames.get(id)));
		}
		List<Judge> judges = st.judges(j -> j.styleId == s.id);
		List<Map<String, Object>> judgeList = new ArrayList<Map<String, Object>>();
		for (Judge j : judges.subList(0, Math.min(3, judges.size()))) {
			judgeList.add(ReviewApi.row(st, j));
		}
		Map<String, Object> d = row(st, s, c.lat(), c.lon());
		d.putAll(m("styleId", s.id, "thumb", s.thumbs, "tags", tags, "storeName", store.name, "workAge", t.workAge, "context", s.context,
				"psOrderNum", s.orderNum, "techId", t.id, "techOrderNum", t.orderNum, "storeId", store.id, "judgeCount", judges.size(),
				"judgeList", judgeList, "techniStar", st.star(t), "avatar", t.avatar, "address", store.address, "nickName", t.nickName,
				"online", st.online(t), "favoriteCount", st.favCount(3, s.id), "location", State.location(store),
				"acclaim_num", s.acclaims.size(), "commentNum", st.commentCount(2, s.id),
				"updateTime", s.updateTime, "ifAcclaim", user != null && s.acclaims.contains(user.id)));
		return d;
	}
}
