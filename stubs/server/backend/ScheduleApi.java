package backend;

import static backend.State.m;

import backend.Backend.Fail;
import backend.State.Order;
import backend.State.Store;
import backend.State.Tech;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Backend stand-in routes: technician schedules: 48 half-hour slots a day from 00:00, for today and the next 6 days
 * (after State.schedulePast days before today).
 * Slot codes as TimeRange: 0 free, 1 ordered, 2 rest, 3 offline appointment, 4 closed (outside the store's hours).
 */
final class ScheduleApi {
	private static final int DAYS = 7;

	private ScheduleApi() {
	}

	static void register(Backend b) {
		b.on("user/GetTechniAppoint", c -> {
			Tech tech = c.l("techni_id") > 0 ? c.st.tech(c.l("techni_id")) : c.tech();
			List<Map<String, Object>> days = new ArrayList<Map<String, Object>>();
			Calendar day = Calendar.getInstance();
			day.add(Calendar.DATE, -c.st.schedulePast);
			for (int i = -c.st.schedulePast; i < DAYS; i++, day.add(Calendar.DATE, 1)) {
				String date = State.format(day.getTime(), "yyyy-MM-dd");
				days.add(m("Date", date, "TimeSlot", slots(c.st, tech, date, null)));
			}
			return m("fix_free", m("Data", tech.fixFree), "time_range", days);
		});
		b.on("user/SetNoReservations", c -> {
			Tech tech = c.tech();
			String time = State.format(State.parse(c.need("start_time"), "yyyy-MM-dd HH:mm"), "yyyy-MM-dd HH:mm");
			long slot = slots(c.st, tech, time.substring(0, 10), null)[index(time.substring(11))];
			if (slot == 1 || slot == 3) {
				throw new Fail(1, "该时段已有预约");
			} else if (slot == 4) {
				throw new Fail(1, "该时段不在营业时间内");
			} else if (c.i("status") == 1) {
				tech.restSlots.add(time);
			} else if (c.i("status") == 2) {
				tech.restSlots.remove(time);
			} else {
				throw new Fail(1001, "状态错误");
			}
			return null;
		});
		b.on("user/setRest", c -> {
			Tech tech = c.tech();
			String date = State.format(State.parse(c.need("start_time"), "yyyy-MM-dd"), "yyyy-MM-dd");
			if (c.i("status") == 2) {
				for (long slot : slots(c.st, tech, date, null)) {
					if (slot == 1 || slot == 3) {
						throw new Fail(1, "当天已有预约，不能设置为全天休息");
					}
				}
				tech.restDays.add(date);
			} else if (c.i("status") == 1) {
				tech.restDays.remove(date);
				tech.restSlots.removeIf(s -> s.startsWith(date));
			} else {
				throw new Fail(1001, "状态错误");
			}
			return null;
		});
		b.on("user/ModRestTime", c -> {
			Tech tech = c.tech();
			List<Integer> days = new ArrayList<Integer>();
			for (String value : c.list("rest_time")) {
				days.add("0".equals(value) ? 0 : 1);
			}
			if (days.size() != 7) {
				throw new Fail(1001, "请提交7天的设置");
			}
			tech.fixFree = days;
			return null;
		});
		b.on("user/addOffLineAppointment", c -> {
			Tech tech = c.tech();
			String who = c.need("custmo_name") + " " + c.need("mobile") + " " + c.need("service");
			int len = c.i("service_len");
			if (len < 1 || len > 10) {
				throw new Fail(1001, "服务时长错误");
			}
			checkFree(c.st, tech, c.need("start_time"), len, null);
			Calendar time = Calendar.getInstance();
			time.setTime(State.parse(c.need("start_time"), "yyyy-MM-dd HH:mm"));
			for (int k = 0; k < len; k++, time.add(Calendar.MINUTE, 30)) {
				tech.offline.put(State.format(time.getTime(), "yyyy-MM-dd HH:mm"), who);
			}
			return null;
		});
	}

	/** Slot index of "HH:mm". */
	private static int index(String time) {
		return Integer.parseInt(time.substring(0, 2)) * 2 + Integer.parseInt(time.substring(3, 5)) / 30;
	}

	/** The day's slots of a technician; the order "except" (being moved) does not count. */
	static long[] slots(State st, Tech tech, String date, Order except) {
		Store store = st.store(tech.storeId);
		Calendar day = Calendar.getInstance();
		day.setTime(State.parse(date, "yyyy-MM-dd"));
		boolean rest = tech.restDays.contains(date) || tech.fixFree.get(day.get(Calendar.DAY_OF_WEEK) - 1) == 0;
		long[] slots = new long[48];
		for (int i = 0; i < 48; i++) {
			String time = String.format("%02d:%02d", i / 2, i % 2 * 30);
			slots[i] = i < index(store.fromTime) || i >= index(store.toTime) ? 4 : tech.offline.containsKey(date + " " + time) ? 3
					: rest || tech.restSlots.contains(date + " " + time) ? 2 : 0;
		}
		for (Order o : st.orders) {
			if (o != except && o.techId == tech.id && o.status <= 5 && o.serTime.startsWith(date)) {
				for (int i = index(o.serTime.substring(11)), k = 0; k < o.len && i + k < 48; k++) {
					slots[i + k] = 1;
				}
			}
		}
		return slots;
	}

	/** Fails unless every slot of a booking at time ("yyyy-MM-dd HH:mm:ss", len half hours) is free and ahead. */
	static void checkFree(State st, Tech tech, String time, int len, Order except) {
		Date start = State.parse(time, "yyyy-MM-dd HH:mm:ss");
		if (start.before(new Date())) {
			throw new Fail(1, "预约时间已过，请重新选择");
		}
		String text = State.format(start, "yyyy-MM-dd HH:mm");
		long[] slots = slots(st, tech, text.substring(0, 10), except);
		for (int i = index(text.substring(11)), k = 0; k < len; k++) {
			if (i + k >= 48 || slots[i + k] != 0) {
				throw new Fail(1, "该时段不可预约，请重新选择时间");
			}
		}
	}
}
