package backend;

import static backend.State.m;

import backend.State.Notice;
import backend.State.User;

/** Backend stand-in routes: notices to users (order events) and the unread counts of notices and of comments addressed to the user. */
final class NoticeApi {
	private NoticeApi() {
	}

	static void register(Backend b) {
		b.on("notice/GetUserNoticeNewCount", c -> {
			User user = c.user();
			return m("count", State.filter(c.st.notices, n -> n.userId == user.id && n.read == 0).size());
		});
		b.on("notice/GetUserCommentNewCount", c -> {
			User user = c.user();
			return State.filter(c.st.comments, x -> x.toUserId == user.id && x.userId != user.id && !x.read).size();
		});
	}

	/** group as MessageData (1 user, 2 technician); refKey as NoticeItem. No one when userId is 0. */
	static void notify(State st, long userId, int group, String title, String content, String refKey) {
		if (userId > 0) {
			Notice n = new Notice();
			n.id = st.nextId();
			n.userId = userId;
			n.group = group;
			n.title = title;
			n.content = content;
			n.refKey = refKey;
			n.time = State.now();
			st.notices.add(n);
		}
	}
}
