package com.drataren.mobile.autoworld;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.drataren.mobile.autoworld.activity.MainActivity;
import com.drataren.mobile.autoworld.activity.MapActivity;
import com.drataren.mobile.autoworld.activity.NaviActivity;
import com.drataren.mobile.autoworld.activity.NearbyStoreActivity;
import com.drataren.mobile.autoworld.activity.OldPrivilegeActivity;
import com.drataren.mobile.autoworld.activity.PanoramaActivity;
import com.drataren.mobile.autoworld.activity.ProductActivity;
import com.drataren.mobile.autoworld.activity.SelectCityActivity;
import com.drataren.mobile.autoworld.activity.ShowQRCodeActivity;
import com.drataren.mobile.autoworld.activity.StoreColumnDetailActivity;
import com.drataren.mobile.autoworld.activity.StoreMainActivity;
import com.drataren.mobile.autoworld.activity.StoreSwitchActivity;
import com.drataren.mobile.autoworld.app.App;
import com.drataren.mobile.autoworld.dialog.DialogDefault;
import com.drataren.mobile.autoworld.utils.PreferencesUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// a tall screen, so that the store lists lay out all their rows
@Config(qualifiers = "h2000dp")
public class StoreJobsTest extends JobBase {

	/** The phone's location fix, delivered to the app (and to any screen that asks for one). */
	private static void locate(double lat, double lng, String city) {
		System.setProperty("autoworld.lat", "" + lat);
		System.setProperty("autoworld.lng", "" + lng);
		System.setProperty("autoworld.city", city);
		App.startLocation();
		AppHost.settle();
	}

