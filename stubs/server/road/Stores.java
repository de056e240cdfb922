// Road server stand-in: stores, products, coupons and orders, activities, home page packs, and Baidu's geosearch over the stores.
package road;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import road.RoadServer.Fail;
import road.RoadServer.Req;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static road.RoadServer.*;

class Stores {

	static final long DAY = 24L * 3600 * 1000;

	static List<JsonObject> products(JsonObject st) {
		List<JsonObject> l = new ArrayList<>();
		if (st.has("products")) for (JsonElement e : st.getAsJsonArray("products"))
			if (!is(e.getAsJsonObject(), "deleted", "true")) l.add(e.getAsJsonObject());
		return l;
	}

	/** {store, product} for a product id, or a 10002 refusal. */
	static JsonObject[] product(RoadServer s, String id) {
		for (JsonObject st : s.all("stores"))
			if (st.has("products")) for (JsonElement e : st.getAsJsonArray("products"))
				if (is(e.getAsJsonObject(), "id", id)) return new JsonObject[] { st, e.getAsJsonObject() };
		throw new Fail(10002, "该优惠不存在");
	}

	static List<JsonObject> byIds(RoadServer s, JsonArray ids) {
		List<JsonObject> l = new ArrayList<>();
		if (ids != null) for (JsonElement e : ids) {
			JsonObject st = s.byId("stores", "storeId", e.getAsString());
			if (st != null) l.add(st);
		}
		return l;
	}

	/** A store as Store reads it: the id under storeId, id and shopId, with its products on sale. */
	static JsonObject out(RoadServer s, JsonObject st) {
		JsonObject o = st.deepCopy();
		o.addProperty("id", str(st, "storeId"));
		o.addProperty("shopId", str(st, "storeId"));
		o.addProperty("sellCount", "" + num(st, "sellCount"));
		o.add("products", arr(products(st)));
		return o;
	}

	static List<JsonObject> outs(RoadServer s, List<JsonObject> l) {
		List<JsonObject> r = new ArrayList<>();
		for (JsonObject st : l)
			r.add(out(s, st));
		return r;
	}

	static boolean inCity(JsonObject st, String city) {
		return city == null || String.valueOf(str(st, "city")).startsWith(city.replaceAll("市$", ""));
	}

	static boolean valid(JsonObject t) {
		return is(t, "orderStatus", "0") && is(t, "useStatus", "0") && String.valueOf(str(t, "endTime")).compareTo(now()) > 0;
	}

	/** An order as TicketsBean, DisountBean.Disount and OrderToSale read it. */
	static JsonObject ticket(RoadServer s, JsonObject t) {
		JsonObject o = t.deepCopy(), st = s.byId("stores", "storeId", str(t, "storeId")), p = null;
		if (st != null && st.has("products")) for (JsonElement e : st.getAsJsonArray("products"))
			if (is(e.getAsJsonObject(), "id", str(t, "productId"))) p = e.getAsJsonObject();
		o.addProperty("storeName", str(st, "name"));
		for (String k : new String[] { "name", "description", "price", "localPrice", "tag", "imgUrl" })
			o.addProperty(k, str(p, k));
		o.addProperty("getDate", str(t, "createDate"));
		JsonObject u = s.byId("users", "userId", str(t, "userId"));
		for (String k : new String[] { "nickName", "phone", "headUrl", "carType" })
			o.addProperty(k, str(u, k));
		return o;
	}

	static JsonObject order(RoadServer s, JsonObject u, JsonObject[] sp, String appointDate) {
		JsonObject st = sp[0], p = sp[1];
		p.addProperty("sellCount", "" + (num(p, "sellCount") + 1));
		st.addProperty("sellCount", num(st, "sellCount") + 1);
		String end = str(p, "endTime") != null ? str(p, "endTime") : date(30 * DAY);
		return s.add("orders", obj("id", s.id("o"), "seriesNumber", String.format("%012d", Math.abs(s.random.nextLong()) % 1000000000000L),
				"userId", str(u, "userId"), "storeId", str(st, "storeId"), "productId", str(p, "id"), "orderStatus", "0",
				"useStatus", "0", "appointDate", appointDate, "createDate", now(), "updateDate", now(), "endTime", end));
	}

	static JsonObject held(RoadServer s, JsonObject u, String productId) {
		return Clubs.first(s.where("orders", t -> is(t, "userId", str(u, "userId")) && is(t, "productId", productId) && valid(t)));
	}

