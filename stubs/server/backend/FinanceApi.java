package backend;

import backend.Backend.Fail;
import backend.State.Income;
import backend.State.Payout;
import backend.State.Tech;

import java.util.ArrayList;
import java.util.List;

/** Backend stand-in routes: a technician's finance (income and payout logs) and profile (my introduction). */
final class FinanceApi {
	private FinanceApi() {
	}

	static void register(Backend b) {
		b.on("user/GetTechBalanceDetail", c -> {
			Tech tech = c.tech();
			List<Income> list = State.filter(c.st.incomes, x -> x.techId == tech.id);
			list.sort((x, y) -> y.time.compareTo(x.time));
			return orNull(c.page(list));
		});
		b.on("user/GetTechAccountList", c -> {
			Tech tech = c.tech();
			List<Payout> list = State.filter(c.st.payouts, x -> x.techId == tech.id);
			list.sort((x, y) -> y.time.compareTo(x.time));
			return orNull(c.page(list));
		});
		b.on("user/TechniJoinDetail", c -> TechApi.info(c.st, c.tech(), 0, 0));
		b.on("user/TechniDetailUpd", c -> {
			Tech tech = c.tech();
			if (c.s("work_age") != null && !c.s("work_age").trim().isEmpty()) {
				double age = c.d("work_age");
				if (age < 0 || age > 99) {
					throw new Fail(1001, "从业年限应在0到99之间");
				}
				tech.workAge = c.s("work_age").trim();
			}
			tech.nickName = or(c.s("nick_name"), tech.nickName);
			tech.avatar = or(c.s("avatar"), tech.avatar);
			tech.introduce = or(c.s("introduce"), tech.introduce);
			tech.sex = c.i("sex") == 1 ? 1 : 2;
			if (c.s("thumb") != null) {
				tech.thumbs = c.list("thumb");
			}
			if (c.s("skill") != null) {
				tech.skills = new ArrayList<Long>();
				for (String code : c.list("skill")) {
					tech.skills.add((long) Double.parseDouble(code));
				}
			}
			return null;
		});
	}

	/** An empty page is sent as no data: the screens show their empty view for that. */
	private static <T> List<T> orNull(List<T> page) {
		return page.isEmpty() ? null : page;
	}

	private static String or(String value, String old) {
		return value == null || value.trim().isEmpty() ? old : value.trim();
	}
}