	/** The next screen the app started for this class (earlier ones skipped), or null. */
	private static Intent started(Class<?> cls) {
		// Each call consumes the started intents it passes, so an intent of another class skipped
		// here is gone for any later call.
		for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; )
			if (i.getComponent().getClassName().equals(cls.getName()))
				return i;
		return null;
	}

	private static void clickRow(AdapterView<?> list, int position) {
		// getChildAt counts only laid-out rows, so the first visible position is subtracted. The
		// row must be on screen, which is why the class asks for a tall screen.
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
		AppHost.settle();
	}

	private static Object field(Object o, String name) throws ReflectiveOperationException {
		// getDeclaredField searches only the object's own class, so a field declared in a
		// superclass throws NoSuchFieldException.
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	private static MainActivity storeTab() {
		MainActivity main = AppHost.start(MainActivity.class, null);
		((RadioGroup) main.findViewById(R.id.tabs_group)).getChildAt(2).performClick();
		AppHost.settle();
		// The connectivity broadcast is sent after the tab has opened and settled, so it reaches
		// the receivers that the tab registered.
		AppHost.networkUp();
		AppHost.settle();
		return main;
	}

	/** A store of the server's live data (change it inside synchronized (server)). */
	private JsonObject store(String storeId) {
		// This is the live object in the server's data, not a copy. It gives null when no store
		// has the id, and it throws if a store lacks "storeId".
		for (JsonElement e : server.db().getAsJsonArray("stores"))
			if (e.getAsJsonObject().get("storeId").getAsString().equals(storeId))
				return e.getAsJsonObject();
		return null;
	}

	// with no fix the wall is Shenyang's: a banner and five star shops that open their store; the geosearch's nearby
	// stores, nearest first, each row opening its store's first product; the banner moves on from its start page; a pull
	// after the phone moved shows the new distances
	@Test
	public void storeWallListsTheNearbyStoresAndOpensTheirProducts() {
		synchronized (server) { // three more stores, with fewer sales, at s2's place (s5 on the banner too), and one in another province
			for (String id : new String[] { "s5", "s6", "s7" }) {
				JsonObject copy = store("s2").deepCopy();
				copy.addProperty("storeId", id);
				copy.addProperty("sellCount", 1);
				server.db().getAsJsonArray("stores").add(copy);
			}
			store("s5").add("imgUrl", store("s1").get("imgUrl"));
			JsonObject other = store("s3").deepCopy();
			other.addProperty("storeId", "s8");
			other.addProperty("province", "吉林省");
			other.addProperty("city", "长春市");
			server.db().getAsJsonArray("stores").add(other);
		}
		MainActivity main = storeTab();
		String wall = shown(main);
		assertTrue(wall, wall.contains("附近商家|和平洗车美容中心|外观精洗+轮毂清洁|759米|沈河汽车保养维修|机油+机滤+工时|2.5公里|"));
		// 中山汽车用品 is s3's name and so also s8's. Neither store is in Shenyang.
		assertTrue(wall, wall.contains("|沈阳|") && !wall.contains("中山汽车用品"));
		View list = main.findViewById(R.id.def_pull_lv), banner = list.findViewById(R.id.slide_pager);
		int start = ((ViewPager) banner).getCurrentItem();
		// The banner must turn exactly one page in five seconds of main-looper time. The assert
		// fails if it turns twice or not at all.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(start + 1, ((ViewPager) banner).getCurrentItem());
		// A down and an up at one point, with no move between, is a tap on the page shown.
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP })
			banner.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0));
		assertEquals("s1", started(StoreMainActivity.class).getStringExtra("storeId"));
		// Position 3 counts the list's header views, so it need not be the fourth store.
		clickRow(((PullToRefreshListView) list).getRefreshableView(), 3);
		assertEquals("p3", started(ProductActivity.class).getStringExtra("id"));
		list.findViewById(R.id.iv_store_sales1).performClick();
		assertEquals("s2", started(StoreMainActivity.class).getStringExtra("storeId"));

		// 41.8140 - 41.8050 = 0.009 degrees of latitude, about 1.0 km at 111 km a degree.
		locate(41.8140, 123.4350, "沈阳市"); // 1 km north of store s1
		pull(list, 900);
		// Under a kilometre the distance shows in metres ("759米"); from one kilometre up it shows
		// with one decimal ("1.0公里").
		assertTrue(shown(main), shown(main).contains("|和平洗车美容中心|外观精洗+轮毂清洁|1.0公里|"));
	}

	// in a city with no stores the city list opens; picking Dalian lists Dalian's stores
	@Test
	public void anUnservedCityAsksForACityAndShowsItsStores() {
		locate(39.9042, 116.4074, "北京市");
		MainActivity main = storeTab();
		Intent ask = started(SelectCityActivity.class);
		// The screen is started with the app's own intent, so it sees the same extras.
		SelectCityActivity pick = AppHost.start(SelectCityActivity.class, ask);
		assertEquals("选择城市|沈阳市|大连市", shown(pick));
		// Row 0 is 沈阳市 and row 1 is 大连市.
		clickRow((ListView) pick.findViewById(R.id.list_city), 1);
		// Robolectric passes no result between activities, so the picker's result is handed back
		// to the main screen by hand.
		shadowOf(main).receiveResult(ask, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
		AppHost.settle();
		String wall = shown(main);
		assertTrue(wall, wall.contains("|大连|中山汽车用品|") && wall.contains("|沙河口汽车美容|") && !wall.contains("和平洗车美容中心"));
	}

	// when the phone is now in another city than last time, a dialog offers it; switching lists that city's nearby stores
	@Test
	public void aPhoneInAnotherCityIsOfferedThatCity() {
		// The last city is stored before the tab opens, so the fix in Dalian differs from it.
		PreferencesUtils.setPreferences(RuntimeEnvironment.getApplication(), "lastCity", "沈阳市");
		locate(38.9290, 121.6200, "大连市"); // 1 km north of store s3
		MainActivity main = storeTab();
		Dialog dialog = null;
		// The last DialogDefault shown is kept and other dialogs are ignored. If none was shown,
		// the next line throws a NullPointerException.
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d instanceof DialogDefault)
				dialog = d;
		assertEquals("[提示, 当前定位城市为大连市,是否切换为当前定位城市, 取消, 确定]", AppHost.texts(dialog.getWindow().getDecorView()).toString());
		// Before the switch, the wall still lists Shenyang's stores.
		assertTrue(shown(main), shown(main).contains("|沈河汽车保养维修|"));
		dialog.findViewById(R.id.dialog_ok).performClick();
		AppHost.settle();
		String wall = shown(main);
		assertTrue(wall, wall.contains("|附近商家|中山汽车用品|高清记录仪九折|1.0公里|沙河口汽车美容|") && wall.contains("|大连|") && !wall.contains("沈河"));
	}

	// a type tile lists the nearby stores with that tag, with their distance; the type filter reloads the list, or says there is none
	@Test
	public void aTypeTileListsTheStoresOfThatTypeWithTheirDistance() throws IOException {
		locate(41.8140, 123.4350, "沈阳市"); // 1 km north of store s1
		storeTab().findViewById(R.id.layout_star_4).performClick();
		Intent intent = started(StoreSwitchActivity.class);
		assertEquals("洗车", intent.getStringExtra("tag"));
		StoreSwitchActivity sw = AppHost.start(StoreSwitchActivity.class, intent);
		String list = shown(sw);
		assertTrue(list, list.contains("和平洗车美容中心|沈阳市和平区南京北街1号|1.0公里|") && !list.contains("沈河汽车保养维修"));
		list = pickType(sw, 2); // 保养
		assertTrue(list, list.contains("沈河汽车保养维修") && !list.contains("和平洗车美容中心"));
		((PullToRefreshListView) sw.findViewById(R.id.def_pull_lv)).getRefreshableView().getChildAt(1).performClick();
		assertEquals("s2", started(StoreMainActivity.class).getStringExtra("storeId"));
		assertTrue(pickType(sw, 4).endsWith("|用品|综合|暂无商家")); // no such store nearby

		// with the network gone a pull-to-refresh still ends
		failedRefreshEnds(sw);
	}

	/**
	 * The popup's item click gets a null view, so this works only while that listener reads the
	 * position alone.
	 */
	private static String pickType(StoreSwitchActivity sw, int position) {
		sw.findViewById(R.id.txt_switch_type).performClick();
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((ListView) popup.findViewById(R.id.lv_switch_store)).performItemClick(null, position, position);
		AppHost.settle();
		return shown(sw);
	}

	// the nearby stores with the tag, then a district's stores
	@Test
	public void nearbyStoresListsTheTaggedStoresThenADistrictsOnes() {
		synchronized (server) {
			// s2 gets the 洗车 tag so that it also falls in the tagged list.
			store("s2").addProperty("tags", "保养 维修 洗车");
		}
		locate(41.8140, 123.4350, "沈阳市");
		NearbyStoreActivity near = AppHost.start(NearbyStoreActivity.class, new Intent().putExtra("tag", "洗车"));
		String list = shown(near);
		assertTrue(list, list.contains("|沈阳|切换城市|附近商家|和平区|沈河区|") && list.contains("|和平洗车美容中心|1.0km|沈阳市和平区南京北街1号|5年店史|沈河汽车保养维修|"));
		ListView areas = near.findViewById(R.id.lv_city_info);
		// The district rows are 附近商家, 和平区, 沈河区, so row 2 is 沈河区.
		areas.performItemClick(areas.getChildAt(2), 2, 2);
		clickRow((ListView) near.findViewById(R.id.lv_store_info), 0); // before the district's page arrives: the row shown
		assertEquals("s1", started(StoreMainActivity.class).getStringExtra("storeId"));
		list = shown(near);
		assertTrue(list, list.contains("|沈河汽车保养维修|") && !list.contains("和平洗车美容中心"));
		clickRow((ListView) near.findViewById(R.id.lv_store_info), 0);
		assertEquals("s2", started(StoreMainActivity.class).getStringExtra("storeId"));
	}

	// the map marks the nearby stores of the type; "start" plans a route from the phone and opens the navigator
	@Test
	public void theMapMarksTheStoresAndNavigatesToOne() throws ReflectiveOperationException {
		locate(41.8140, 123.4350, "沈阳市");
		StoreSwitchActivity sw = AppHost.start(StoreSwitchActivity.class, new Intent().putExtra("tag", "洗车").putExtra("city", "沈阳"));
		sw.findViewById(R.id.img_right).performClick();
		MapActivity map = (MapActivity) AppHost.next();
		Object baidu = ((MapView) map.findViewById(R.id.bmapView)).getMap();
		map.findViewById(R.id.start_location).performClick(); // locating again marks the stores anew
		AppHost.settle();
		// There is one marker, because without the tag added in the test above, s2 is not a 洗车
		// store.
		assertEquals(1, ((List<?>) field(baidu, "overlays")).size());
		View window = (View) field(field(baidu, "infoWindow"), "view");
		assertEquals("[和平洗车美容中心, 导航]", AppHost.texts(window).toString());
		window.findViewById(R.id.btn_start).performClick();
		// The second tap must not plan a second route; only one navigator screen is expected.
		window.findViewById(R.id.btn_start).performClick(); // a second tap while the route is planned
		AppHost.settle();
		NaviActivity navi = (NaviActivity) AppHost.next();
		// The navigator shows the fix 123.4350 / 41.8140 with trailing zeros dropped.
		assertTrue(shown(navi), shown(navi).contains("经度：123.435\n纬度：41.814"));

		// the type button offers the other types; picking one marks that type's stores
		map.findViewById(R.id.btn_type).performClick();
		ListView types = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals("保养", types.getAdapter().getItem(0));
		types.performItemClick(null, 0, 0);
		AppHost.settle();
		assertEquals("保养", text(map, R.id.btn_type));
		assertEquals(1, ((List<?>) field(baidu, "overlays")).size());
		assertEquals("[沈河汽车保养维修, 导航]", AppHost.texts((View) field(field(baidu, "infoWindow"), "view")).toString());
		map.findViewById(R.id.img_back).performClick();
		assertTrue(map.isFinishing());

		// a closed map no longer follows the phone's fix
		MapActivity closed = Robolectric.buildActivity(MapActivity.class, new Intent().putExtra("tag", "洗车")).setup().pause().stop().destroy().get();
		AppHost.settle();
		BaiduMap gone = ((MapView) closed.findViewById(R.id.bmapView)).getMap();
		// Clearing drops the markers made before the map closed, so only a mark added after
		// destroy would count.
		gone.clear();
		locate(41.8140, 123.4350, "沈阳市");
		assertEquals(0, ((List<?>) field(gone, "overlays")).size());
	}

	// the store page shows the store and its products; a product row opens the product, the panorama the store's spot
	@Test
	public void storePageShowsTheStoreAndItsProducts() throws ReflectiveOperationException {
		StoreMainActivity store = AppHost.start(StoreMainActivity.class, new Intent().putExtra("storeId", "s1"));
		assertEquals("和平洗车美容中心|和平洗车美容中心|服务次数:12|营业时间:08:00-20:00|沈阳市和平区南京北街1号|758米|电话：|024-23456789,13900000001"
				+ "|￥25元|40.00|服务次数:8|外观精洗+轮毂清洁|8.5折|880.00|服务次数:4|全车镀晶八五折|商家介绍|精洗、打蜡、内饰清洁。", shown(store));
		clickRow((ListView) store.findViewById(R.id.lv_store), 2);
		assertEquals("p2", started(ProductActivity.class).getStringExtra("id"));
		store.findViewById(R.id.img_panorama).performClick();
		PanoramaActivity pano = AppHost.start(PanoramaActivity.class, started(PanoramaActivity.class));
		assertEquals("商家全景图", shown(pano));
		// These are boxed Doubles compared with equals, so the field must hold exactly 123.435.
		assertEquals(123.435, field(pano.findViewById(R.id.panorama), "longitude"));
		assertEquals(41.805, field(pano.findViewById(R.id.panorama), "latitude"));

		// without a store id the page closes
		assertTrue(AppHost.start(StoreMainActivity.class, new Intent()).isFinishing());
		// The toast must match character for character, leading space included.
		assertTrue(ShadowToast.showedToast(" StoreMain 参数错误，轻稍后重试"));
	}

	private static ProductActivity claim(String productId) {
		ProductActivity product = AppHost.start(ProductActivity.class, new Intent().putExtra("id", productId));
		product.findViewById(R.id.btn_get).performClick();
		AppHost.settle();
		return product;
	}

	/** The coupon screen the app opened, and the text its QR code decodes to. */
	private static String[] coupon() throws Exception {
		ShowQRCodeActivity qr = AppHost.start(ShowQRCodeActivity.class, started(ShowQRCodeActivity.class));
		Bitmap b = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.img_qrcode)).getDrawable()).getBitmap();
		int w = b.getWidth(), h = b.getHeight();
		int[] px = new int[w * h];
		b.getPixels(px, 0, w, 0, 0, w, h);
		// The pixels are ARGB ints, as RGBLuminanceSource takes them. decode throws when it finds
		// no QR code, which fails the test.
		return new String[] { shown(qr), new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, px)))).getText() };
	}

	// the product page; claiming its coupon needs a login, then the QR code carries the id of the order the server now holds
	@Test
	public void claimingACouponNeedsALoginThenShowsItsQRCode() throws Exception {
		ProductActivity first = claim("p1");
		String page = shown(first);
		assertTrue(page, page.startsWith("和平洗车美容中心|外观精洗+轮毂清洁|￥25|40.00|8|"));
		assertTrue(ShadowToast.showedToast("登陆后才可以领取折扣~"));
		assertNull(started(ShowQRCodeActivity.class));

		login("13800000001", "123456");
		assertTrue(first.findViewById(R.id.btn_get).isClickable()); // back from logging in, it claims
		claim("p1");
		String[] coupon = coupon();
		assertTrue(coupon[0], coupon[0].startsWith("优惠券|和平洗车美容中心|精致洗车|有效期至："));
		synchronized (server) {
			// Order o1 is at index 0 in the data, so the order just made is at index 1.
			JsonObject order = server.db().getAsJsonArray("orders").get(1).getAsJsonObject();
			assertEquals(coupon[1], order.get("id").getAsString());
			assertEquals("u1 p1", order.get("userId").getAsString() + " " + order.get("productId").getAsString());
		}

		// a coupon claimed before (order o1) shows again, and no order is added
		claim("p3");
		assertEquals("o1", coupon()[1]);
		// After claiming p3 again, the count stays at two orders.
		assertEquals(2, server.db().getAsJsonArray("orders").size());
	}

	// a whole price keeps its digits
	@Test
	public void aWholePriceShowsWhole() {
		synchronized (server) {
			// The price "10" must show as "￥10", with no decimals.
			store("s1").getAsJsonArray("products").get(0).getAsJsonObject().addProperty("price", "10");
		}
		assertEquals("￥10", text(AppHost.start(ProductActivity.class, new Intent().putExtra("id", "p1")), R.id.txt_local_price));
	}

	// past offers lists the store's withdrawn products
	@Test
	public void pastOffersListsTheStoresWithdrawnProducts() {
		synchronized (server) {
			store("s1").getAsJsonArray("products").get(1).getAsJsonObject().addProperty("deleted", true);
		}
		String list = shown(AppHost.start(OldPrivilegeActivity.class, new Intent().putExtra("storeId", "s1")));
		assertEquals("往期优惠|￥8.50元|(门店价:880.00)|美容|镀晶美容|全车镀晶八五折", list);
	}

	// the column screen opens with an empty list
	@Test
	public void storeColumnScreenOpensEmpty() {
		ListView list = ((PullToRefreshListView) AppHost.start(StoreColumnDetailActivity.class, null).findViewById(R.id.def_pull_lv)).getRefreshableView();
		// An empty list counts only its header and footer views.
		assertEquals(list.getHeaderViewsCount() + list.getFooterViewsCount(), list.getCount());
	}

	// Issue 11: the store page and the product page show the open icon only from the opening hour up to the closing hour
	@Test
	public void shopHoursShowOpenOnlyWithinTheHours() {
		// The hour is read once. At 14:xx, s1 gets "14:00-15:00" (open) and s2 gets "13:00-14:00"
		// (closed).
		int h = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		synchronized (server) {
			// At hour 23, this gives "23:00-24:00".
			store("s1").addProperty("shopHours", String.format("%02d:00-%02d:00", h, h + 1));
			// At hour 0, this gives "23:00-00:00".
			store("s2").addProperty("shopHours", String.format("%02d:00-%02d:00", (h + 23) % 24, h));
		}
		assertEquals(R.drawable.shop_on, icon(AppHost.start(StoreMainActivity.class, new Intent().putExtra("storeId", "s1")), R.id.img_store_state));
		assertEquals(R.drawable.shop_close, icon(AppHost.start(StoreMainActivity.class, new Intent().putExtra("storeId", "s2")), R.id.img_store_state));
		assertEquals(R.drawable.shop_on, icon(AppHost.start(ProductActivity.class, new Intent().putExtra("id", "p1")), R.id.img_shopState));
		assertEquals(R.drawable.shop_close, icon(AppHost.start(ProductActivity.class, new Intent().putExtra("id", "p3")), R.id.img_shopState));
	}

	private static int icon(Activity a, int id) {
		// This is the resource id the drawable was loaded from, so a drawable not made from a
		// resource never equals an R.drawable id.
		return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
	}
}
