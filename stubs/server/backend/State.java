package backend;

import backend.Backend.Fail;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.function.ToIntFunction;

/**
 * The backend stand-in's data, kept in memory and seeded from a JSON file whose keys are the list
 * names below. Public so that tests can read it. Money is in fen, distances in metres.
 */
public class State {
	static final SecureRandom RANDOM = new SecureRandom();

	public static class User {
		public long id, balance, techId, score;
		public String mobile, nickName, avatar;
		/** WeChat openid of a WeChat account, once its mobile is bound. */
		public String openid;
		/** Plain password in the seed file only; replaced by the salted hash at load. */
		public String password;
		public int sex, userType;
		String salt, hash;
		Map<String, String> awarded = new HashMap<String, String>();

		/** md5 is the lower-case MD5 hex that the app sends; kept as SHA-256(salt + md5). */
		void setPassword(String md5) {
			salt = Long.toHexString(RANDOM.nextLong());
			hash = hex("SHA-256", salt + md5);
			password = null;
		}

		boolean checkPassword(String md5) {
			return hash.equals(hex("SHA-256", salt + md5));
		}
	}

	public static class Store {
		public long id, brand, orderNum;
		public int type, online = 1;
		public String name, thumb, address, area, tels, mobile, fromTime = "09:00", toTime = "21:00";
		public double lat, lon, star;
		public List<String> envThumbs = new ArrayList<String>();
	}

	public static class Tech {
		public long id, storeId, userId, orderNum, balance;
		public int sex = 1, online = 1;
		public String nickName, avatar, rank, rankDesc, introduce, workAge = "1";
		public double star;
		public List<String> thumbs = new ArrayList<String>();
		/** Hair-type skill codes (0..15). */
		public List<Long> skills = new ArrayList<Long>();
		/** Weekdays from Sunday: 1 works, 0 fixed rest. */
		public List<Integer> fixFree = new ArrayList<Integer>(Arrays.asList(1, 1, 1, 1, 1, 1, 1));
		/** Whole rest days "yyyy-MM-dd" and rest slots "yyyy-MM-dd HH:mm". */
		public Set<String> restDays = new HashSet<String>(), restSlots = new HashSet<String>();
		/** Offline appointments by slot "yyyy-MM-dd HH:mm": "name mobile service". */
		public Map<String, String> offline = new HashMap<String, String>();
	}

	/** A base service (price level) of a store; techId 0 = every technician there. len in half hours. */
	public static class Service {
		public long id, storeId, techId, origin, settle;
		public int type, len = 1;
		public String name;
	}

	/** A value-added product of a store, shown in its group. */
	public static class Extra {
		public long id, storeId, origin, settle;
		public int type;
		public String group, name, desc;
	}

	/** A style (work) of a technician; status 1 online, 2 offline; tags[0] is the tab = category. */
	public static class Style {
		public long id, techId, origin, settle, orderNum;
		public int category, status = 1;
		public String title, context, cover, updateTime;
		public List<String> thumbs = new ArrayList<String>();
		public List<Long> tags = new ArrayList<Long>();
		public Set<Long> acclaims = new HashSet<Long>();
	}

	public static class Post {
		public long id, userId, storeId, techId, activityId, readNum;
		public boolean selected;
		public String title, content, createTime;
		public List<String> images = new ArrayList<String>();
		public Set<Long> acclaims = new HashSet<Long>();
	}

	/** A comment on a post (kind 1) or a style (kind 2); rootId 0 for a root, else the root it answers. */
	public static class Comment {
		public long id, targetId, rootId, userId, toUserId;
		public int kind;
		public boolean read;
		public String text, createTime;
	}

	public static class Judge {
		public long id, userId, techId, storeId, styleId;
		public int totalScore, techniScore, envScore, faceScore, serScore;
		public String orderNo, context, createTime;
		public List<String> upPics = new ArrayList<String>();
	}

	/** Status as OrderInfo: 0 unpaid, 1 paid, 2 confirmed, 4 served, 5 reviewed, 7 cancelled, 8 refund... */
	public static class Order {
		public String orderNo, serTime, mobile, suName, produceIds, createTime;
		public long userId, techId, storeId, styleId, xjcId, origin, settle, payBalance, payCash;
		public int xjcType, sex, status, len = 1;
		public List<String> serve = new ArrayList<String>(), discounts = new ArrayList<String>(),
				effectPics = new ArrayList<String>();
	}

	/** A favourite; kind 1 store, 2 technician, 3 style, 4 post. */
	public static class Fav {
		public long id, userId, objectId;
		public int kind;
	}

	public static class Notice {
		public long id, userId;
		public int group, read;
		public String title, content, time, refKey;
	}

	/** Reply shapes too: ScoreDetailItem, TechBalanceList, TechPaymentLog, UserTaskInfo. */
	public static class ScoreLog {
		public long userId, score;
		public String description, createDate;
	}

	public static class Income {
		public long techId, amount;
		public String time, businessType;
	}

	public static class Payout {
		public long techId, amount;
		public int status;
		public String statusDes, time;
	}

