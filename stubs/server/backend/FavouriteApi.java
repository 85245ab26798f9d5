package backend;

import static backend.State.m;

import backend.Backend.Call;
import backend.State.Fav;
import backend.State.User;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * Backend stand-in routes: favourites of stores (kind 1), technicians (2), styles (3) and posts (4): the favorites/ calls,
 * and the older like calls and lists on the same records.
 */
final class FavouriteApi {
	private FavouriteApi() {
	}

	static void register(Backend b) {
		b.on("favorites/AddFavorites", c -> {
			User user = c.user();
			Fav fav = find(c, user, c.i("status"), c.l("objectId"));
			return m("favId", (fav == null ? add(c, user, c.i("status"), c.l("objectId")) : fav).id);
		});
		b.on("favorites/CheckFavorites", c -> {
			User user = c.userOrNull();
			Fav fav = user == null ? null : find(c, user, c.i("status"), c.l("objectId"));
			return m("favCount", fav == null ? 0 : 1, "favId", fav == null ? 0 : fav.id);
		});
		b.on("favorites/DelFavorites", c -> {
			User user = c.user();
			c.st.favs.remove(State.get(c.st.favs, f -> f.id == c.l("favoriteId") && f.userId == user.id, "收藏"));
			return null;
		});
		b.on("checkLikeStore", c -> {
			c.extra.put("like", find(c, c.user(), 1, c.l("store_id")) == null ? 0 : 1);
			return null;
		});
		b.on("userLikeStore", c -> like(c, 1, c.l("store_id")));
		b.on("userLikeTechn", c -> like(c, 2, c.l("techni_id")));
		b.on("getLikeStoreList", c -> body(c, 1, id -> StoreApi.detail(c.st, c.st.store(id), 0, 0)));
		b.on("getLikeTechnList", c -> body(c, 2, id -> TechApi.info(c.st, c.st.tech(id), 0, 0)));
		b.on("getLikePropList", c -> body(c, 3, id -> StyleApi.row(c.st, c.st.style(id), 0, 0)));
	}

	private static Fav find(Call c, User user, int kind, long id) {
		c.st.object(kind, id);
		return State.find(c.st.favs, f -> f.userId == user.id && f.kind == kind && f.objectId == id);
	}

	private static Fav add(Call c, User user, int kind, long id) {
		Fav fav = new Fav();
		fav.id = c.st.nextId();
		fav.userId = user.id;
		fav.kind = kind;
		fav.objectId = id;
		c.st.favs.add(fav);
		return fav;
	}

	private static Object like(Call c, int kind, long id) {
		User user = c.user();
		Fav fav = find(c, user, kind, id);
		if (c.l("like") == 1) {
			if (fav == null) {
				add(c, user, kind, id);
			}
			c.msg = "关注成功";
		} else {
			c.st.favs.remove(fav);
			c.msg = "已取消关注";
		}
		return null;
	}

	/** The user's favourites of one kind, in the reply's "body". */
	private static Object body(Call c, int kind, Function<Long, Object> shape) {
		User user = c.user();
		List<Object> list = new ArrayList<Object>();
		for (Fav f : c.st.favs) {
			if (f.userId == user.id && f.kind == kind) {
				list.add(shape.apply(f.objectId));
			}
		}
		c.extra.put("body", list);
		return null;
	}
}
