package com.drataren.mobile.autoworld;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.drataren.mobile.autoworld.activity.ApplySupportActivity;
import com.drataren.mobile.autoworld.activity.ClubMainActivity;
import com.drataren.mobile.autoworld.activity.ClubMessageActivity;
import com.drataren.mobile.autoworld.activity.JoinActivity;
import com.drataren.mobile.autoworld.activity.LoginActivity;
import com.drataren.mobile.autoworld.activity.MainActivity;
import com.drataren.mobile.autoworld.activity.SelectImageActivity;
import com.drataren.mobile.autoworld.activity.StoreMainActivity;
import com.drataren.mobile.autoworld.activity.SupportActivity;
import com.drataren.mobile.autoworld.activity.SupportListActivity;
import com.drataren.mobile.autoworld.activity.SystemMessageActivity;
import com.drataren.mobile.autoworld.activity.UserDataActivity;
import com.drataren.mobile.autoworld.bean.ClubInfo;
import com.drataren.mobile.autoworld.bean.Store;
import com.drataren.mobile.autoworld.utils.PreferencesUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import cn.jpush.android.api.JPushInterface;
import host.AppHost;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Club flows driven through the screens. The server's tables are read and seeded under its lock.
 */
public class ClubJobsTest extends JobBase {

	/**
	 * A JSON text snapshot of a table, so an empty table reads "[]".
	 */
	private String table(String name) {
		synchronized (server) {
			return server.db().getAsJsonArray(name).toString();
		}
	}

	private void add(String table, String json) {
		synchronized (server) {
			// JsonParser.parseString is lenient, which is why seeds may use single quotes and
			// unquoted names.
			server.db().getAsJsonArray(table).add(JsonParser.parseString(json));
		}
	}

	/**
	 * Returns the live row, not a copy. Changes to it change the server's db, so callers hold the
	 * lock while editing.
	 */
	private JsonObject row(String table, int i) {
		synchronized (server) {
			return server.db().getAsJsonArray(table).get(i).getAsJsonObject();
		}
	}

	/** The home screen with the club tab chosen and loaded. */
	private static MainActivity clubTab() {
		MainActivity main = AppHost.start(MainActivity.class, null);
		main.findViewById(R.id.tab_club).performClick();
		// The club tab loads only on the connectivity broadcast, so the network is brought up
		// after choosing it.
		AppHost.networkUp();
		AppHost.settle();
		return main;
	}

	/** The user picks a picture in the gallery that SelectImageActivity opens; its result goes back to the host. */
	private static void pick(Activity host, byte[] bytes) throws Exception {
		File f = File.createTempFile("pick", ".jpg");
		Files.write(f.toPath(), bytes);
		ShadowActivity.IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
		SelectImageActivity select = Robolectric.buildActivity(SelectImageActivity.class, request.intent).setup().get();
		ShadowActivity.IntentForResult gallery = shadowOf(select).getNextStartedActivityForResult();
		shadowOf(select).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
		shadowOf(host).receiveResult(request.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
	}

	private static byte[] fetch(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return in.readAllBytes();
		}
	}

	// the tab loads only on the connectivity broadcast; the badge sums prefs club+sys; a hot club opens its page
	@Test
	public void clubTabLoadsOnTheBroadcastShowsTheBadgeAndOpensAHotClub() {
		login("13800000001", "123456");
		PreferencesUtils.setIntPreferences(RuntimeEnvironment.getApplication(), "club", 1);
		PreferencesUtils.setIntPreferences(RuntimeEnvironment.getApplication(), "sys", 2);
		MainActivity main = AppHost.start(MainActivity.class, null);
		main.findViewById(R.id.tab_club).performClick();
		AppHost.settle();
		// Before the connectivity broadcast nothing is loaded, even though the tab is shown.
		assertFalse(shown(main).contains("卡罗拉车主会"));
		AppHost.networkUp();
		AppHost.settle();
		String tab = shown(main);
		assertTrue(tab, tab.contains("卡罗拉车主会") && tab.contains("沈阳车友会"));
		// The badge is 1 club message plus 2 system messages, which is "3".
		assertEquals("3", ((TextView) main.findViewById(R.id.tv_message_count)).getText().toString());
		main.findViewById(R.id.img_hot_club_1).performClick();
		Activity club = AppHost.next();
		assertEquals(ClubMainActivity.class, club.getClass());
		assertEquals("c1", club.getIntent().getStringExtra("clubId"));
	}

