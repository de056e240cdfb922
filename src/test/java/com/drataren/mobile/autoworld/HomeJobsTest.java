/*
 * Robolectric tests that drive MainActivity and the screens it opens against the test server
 * JobBase serves, covering the tabs and the Me tab's login gate, the lucky-coupon popup, banner
 * and discount shortcuts, the activity list, the promo viewer and the star leader page. Each test
 * starts screens through AppHost, clicks views, then asserts on the intents read back through
 * started(), on shown texts, on toasts and on the server's JSON data. Tests that do not look at
 * the lucky popup clear App.isLuck first, because JobBase sets it true before each test. Server
 * data is changed under synchronized(server) before the screen that reads it starts.
 */
package com.drataren.mobile.autoworld;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.DetailedState;
import android.net.NetworkInfo.State;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.drataren.mobile.autoworld.activity.ActivitiesActivity;
import com.drataren.mobile.autoworld.activity.ClubMainActivity;
import com.drataren.mobile.autoworld.activity.HuoDongActivity;
import com.drataren.mobile.autoworld.activity.LoginActivity;
import com.drataren.mobile.autoworld.activity.LuckPrilegeActivity;
import com.drataren.mobile.autoworld.activity.MainActivity;
import com.drataren.mobile.autoworld.activity.PrilegeInfoActivity;
import com.drataren.mobile.autoworld.activity.StarActivity;
import com.drataren.mobile.autoworld.app.App;
import com.drataren.mobile.autoworld.activity.StoreMainActivity;
import com.drataren.mobile.autoworld.fragment.ClubFragment;
import com.drataren.mobile.autoworld.fragment.MeFragment;
import com.drataren.mobile.autoworld.fragment.StoreFramgnet;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Inherits JobBase's per-test reset: fresh server data, no logged-in user, App.isLuck true, plus
 * the text and login helpers used below.
 */
public class HomeJobsTest extends JobBase {