	/** The store the session user runs: the given id (or the user's own) must be the user's isStore. */
	static JsonObject merchant(RoadServer s, Req r) {
		JsonObject u = r.user();
		String id = r.p("storeId") != null ? r.p("storeId") : str(u, "isStore");
		if (id == null || !is(u, "isStore", id)) throw new Fail(10002, "您不是该店商家");
		return s.byId("stores", "storeId", id);
	}

	static JsonObject use(RoadServer s, Req r, boolean self) {
		String id = r.need("id");
		JsonObject u = r.user(), t = Clubs.first(s.where("orders", x -> is(x, "id", id) || is(x, "seriesNumber", id)));
		if (t == null) throw new Fail(10002, "优惠券不存在");
		if (self ? !is(t, "userId", str(u, "userId")) : !is(t, "storeId", str(u, "isStore")))
			throw new Fail(10002, self ? "这不是您的优惠券" : "该优惠券不属于本店");
		if (!valid(t)) throw new Fail(10002, "该优惠券已使用或已过期");
		t.addProperty("useStatus", "1");
		t.addProperty("updateDate", now());
		return r.ok(ticket(s, t));
	}

	static JsonObject service(JsonObject st, JsonObject p) {
		return obj("id", str(p, "id"), "storeId", str(st, "storeId"), "name", str(p, "name"), "description",
				str(p, "description"), "price", str(p, "price"), "localPrice", str(p, "localPrice"), "tag", str(p, "tag"));
	}