	// all clubs from the club tab; the member-count filter reloads the grid, the busiest club first
	@Test
	public void allClubsFilterByMemberCount() {
		// Two passed members added to c3 make it the busiest club, so the member-count filter
		// reverses the default order.
		add("clubMembers", "{clubId:'c3',userId:'u1',pass:'1'}");
		add("clubMembers", "{clubId:'c3',userId:'u3',pass:'1'}");
		clubTab().findViewById(R.id.btn_club_new).performClick();
		Activity all = AppHost.next();
		String grid = shown(all);
		assertTrue(grid, grid.indexOf("沈阳车友会") >= 0 && grid.indexOf("沈阳车友会") < grid.indexOf("卡罗拉车主会"));
		all.findViewById(R.id.txt_select_title_2).performClick();
		AppHost.settle();
		grid = shown(all);
		assertTrue(grid, grid.indexOf("卡罗拉车主会") >= 0 && grid.indexOf("卡罗拉车主会") < grid.indexOf("沈阳车友会"));
	}

	// my clubs (owned and joined) from the club tab; another user's, from his page, without his pending request
	@Test
	public void myClubsAndAnotherUsersClubs() {
		login("13800000001", "123456");
		clubTab().findViewById(R.id.btn_club_layout).performClick();
		String mine = shown(AppHost.next());
		assertTrue(mine, mine.contains("我的俱乐部") && mine.contains("沈阳车友会") && mine.contains("大连自驾游俱乐部"));
		AppHost.start(UserDataActivity.class, new Intent().putExtra("userId", "u3"))
				.findViewById(R.id.btn_club_layout).performClick();
		String his = shown(AppHost.next());
		assertTrue(his, his.contains("Ta的俱乐部") && his.contains("大连自驾游俱乐部") && !his.contains("沈阳车友会"));
	}

	// FansActivity and FollowClubActivity, from a user's page
	@Test
	public void fansAndFollowedClubsFromAUsersPage() {
		Activity page = AppHost.start(UserDataActivity.class, new Intent().putExtra("userId", "u1"));
		page.findViewById(R.id.btn_fans_layout).performClick();
		String fans = shown(AppHost.next());
		assertTrue(fans, fans.contains("TA的粉丝") && fans.contains("小李") && fans.contains("阿杰"));
		page.findViewById(R.id.btn_follow_club_layout).performClick();
		String clubs = shown(AppHost.next());
		assertTrue(clubs, clubs.contains("TA关注的俱乐部") && clubs.contains("大连自驾游俱乐部") && !clubs.contains("沈阳车友会"));
	}

	/** The pull-to-refresh list or grid of a screen or tab. */
	private static AbsListView list(View root) {
		// The view under def_pull_lv must be a PullToRefreshBase whose refreshable view is an
		// AbsListView.
		return (AbsListView) ((PullToRefreshBase<?>) root.findViewById(R.id.def_pull_lv)).getRefreshableView();
	}

