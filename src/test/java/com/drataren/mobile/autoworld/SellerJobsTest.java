/*
 * Tests the merchant side of store s1 through its dashboard. The seller helper adds two orders of
 * s1 to the server, logs in as the store's merchant and opens the dashboard; each test then uses
 * its tiles to reach counts, the QR scanner, sales orders or services. Server state is read back
 * through order and by reading the server's JSON tables under its monitor. Several steps tap twice
 * before settling, so two requests are outstanding at once.
 */
package com.drataren.mobile.autoworld;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.drataren.mobile.autoworld.activity.CaptureResultActicity;
import com.drataren.mobile.autoworld.activity.CustomerActivity;
import com.drataren.mobile.autoworld.activity.MipcaActivityCapture;
import com.drataren.mobile.autoworld.activity.SaleActivity;
import com.drataren.mobile.autoworld.activity.SellerMainActivity;
import com.drataren.mobile.autoworld.activity.StoreMainActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SellerJobsTest extends JobBase {

	// the dashboard shows the store's order counts; its tiles open the customers and the store page
	@Test
	public void dashboardCountsTheStoresOrders() {
		Activity seller = seller();
		assertEquals("和平洗车美容中心", text(seller, R.id.txt_sellerMain_name));
		// The four counts are joined into one string so a failure shows all of them; o7, created
		// now, counts in today, three days and week, while o6 of 2016 adds only to the total.
		assertEquals("2|1|1|1", String.join("|", text(seller, R.id.txt_sellerMain_totalCount), text(seller, R.id.txt_today),
				text(seller, R.id.txt_three), text(seller, R.id.txt_week)));
		seller.findViewById(R.id.relative_customer).performClick();
		Activity customers = AppHost.next();
		assertEquals(CustomerActivity.class, customers.getClass());
		assertTrue(texts(customers).containsAll(List.of("我的客户", "暂无客户")));
		seller.findViewById(R.id.img_sellerMain_headImg).performClick();
		Activity store = AppHost.next();
		assertEquals(StoreMainActivity.class, store.getClass());
		assertEquals("s1", store.getIntent().getStringExtra("storeId"));
	}

	// a scanned coupon QR code is used up on the server and the result screen says so; a second scan fails
	@Test
	public void scannedCouponIsUsedAndASecondScanFails() throws Exception {
		Activity seller = seller();
		MipcaActivityCapture capture = scanner(seller);
		// The QR code carries the order id "o7" on a 200x200 grid.
		BitMatrix qr = new QRCodeWriter().encode("o7", BarcodeFormat.QR_CODE, 200, 200);
		// 200 * 200 * 3 / 2 = 60000 bytes: 40000 luminance bytes, then 20000 colour bytes left at
		// zero.
		byte[] frame = new byte[200 * 200 * 3 / 2]; // a YUV preview frame: luminance first
		for (int i = 0; i < 200 * 200; i++)
			frame[i] = qr.get(i % 200, i / 200) ? 0 : (byte) 255;
		// The frame is decoded and the result handed to onScanned directly, without a camera.
		capture.onScanned(capture.decode(frame, 200, 200));
		AppHost.settle();
		Activity result = AppHost.next();
		assertEquals(CaptureResultActicity.class, result.getClass());
		assertTrue(texts(result).contains("扫码成功"));
		// useStatus "1" marks the coupon as used on the server.
		assertEquals("1", order("o7").get("useStatus").getAsString());

		// The second scan passes the decoded text straight to onScanned.
		scanner(seller).onScanned("o7");
		AppHost.settle();
		assertTrue(texts(AppHost.next()).containsAll(List.of("扫码失败", "该优惠券已使用或已过期")));
	}

	// the store's orders list the valid ones; cancelling one, and another while the first is pending, cancels both on the server; the list survives a rotation
	@Test
	public void cancelledOrderIsCancelledOnTheServer() {
		Activity seller = seller();
		synchronized (server) {
			// o8 is added after the dashboard opened, so the sales list loads both o7 and o8.
			server.db().getAsJsonArray("orders").add(JsonParser.parseString("{\"id\": \"o8\", \"userId\": \"u3\", \"storeId\": \"s1\", "
					+ "\"productId\": \"p2\", \"orderStatus\": \"0\", \"useStatus\": \"0\", \"endTime\": \"2030-12-31 23:59:59\"}"));
		}
		seller.findViewById(R.id.relative_sale).performClick();
		Activity sale = AppHost.next();
		assertTrue(texts(sale).containsAll(List.of("销售订单", "老王", "精致洗车", "阿杰", "镀晶美容")));
		ListView list = ((PullToRefreshListView) sale.findViewById(R.id.def_pull_lv)).getRefreshableView();
		list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.txt_sellerSale_cancel).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
		// The second row's cancel is tapped before the first cancel's request has settled, so both
		// are pending together.
		list.getChildAt(list.getHeaderViewsCount() + 1).findViewById(R.id.txt_sellerSale_cancel).performClick();
		AppHost.settle();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
		AppHost.settle();
		// orderStatus "2" on both orders shows that each cancel reached the server.
		assertEquals("2|2", order("o7").get("orderStatus").getAsString() + "|" + order("o8").get("orderStatus").getAsString());
		assertFalse(texts(sale).contains("精致洗车") || texts(sale).contains("镀晶美容"));
		// recreate destroys and rebuilds the screen, as a configuration change does.
		Activity again = Robolectric.buildActivity(SaleActivity.class, sale.getIntent()).setup().recreate().get();
		AppHost.settle(); // as after a rotation
		assertTrue(texts(again).contains("销售订单"));
	}

	// deleting two services in a row removes them from the list, and the server no longer lists them
	@Test
	public void deletedServiceIsNoLongerListed() {
		Activity seller = seller();
		synchronized (server) {
			// A third service is added to the first store's product list.
			server.db().getAsJsonArray("stores").get(0).getAsJsonObject().getAsJsonArray("products")
					.add(JsonParser.parseString("{\"id\": \"p9\", \"name\": \"打蜡护理\"}"));
		}
		seller.findViewById(R.id.relative_goods).performClick();
		Activity goods = AppHost.next();
		assertTrue(texts(goods).containsAll(List.of("精致洗车", "镀晶美容", "打蜡护理")));
		ListView list = goods.findViewById(R.id.list_goods);
		list.getChildAt(0).findViewById(R.id.holder).performClick();
		// The second tap comes before AppHost.settle, so both deletions are pending together.
		list.getChildAt(1).findViewById(R.id.holder).performClick();
		AppHost.settle();
		List<String> left = texts(goods);
		assertTrue(left.contains("打蜡护理") && !left.contains("精致洗车") && !left.contains("镀晶美容"));
		// Reopening the list from the dashboard shows what the server now holds.
		seller.findViewById(R.id.relative_goods).performClick();
		List<String> again = texts(AppHost.next());
		assertTrue(again.contains("打蜡护理") && !again.contains("精致洗车") && !again.contains("镀晶美容"));
	}

	/** The dashboard of store s1 for its merchant u2; the store holds a coupon of today and a used one of 2016. */
	private Activity seller() {
		// The current time in the same pattern as the createDate values, so o7 counts as today.
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		synchronized (server) {
			server.db().getAsJsonArray("orders").add(JsonParser.parseString("{\"id\": \"o6\", \"userId\": \"u3\", \"storeId\": \"s1\", "
					+ "\"productId\": \"p2\", \"orderStatus\": \"0\", \"useStatus\": \"1\", \"createDate\": \"2016-05-01 09:00:00\"}"));
			server.db().getAsJsonArray("orders").add(JsonParser.parseString("{\"id\": \"o7\", \"userId\": \"u1\", \"storeId\": \"s1\", "
					+ "\"productId\": \"p1\", \"orderStatus\": \"0\", \"useStatus\": \"0\", \"createDate\": \"" + now
					+ "\", \"endTime\": \"2030-12-31 23:59:59\"}"));
		}
		login("13800000002", "888888");
		// The dashboard takes the store id under the key "store_id", while the store page is
		// checked for "storeId".
		return AppHost.start(SellerMainActivity.class, new Intent().putExtra("store_id", "s1"));
	}

	private static MipcaActivityCapture scanner(Activity seller) {
		seller.findViewById(R.id.relative_capture).performClick();
		return (MipcaActivityCapture) AppHost.next();
	}

	/**
	 * Has no end condition: an id not in the table runs off the array and JsonArray.get throws
	 * IndexOutOfBoundsException.
	 */
	private JsonObject order(String id) {
		synchronized (server) {
			for (int i = 0; ; i++) {
				JsonObject o = server.db().getAsJsonArray("orders").get(i).getAsJsonObject();
				if (id.equals(o.get("id").getAsString()))
					return o;
			}
		}
	}
}