	static void register(RoadServer s) {
		s.on("store/showStoreInfo.do", r -> {
			JsonObject st = s.byId("stores", "storeId", r.need("id"));
			if (st == null) throw new Fail(10002, "门店不存在");
			return r.ok(out(s, st));
		});
		s.on("store/showStoreProductInfo.do", r -> {
			JsonObject[] sp = product(s, r.need("id"));
			JsonObject st = sp[0], o = sp[1].deepCopy(), me = r.me();
			o.addProperty("storeId", str(st, "storeId"));
			o.addProperty("storeName", str(st, "name"));
			o.addProperty("storeImg", str(st, "logoUrl"));
			for (String k : new String[] { "address", "location", "phone", "shopHours" })
				o.addProperty(k, str(st, k));
			for (String k : new String[] { "serviceContent", "appointmentTitle", "appointmentPrompt" })
				if (str(o, k) == null) o.addProperty(k, "");
			o.addProperty("sellCount", "" + num(o, "sellCount"));
			JsonObject t = me == null ? null : held(s, me, str(o, "id"));
			o.addProperty("orderId", str(t, "id"));
			return r.ok(o);
		});
		s.on("storeProductPhoto/list.do", r -> {
			r.p.put("size", "1000");
			return r.page(s.where("productPics", p -> is(p, "productId", r.p("productId"))));
		});
		s.on("storeDetailPic/list.do", r -> r.page(s.where("storePics", p -> is(p, "storeId", r.p("storeId")))));
		s.on("storeDetailShow/list.do", r -> {
			List<JsonObject> l = new ArrayList<>();
			for (JsonObject p : s.where("storeShows", p -> is(p, "storeId", r.p("storeId"))))
				l.add(Clubs.photo(p));
			return r.page(l);
		});
		s.on("storeDetailMessage/list.do", r -> {
			List<JsonObject> l = new ArrayList<>();
			for (JsonObject m : newest(s.where("storeMessages", m -> is(m, "storeId", r.p("storeId"))))) {
				JsonObject o = m.deepCopy(), u = s.byId("users", "userId", str(m, "userId"));
				o.addProperty("userImg", str(u, "headUrl"));
				o.addProperty("userNickName", str(u, "nickName"));
				l.add(o);
			}
			return r.page(l);
		});
		s.on("storeDetailMessage/save.do", r -> {
			JsonObject u = r.user(), st = s.byId("stores", "storeId", r.need("storeId"));
			if (st == null) throw new Fail(10002, "门店不存在");
			return r.ok(s.add("storeMessages", obj("id", s.id("sm"), "storeId", str(st, "storeId"), "userId",
					str(u, "userId"), "content", r.need("content"), "createDate", now())));
		});
		s.on("store/showStoreList.do", r -> {
			JsonArray ids = new JsonArray();
			for (String id : String.valueOf(r.p("ids")).split(","))
				if (!id.trim().isEmpty()) ids.add(id.trim());
			List<JsonObject> l = outs(s, byIds(s, ids));
			if ("1".equals(r.p("order"))) l.sort(Comparator.comparingInt((JsonObject o) -> num(o, "sellCount")).reversed());
			return r.ok(arr(l));
		});
		s.on("store/searchStoreProduct.do", r -> {
			String t = r.p("name");
			List<JsonObject> l = new ArrayList<>();
			for (JsonObject st : s.all("stores")) {
				JsonObject o = out(s, st);
				if (!has(str(st, "name"), t)) {
					JsonArray hits = new JsonArray();
					for (JsonObject p : products(st))
						if (has(str(p, "name"), t) || has(str(p, "description"), t) || has(str(p, "tag"), t)) hits.add(p);
					if (hits.size() == 0) continue;
					o.add("products", hits);
				}
				l.add(o);
			}
			return r.page(l);
		});
		s.on("store/storelist.do", r -> r.page(outs(s, s.all("stores"))));
		s.on("store/getCoupon.do", r -> {
			JsonObject u = r.user();
			JsonObject[] sp = product(s, r.need("productId"));
			JsonObject t = held(s, u, str(sp[1], "id"));
			if (t != null) throw new Fail(10004, "您已领取过该优惠", ticket(s, t));
			return r.ok(ticket(s, order(s, u, sp, null)));
		});
		s.on("store/getDiscount.do", r -> {
			JsonObject u = r.user();
			JsonObject[] sp = product(s, r.need("productId"));
			JsonObject t = held(s, u, str(sp[1], "id"));
			if (t == null) t = order(s, u, sp, r.p("appointDate"));
			else t.addProperty("appointDate", r.p("appointDate"));
			return r.ok(ticket(s, t));
		});
		s.on("store/getHeavenCoupon.do", r -> {
			JsonObject u = r.user();
			JsonArray got = new JsonArray();
			for (String id : r.need("ids").split(",")) {
				if (id.trim().isEmpty()) continue;
				JsonObject[] sp = product(s, id.trim());
				if (is(sp[1], "heaven", "true") && held(s, u, id.trim()) == null) got.add(ticket(s, order(s, u, sp, null)));
			}
			if (got.size() == 0) throw new Fail(10002, "您的卡包中已经有此优惠");
			return r.ok(got);
		});
		s.on("store/userOrderList.do", r -> {
			JsonObject u = r.user();
			boolean ok = !"1".equals(r.p("orderStatus"));
			List<JsonObject> l = new ArrayList<>();
			for (JsonObject t : newest(s.where("orders", t -> is(t, "userId", str(u, "userId")) && valid(t) == ok)))
				l.add(ticket(s, t));
			return r.page(l);
		});
		s.on("store/cancelStoreOrder.do", r -> {
			JsonObject u = r.user(), t = s.byId("orders", "id", r.need("id"));
			if (t == null || !(is(t, "userId", str(u, "userId")) || is(t, "storeId", str(u, "isStore"))))
				throw new Fail(10002, "订单不存在");
			if (!valid(t)) throw new Fail(10002, "订单已失效");
			t.addProperty("orderStatus", "2");
			t.addProperty("updateDate", now());
			return r.ok(null);
		});
		s.on("store/useDiscount.do", r -> use(s, r, false));
		s.on("store/useDiscountSelf.do", r -> use(s, r, true));
		s.on("store/showHeavenList.do", r -> {
			JsonArray a = new JsonArray();
			for (JsonObject st : s.where("stores", st -> inCity(st, r.p("city"))))
				for (JsonObject p : products(st))
					if (is(p, "heaven", "true")) {
						JsonObject o = p.deepCopy();
						o.addProperty("storeId", str(st, "storeId"));
						o.addProperty("storeName", str(st, "name"));
						a.add(o);
					}
			return r.ok(a);
		});
		s.on("store/servicelist.do", r -> {
			JsonObject st = s.byId("stores", "storeId", r.need("storeId"));
			List<JsonObject> l = new ArrayList<>();
			if (st != null) for (JsonObject p : products(st))
				l.add(service(st, p));
			return r.page(l);
		});
		s.on("store/servicehistory.do", r -> {
			JsonObject st = s.byId("stores", "storeId", r.need("storeId"));
			List<JsonObject> l = new ArrayList<>();
			if (st != null) for (JsonElement e : st.getAsJsonArray("products"))
				if (is(e.getAsJsonObject(), "deleted", "true")) l.add(service(st, e.getAsJsonObject()));
			return r.page(l);
		});
		s.on("store/deleteService.do", r -> {
			JsonObject st = merchant(s, r);
			for (JsonObject p : products(st))
				if (is(p, "id", r.need("id"))) {
					p.addProperty("deleted", true);
					return r.ok(null);
				}
			throw new Fail(10002, "商品不存在");
		});
		s.on("store/showOrderCount.do", r -> {
			JsonObject st = merchant(s, r);
			List<JsonObject> l = s.where("orders", t -> is(t, "storeId", str(st, "storeId")) && !is(t, "orderStatus", "2"));
			JsonObject o = obj("name", str(st, "name"), "imgUrl", str(st, "logoUrl"), "totalCount", "" + l.size());
			String[] keys = { "todayCount", "threeDayCount", "sevenDayCount" };
			int[] days = { 1, 3, 7 };
			for (int i = 0; i < 3; i++) {
				String from = date(-(days[i] - 1) * DAY).substring(0, 10);
				o.addProperty(keys[i], "" + l.stream().filter(t -> String.valueOf(str(t, "createDate")).compareTo(from) >= 0).count());
			}
			return r.ok(o);
		});
		s.on("store/storeOrderList.do", r -> {
			JsonObject st = merchant(s, r);
			boolean used = "1".equals(r.p("orderStatus"));
			List<JsonObject> l = new ArrayList<>();
			for (JsonObject t : newest(s.where("orders", t -> is(t, "storeId", str(st, "storeId"))
					&& (used ? is(t, "useStatus", "1") : valid(t)))))
				l.add(ticket(s, t));
			return r.page(l);
		});
		s.on("store/addStoreComplain.do", r -> {
			JsonObject c = obj("id", s.id("fb"), "userId", str(r.me(), "userId"), "createDate", now());
			r.p.forEach(c::addProperty);
			if (str(c, "content") == null && str(c, "description") == null) throw new Fail(10002, "请填写反馈内容");
			return r.ok(s.add("complaints", c));
		});

		s.on("shopShow/list.do", r -> r.page(outs(s, s.where("stores", st -> inCity(st, r.p("city")) && str(st, "imgUrl") != null))));
		s.on("shopStar/list.do", r -> {
			List<JsonObject> l = s.where("stores", st -> inCity(st, r.p("city")));
			l.sort(Comparator.comparingInt((JsonObject o) -> num(o, "sellCount")).reversed());
			JsonArray a = new JsonArray();
			for (JsonObject st : l.subList(0, Math.min(5, l.size())))
				a.add(obj("shopId", str(st, "storeId"), "storeId", str(st, "storeId"), "name", str(st, "name"), "imgUrl",
						str(st, "imgUrl") != null ? str(st, "imgUrl") : str(st, "logoUrl")));
			JsonObject d = new JsonObject();
			d.add("list", a);
			return r.ok(d);
		});
		s.on("shopShow/getIndexPack.do", r -> {
			List<JsonObject> all = outs(s, s.all("stores")), star = new ArrayList<>(all);
			star.sort(Comparator.comparingInt((JsonObject o) -> num(o, "sellCount")).reversed());
			JsonObject d = new JsonObject();
			d.add("shopShow", arr(s.where("stores", st -> str(st, "imgUrl") != null)));
			d.add("shopDiscount", arr(all));
			d.add("shopStar", arr(star.subList(0, Math.min(5, star.size()))));
			d.add("shopCooper", arr(all));
			return r.ok(d);
		});
		s.on("activity/activityList.do", r -> {
			JsonArray a = new JsonArray();
			for (JsonObject x : s.where("activities", x -> r.p("fid") == null || is(x, "fid", r.p("fid")))) {
				JsonObject o = x.deepCopy();
				if (!o.has("logoUrl2x")) o.addProperty("logoUrl2x", str(x, "logoUrl"));
				a.add(o);
			}
			return r.ok(a);
		});
		s.on("activity/getActivity.do", r -> r.ok(Clubs.first(r.p("id") != null ? s.where("activities", x -> is(x, "id", r.p("id")))
				: s.where("activities", x -> !is(x, "activityType", "0") && (str(x, "city") == null
						|| (r.p("city") != null && str(x, "city").startsWith(r.p("city").replaceAll("市$", ""))))))));
		s.on("brandShow/getIndexPack.do", r -> {
			JsonArray stars = new JsonArray(), recs = new JsonArray();
			for (JsonObject l : s.all("leaders"))
				stars.add(obj("userId", str(l, "userId"), "logoUrl", str(l, "logoUrl"), "title", str(l, "title"), "subTitle", str(l, "subTitle")));
			List<JsonObject> clubs = s.where("clubs", c -> is(c, "recommend", "true"));
			for (JsonObject c : clubs.isEmpty() ? s.all("clubs") : clubs) {
				JsonObject o = Clubs.out(s, c, r.me());
				o.addProperty("memberCount", "" + num(o, "memberCount"));
				o.addProperty("logoUrl2x", str(o, "logoUrl"));
				recs.add(o);
			}
			JsonObject d = new JsonObject();
			d.add("brandShow", s.db.getAsJsonArray("brandShows"));
			d.add("presidentStar", stars);
			d.add("clubRecommend", recs);
			return r.ok(d);
		});
	}

