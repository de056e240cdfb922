// Road server stand-in: clubs, members and applications, club follows, photos, message boards, sponsors, privileges and star users.
package road;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import road.RoadServer.Fail;
import road.RoadServer.Req;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static road.RoadServer.*;

class Clubs {

	static final String[] CHECKS = { "checkCertificate", "checkType", "checkNickName", "checkArea", "checkPlateNumber",
			"checkCarType" };

	/** Clubs userId owns or has been admitted to. */
	static List<JsonObject> joined(RoadServer s, String userId) {
		return s.where("clubs", c -> is(c, "ownerId", userId) || !s.where("clubMembers",
				m -> is(m, "clubId", str(c, "clubId")) && is(m, "userId", userId) && is(m, "pass", "1")).isEmpty());
	}

	/** The owner first, then the admitted members. */
	static List<JsonObject> members(RoadServer s, JsonObject c) {
		List<JsonObject> l = new ArrayList<>();
		JsonObject owner = s.byId("users", "userId", str(c, "ownerId"));
		if (owner != null) l.add(owner);
		for (JsonObject m : s.where("clubMembers", m -> is(m, "clubId", str(c, "clubId")) && is(m, "pass", "1"))) {
			JsonObject u = s.byId("users", "userId", str(m, "userId"));
			if (u != null && u != owner) l.add(u);
		}
		return l;
	}

	/** A club as ClubBean / ClubInfo / FollowClub read it, with live counts and the viewer's state. */
	static JsonObject out(RoadServer s, JsonObject c, JsonObject viewer) {
		JsonObject o = c.deepCopy();
		String id = str(c, "clubId"), me = str(viewer, "userId");
		JsonObject owner = s.byId("users", "userId", str(c, "ownerId"));
		o.addProperty("memberCount", members(s, c).size());
		o.addProperty("ownerName", str(owner, "nickName"));
		o.addProperty("ownerHeadUrl", str(owner, "headUrl"));
		o.addProperty("ownerCarType", str(owner, "carType"));
		o.addProperty("ownerCarModel", str(owner, "carModel"));
		o.addProperty("privilegeCount", s.where("clubPrivileges", p -> is(p, "clubId", id)).size());
		List<JsonObject> sponsors = s.where("clubStores", p -> is(p, "clubId", id));
		o.addProperty("supportCount", sponsors.size());
		JsonArray logos = new JsonArray();
		for (JsonObject p : sponsors)
			logos.add(obj("logoUrl", str(s.byId("stores", "storeId", str(p, "storeId")), "logoUrl")));
		o.add("storeLogos", logos);
		boolean follows = !s.where("clubFollows", f -> is(f, "clubId", id) && is(f, "userId", me)).isEmpty();
		o.addProperty("isFollowedClub", follows ? "1" : "0");
		o.addProperty("attentStatus", follows ? 1 : 0);
		JsonObject m = first(s.where("clubMembers", x -> is(x, "clubId", id) && is(x, "userId", me)));
		o.addProperty("joinStatus", is(c, "ownerId", me) || is(m, "pass", "1") ? 2 : m != null ? 1 : 0);
		for (String k : CHECKS)
			if (!o.has(k)) o.addProperty(k, "0");
		return o;
	}

	static JsonObject first(List<JsonObject> l) {
		return l.isEmpty() ? null : l.get(0);
	}

	static List<JsonObject> outs(RoadServer s, List<JsonObject> l, JsonObject viewer) {
		List<JsonObject> r = new ArrayList<>();
		for (JsonObject c : l)
			r.add(out(s, c, viewer));
		return r;
	}

	static JsonObject club(RoadServer s, Req r) {
		JsonObject c = s.byId("clubs", "clubId", r.need("clubId"));
		if (c == null) throw new Fail(10002, "俱乐部不存在");
		return c;
	}

	/** The club of the request, which the session user must own. */
	static JsonObject owned(RoadServer s, Req r) {
		JsonObject u = r.user(), c = club(s, r);
		if (!is(c, "ownerId", str(u, "userId"))) throw new Fail(10002, "只有会长可以操作");
		return c;
	}

	static List<JsonObject> sorted(RoadServer s, Req r, String key) {
		List<JsonObject> l = outs(s, s.all("clubs"), r.me());
		if (key != null) l.sort(Comparator.comparing((JsonObject o) -> "createDate".equals(key) ? String.valueOf(str(o, key))
				: String.format("%09d", num(o, key))).reversed());
		return l;
	}

