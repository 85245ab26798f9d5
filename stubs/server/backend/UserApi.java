package backend;

import static backend.State.m;

import backend.Backend.Call;
import backend.Backend.Fail;
import backend.State.Tech;
import backend.State.User;

import java.util.Map;

/** Backend stand-in routes: accounts: SMS codes, register, login, sessions, password reset, profile and mobile changes, a WeChat account's mobile. */
final class UserApi {
	private UserApi() {
	}

	static void register(Backend b) {
		b.on("sms/DynaVerify", c -> {
			String mobile = c.need("mobile");
			if (c.i("type") == 1 && c.st.userByMobile(mobile) == null) {
				throw new Fail(3002, "该手机号未注册");
			}
			c.st.sendCode(mobile);
			return null;
		});
		b.on("user/MobileReg", c -> {
			String mobile = c.need("mobile"), password = c.need("password");
			if (c.st.userByMobile(mobile) != null) {
				throw new Fail(3001, "该手机号已注册");
			}
			c.st.checkCode(mobile, c.s("verify_code"));
			User user = new User();
			user.id = c.st.nextId();
			user.mobile = mobile;
			user.nickName = "用户" + mobile.substring(Math.max(0, mobile.length() - 4));
			user.setPassword(password);
			c.st.users.add(user);
			return c.login(user);
		});
		b.on("user/userlogin", c -> {
			User user = c.st.userByMobile(c.need("mobile"));
			if (user == null) {
				throw new Fail(3002, "该手机号未注册");
			}
			if (!user.checkPassword(c.need("pwd"))) {
				throw new Fail(1, "密码错误");
			}
			return c.login(user);
		});
		b.on("user/resetPwd", c -> {
			String mobile = c.need("mobile"), pwd = c.need("pwd");
			User user = c.st.userByMobile(mobile);
			if (user == null) {
				throw new Fail(3002, "该手机号未注册");
			}
			c.st.checkCode(mobile, c.s("verify_code"));
			user.setPassword(pwd);
			return c.login(user);
		});
		b.on("getRandToken", c -> c.login(null));
		b.on("user/logout", c -> {
			c.logout();
			return null;
		});
		b.on("user/getuserinfo", c -> data(c.st, c.user()));
		b.on("user/ModUserInfo", c -> {
			User user = c.user();
			edit(c, user);
			if (c.s("sex") != null && c.i("sex") >= 0) {
				user.sex = c.i("sex");
			}
			return null;
		});
		b.on("user/EditUserInfo", c -> {
			edit(c, c.user());
			c.msg = "资料已保存";
			return null;
		});
		b.on("user/SetUserMobile", c -> {
			String mobile = c.need("mobile"), openId = c.need("openId");
			c.st.checkCode(mobile, c.s("verifyCode"));
			User user = c.st.userByMobile(mobile);
			if (user == null) {
				user = new User();
				user.id = c.st.nextId();
				user.mobile = mobile;
				user.nickName = "微信用户" + mobile.substring(Math.max(0, mobile.length() - 4));
				user.setPassword(Long.toHexString(State.RANDOM.nextLong()));
				c.st.users.add(user);
			}
			user.openid = openId;
			@SuppressWarnings("unchecked")
			Map<String, Object> data = (Map<String, Object>) c.login(user);
			data.put("ifSetMobile", true);
			data.put("openid", openId);
			return data;
		});
		b.on("verifyUser", c -> {
			User user = c.user();
			String mobile = c.need("mobile");
			if (!mobile.equals(user.mobile)) {
				throw new Fail(1, "手机号与当前账号不符");
			}
			c.st.checkCode(mobile, c.s("verify_code"));
			return null;
		});
		b.on("modUserMobile", c -> {
			User user = c.user();
			String mobile = c.need("mobile_new");
			if (!c.need("mobile").equals(user.mobile)) {
				throw new Fail(1, "原手机号与当前账号不符");
			}
			if (c.st.userByMobile(mobile) != null) {
				throw new Fail(3001, "该手机号已被使用");
			}
			c.st.checkCode(mobile, c.s("verify_code"));
			user.mobile = mobile;
			return null;
		});
	}

	private static void edit(Call c, User user) {
		if (c.s("nick_name") != null && !c.s("nick_name").trim().isEmpty()) {
			user.nickName = c.s("nick_name").trim();
		}
		if (c.s("avatar") != null && !c.s("avatar").isEmpty()) {
			user.avatar = c.s("avatar");
		}
	}

	/** UserData. */
	static Map<String, Object> data(State st, User u) {
		Tech tech = st.techOf(u);
		return m("avatar", u.avatar, "nickName", u.nickName, "mobile", u.mobile, "sex", u.sex, "id", u.id, "userType", u.userType,
				"balance", u.balance, "techUserNickName", tech == null ? null : tech.nickName,
				"techUserAvatar", tech == null ? null : tech.avatar, "techUserId", tech == null ? 0 : tech.id);
	}
}
