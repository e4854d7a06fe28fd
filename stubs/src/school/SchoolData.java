package school;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Part of the stand-in for the kindergarten's school and chat-account servers (see StubSchoolServer):
 * the paths, doing their work on the data of stubs/school.json. Callers hold the lock on this object. Dates are yyyy-MM-dd (months yyyy-MM); "on or before"
 * compares those strings.
 */
class SchoolData {

	static final String IMG = "http://" + StubSchoolServer.HOST + ":" + StubSchoolServer.SCHOOL_PORT + "/img/";
	static final List<String> ROLES = Arrays.asList("FATHER", "MOTHER", "GRANDFATHER", "GRANDMOTHER", "GRANDPA", "GRANDMA", "OTHER");
	static final List<String> ROLE_TEXT = Arrays.asList("爸爸", "妈妈", "爷爷", "奶奶", "外公", "外婆", "其他");
	/** Keys of a health record that are the stub's own (owner, kind, grades), not the answer's. */
	static final Set<String> HEALTH_OWN = new HashSet<String>(Arrays.asList("childId", "kind", "yingYangBuLiang", "feiPang", "pinXue"));
	static final String NONE = "暂无数据";

	private JSONObject root;

	SchoolData(JSONObject root) {
		this.root = root;
	}

	synchronized void replace(JSONObject root) {
		this.root = root;
	}

	/** The answer to a path on a port, or null when the port has no such path. */
	Object answer(int port, String path, Map<String, String> p) throws JSONException {
		if (port == StubSchoolServer.CHAT_PORT) {
			if (path.equals("/emchat/user/registerOne.tj")) return registerOne(p);
			if (path.equals("/emchat/userFriend/getFamilyFriends.tj")) return familyFriends(p);
			return null;
		}
		switch (path) {
		case "/mobile/user/regist.tj": return regist(p);
		case "/mobile/user/verifyChild.tj": return verifyChild(p);
		case "/mobile/user/resetPassword.tj": return resetPassword(p);
		case "/mobile/user/login.tj": return login(p);
		case "/mobile/user/feedback.tj": return feedback(p);
		case "/mobile/peersArticle/getPeersArticleList.tj": return articles();
		case "/mobile/peersArticle/getPeersArticle.tj": return article(p);
		case "/yey/mobile/moblieNotice!ajax_detail.action": return notices(p);
		case "/yey/mobile/moblieNotice!ajax_read.action": return readNotice(p);
		case "/yey/mobile/moblieInOutNursery!inOutNursery.action": return inOut(p);
		case "/yey/mobile/moblieInOutNursery!ajax_class.action": return classAttendance(p);
		case "/yey/mobile/moblieMorningCheck!ajax_detail.action": return morningCheck(p);
		case "/yey/mobile/moblieHealth!ajax_detail.action": return health(p);
		case "/yey/mobile/moblieHealthSchool!ajax_detail.action": return schoolHealth(p);
		case "/yey/mobile/moblieClassStyle!ajax_detail.action": return classPosts(p);
		case "/yey/mobile/moblieFlower!ajax_detail.action": return flowers(p);
		case "/yey/mobile/moblieFood!ajax_detail.action": return menus(p);
		case "/yey/mobile/moblieMoney!ajax_detail.action": return money(p);
		case "/yey/mobile/moblieMilk!ajax_detail.action": return intake(p, false);
		case "/yey/mobile/moblieFire!ajax_detail.action": return intake(p, true);
		default: return null;
		}
	}

	// ---- accounts ----