	static JsonObject photo(JsonObject p) {
		JsonObject o = p.deepCopy();
		for (String k : new String[] { "img_url", "imgUrl_200", "imgUrl_400" })
			o.addProperty(k, str(p, "imgUrl"));
		return o;
	}

	static JsonObject message(RoadServer s, JsonObject m) {
		JsonObject o = m.deepCopy(), u = s.byId("users", "userId", str(m, "creatorId"));
		o.addProperty("creatorImg", str(u, "headUrl"));
		o.addProperty("creatorNickName", str(u, "nickName"));
		o.addProperty("creatorCarType", str(u, "carType"));
		return o;
	}

	static void join(RoadServer s, Req r, String pass) {
		JsonObject u = r.user(), c = club(s, r);
		String uid = str(u, "userId"), cid = str(c, "clubId");
		JsonObject m = first(s.where("clubMembers", x -> is(x, "clubId", cid) && is(x, "userId", uid)));
		if (is(c, "ownerId", uid) || is(m, "pass", "1")) throw new Fail(10002, "您已加入该俱乐部");
		if (m != null) throw new Fail(10002, "已提交申请，请等待审核");
		s.add("clubMembers", obj("id", s.id("cm"), "clubId", cid, "userId", uid, "pass", pass, "message",
				r.p("message"), "createDate", now()));
	}