	public static class Task {
		public String key, description, timesRate;
		public long scoreAmount;
		public int urlType;
	}

	/** An automatic discount: amount off when the price reaches minPrice (firstOrder: first paid order only). */
	public static class Coupon {
		public long id, amount, minPrice;
		public boolean firstOrder;
		public String content;
	}

	public static class Activity {
		public int id;
		public String name, thumb, applyEndTime, availableTime;
	}

	/** A user's application to a free activity; won = came up. */
	public static class Entry {
		public int id, activityId, status;
		public long userId;
		public boolean won;
		public Long postId;
		public String createTime, verifyContent;
	}

	/** A technician application waiting for approval (status 0), approved (1). */
	public static class Join {
		public long userId, storeId;
		public int status;
		public String nickName, avatar, mobile;
	}

	/** Reply shapes as they are: Banner, SubCategory. */
	public static class Banner {
		public String direction, imageUrl;
	}

	public static class Category {
		public String itemName, imageUrl;
	}

	public List<User> users = new ArrayList<User>();
	public List<Store> stores = new ArrayList<Store>();
	public List<Tech> techs = new ArrayList<Tech>();
	public List<Service> services = new ArrayList<Service>();
	public List<Extra> extras = new ArrayList<Extra>();
	public List<Style> styles = new ArrayList<Style>();
	public List<Post> posts = new ArrayList<Post>();
	public List<Comment> comments = new ArrayList<Comment>();
	public List<Judge> judges = new ArrayList<Judge>();
	public List<Order> orders = new ArrayList<Order>();
	public List<Fav> favs = new ArrayList<Fav>();
	public List<Notice> notices = new ArrayList<Notice>();
	public List<ScoreLog> scoreLogs = new ArrayList<ScoreLog>();
	public List<Income> incomes = new ArrayList<Income>();
	public List<Payout> payouts = new ArrayList<Payout>();
	public List<Task> tasks = new ArrayList<Task>();
	public List<Coupon> coupons = new ArrayList<Coupon>();
	public List<Activity> activities = new ArrayList<Activity>();
	public List<Entry> entries = new ArrayList<Entry>();
	public List<Join> joins = new ArrayList<Join>();
	public List<Banner> banners = new ArrayList<Banner>();
	public List<Category> categories = new ArrayList<Category>();
	/** Style tag tree as StyleTagTab: tabs (ids = category positions), categories, items. */
	public JsonArray tags = new JsonArray();
	/** Past days that schedules list before today, as a server listing from the week's start does; 0 = from today. */
	public int schedulePast;

	/** Session token -> user id (0 = anonymous). */
	public transient Map<String, Long> sessions = new HashMap<String, Long>();
	/** Mobile -> last SMS code sent. */
	public transient Map<String, String> sms = new HashMap<String, String>();
	public transient Map<String, byte[]> files = new HashMap<String, byte[]>();
	transient Map<Long, String> tagNames = new HashMap<Long, String>();
	private transient long nextId = 10000;