	private JSONObject regist(Map<String, String> p) throws JSONException {
		String name = s(p, "username"), pass = s(p, "password"), sure = s(p, "surePassword"), phone = s(p, "phoneNumber");
		if (name.isEmpty() || pass.isEmpty() || sure.isEmpty() || phone.isEmpty()) return fail("1");
		if (!name.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") && !name.matches("1\\d{10}")
				&& !name.matches("(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d]{6,}")) return fail("2");
		if (!pass.equals(sure)) return fail("3");
		if (first("users", "username", name) != null) return fail("4");
		if (!phone.matches("1\\d{10}")) return fail("5");
		int max = 1000;
		for (JSONObject u : list("users")) {
			max = Math.max(max, Integer.parseInt(u.getString("id").substring(1)));
		}
		JSONObject user = new JSONObject().put("id", "U" + (max + 1)).put("username", name).put("password", pass)
				.put("phoneNumber", phone).put("titleImg", IMG + "avatar_default.png");
		root.getJSONArray("users").put(user);
		return ok(new JSONObject().put("userId", user.getString("id")));
	}

	private JSONObject verifyChild(Map<String, String> p) throws JSONException {
		String childName = s(p, "childName"), idcard = s(p, "idcard"), rel = s(p, "relationship"), userId = s(p, "userId");
		if (childName.isEmpty() || idcard.isEmpty() || rel.isEmpty() || userId.isEmpty()) return fail("4");
		JSONObject user = first("users", "id", userId);
		if (user == null) return fail("2");
		if (!ROLES.contains(rel)) return fail("3");
		JSONObject child = childByCard(childName, idcard);
		if (child == null) return fail("1");
		if (user.has("childId")) return fail("5");
		user.put("childId", child.getString("id")).put("relationship", rel);
		JSONObject cls = first("classes", "id", child.getString("classId"));
		return ok(new JSONObject().put("childId", child.getString("id")).put("companyId", cls.getString("schoolId"))
				.put("classId", cls.getString("id")));
	}

	private JSONObject registerOne(Map<String, String> p) throws JSONException {
		String userId = s(p, "userId"), name = s(p, "username"), childId = s(p, "childId");
		JSONObject user = first("users", "id", userId);
		if (user == null || !user.getString("username").equals(name)) return fail("用户信息有误，无法创建聊天账号");
		JSONObject child = first("children", "id", childId);
		if (child == null) return fail("缺少孩子信息，请先验证孩子信息");
		if (!childId.equals(user.optString("childId"))) return fail("该用户没有绑定这个孩子");
		if (first("chatAccounts", "username", name) != null || first("chatAccounts", "userId", userId) != null) {
			return fail("聊天账号已存在");
		}
		JSONObject cls = first("classes", "id", child.getString("classId"));
		String type = s(p, "type").isEmpty() ? "FAMILY" : s(p, "type");
		JSONObject account = new JSONObject().put("username", name).put("type", type).put("userId", userId)
				.put("childId", childId).put("childname", child.getString("name"))
				.put("relationship", user.getString("relationship")).put("classId", cls.getString("id"))
				.put("companyId", cls.getString("schoolId")).put("avatar", user.getString("titleImg"));
		if (!s(p, "realname").isEmpty()) account.put("realname", s(p, "realname"));
		root.getJSONArray("chatAccounts").put(account);
		return ok(null);
	}

	private JSONObject resetPassword(Map<String, String> p) throws JSONException {
		String name = s(p, "username"), childName = s(p, "childName"), idcard = s(p, "idcard");
		String pass = s(p, "password"), sure = s(p, "surePassword");
		if (name.isEmpty() || childName.isEmpty() || idcard.isEmpty() || pass.isEmpty() || sure.isEmpty()) return fail("1");
		JSONObject user = first("users", "username", name);
		if (user == null) return fail("2");
		if (!pass.equals(sure)) return fail("3");
		JSONObject child = childByCard(childName, idcard);
		if (child == null || !child.getString("id").equals(user.optString("childId"))) return fail("4");
		user.put("password", pass);
		return ok(null);
	}