	static void register(RoadServer s) {
		s.on("club/showClubHome.do", r -> {
			JsonObject d = new JsonObject();
			d.add("clubNews", arr(sorted(s, r, "createDate")));
			d.add("clubHots", arr(sorted(s, r, "memberCount")));
			return r.ok(d);
		});
		s.on("club/filter/all.do", r -> r.page(sorted(s, r, null)));
		s.on("club/filter/memberCount.do", r -> r.page(sorted(s, r, "memberCount")));
		s.on("club/filter/privilegeCount.do", r -> r.page(sorted(s, r, "privilegeCount")));
		s.on("club/filter/createDate.do", r -> r.page(sorted(s, r, "createDate")));
		s.on("club/searchClub.do", r -> {
			String t = r.p("searchTxt");
			return r.page(outs(s, s.where("clubs", c -> has(str(c, "clubName"), t) || has(str(c, "brief"), t)), r.me()));
		});
		s.on("clubUserCreate/searchAll.do", r -> {
			String t = r.p("searchTxt");
			int limit = r.num("mylimit", 10);
			List<JsonObject> clubs = s.where("clubs", c -> has(str(c, "clubName"), t) || has(str(c, "brief"), t));
			List<JsonObject> users = s.where("users", u -> has(str(u, "nickName"), t) || has(str(u, "plateNumber"), t));
			JsonObject d = new JsonObject();
			d.addProperty("clubCount", clubs.size());
			d.addProperty("userCount", users.size());
			d.add("clubList", arr(outs(s, clubs.subList(0, Math.min(limit, clubs.size())), r.me())));
			d.add("userList", arr(Users.users(s, users.subList(0, Math.min(limit, users.size())), r.me())));
			return r.ok(d);
		});
		s.on("clubCreate/getUserClub.do", r -> {
			String id = r.p("userId") != null ? r.p("userId") : str(r.user(), "userId");
			return r.page(outs(s, joined(s, id), r.me()));
		});
		s.on("clubCreate/userFollowClubList.do", r -> {
			String id = r.p("userId") != null ? r.p("userId") : str(r.user(), "userId");
			List<JsonObject> l = new ArrayList<>();
			for (JsonObject f : s.where("clubFollows", f -> is(f, "userId", id))) {
				JsonObject c = s.byId("clubs", "clubId", str(f, "clubId"));
				if (c != null) l.add(out(s, c, r.me()));
			}
			return r.page(l);
		});
		s.on("clubCreate/getClub.do", r -> r.ok(out(s, club(s, r), r.me())));
		s.on("clubCreate/addClubAttention.do", r -> {
			String uid = str(r.user(), "userId"), cid = str(club(s, r), "clubId");
			if (s.where("clubFollows", f -> is(f, "clubId", cid) && is(f, "userId", uid)).isEmpty())
				s.add("clubFollows", obj("userId", uid, "clubId", cid, "createDate", now()));
			return r.ok(null);
		});
		s.on("clubCreate/deleteClubAttention.do", r -> {
			String uid = str(r.user(), "userId"), cid = r.need("clubId");
			s.remove("clubFollows", f -> is(f, "clubId", cid) && is(f, "userId", uid));
			return r.ok(null);
		});
		s.on("clubCreate/updateClub.do", r -> {
			JsonObject c = owned(s, r);
			for (String k : new String[] { "clubName", "brief", "logoUrl" })
				if (r.p(k) != null) c.addProperty(k, r.p(k));
			return r.ok(out(s, c, r.me()));
		});
		s.on("clubCreate/addApplication.do", r -> {
			JsonObject u = r.user();
			String name = r.need("clubName");
			if (!s.where("clubs", c -> is(c, "clubName", name)).isEmpty()) throw new Fail(10002, "俱乐部名称已存在");
			JsonObject c = s.add("clubs", obj("clubId", s.id("c"), "clubName", name, "brief", r.p("brief"), "logoUrl",
					r.p("logoUrl"), "ownerId", str(u, "userId"), "createDate", now()));
			return r.ok(c.get("clubId"));
		});
		s.on("club/addUser.do", r -> {
			join(s, r, "0");
			return r.ok(null);
		});
		s.on("clubUserCreate/addClubUser.do", r -> {
			if (is(club(s, r), "checkType", "1")) throw new Fail(10002, "该俱乐部需要审核，请提交申请");
			join(s, r, "1");
			return r.ok(null);
		});
		s.on("clubUserCreate/getClubUser.do", r -> r.page(Users.users(s, members(s, club(s, r)), r.me())));
		s.on("clubUserCreate/deleteClubUser.do", r -> {
			String cid = str(owned(s, r), "clubId"), uid = r.need("userId");
			if (s.remove("clubMembers", m -> is(m, "clubId", cid) && is(m, "userId", uid)) == 0)
				throw new Fail(10002, "该用户不是俱乐部成员");
			return r.ok(null);
		});
		s.on("clubUserCreate/applyClubMessageList.do", r -> {
			String me = str(r.user(), "userId");
			List<JsonObject> l = new ArrayList<>();
			for (JsonObject m : newest(s.where("clubMembers", m -> is(m, "pass", "0")))) {
				JsonObject c = s.byId("clubs", "clubId", str(m, "clubId")), u = s.byId("users", "userId", str(m, "userId"));
				if (!is(c, "ownerId", me) || u == null) continue;
				JsonObject o = m.deepCopy();
				o.addProperty("clubName", str(c, "clubName"));
				for (String k : new String[] { "nickName", "headUrl", "carType", "carModel", "plateNumber" })
					o.addProperty(k, str(u, k));
				l.add(o);
			}
			return r.page(l);
		});
		s.on("clubUserCreate/checkPass.do", r -> {
			String me = str(r.user(), "userId"), id = r.p("id"), cid = r.p("clubId"), uid = r.p("userId");
			JsonObject m = first(s.where("clubMembers", x -> is(x, "pass", "0")
					&& (id != null ? is(x, "id", id) : is(x, "clubId", cid) && is(x, "userId", uid))));
			if (m == null) throw new Fail(10002, "申请不存在");
			if (!is(s.byId("clubs", "clubId", str(m, "clubId")), "ownerId", me)) throw new Fail(10002, "只有会长可以审核");
			if ("1".equals(r.p("pass"))) m.addProperty("pass", "1");
			else s.remove("clubMembers", x -> x == m);
			return r.ok(null);
		});
		s.on("clubCreate/getClubPhoto.do", r -> {
			String cid = r.need("clubId");
			List<JsonObject> l = new ArrayList<>();
			for (JsonObject p : newest(s.where("clubPhotos", p -> is(p, "clubId", cid))))
				l.add(photo(p));
			return r.page(l);
		});
		s.on("clubCreate/addClubPhoto.do", r -> {
			String cid = str(owned(s, r), "clubId");
			JsonArray added = new JsonArray();
			for (String url : r.need("img_url_List").split("[;,]"))
				if (!url.trim().isEmpty()) added.add(photo(s.add("clubPhotos",
						obj("id", s.id("cp"), "clubId", cid, "imgUrl", url.trim(), "createDate", now()))));
			return r.ok(added);
		});
		s.on("clubCreate/deleteClubPhoto.do", r -> {
			String cid = str(owned(s, r), "clubId"), id = r.need("id");
			if (s.remove("clubPhotos", p -> is(p, "clubId", cid) && is(p, "id", id)) == 0) throw new Fail(10002, "照片不存在");
			return r.ok(null);
		});
		s.on("clubMessage/findMessage.do", r -> {
			String cid = r.need("clubId");
			List<JsonObject> l = new ArrayList<>();
			for (JsonObject m : newest(s.where("clubMessages", m -> is(m, "clubId", cid))))
				l.add(message(s, m));
			return r.page(l);
		});
		s.on("clubMessage/save.do", r -> {
			JsonObject u = r.user();
			String cid = str(club(s, r), "clubId");
			return r.ok(message(s, s.add("clubMessages", obj("id", s.id("cmsg"), "clubId", cid, "creatorId",
					str(u, "userId"), "content", r.need("content"), "createDate", now()))));
		});
		s.on("clubMessage/deleteClubMessage.do", r -> {
			String me = str(r.user(), "userId"), id = r.need("id");
			JsonObject m = s.byId("clubMessages", "id", id);
			if (m == null) throw new Fail(10002, "留言不存在");
			if (!is(m, "creatorId", me) && !is(s.byId("clubs", "clubId", str(m, "clubId")), "ownerId", me))
				throw new Fail(10002, "只有会长可以删除留言");
			s.remove("clubMessages", x -> x == m);
			return r.ok(null);
		});
		s.on("club/getClubStore.do", r -> {
			List<JsonObject> l = new ArrayList<>();
			for (JsonObject p : s.where("clubStores", p -> is(p, "clubId", r.p("clubId")))) {
				JsonObject o = p.deepCopy(), st = s.byId("stores", "storeId", str(p, "storeId"));
				o.addProperty("storeLogo", str(st, "logoUrl"));
				if (!o.has("supportLogo")) o.addProperty("supportLogo", str(st, "logoUrl"));
				l.add(o);
			}
			return r.page(l);
		});
		s.on("club/showClubPrivilegeInfo.do", r -> {
			JsonArray a = new JsonArray();
			for (JsonObject p : s.where("clubPrivileges", p -> is(p, "clubId", r.p("clubId")))) {
				JsonObject o = p.deepCopy();
				JsonArray logos = new JsonArray();
				for (JsonObject st : Stores.byIds(s, p.getAsJsonArray("storeIds")))
					logos.add(obj("logoUrl", str(st, "logoUrl")));
				o.add("storeLogos", logos);
				a.add(o);
			}
			return r.ok(a);
		});
		s.on("clubPrivilegeStore/list.do", r -> {
			JsonObject p = first(s.where("clubPrivileges", x -> is(x, "privilegeId", r.p("privilegeId"))));
			List<JsonObject> l = new ArrayList<>();
			if (p != null) for (JsonObject st : Stores.byIds(s, p.getAsJsonArray("storeIds")))
				l.add(Stores.out(s, st));
			return r.page(l);
		});
		s.on("clubSupport/apply4str.do", r -> {
			JsonObject u = r.user(), c = club(s, r);
			JsonObject a = obj("id", s.id("cs"), "clubId", str(c, "clubId"), "userId", str(u, "userId"), "createDate", now());
			for (String k : new String[] { "storeName", "description", "supportName", "supportPhone", "clubSupportPic" })
				a.addProperty(k, r.p(k));
			return r.ok(s.add("clubSupports", a));
		});
		s.on("applyStoreSupport/save.do", r -> {
			JsonObject a = obj("id", s.id("ss"), "userId", str(r.me(), "userId"), "createDate", now());
			for (String k : new String[] { "storeId", "clubName", "description", "applyUserName", "applyUserPhone" })
				a.addProperty(k, r.need(k));
			return r.ok(s.add("storeSupports", a));
		});
		s.on("leader/showLeaderInfo.do", r -> {
			JsonObject l = s.byId("leaders", "userId", r.need("userId"));
			if (l == null) throw new Fail(10002, "该用户不是明星会长");
			JsonObject o = l.deepCopy(), u = s.byId("users", "userId", str(l, "userId"));
			o.addProperty("nickName", str(u, "nickName"));
			o.addProperty("headUrl", str(u, "headUrl"));
			for (String k : new String[] { "leaderDetails", "leaderContents" })
				if (!o.has(k)) o.add(k, new JsonArray());
			return r.ok(o);
		});
	}
}