	static State load() throws IOException {
		String path = System.getProperty("backend.seed", "stubs/server/seed.json");
		try (Reader reader = new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8)) {
			State state = Backend.GSON.fromJson(reader, State.class);
			for (User user : state.users) {
				user.setPassword(hex("MD5", user.password));
			}
			state.nameTags(state.tags);
			return state;
		}
	}

	private void nameTags(JsonArray list) {
		for (JsonElement e : list) {
			tagNames.put(e.getAsJsonObject().get("id").getAsLong(), e.getAsJsonObject().get("tagName").getAsString());
			if (e.getAsJsonObject().has("list")) {
				nameTags(e.getAsJsonObject().getAsJsonArray("list"));
			}
		}
	}

	long nextId() {
		return nextId++;
	}

	void sendCode(String mobile) {
		String code = String.format("%06d", RANDOM.nextInt(1000000));
		sms.put(mobile, code);
		System.out.println("[SMS] to " + mobile + ": 验证码 " + code);
	}

	/** A code is good once, for the mobile it was sent to. */
	void checkCode(String mobile, String code) {
		if (code == null || !code.trim().equals(sms.get(mobile))) {
			throw new Fail(1, "验证码错误");
		}
		sms.remove(mobile);
	}

	public User user(long id) {
		return get(users, u -> u.id == id, "用户");
	}

	public User userByMobile(String mobile) {
		return find(users, u -> u.mobile.equals(mobile));
	}

	public Store store(long id) {
		return get(stores, s -> s.id == id, "店铺");
	}

	public Tech tech(long id) {
		return get(techs, t -> t.id == id, "手艺人");
	}

	public Style style(long id) {
		return get(styles, s -> s.id == id, "作品");
	}

	public Post post(long id) {
		return get(posts, p -> p.id == id, "帖子");
	}

	public Order order(String orderNo) {
		return get(orders, o -> o.orderNo.equals(orderNo), "订单");
	}

	/** The object a favourite or comment points at (kind as Fav), or Fail. */
	Object object(int kind, long id) {
		switch (kind) {
			case 1: return store(id);
			case 2: return tech(id);
			case 3: return style(id);
			case 4: return post(id);
			default: throw new Fail(1001, "类型错误");
		}
	}

	Store storeOf(Style style) {
		return store(tech(style.techId).storeId);
	}

	/** The technician profile of a user, or null for a customer. */
	Tech techOf(User u) {
		return u.userType == 1 ? find(techs, t -> t.id == u.techId) : null;
	}

	/** The cheapest base service of a store (techId 0) or of one technician there. */
	Service cheapest(long storeId, long techId) {
		Service best = null;
		for (Service s : services) {
			if (s.storeId == storeId && (techId == 0 || s.techId == 0 || s.techId == techId) && (best == null || s.settle < best.settle)) {
				best = s;
			}
		}
		return best;
	}

	static long origin(Service s) {
		return s == null ? 0 : s.origin;
	}

	static long settle(Service s) {
		return s == null ? 0 : s.settle;
	}

	int online(Tech tech) {
		return tech.online == 1 && store(tech.storeId).online == 1 ? 1 : 2;
	}

	int favCount(int kind, long id) {
		return filter(favs, f -> f.kind == kind && f.objectId == id).size();
	}

	/** Comments (root or reply) on a post (kind 1) or style (kind 2). */
	int commentCount(int kind, long id) {
		return filter(comments, x -> x.kind == kind && x.targetId == id).size();
	}

	/** A technician's online styles. */
	int styleCount(long techId) {
		return filter(styles, y -> y.techId == techId && y.status == 1).size();
	}

	/** The other stores of a store's brand. */
	int otherStores(Store s) {
		return filter(stores, o -> o.brand == s.brand).size() - 1;
	}

	List<Judge> judges(Predicate<Judge> p) {
		List<Judge> list = filter(judges, p);
		list.sort((a, b) -> b.createTime.compareTo(a.createTime));
		return list;
	}

	/** The mean review score (one decimal), or the seeded star when there are no reviews. */
	static double star(List<Judge> list, ToIntFunction<Judge> score, double seeded) {
		if (list.isEmpty()) {
			return seeded;
		}
		double sum = 0;
		for (Judge j : list) {
			sum += score.applyAsInt(j);
		}
		return Math.round(sum * 10 / list.size()) / 10.0;
	}

	static String score(List<Judge> list, ToIntFunction<Judge> score, double seeded) {
		return String.format(Locale.ROOT, "%.1f", star(list, score, seeded));
	}

	double star(Store s) {
		return star(filter(judges, j -> j.storeId == s.id), j -> j.totalScore, s.star);
	}

	double star(Tech t) {
		return star(filter(judges, j -> j.techId == t.id), j -> j.totalScore, t.star);
	}

	/** Metres from the sent position to a store; 0 when no position was sent. */
	static long dist(double lat, double lon, Store s) {
		if (lat == 0 && lon == 0) {
			return 0;
		}
		double dLat = Math.toRadians(s.lat - lat), dLon = Math.toRadians(s.lon - lon);
		double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(s.lat)) * Math.pow(Math.sin(dLon / 2), 2);
		return Math.round(2 * 6371000 * Math.asin(Math.sqrt(a)));
	}

	/** [lon, lat] as the app reads it. */
	static String[] location(Store s) {
		return new String[] {String.valueOf(s.lon), String.valueOf(s.lat)};
	}

	/** True when the key word is empty or found in one of the texts. */
	static boolean matches(String keyWord, String... texts) {
		if (keyWord == null || keyWord.trim().isEmpty()) {
			return true;
		}
		for (String text : texts) {
			if (text != null && text.toLowerCase(Locale.ROOT).contains(keyWord.trim().toLowerCase(Locale.ROOT))) {
				return true;
			}
		}
		return false;
	}

	static Map<String, Object> m(Object... keysAndValues) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			map.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return map;
	}

	static <T> T find(List<T> list, Predicate<T> p) {
		for (T item : list) {
			if (p.test(item)) {
				return item;
			}
		}
		return null;
	}

	static <T> T get(List<T> list, Predicate<T> p, String what) {
		T item = find(list, p);
		if (item == null) {
			throw new Fail(3004, what + "不存在");
		}
		return item;
	}

	static <T> List<T> filter(List<T> list, Predicate<T> p) {
		List<T> out = new ArrayList<T>();
		for (T item : list) {
			if (p.test(item)) {
				out.add(item);
			}
		}
		return out;
	}

	static String now() {
		return format(new Date(), "yyyy-MM-dd HH:mm:ss");
	}

	static String format(Date date, String pattern) {
		return new SimpleDateFormat(pattern, Locale.ROOT).format(date);
	}

	static Date parse(String text, String pattern) {
		try {
			return new SimpleDateFormat(pattern, Locale.ROOT).parse(text.trim());
		} catch (ParseException e) {
			throw new Fail(1001, "时间格式错误：" + text);
		}
	}

	static String hex(String algorithm, String text) {
		try {
			StringBuilder out = new StringBuilder();
			for (byte b : MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8))) {
				out.append(String.format("%02x", b));
			}
			return out.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
