// Road server stand-in: accounts, SMS codes, follows, message boards, system messages, version and cities.
package road;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import road.RoadServer.Fail;
import road.RoadServer.Req;

import static road.RoadServer.*;

class Users {

	static final String[] PROFILE = { "nickName", "sex", "age", "sign", "plateNumber", "carType", "carModel", "city",
			"province", "headUrl" };

	/** A user as the app's UserBean reads it: profile without password, live counters, follow state for viewer. */
	static JsonObject out(RoadServer s, JsonObject u, JsonObject viewer) {
		JsonObject o = u.deepCopy();
		o.remove("password");
		String id = str(u, "userId"), me = str(viewer, "userId");
		o.addProperty("followCount", s.where("userFollows", f -> is(f, "followUserId", id)).size());
		o.addProperty("attentCount", s.where("userFollows", f -> is(f, "userId", id)).size());
		o.addProperty("attentClubCount", s.where("clubFollows", f -> is(f, "userId", id)).size());
		o.addProperty("orderCount", s.where("orders", t -> is(t, "userId", id) && Stores.valid(t)).size());
		o.addProperty("userMessageCount", s.where("userMessages", m -> is(m, "toUserId", id)).size());
		o.addProperty("clubCount", Clubs.joined(s, id).size());
		o.addProperty("createClubCount", s.where("clubs", c -> is(c, "ownerId", id)).size());
		o.addProperty("attentStatus", s.where("userFollows", f -> is(f, "userId", me) && is(f, "followUserId", id)).size());
		o.addProperty("isCertificated", num(u, "isCertificated"));
		o.addProperty("credit", num(u, "credit"));
		if (!o.has("showBadge")) o.addProperty("showBadge", "0");
		return o;
	}

	static String hash(String password) {
		return password.matches("[0-9a-fA-F]{32}") ? password.toLowerCase()
				: md5(password.getBytes(StandardCharsets.UTF_8));
	}

	static JsonObject byLogin(RoadServer s, String name) {
		for (JsonObject u : s.all("users"))
			if (name != null && (name.equals(str(u, "userName")) || name.equals(str(u, "phone")))) return u;
		return null;
	}

	/** Checks the typed code against the one sent to phone (by codeNum, else this session's latest); refuses with 10002. */
	static JsonObject verify(RoadServer s, Req r, String phone) {
		String code = r.p("checkCode"), num = r.p("codeNum");
		JsonObject hit = null;
		for (JsonObject c : s.where("codes", c -> is(c, "phone", phone)))
			if (num != null ? is(c, "codenum", num) : is(c, "sessionid", r.sid)) hit = c;
		if (hit == null || !is(hit, "code", code)) throw new Fail(10002, "验证码错误");
		hit.addProperty("verified", true);
		return hit;
	}

	static JsonObject create(RoadServer s, Req r, String userName, String phone) {
		String password = r.need("password");
		if (byLogin(s, userName) != null || (phone != null && byLogin(s, phone) != null))
			throw new Fail(10002, phone != null ? "该手机号已注册" : "该账号已注册");
		JsonObject u = obj("userId", s.id("u"), "userName", userName, "phone", phone, "password", hash(password),
				"nickName", null, "isCertificated", 0, "credit", 0, "createDate", now());
		for (String k : PROFILE)
			if (r.p(k) != null) u.addProperty(k, r.p(k));
		return s.add("users", u);
	}

	static List<JsonObject> users(RoadServer s, List<JsonObject> l, JsonObject viewer) {
		List<JsonObject> r = new ArrayList<>();
		for (JsonObject u : l)
			if (u != null) r.add(out(s, u, viewer));
		return r;
	}

	static JsonObject message(RoadServer s, JsonObject m) {
		JsonObject f = s.byId("users", "userId", str(m, "fromUserId"));
		JsonObject o = m.deepCopy();
		o.addProperty("fromUserName", str(f, "nickName"));
		o.addProperty("fromUserImg", str(f, "headUrl"));
		o.addProperty("fromCarType", str(f, "carType"));
		o.addProperty("fromCarModel", str(f, "carModel"));
		o.addProperty("fromUserShowBadge", f == null || str(f, "showBadge") == null ? "0" : str(f, "showBadge"));
		o.addProperty("fromUserIsCertificated", "" + num(f, "isCertificated"));
		return o;
	}

