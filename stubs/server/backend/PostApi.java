package backend;

import static backend.State.m;

import backend.Backend.Call;
import backend.Backend.Fail;
import backend.State.Comment;
import backend.State.Entry;
import backend.State.Post;
import backend.State.Store;
import backend.State.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/** Backend stand-in routes: posts (晒体验): lists, detail, posting and editing, likes; and the comment trees of posts and styles. */
final class PostApi {
	private PostApi() {
	}

	static void register(Backend b) {
		b.on("post/PostList", c -> {
			List<Post> list = newest(c.st, p -> c.i("type") != 1 || p.selected);
			if (c.i("type") == 3) {
				list.sort((x, y) -> y.acclaims.size() - x.acclaims.size());
			}
			return items(c, list);
		});
		b.on("post/GetPostListByUid", c -> items(c, newest(c.st, p -> p.userId == c.l("uid"))));
		b.on("post/myPostList", c -> {
			User user = c.user();
			return items(c, newest(c.st, c.i("listType") == 2
					? p -> p.userId != user.id && State.find(c.st.comments, x -> x.kind == 1 && x.targetId == p.id && x.userId == user.id) != null
					: p -> p.userId == user.id));
		});
		b.on("post/GetPostListByStoreIdOrTechId", c -> items(c, newest(c.st, p -> (c.i("type") == 2 ? p.techId : p.storeId) == c.l("id"))));
		b.on("post/PostDetail", c -> {
			Post p = c.st.post(c.l("postId"));
			p.readNum++;
			User author = c.st.user(p.userId);
			Store store = p.storeId > 0 ? State.find(c.st.stores, s -> s.id == p.storeId) : null;
			State.Tech tech = p.techId > 0 ? State.find(c.st.techs, t -> t.id == p.techId) : null;
			State.Tech own = c.st.techOf(author);
			Map<String, Object> d = item(c, p);
			d.putAll(m("storeId", p.storeId, "techId", p.techId, "tjiAvatar", own == null ? null : own.avatar, "content", p.content,
					"techNickName", tech == null ? null : tech.nickName, "dist", store == null ? 0 : State.dist(c.lat(), c.lon(), store),
					"storeName", store == null ? null : store.name, "storeThumb", store == null ? null : store.thumb));
			return d;
		});
		b.on("post/posting", c -> {
			User user = c.user();
			Post p = new Post();
			p.id = c.st.nextId();
			p.userId = user.id;
			p.createTime = State.now();
			edit(c, p);
			c.st.posts.add(p);
			Entry entry = State.find(c.st.entries, e -> e.userId == user.id && e.won && (e.id == p.activityId || e.activityId == p.activityId));
			if (p.activityId > 0 && entry != null) {
				entry.postId = p.id;
			}
			PointsApi.award(c.st, user, "post");
			return m("postId", p.id);
		});
		b.on("post/ModPost", c -> {
			User user = c.user();
			Post p = c.st.post(c.l("postId"));
			if (p.userId != user.id) {
				throw new Fail(1, "只能修改自己的帖子");
			}
			edit(c, p);
			return null;
		});
		b.on("post/Acclaim", c -> {
			User user = c.user();
			c.st.post(c.l("postId")).acclaims.add(user.id);
			return null;
		});
		b.on("post/comment", c -> comment(c, 1, c.l("postId")));
		b.on("post/GetCommentList", c -> comments(c, 1, c.l("postId")));
		b.on("post/DelComment", PostApi::deleteComment);
	}

	private static List<Post> newest(State st, Predicate<Post> p) {
		List<Post> list = State.filter(st.posts, p);
		list.sort((x, y) -> y.createTime.compareTo(x.createTime));
		return list;
	}

	private static void edit(Call c, Post p) {
		p.title = c.s("title");
		p.content = c.need("content");
		p.images = c.list("images");
		p.storeId = Math.max(0, c.l("storeId"));
		p.techId = Math.max(0, c.l("techId"));
		if (c.l("activityId") > 0) {
			p.activityId = c.l("activityId");
		}
	}

	private static List<Map<String, Object>> items(Call c, List<Post> posts) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Post p : c.page(posts)) {
			rows.add(item(c, p));
		}
		return rows;
	}

	/** PostedItem; PostDetail adds to it. */
	private static Map<String, Object> item(Call c, Post p) {
		User author = c.st.user(p.userId);
		User user = c.userOrNull();
		String text = p.content == null ? "" : p.content;
		return m("pid", p.id, "userId", author.id, "nickName", author.nickName, "avatar", author.avatar, "userSex", author.sex,
				"tjiId", author.userType == 1 ? author.techId : 0, "title", p.title,
				"introduction", text.length() > 60 ? text.substring(0, 60) + "…" : text, "images", p.images,
				"commentNum", c.st.commentCount(1, p.id), "readNum", p.readNum,
				"createTime", p.createTime, "acclaimNum", p.acclaims.size(), "ifAcclaim", user != null && p.acclaims.contains(user.id));
	}

	/** A comment on a post or style (commentType 1), or a reply to a comment of it (commentType 2, target = that comment). */
	static Object comment(Call c, int kind, long target) {
		User user = c.user();
		Comment x = new Comment();
		x.text = c.need("commentContent");
		if (c.i("commentType") == 2) {
			Comment to = State.get(c.st.comments, y -> y.id == target && y.kind == kind, "评论");
			x.targetId = to.targetId;
			x.rootId = to.rootId == 0 ? to.id : to.rootId;
			x.toUserId = to.userId;
		} else {
			x.targetId = target;
			x.toUserId = kind == 1 ? c.st.post(target).userId : c.st.tech(c.st.style(target).techId).userId;
		}
		x.id = c.st.nextId();
		x.kind = kind;
		x.userId = user.id;
		x.createTime = State.now();
		c.st.comments.add(x);
		return m("commentId", x.id);
	}

	/** PostCommentList of a post or style (commentType 1), or of one root comment (commentType 2, id = its id). */
	static Object comments(Call c, int kind, long id) {
		List<Map<String, Object>> roots = new ArrayList<Map<String, Object>>();
		for (Comment x : c.st.comments) {
			if (x.kind == kind && x.rootId == 0 && (c.l("commentType") == 2 ? x.id : x.targetId) == id) {
				User u = c.st.user(x.userId);
				List<Map<String, Object>> leaves = new ArrayList<Map<String, Object>>();
				for (Comment y : State.filter(c.st.comments, y -> y.rootId == x.id)) {
					leaves.add(m("comment", y.text, "toNickName", c.st.user(y.toUserId).nickName, "formNickName", c.st.user(y.userId).nickName,
							"toUserId", y.toUserId, "fromUserId", y.userId, "commentId", y.id));
				}
				roots.add(0, m("avatar", u.avatar, "nickName", u.nickName, "comment", x.text, "createTime", x.createTime,
						"tjiId", u.userType == 1 ? u.techId : 0, "pcid", x.id, "uid", u.id, "commentList", leaves));
			}
		}
		return m("comment", roots);
	}

	/** The author deletes a comment, with its replies. */
	static Object deleteComment(Call c) {
		User user = c.user();
		Comment x = State.get(c.st.comments, y -> y.id == c.l("commentId"), "评论");
		if (x.userId != user.id) {
			throw new Fail(1, "只能删除自己的评论");
		}
		c.st.comments.removeIf(y -> y.id == x.id || y.rootId == x.id);
		return null;
	}
}