	// ---- Baidu LBS geosearch v3 (nearby, local) over the stores

	static JsonObject geo(RoadServer s, String kind, Map<String, String> q) {
		// Unlike Baidu's geosearch v3, which requires an ak key and a geotable_id in every
		// request, this stub reads neither from q. Every hit is built from the stores list, and
		// each one reports the same fixed geotable_id whatever table was asked for.
		boolean near = "nearby".equals(kind);
		String tags = q.get("tags"), region = q.get("region");
		List<JsonObject> hits = new ArrayList<>();
		try {
			double[] at = near ? ll(q.get("location")) : null;
			double radius = q.containsKey("radius") ? Double.parseDouble(q.get("radius")) : 1000;
			for (JsonObject st : s.all("stores")) {
				if (tags != null && !tags.trim().isEmpty() && !tagged(st, tags)) continue;
				double[] p = ll(str(st, "location"));
				int d = near ? (int) Math.round(distance(at, p)) : 0;
				if (near ? d > radius : !inRegion(st, region)) continue;
				JsonObject c = obj("uid", str(st, "storeId"), "geotable_id", 133668, "title", str(st, "name"), "address",
						str(st, "address"), "province", str(st, "province"), "city", str(st, "city"), "district",
						str(st, "district"), "tags", str(st, "tags"), "storeId", str(st, "storeId"), "history_year",
						str(st, "history_year"), "coord_type", 3, "type", 0, "weight", 0, "distance", d, "create_time",
						str(st, "createDate"), "modify_time", str(st, "createDate"));
				JsonArray loc = new JsonArray();
				loc.add(p[0]);
				loc.add(p[1]);
				c.add("location", loc);
				hits.add(c);
			}
		} catch (RuntimeException e) {
			return obj("status", 2, "message", "参数错误: " + e.getMessage());
		}
		if (near) hits.sort(Comparator.comparingInt(c -> num(c, "distance")));
		int index = q.containsKey("page_index") ? Integer.parseInt(q.get("page_index")) : 0;
		int size = q.containsKey("page_size") ? Integer.parseInt(q.get("page_size")) : 10;
		List<JsonObject> page = hits.subList(Math.min(hits.size(), index * size), Math.min(hits.size(), (index + 1) * size));
		return obj("status", 0, "message", "ok", "total", hits.size(), "size", page.size(), "contents", arr(page));
	}