	private JSONObject login(Map<String, String> p) throws JSONException {
		String name = s(p, "username"), pass = s(p, "password");
		if (name.isEmpty() || pass.isEmpty()) return fail("3");
		JSONObject user = first("users", "username", name);
		if (user == null) return fail("2");
		if (!user.getString("password").equals(pass)) return fail("1");
		if (!user.has("childId")) {
			return fail("4").put("jsonData", new JSONObject().put("name", name).put("id", user.getString("id"))
					.put("phonenumber", user.getString("phoneNumber")));
		}
		JSONObject child = first("children", "id", user.getString("childId"));
		JSONObject cls = first("classes", "id", child.getString("classId"));
		JSONObject school = first("schools", "id", cls.getString("schoolId"));
		return ok(new JSONObject().put("sysId", user.getString("id")).put("titleImg", user.getString("titleImg"))
				.put("username", name).put("relation", ROLE_TEXT.get(ROLES.indexOf(user.getString("relationship"))))
				.put("childName", child.getString("name")).put("userId", child.getString("id"))
				.put("cardNo", child.getString("idcard")).put("schoolName", school.getString("name"))
				.put("className", cls.getString("name")).put("schoolSysId", school.getString("id"))
				.put("classSysId", cls.getString("id")).put("phoneNumber", user.getString("phoneNumber")));
	}

	/** The chat accounts of the other families and the teachers of the user's child's class. */
	private JSONObject familyFriends(Map<String, String> p) throws JSONException {
		JSONObject user = first("users", "id", s(p, "userId"));
		if (user == null) return fail("用户不存在");
		JSONArray friends = new JSONArray();
		JSONObject child = first("children", "id", user.optString("childId"));
		if (child != null) {
			for (JSONObject a : list("chatAccounts", "classId", child.getString("classId"))) {
				if (!user.getString("id").equals(a.optString("userId"))) {
					friends.put(copy(a, "username", "type", "childname", "relationship", "realname", "avatar"));
				}
			}
		}
		return ok(friends);
	}

	private JSONObject feedback(Map<String, String> p) throws JSONException {
		if (s(p, "content").isEmpty()) return fail("1");
		root.getJSONArray("feedback").put(new JSONObject().put("userId", s(p, "userId")).put("content", s(p, "content"))
				.put("email", s(p, "email")).put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
		return ok(null);
	}

	// ---- notices and articles ----

	/** The notices of the child's school published on or before the day, newest first. */
	private JSONArray notices(Map<String, String> p) throws JSONException {
		JSONArray out = new JSONArray();
		JSONObject school = schoolOf(s(p, "childrenId"));
		String day = day(s(p, "publishDateTime"));
		if (school == null) return out;
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject n : list("notices", "schoolId", school.getString("id"))) {
			if (day == null || day(n.getString("publishDateTime")).compareTo(day) <= 0) found.add(n);
		}
		sortNewestFirst(found, "publishDateTime");
		for (JSONObject n : found) {
			out.put(copy(n, "id", "title", "contents", "inputDate", "publishDateTime", "schoolId", "typeId", "needFeedback")
					.put("isRead", read(n, s(p, "childrenId")) ? 1 : 0).put("schoolName", school.getString("name")));
		}
		return out;
	}

	private JSONObject readNotice(Map<String, String> p) throws JSONException {
		String childId = s(p, "childrenId");
		JSONObject school = schoolOf(childId);
		JSONObject n = first("notices", "id", s(p, "id"));
		if (school == null || n == null || !n.getString("schoolId").equals(school.getString("id"))) return fail("1");
		if (!read(n, childId)) {
			if (!n.has("readBy")) n.put("readBy", new JSONArray());
			n.getJSONArray("readBy").put(childId);
		}
		return copy(n, "id", "title", "contents", "publishDateTime", "typeId").put("schoolName", school.getString("name"));
	}

	private boolean read(JSONObject notice, String childId) throws JSONException {
		JSONArray by = notice.optJSONArray("readBy");
		for (int i = 0; by != null && i < by.length(); i++) {
			if (by.getString(i).equals(childId)) return true;
		}
		return false;
	}

	private JSONObject articles() throws JSONException {
		JSONArray out = new JSONArray();
		for (JSONObject a : list("articles")) {
			out.put(copy(a, "id", "name", "url", "title", "describe", "date", "time"));
		}
		return ok(out);
	}