	private static AbsListView tab(ClubMainActivity club, int i) {
		// This is the tag format FragmentPagerAdapter gives its fragments. The tab's fragment must
		// already exist, or the lookup returns null.
		return list(club.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + i).getView());
	}

	/** A long press on a cell; true if it asked for a confirmation, which is then given. */
	private static boolean longPressAndConfirm(AbsListView list, int position) {
		// The reset keeps a dialog left from an earlier press from being taken for this press's
		// confirmation.
		ShadowDialog.reset();
		// The listener is called directly, with no item view and id 0.
		list.getOnItemLongClickListener().onItemLongClick(list, null, position, 0);
		if (ShadowDialog.getLatestDialog() == null)
			return false;
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
		AppHost.settle();
		return true;
	}

	// the owner deletes a photo, removes a member and deletes a message: the server no longer holds them
	@Test
	public void ownerDeletesAPhotoAMemberAndAMessage() {
		login("13800000001", "123456");
		ClubMainActivity club = AppHost.start(ClubMainActivity.class, new Intent().putExtra("clubId", "c1"));
		assertTrue(longPressAndConfirm(tab(club, 0), 1)); // cell 0 is the add tile
		assertTrue(longPressAndConfirm(tab(club, 1), 1)); // cell 0 is the owner
		assertTrue(longPressAndConfirm(tab(club, 2), 1)); // row 0 is the list's header
		assertEquals("[]", table("clubPhotos"));
		assertFalse(table("clubMembers"), table("clubMembers").contains("cm1"));
		assertEquals("[]", table("clubMessages"));
		// Only the add tile remains in the album, and only the owner remains among the members.
		assertEquals(1, tab(club, 0).getCount());
		assertEquals(1, tab(club, 1).getCount());
	}

	// a member may not delete: no confirmation, nothing removed
	@Test
	public void aMemberCannotDelete() {
		// A second photo ensures cell 1 holds a photo for the member's long press.
		add("clubPhotos", "{id:'cp2',clubId:'c1',imgUrl:'{server}/img/club/c1-2.jpg',createDate:'2016-04-06'}");
		login("13800000002", "888888");
		ClubMainActivity club = AppHost.start(ClubMainActivity.class, new Intent().putExtra("clubId", "c1"));
		assertFalse(longPressAndConfirm(tab(club, 0), 1));
		assertFalse(longPressAndConfirm(tab(club, 1), 1));
		assertFalse(longPressAndConfirm(tab(club, 2), 1));
		assertTrue(table("clubPhotos").contains("cp1") && table("clubMembers").contains("cm1") && table("clubMessages").contains("cmsg1"));
	}

	// the creator's add tile opens the picker; the picture goes to the picture store, the empty album gets its address
	@Test
	public void creatorAddsTheFirstPhotoThroughThePickerAndTheUpload() throws Exception {
		synchronized (server) {
			// Removes the club's only photo, so the album starts empty.
			server.db().getAsJsonArray("clubPhotos").remove(0);
		}
		login("13800000001", "123456");
		ClubMainActivity club = AppHost.start(ClubMainActivity.class, new Intent().putExtra("clubId", "c1"));
		AbsListView album = tab(club, 0);
		// Cell 0 is the add tile, which opens the picker.
		album.performItemClick(null, 0, 0);
		pick(club, "JPEG".getBytes());
		AppHost.settle();
		AppHost.settle();
		// The table was emptied, so the new photo is row 0.
		JsonObject added = row("clubPhotos", 0);
		assertEquals("c1", added.get("clubId").getAsString());
		assertArrayEquals("JPEG".getBytes(), fetch(added.get("imgUrl").getAsString()));
		assertEquals(2, album.getCount()); // the add tile and the new photo
	}

	// the club's privileges from its page; a privilege lists its stores
	@Test
	public void clubPrivilegesListTheirStores() {
		ClubMainActivity club = AppHost.start(ClubMainActivity.class, new Intent().putExtra("clubId", "c1"));
		club.findViewById(R.id.layout_privilege).performClick();
		Activity info = AppHost.next();
		String shown = shown(info);
		assertTrue(shown, shown.contains("特权详情") && shown.contains("沈阳车友会") && shown.contains("会员洗车优惠"));
		list(info.getWindow().getDecorView()).performItemClick(null, 2, 0);
		Activity stores = AppHost.next();
		assertEquals("pv1", stores.getIntent().getStringExtra("privilegeId"));
		shown = shown(stores);
		assertTrue(shown, shown.contains("和平洗车美容中心") && shown.contains("沈河汽车保养维修"));
	}

	// a club's sponsors, by intent; a sponsor opens its store
	@Test
	public void clubSponsorsOpenTheirStore() {
		SupportListActivity sponsors = AppHost.start(SupportListActivity.class, new Intent().putExtra("clubId", "c1"));
		assertTrue(shown(sponsors), shown(sponsors).contains("会员洗车八折"));
		list(sponsors.getWindow().getDecorView()).performItemClick(null, 1, 0);
		Activity store = AppHost.next();
		assertEquals(StoreMainActivity.class, store.getClass());
		assertEquals("s1", store.getIntent().getStringExtra("storeId"));
	}

	private static Intent club(String id, String name) {
		ClubInfo c = new ClubInfo();
		c.setClubId(id);
		c.setClubName(name);
		return new Intent().putExtra("club", c);
	}

	// sponsoring needs a login; an empty name is refused with a toast; then a picture and the form reach the server
	@Test
	public void sponsorAClubWithAPicture() throws Exception {
		AppHost.start(SupportActivity.class, club("c2", "大连自驾游俱乐部"));
		// Sponsoring without a login goes to the login screen instead.
		assertEquals(LoginActivity.class, AppHost.next().getClass());
		login("13800000002", "888888");
		SupportActivity form = AppHost.start(SupportActivity.class, club("c2", "大连自驾游俱乐部"));
		type(form, R.id.edit_shop_name, "和平洗车美容中心");
		type(form, R.id.edit_my_tel, "13800000002");
		type(form, R.id.edit_support_intro, "会员洗车八折");
		form.findViewById(R.id.btn_support).performClick();
		AppHost.settle();
		// An empty name is refused even with the other fields filled, and nothing reaches the
		// server.
		assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
		assertEquals("[]", table("clubSupports"));
		form.findViewById(R.id.img_add_pic_1).performClick();
		pick(form, "PNG".getBytes());
		type(form, R.id.edit_my_name, "小李");
		form.findViewById(R.id.btn_support).performClick();
		AppHost.settle();
		AppHost.settle();
		JsonObject a = row("clubSupports", 0);
		assertEquals("c2 u2 小李 13800000002 和平洗车美容中心", a.get("clubId").getAsString() + " " + a.get("userId").getAsString() + " "
				+ a.get("supportName").getAsString() + " " + a.get("supportPhone").getAsString() + " " + a.get("storeName").getAsString());
		assertArrayEquals("PNG".getBytes(), fetch(a.get("clubSupportPic").getAsString()));
		assertTrue(form.isFinishing());
	}

	// a club asks a store for sponsorship; the application names the store's id
	@Test
	public void askAStoreForSponsorshipNamesTheStoreId() {
		// The store is built from the server's first stores row, so its id matches the one checked
		// below.
		Store s = new Gson().fromJson(row("stores", 0), Store.class);
		ApplySupportActivity form = AppHost.start(ApplySupportActivity.class, new Intent().putExtra("store", s));
		assertTrue(shown(form).contains("向和平洗车美容中心申请赞助"));
		type(form, R.id.edit_my_name, "老王");
		type(form, R.id.edit_my_tel, "13800000001");
		type(form, R.id.edit_support_intro, "周末自驾需要洗车赞助");
		type(form, R.id.edit_shop_name, "沈阳车友会");
		form.findViewById(R.id.btn_support).performClick();
		AppHost.settle();
		JsonObject a = row("storeSupports", 0);
		assertEquals("s1", a.get("storeId").getAsString());
		assertEquals("沈阳车友会", a.get("clubName").getAsString());
		assertTrue(form.isFinishing());
	}

	// JoinActivity: a club that checks its members: the page leads to the request form; the server then holds the request
	@Test
	public void joinAClubThatNeedsApproval() {
		login("13800000001", "123456");
		ClubMainActivity club = AppHost.start(ClubMainActivity.class, new Intent().putExtra("clubId", "c3"));
		club.findViewById(R.id.btn_join).performClick();
		Activity join = AppHost.next();
		assertEquals(JoinActivity.class, join.getClass());
		type(join, R.id.edit_message, "我也开卡罗拉");
		join.findViewById(R.id.btn_join).performClick();
		AppHost.settle();
		JsonObject m = row("clubMembers", 3);
		// The request is stored with pass "0", meaning not yet approved.
		assertEquals("c3 u1 0 我也开卡罗拉", m.get("clubId").getAsString() + " " + m.get("userId").getAsString() + " "
				+ m.get("pass").getAsString() + " " + m.get("message").getAsString());
		assertTrue(join.isFinishing());
	}

	/** The list row that shows this text. */
	private static View rowWith(View v, String text) {
		if (v instanceof TextView && ((TextView) v).getText().toString().contains(text))
			return (View) v.getParent();
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View r = rowWith(((ViewGroup) v).getChildAt(i), text);
				if (r != null)
					return r;
			}
		return null;
	}

	// ClubMessageActivity from the club tab of a club owner: he agrees to one request and refuses another
	@Test
	public void ownerAgreesToOneJoinRequestAndRefusesAnother() {
		synchronized (server) {
			// Makes members row 0 a pending request. It is edited under the lock because row()
			// returns the live object.
			row("clubMembers", 0).addProperty("pass", "0");
		}
		login("13800000001", "123456");
		clubTab().findViewById(R.id.btn_message_layout).performClick();
		Activity msgs = AppHost.next();
		assertEquals(ClubMessageActivity.class, msgs.getClass());
		rowWith(msgs.getWindow().getDecorView(), "阿杰 申请加入 沈阳车友会").findViewById(R.id.btn_pass).performClick();
		AppHost.settle();
		rowWith(msgs.getWindow().getDecorView(), "小李 申请加入 沈阳车友会").findViewById(R.id.btn_refuse).performClick();
		AppHost.settle();
		String members = table("clubMembers");
		// The agreed request now has pass "1". The refused one is removed outright.
		assertTrue(members, members.contains("\"id\":\"cm2\",\"clubId\":\"c1\",\"userId\":\"u3\",\"pass\":\"1\"") && !members.contains("cm1"));
		assertTrue(shown(msgs), shown(msgs).contains("还没有新消息"));
	}

	// a user without a club of his own opens system messages from the club tab: his and everyone's, and pref sys is reset
	@Test
	public void systemMessagesFromTheClubTabResetTheCount() {
		synchronized (server) {
			// Club row 2 is handed to u1, leaving u2 without a club of his own.
			row("clubs", 2).addProperty("ownerId", "u1");
		}
		login("13800000002", "888888");
		PreferencesUtils.setIntPreferences(RuntimeEnvironment.getApplication(), "sys", 2);
		clubTab().findViewById(R.id.btn_message_layout).performClick();
		Activity msgs = AppHost.next();
		assertEquals(SystemMessageActivity.class, msgs.getClass());
		String shown = shown(msgs);
		assertTrue(shown, shown.contains("欢迎来到车友世界！") && !shown.contains("认证通过"));
		assertEquals(0, PreferencesUtils.getIntPreferences(RuntimeEnvironment.getApplication(), "sys"));
	}

	private static final String RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";

	private static void push(String action, String extra) {
		// Restricting the broadcast to the app's package keeps it inside this app.
		Intent i = new Intent(action).setPackage(RuntimeEnvironment.getApplication().getPackageName());
		if (extra != null)
			i.putExtra(JPushInterface.EXTRA_EXTRA, extra);
		RuntimeEnvironment.getApplication().sendBroadcast(i);
		AppHost.settle();
	}

	// a received push counts by its messageType and refreshes the club tab's badge
	@Test
	public void receivedPushesCountByTypeOnTheBadge() {
		login("13800000001", "123456");
		MainActivity main = clubTab();
		push(RECEIVED, "{\"messageType\":\"sys\"}");
		push(RECEIVED, "{\"messageType\":\"club\"}");
		push(RECEIVED, "{\"messageType\":\"club\"}");
		assertEquals(1, PreferencesUtils.getIntPreferences(main, "sys"));
		assertEquals(2, PreferencesUtils.getIntPreferences(main, "club"));
		assertEquals("3", ((TextView) main.findViewById(R.id.tv_message_count)).getText().toString());
	}

	// an opened push starts the owner's club messages, another user's system messages, and nothing when logged out
	@Test
	public void openedPushStartsTheMessagesOfTheUser() {
		push(JPushInterface.ACTION_NOTIFICATION_OPENED, null);
		// With nobody logged in, an opened push starts no screen.
		assertNull(AppHost.next());
		login("13800000001", "123456");
		push(JPushInterface.ACTION_NOTIFICATION_OPENED, null);
		assertEquals(ClubMessageActivity.class, AppHost.next().getClass());
		synchronized (server) {
			// Club row 2 is handed to u1 so that u2 owns no club and gets system messages.
			row("clubs", 2).addProperty("ownerId", "u1");
		}
		login("13800000002", "888888");
		push(JPushInterface.ACTION_NOTIFICATION_OPENED, null);
		assertEquals(SystemMessageActivity.class, AppHost.next().getClass());
	}
}