	static void register(RoadServer s) {
		s.on("user/userLogin.do", r -> {
			JsonObject u = byLogin(s, r.p("userName"));
			String pw = r.p("password");
			if (u == null || pw == null || !pw.equalsIgnoreCase(str(u, "password")))
				throw new Fail(10001, "用户名或密码错误");
			r.sid = null;
			return r.login(u);
		});
		s.on("user/getCode.do", r -> {
			String phone = r.need("phone");
			if (r.sid == null) {
				r.sid = s.id("S") + Long.toHexString(s.random.nextLong());
				s.sessions().add(r.sid, new JsonObject());
			}
			String code = String.format("%06d", s.random.nextInt(1000000)), num = s.id("n");
			s.add("codes", obj("phone", phone, "code", code, "codenum", num, "sessionid", r.sid, "verified", false,
					"createDate", now()));
			System.out.println("[road] SMS to " + phone + ": 验证码 " + code);
			return r.ok(obj("codenum", num));
		});
		s.handlers.put("clubCreate/getCode.do", s.handlers.get("user/getCode.do"));
		s.on("user/checkCode.do", r -> {
			verify(s, r, r.need("phone"));
			return r.ok(null);
		});
		s.on("user/userRegist.do", r -> {
			String phone = r.need("phone");
			if (byLogin(s, phone) != null) throw new Fail(10002, "该手机号已注册");
			if (s.where("codes", c -> is(c, "phone", phone) && is(c, "sessionid", r.sid) && is(c, "verified", "true"))
					.isEmpty()) throw new Fail(10002, "请先验证手机号");
			JsonObject u = create(s, r, phone, phone);
			s.remove("codes", c -> is(c, "phone", phone));
			return r.login(u);
		});
		s.on("user/userRegistNew.do", r -> {
			String phone = r.need("phone");
			verify(s, r, phone);
			JsonObject u = create(s, r, phone, phone);
			s.remove("codes", c -> is(c, "phone", phone));
			return r.login(u);
		});
		s.on("user/userRegistNotPhone.do", r -> r.login(create(s, r, r.need("userName"), null)));
		s.on("user/userPwdUpdate.do", r -> {
			JsonObject u = byLogin(s, r.need("phone"));
			if (u == null) throw new Fail(10002, "该手机号未注册");
			verify(s, r, r.p("phone"));
			u.addProperty("password", hash(r.need("password")));
			s.remove("codes", c -> is(c, "phone", r.p("phone")));
			return r.login(u);
		});
		s.on("user/userPhoneUpdate.do", r -> {
			JsonObject u = r.user();
			String phone = r.need("phone");
			verify(s, r, phone);
			JsonObject other = byLogin(s, phone);
			if (other != null && other != u) throw new Fail(10002, "该手机号已被绑定");
			u.addProperty("phone", phone);
			s.remove("codes", c -> is(c, "phone", phone));
			return r.login(u);
		});
		s.on("user/getUser.do", r -> {
			JsonObject u = s.byId("users", "userId", r.need("userId"));
			if (u == null) throw new Fail(10002, "用户不存在");
			JsonObject o = out(s, u, r.me());
			JsonArray clubs = new JsonArray();
			for (JsonObject c : Clubs.joined(s, str(u, "userId")))
				clubs.add(obj("clubId", str(c, "clubId"), "clubName", str(c, "clubName"), "logoUrl", str(c, "logoUrl")));
			o.add("clubInfos", clubs);
			JsonArray msgs = new JsonArray();
			for (JsonObject m : newest(s.where("userMessages", m -> is(m, "toUserId", str(u, "userId")))))
				msgs.add(message(s, m));
			o.add("messageInfos", msgs);
			return r.ok(o);
		});
		s.on("user/userUpdate.do", r -> {
			JsonObject u = r.user();
			for (String k : PROFILE)
				if (r.p.get(k) != null) u.addProperty(k, r.p.get(k));
			return r.ok(out(s, u, u));
		});
		s.on("user/myCount.do", r -> r.ok(out(s, r.user(), r.user())));
		s.on("user/showUserCertificated.do", r -> r.ok(out(s, r.user(), r.user())));
		s.on("user/userCertificated.do", r -> {
			JsonObject u = r.user();
			if (r.p("drivingImgUrl") != null) u.addProperty("driving_img_url", r.p("drivingImgUrl"));
			if (r.p("carImgUrl") != null) u.addProperty("car_img_url", r.p("carImgUrl"));
			u.addProperty("isCertificated", 1);
			return r.ok(null);
		});
		s.on("user/searchUser.do", r -> {
			String t = r.p("searchTxt");
			return r.page(users(s, s.where("users", u -> has(str(u, "nickName"), t) || has(str(u, "phone"), t)
					|| has(str(u, "plateNumber"), t)), r.me()));
		});

		s.on("userAttention/userAttention.do", r -> {
			String id = r.p("userId") != null ? r.p("userId") : str(r.user(), "userId");
			List<JsonObject> l = new ArrayList<>();
			for (JsonObject f : s.where("userFollows", f -> is(f, "userId", id)))
				l.add(s.byId("users", "userId", str(f, "followUserId")));
			return r.page(users(s, l, r.me()));
		});
		s.on("userAttention/userFollower.do", r -> {
			String id = r.p("userId") != null ? r.p("userId") : str(r.user(), "userId");
			List<JsonObject> l = new ArrayList<>();
			for (JsonObject f : s.where("userFollows", f -> is(f, "followUserId", id)))
				l.add(s.byId("users", "userId", str(f, "userId")));
			return r.page(users(s, l, r.me()));
		});
		s.on("userAttention/addUserAttention.do", r -> {
			String me = str(r.user(), "userId"), id = r.need("followUserId");
			if (s.byId("users", "userId", id) == null) throw new Fail(10002, "用户不存在");
			if (id.equals(me)) throw new Fail(10002, "不能关注自己");
			if (s.where("userFollows", f -> is(f, "userId", me) && is(f, "followUserId", id)).isEmpty())
				s.add("userFollows", obj("userId", me, "followUserId", id, "createDate", now()));
			return r.ok(null);
		});
		s.on("userAttention/deleteUserAttention.do", r -> {
			String me = str(r.user(), "userId"), id = r.need("followUserId");
			s.remove("userFollows", f -> is(f, "userId", me) && is(f, "followUserId", id));
			return r.ok(null);
		});

		s.on("userMessage/list.do", r -> {
			String to = r.p("toUserId") != null ? r.p("toUserId") : str(r.user(), "userId");
			List<JsonObject> l = new ArrayList<>();
			for (JsonObject m : newest(s.where("userMessages", m -> is(m, "toUserId", to))))
				l.add(message(s, m));
			return r.page(l);
		});
		s.on("userMessage/save.do", r -> {
			JsonObject u = r.user();
			String to = r.need("toUserId"), content = r.need("content");
			if (s.byId("users", "userId", to) == null) throw new Fail(10002, "用户不存在");
			if (content.length() > 700) throw new Fail(10002, "留言不能超过700字");
			return r.ok(s.add("userMessages", obj("id", s.id("m"), "fromUserId", str(u, "userId"), "toUserId", to,
					"content", content, "createDate", now())));
		});
		s.on("message/getMyMessageList.do", r -> {
			String me = str(r.user(), "userId");
			return r.page(newest(s.where("systemMessages", m -> str(m, "userId") == null || is(m, "userId", me))));
		});
		s.on("version/getCurrentVersion.do", r -> r.ok(s.db.get("version")));
		s.on("province/showProvinceInfo.do", r -> {
			Map<String, JsonObject> prov = new LinkedHashMap<>();
			for (JsonObject st : s.all("stores")) {
				JsonObject p = prov.computeIfAbsent(str(st, "province"),
						k -> obj("provinceName", k, "citys", new JsonArray()));
				JsonObject c = obj("cityName", str(st, "city"));
				if (!p.getAsJsonArray("citys").contains(c)) p.getAsJsonArray("citys").add(c);
			}
			r.p.put("size", "1000");
			return r.page(new ArrayList<>(prov.values()));
		});
	}
}