	private JSONObject article(Map<String, String> p) throws JSONException {
		JSONObject a = first("articles", "id", s(p, "id"));
		if (a == null) return fail("1");
		return ok(copy(a, "id", "title", "name", "date", "describe", "content"));
	}

	// ---- attendance and checks ----

	/** That day's sign-in and sign-out, and the days of that month up to the date with a sign-in. */
	private JSONObject inOut(Map<String, String> p) throws JSONException {
		String childId = s(p, "childId"), day = day(s(p, "date"));
		JSONObject rec = null;
		int days = 0;
		for (JSONObject a : list("attendance", "childId", childId)) {
			String d = a.getString("date");
			if (d.equals(day)) rec = a;
			if (day != null && d.startsWith(day.substring(0, 8)) && d.compareTo(day) <= 0 && a.has("signInTime")) days++;
		}
		return new JSONObject().put("signInTime", rec != null && rec.has("signInTime") ? rec.getString("signInTime") : NONE)
				.put("signOutTime", rec != null && rec.has("signOutTime") ? rec.getString("signOutTime") : NONE)
				.put("attendanceDays", days);
	}

	/** Per class of the child's school: present, absent, sick and personal leave from that day's records. */
	private JSONObject classAttendance(Map<String, String> p) throws JSONException {
		String day = day(s(p, "date"));
		JSONArray rows = new JSONArray();
		boolean any = false;
		for (JSONObject cls : classesOf(schoolOf(s(p, "childrenId")))) {
			int[] n = new int[4];
			for (JSONObject child : list("children", "classId", cls.getString("id"))) {
				for (JSONObject a : list("attendance", "childId", child.getString("id"))) {
					if (!a.getString("date").equals(day)) continue;
					String st = a.optString("status");
					n[st.equals("出勤") ? 0 : st.equals("病假") ? 2 : st.equals("事假") ? 3 : 1]++;
					any = true;
				}
			}
			rows.put(new JSONObject().put("className", cls.getString("name")).put("chuqin", n[0]).put("queQin", n[1])
					.put("bingJia", n[2]).put("shiJia", n[3]));
		}
		return new JSONObject().put("list", any ? rows : new JSONArray());
	}

	private JSONObject morningCheck(Map<String, String> p) throws JSONException {
		String day = day(s(p, "checkDate"));
		JSONObject rec = null;
		for (JSONObject m : list("morningChecks", "childId", s(p, "childId"))) {
			if (m.getString("date").equals(day)) rec = m;
		}
		return new JSONObject().put("morningNote", rec != null && rec.has("morningNote") ? rec.getString("morningNote") : NONE)
				.put("dailyNote", rec != null && rec.has("dailyNote") ? rec.getString("dailyNote") : NONE);
	}

	// ---- health ----