	static double[] ll(String lngLat) {
		String[] a = lngLat.split(",");
		return new double[] { Double.parseDouble(a[0].trim()), Double.parseDouble(a[1].trim()) };
	}

	static double distance(double[] a, double[] b) {
		double la = Math.toRadians(a[1]), lb = Math.toRadians(b[1]), dl = Math.toRadians(b[0] - a[0]);
		double h = Math.pow(Math.sin((lb - la) / 2), 2) + Math.cos(la) * Math.cos(lb) * Math.pow(Math.sin(dl / 2), 2);
		return 2 * 6378137 * Math.asin(Math.sqrt(h));
	}

	static boolean tagged(JsonObject st, String tags) {
		List<String> own = List.of(String.valueOf(str(st, "tags")).split("[\\s,]+"));
		for (String t : tags.trim().split("[\\s,]+"))
			if (own.contains(t)) return true;
		return false;
	}

	/** region: a province, a city ("沈阳" or "沈阳市"), a district, or a city followed by a district. */
	static boolean inRegion(JsonObject st, String region) {
		if (region == null || region.isEmpty()) return true;
		String city = String.valueOf(str(st, "city")), district = String.valueOf(str(st, "district"));
		for (String c : new String[] { city, city.replaceAll("市$", "") })
			if (region.startsWith(c)) {
				String rest = region.substring(c.length());
				return rest.isEmpty() || district.startsWith(rest);
			}
		return district.equals(region) || String.valueOf(str(st, "province")).startsWith(region);
	}
}