	/** The intent the app started last, not started in turn. */
	private static Intent started() {
		// getNextStartedActivity takes the intent off Robolectric's queue, so it can be read only
		// once, and it yields null when nothing was started, which is what assertNull(started())
		// relies on.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/**
	 * Counts the entries in the server's whole "orders" array whose userId equals user, so orders
	 * the user already held in the test data count as well as newly claimed ones.
	 */
	private long orders(String user) {
		return server.db().getAsJsonArray("orders").asList().stream()
				.filter(o -> user.equals(o.getAsJsonObject().get("userId").getAsString())).count();
	}

	// the tabs show their fragments; the Me tab asks for a login first
	@Test
	public void tabsShowTheirFragmentsAndMeNeedsLogin() {
		// Keeps the lucky popup out of the way so that the only started intent after the Me tap is
		// the login screen.
		App.isLuck = false;
		MainActivity main = AppHost.start(MainActivity.class, null);
		main.findViewById(R.id.tab_club).performClick();
		AppHost.settle();
		assertTrue(main.getCurrentFragment() instanceof ClubFragment && main.getCurrentFragment().isVisible());
		main.findViewById(R.id.tab_store).performClick();
		AppHost.settle();
		assertTrue(main.getCurrentFragment() instanceof StoreFramgnet && main.getCurrentFragment().isVisible());
		// The fragment at index 1, shown by the previous tab, must be hidden rather than left
		// visible under the store fragment.
		assertFalse(main.fragments.get(1).isVisible());

		main.findViewById(R.id.tab_me).performClick();
		// Without a logged-in user, the Me tab starts LoginActivity instead of switching tabs.
		assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
		// The tab switch is refused, so the store fragment stays current.
		assertTrue(main.getCurrentFragment() instanceof StoreFramgnet);

		// The same tap after a real login through the login screen now shows MeFragment with u1's
		// plate number.
		login("13800000001", "123456");
		main.findViewById(R.id.tab_me).performClick();
		AppHost.settle();
		assertTrue(main.getCurrentFragment() instanceof MeFragment && main.getCurrentFragment().isVisible());
		// The first argument is the failure message, so a miss prints the whole screen text.
		assertTrue(shown(main), shown(main).contains("辽A12345"));
	}

	// on a phone without a mobile network, with wifi off, the connectivity broadcast leaves the home tab showing
	@Test
	public void homeTabOutlivesNetworkChangeWithoutMobileNetwork() {
		App.isLuck = false;
		ShadowConnectivityManager net = shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE));
		// No mobile network info at all, which is the case this test covers, on top of a
		// disconnected wifi network.
		net.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		net.setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, State.DISCONNECTED));
		MainActivity main = AppHost.start(MainActivity.class, null);
		// The club name still on screen shows that the home tab was not torn down by the
		// connectivity change.
		assertTrue(shown(main).contains("沈阳车友会"));
	}

	// the popup lists the city's lucky coupons; "all" claims them for the logged-in user
	@Test
	public void luckPopupClaimsAllCouponsForTheUser() {
		// Logging in first makes the claim go straight to u1 without a detour through the login
		// screen.
		login("13800000001", "123456");
		AppHost.start(MainActivity.class, null);
		// With App.isLuck still true from JobBase, starting MainActivity opens the popup as the
		// next activity.
		Activity luck = AppHost.next();
		assertEquals(LuckPrilegeActivity.class, luck.getClass());
		// The popup lists two of the coupons and leaves out the third one named here.
		assertTrue(shown(luck), shown(luck).contains("精致洗车") && shown(luck).contains("免费检测") && !shown(luck).contains("好运洗车券"));
		luck.findViewById(R.id.btn_get_all).performClick();
		AppHost.settle();
		// Three orders after the claim, counted over everything u1 holds on the server.
		assertEquals(3, orders("u1"));
		// After claiming, the popup finishes itself.
		assertTrue(luck.isFinishing());
	}

	// not logged in, "all" opens the login, which then claims the coupons; closing the popup keeps it away
	@Test
	public void luckPopupClaimsThroughLoginAndClosesForGood() {
		AppHost.start(MainActivity.class, null);
		Activity luck = AppHost.next();
		// Not logged in, so this tap leads to the login screen instead of a claim.
		luck.findViewById(R.id.btn_get_all).performClick();
		assertEquals(LoginActivity.class, AppHost.next().getClass());
		// Logging in completes the pending claim, leaving u2 with the two listed coupons.
		login("13800000002", "888888");
		assertEquals(2, orders("u2"));

		AppHost.start(MainActivity.class, null);
		// Closing the popup from a fresh start of MainActivity.
		AppHost.next().findViewById(R.id.luck_close).performClick();
		AppHost.start(MainActivity.class, null);
		// Nothing is started on the next launch, so the closed popup stays away.
		assertNull(started());
	}

	/**
	 * Sets the page, then sends a down and an up at the same point 10 ms apart, so the pager sees
	 * a tap rather than a swipe.
	 */
	private static void tapBanner(ViewPager pager, int item) {
		pager.setCurrentItem(item);
		pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
	}

	// a banner tap opens a club, a store or an activity by its type
	@Test
	public void bannerTapOpensClubStoreOrActivity() {
		App.isLuck = false;
		MainActivity main = AppHost.start(MainActivity.class, null);
		ViewPager pager = main.fragments.get(0).getView().findViewById(R.id.slide_pager);
		// Pages 3000, 3001 and 3002 are consecutive; the test expects them to open club c1, store
		// s1 and the activity screen, in that order.
		tapBanner(pager, 3000);
		Intent club = started();
		assertEquals(ClubMainActivity.class.getName(), club.getComponent().getClassName());
		assertEquals("c1", club.getStringExtra("clubId"));
		tapBanner(pager, 3001);
		Intent store = started();
		assertEquals(StoreMainActivity.class.getName(), store.getComponent().getClassName());
		assertEquals("s1", store.getStringExtra("storeId"));
		tapBanner(pager, 3002);
		Activity huodong = AppHost.next();
		assertEquals(HuoDongActivity.class, huodong.getClass());
		assertTrue(shown(huodong), shown(huodong).contains("新用户注册送洗车券"));
		assertEquals(View.VISIBLE, huodong.findViewById(R.id.img_huodong).getVisibility());
	}

	// the discount images open their promo; the section opens the activity list; an image without a link only warns
	@Test
	public void discountShortcutsOpenPromosAndTheList() {
		App.isLuck = false;
		synchronized (server) {
			// Removing the third activity's imgUrl gives img_prilege_three no link, which is the
			// warning case below.
			server.db().getAsJsonArray("activities").get(2).getAsJsonObject().remove("imgUrl");
		}
		MainActivity main = AppHost.start(MainActivity.class, null);
		main.findViewById(R.id.img_prilege_two).performClick();
		Intent promo = started();
		assertEquals(PrilegeInfoActivity.class.getName(), promo.getComponent().getClassName());
		// The promo address is the server address plus the activity's image path.
		assertEquals(server.url() + "img/act/a2.jpg", promo.getStringExtra("url"));
		main.findViewById(R.id.img_prilege_three).performClick();
		// With no link nothing starts; a toast is shown instead.
		assertNull(started());
		assertEquals("获取活动错误..", ShadowToast.getTextOfLatestToast());
		main.findViewById(R.id.rl_pril_main).performClick();
		Intent list = started();
		assertEquals(ActivitiesActivity.class.getName(), list.getComponent().getClassName());
		// The section passes "4" as fid, the same value the activity-list tests start with.
		assertEquals("4", list.getStringExtra("fid"));
	}

	// the list shows system activities, then store ones; a tap opens the promo
	@Test
	public void activityListShowsSystemThenStoreItems() {
		Activity list = AppHost.start(ActivitiesActivity.class, new Intent().putExtra("fid", "4"));
		ListView lv = list.findViewById(R.id.listView_activities);
		StringBuilder rows = new StringBuilder();
		// Starts at 1 to skip the header row at position 0, leaving four rows.
		for (int i = 1; i < lv.getCount(); i++)
			rows.append(AppHost.texts(lv.getAdapter().getView(i, null, lv))).append('|');
		// rows: header, a1, divider, a2, a3
		assertEquals("[新用户注册送洗车券]|[]|[和平洗车五一特惠]|[中山用品满减]|", rows.toString());
		// Position 4 is a3, the last row in the order traced above, so its image link ends in
		// a3.jpg.
		lv.getAdapter().getView(4, null, lv).findViewById(R.id.img_activities).performClick();
		assertEquals(server.url() + "img/act/a3.jpg", started().getStringExtra("url"));
	}

	// from the activity list, an ".html" link shows in a web view, anything else as an image
	@Test
	public void promoViewerShowsPagesAndImages() {
		synchronized (server) {
			// activities[1] is a2, which sits at row 3 (header, a1, divider, a2), and its link now
			// ends in ".html".
			server.db().getAsJsonArray("activities").get(1).getAsJsonObject().addProperty("imgUrl", "http://act.example.com/a2.html");
		}
		Activity list = AppHost.start(ActivitiesActivity.class, new Intent().putExtra("fid", "4"));
		ListView lv = list.findViewById(R.id.listView_activities);
		lv.getAdapter().getView(3, null, lv).findViewById(R.id.img_activities).performClick();
		Activity web = AppHost.next();
		assertEquals(View.VISIBLE, web.findViewById(R.id.ll_html_display).getVisibility());
		assertEquals(View.GONE, web.findViewById(R.id.ll_img_display).getVisibility());
		// The web view loaded the page link itself, not an image address.
		assertEquals("http://act.example.com/a2.html", shadowOf((WebView) web.findViewById(R.id.web_prilege_dis)).getLastLoadedUrl());
		// Row 1 is a1, whose link is still an image, so the image panel shows and the page panel
		// is gone.
		lv.getAdapter().getView(1, null, lv).findViewById(R.id.img_activities).performClick();
		Activity img = AppHost.next();
		assertEquals(View.VISIBLE, img.findViewById(R.id.ll_img_display).getVisibility());
		assertEquals(View.GONE, img.findViewById(R.id.ll_html_display).getVisibility());
	}

	// the home star opens the leader's page; a user who is no leader gets the server's refusal
	@Test
	public void starLeaderPageShowsInfoHistoryAndIntro() {
		App.isLuck = false;
		MainActivity main = AppHost.start(MainActivity.class, null);
		// The star icon on the home tab opens StarActivity for the leader in the test data.
		main.findViewById(R.id.image_person_icon).performClick();
		Activity star = AppHost.next();
		assertEquals(StarActivity.class, star.getClass());
		String shown = shown(star);
		assertTrue(shown, shown.contains("老王") && shown.contains("驾龄15年") && shown.contains("我的车友会")
				&& shown.contains("从十个人到三百人。") && shown.contains("帕萨特"));

		// u2 is not a leader, so the server refuses and the screen shows its message as a toast.
		AppHost.start(StarActivity.class, new Intent().putExtra("userId", "u2"));
		assertEquals("该用户不是明星会长", ShadowToast.getTextOfLatestToast());
	}
}