	/** The child's records of that kind dated on or before checkedDate, newest first. */
	private JSONObject health(Map<String, String> p) throws JSONException {
		String day = day(s(p, "checkedDate"));
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject h : list("health", "childId", s(p, "childrenId"))) {
			if (String.valueOf(h.getInt("kind")).equals(s(p, "type")) && (day == null || recordDay(h).compareTo(day) <= 0)) {
				found.add(h);
			}
		}
		Collections.sort(found, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				return recordDay(b).compareTo(recordDay(a));
			}
		});
		JSONArray out = new JSONArray();
		for (JSONObject h : found) {
			JSONObject r = new JSONObject();
			for (Iterator<String> k = h.keys(); k.hasNext();) {
				String key = k.next();
				if (!HEALTH_OWN.contains(key)) r.put(key, h.get(key));
			}
			out.put(r);
		}
		return new JSONObject().put("list", out);
	}

	/**
	 * One row per class of the child's school, counted over each child's latest record of the kind
	 * on or before checkedDate (an empty list when no child has one). A record is fine when its
	 * result (视力: pingJia) is 正常; the grades are the records' yingYangBuLiang (营养不良),
	 * feiPang (肥胖) and pinXue (贫血) fields: 轻度, 中度, 重度, 极重度.
	 */
	private JSONObject schoolHealth(Map<String, String> p) throws JSONException {
		int[] kinds = { 5, 5, 5, 4, 2, 1, 6, 6 };
		int type = Arrays.asList("0", "1", "2", "3", "4", "5", "6", "7").indexOf(s(p, "type"));
		if (type < 0 || type >= kinds.length) return new JSONObject().put("list", new JSONArray());
		String day = day(s(p, "checkedDate"));
		JSONArray rows = new JSONArray();
		boolean any = false;
		for (JSONObject cls : classesOf(schoolOf(s(p, "childrenId")))) {
			int zong = 0, ok = 0, qing = 0, zhong = 0, zhong1 = 0, ji = 0;
			for (JSONObject child : list("children", "classId", cls.getString("id"))) {
				JSONObject latest = null;
				for (JSONObject h : list("health", "childId", child.getString("id"))) {
					if (h.getInt("kind") == kinds[type] && (day == null || recordDay(h).compareTo(day) <= 0)
							&& (latest == null || recordDay(h).compareTo(recordDay(latest)) >= 0)) latest = h;
				}
				if (latest == null) continue;
				zong++;
				if ("正常".equals(latest.optString(type == 3 ? "pingJia" : "result"))) ok++;
				String grade = latest.optString(type == 1 ? "yingYangBuLiang" : type == 2 ? "feiPang" : "pinXue");
				if (grade.equals("轻度")) qing++;
				else if (grade.equals("中度")) zhong1++;
				else if (grade.equals("重度")) zhong++;
				else if (grade.equals("极重度")) ji++;
			}
			any |= zong > 0;
			JSONObject row = new JSONObject().put("className", cls.getString("name"));
			if (type == 0) row.put("zong", zong).put("ok", ok).put("noOk", zong - ok);
			else if (type == 1) row.put("qingDu", qing).put("zhongDu", zhong1 + zhong + ji);
			else if (type == 2) row.put("qingDu", qing).put("zhongDu1", zhong1).put("zhongDu", zhong + ji);
			else if (type == 7) row.put("qingDu", qing).put("zhongDu1", zhong1).put("zhongDu", zhong).put("jiZhogn", ji);
			else row.put("zong", zong).put("ok", ok).put("nook", zong - ok);
			rows.put(row);
		}
		return new JSONObject().put("list", any ? rows : new JSONArray());
	}

	// ---- class life ----

	/** The class's posts, newest first, with authors, comments and likes resolved from the chat accounts. */
	private JSONObject classPosts(Map<String, String> p) throws JSONException {
		List<JSONObject> posts = list("posts", "classId", s(p, "classId"));
		sortNewestFirst(posts, "time");
		JSONArray out = new JSONArray();
		for (JSONObject post : posts) {
			JSONObject by = first("chatAccounts", "username", post.getString("by"));
			JSONArray comments = new JSONArray(), likes = new JSONArray();
			for (JSONObject c : objects(post.getJSONArray("comments"))) {
				JSONObject a = first("chatAccounts", "username", c.getString("by"));
				if (a != null) comments.put(person(a, "accountName").put("content", c.getString("content"))
						.put("mobileAccountName", a.has("childname") ? a.getString("childname") : null));
			}
			for (JSONObject l : objects(post.getJSONArray("likes"))) {
				JSONObject a = first("chatAccounts", "username", l.getString("by"));
				if (a != null) likes.put(person(a, "sendAccountName"));
			}
			out.put(new JSONObject().put("id", post.getLong("id")).put("avatar", by.getString("avatar"))
					.put("name", person(by, "n").getString("n")).put("content", post.getString("content"))
					.put("time", post.getString("time")).put("images", post.getJSONArray("images"))
					.put("comments", comments).put("likes", likes));
		}
		return new JSONObject().put("list", out);
	}

	/** A teacher shows as "王芳老师"; a family as its child's name plus describe (妈妈...). */
	private JSONObject person(JSONObject account, String nameKey) throws JSONException {
		boolean teacher = "TEACHER".equals(account.getString("type"));
		int role = ROLES.indexOf(account.optString("relationship"));
		return new JSONObject().put(nameKey, teacher ? account.getString("realname") + "老师" : account.optString("childname"))
				.put("describe", teacher ? "老师" : role < 0 ? "家长" : ROLE_TEXT.get(role)).put("teacherState", teacher);
	}

	private JSONObject flowers(Map<String, String> p) throws JSONException {
		int study = 0, live = 0, play = 0, game = 0;
		JSONObject newest = null;
		for (JSONObject f : list("flowers", "childId", s(p, "childrenId"))) {
			String kind = f.getString("kind");
			if (kind.equals("study")) study++;
			else if (kind.equals("live")) live++;
			else if (kind.equals("play")) play++;
			else if (kind.equals("game")) game++;
			if (newest == null || f.getString("date").compareTo(newest.getString("date")) >= 0) newest = f;
		}
		JSONObject out = new JSONObject().put("study", study).put("live", live).put("play", play).put("game", game);
		if (newest != null) out.put("guli", newest.getString("guli"));
		return out;
	}

	// ---- kitchen and money ----

	private JSONObject menus(Map<String, String> p) throws JSONException {
		JSONObject school = schoolOf(s(p, "childrenId"));
		String day = day(s(p, "date"));
		JSONArray out = new JSONArray();
		if (school != null) {
			for (JSONObject m : list("menus", "schoolId", school.getString("id"))) {
				if (m.getString("date").equals(day)) out.put(copy(m, "ageGroup", "breakfast", "amSnack", "lunch", "pmSnack",
						"fruit", "weakMenu", "allergicToSeafood", "allergicToOther"));
			}
		}
		return new JSONObject().put("list", out);
	}

	/** That month's board account: jieYu = shouRu - zhiChu, yingKuiLv = jieYu / shouRu x 100 (one decimal). */
	private JSONObject money(Map<String, String> p) throws JSONException {
		JSONObject school = schoolOf(s(p, "childrenId"));
		String day = day(s(p, "date"));
		JSONArray out = new JSONArray();
		if (school != null && day != null) {
			for (JSONObject m : list("boardAccounts", "schoolId", school.getString("id"))) {
				if (!m.getString("month").equals(day.substring(0, 7))) continue;
				BigDecimal in = new BigDecimal(m.getString("shouRu")), spent = new BigDecimal(m.getString("zhiChu"));
				BigDecimal left = in.subtract(spent);
				BigDecimal rate = in.signum() == 0 ? BigDecimal.ZERO
						: left.multiply(new BigDecimal(100)).divide(in, 1, RoundingMode.HALF_UP);
				out.put(new JSONObject().put("month", m.getString("month")).put("shouRu", money(in)).put("zhiChu", money(spent))
						.put("jieYu", money(left)).put("yingKuiLv", rate.setScale(1, RoundingMode.HALF_UP).toPlainString()));
			}
		}
		return new JSONObject().put("list", out);
	}

	private static String money(BigDecimal v) {
		return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	/** That day's intake (milk) or nutrients (fire) per class of the child's school, with the measures. */
	private JSONObject intake(Map<String, String> p, boolean fire) throws JSONException {
		String day = day(s(p, "date"));
		JSONArray out = new JSONArray();
		for (JSONObject cls : classesOf(schoolOf(s(p, "childrenId")))) {
			for (JSONObject r : list(fire ? "fire" : "milk", "classId", cls.getString("id"))) {
				if (!r.getString("date").equals(day)) continue;
				JSONObject row = copy(r, "tuiJianDanBaiZhi", "shiJiDanBaiZhi", "tuiJianReLiang", "shiJiReLiang")
						.put("className", cls.getString("name"))
						.put("cuoShiDanBaiZhi", measure(r, "tuiJianDanBaiZhi", "shiJiDanBaiZhi"))
						.put("cuoShiReLiang", measure(r, "tuiJianReLiang", "shiJiReLiang"));
				if (fire) {
					copyInto(row, r, "biaoZhuiDanShui", "shiJiDanShui");
					row.put("cuoShiDanShui", measure(r, "biaoZhuiDanShui", "shiJiDanShui"));
				}
				out.put(row);
			}
		}
		return new JSONObject().put("list", out);
	}

	/** 保持 within 10 % of the recommended amount, 适量增加 below, 适量减少 above. */
	private static String measure(JSONObject r, String recommended, String actual) throws JSONException {
		double want = r.getDouble(recommended), got = r.getDouble(actual);
		if (Math.abs(got - want) <= want * 0.1) return "保持";
		return got < want ? "适量增加" : "适量减少";
	}

	// ---- helpers ----

	static JSONObject ok(Object jsonData) throws JSONException {
		JSONObject o = new JSONObject().put("status", "SUCCESS");
		return jsonData == null ? o : o.put("jsonData", jsonData);
	}

	static JSONObject fail(String message) {
		try {
			return new JSONObject().put("status", "FAIL").put("errorMessage", message);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String s(Map<String, String> p, String key) {
		String v = p.get(key);
		return v == null ? "" : v.trim();
	}

	/** yyyy-MM-dd from a date such as 2026-12-6 or 2026-12-06 10:00:00; null when it is none. */
	static String day(String s) {
		String[] part = s.trim().split("[ T]")[0].split("-");
		try {
			return part.length < 3 ? null : String.format(Locale.ROOT, "%04d-%02d-%02d", Integer.parseInt(part[0]),
					Integer.parseInt(part[1]), Integer.parseInt(part[2]));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** The day of a health record: its date, or 传染病's faBingDate. */
	private static String recordDay(JSONObject h) {
		String d = day(h.optString("date", h.optString("faBingDate", h.optString("zhenDuanDate"))));
		return d == null ? "" : d;
	}

	private List<JSONObject> list(String name) throws JSONException {
		return objects(root.getJSONArray(name));
	}

	private List<JSONObject> list(String name, String key, String value) throws JSONException {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject o : list(name)) {
			if (o.optString(key).equals(value)) out.add(o);
		}
		return out;
	}

	private JSONObject first(String name, String key, String value) throws JSONException {
		List<JSONObject> found = list(name, key, value);
		return found.isEmpty() ? null : found.get(0);
	}

	private static List<JSONObject> objects(JSONArray a) throws JSONException {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (int i = 0; i < a.length(); i++) {
			out.add(a.getJSONObject(i));
		}
		return out;
	}

	private JSONObject childByCard(String name, String idcard) throws JSONException {
		for (JSONObject c : list("children", "name", name)) {
			if (c.getString("idcard").equalsIgnoreCase(idcard)) return c;
		}
		return null;
	}

	private JSONObject schoolOf(String childId) throws JSONException {
		JSONObject child = first("children", "id", childId);
		JSONObject cls = child == null ? null : first("classes", "id", child.getString("classId"));
		return cls == null ? null : first("schools", "id", cls.getString("schoolId"));
	}

	private List<JSONObject> classesOf(JSONObject school) throws JSONException {
		return school == null ? new ArrayList<JSONObject>() : list("classes", "schoolId", school.getString("id"));
	}

	/** Newest first by the key's text; equal keys keep the later-listed one first. */
	private static void sortNewestFirst(List<JSONObject> l, final String key) {
		Collections.reverse(l);
		Collections.sort(l, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				return b.optString(key).compareTo(a.optString(key));
			}
		});
	}

	private static JSONObject copy(JSONObject from, String... keys) throws JSONException {
		return copyInto(new JSONObject(), from, keys);
	}

	private static JSONObject copyInto(JSONObject to, JSONObject from, String... keys) throws JSONException {
		for (String k : keys) {
			if (from.has(k)) to.put(k, from.get(k));
		}
		return to;
	}
}
