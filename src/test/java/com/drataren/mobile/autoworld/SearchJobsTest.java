/*
 * Tests searching for users, clubs and products through the screens the home and store tabs open.
 * Each test seeds extra rows into the server's JSON tables with addRow or direct edits, then types
 * a term and fires the keyboard's search action. Screens opened by a tap are either taken from
 * AppHost.next or, when only the launch matters, read from the next started intent recorded by the
 * application. The product test also covers the search history kept in the local history table and
 * shown in a popup, and loading a second page by pulling the list up.
 */
package com.drataren.mobile.autoworld;

import android.app.Activity;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.drataren.mobile.autoworld.activity.ClubMainActivity;
import com.drataren.mobile.autoworld.activity.MainActivity;
import com.drataren.mobile.autoworld.activity.SearchActivity;
import com.drataren.mobile.autoworld.activity.SearchClubActivity;
import com.drataren.mobile.autoworld.activity.SearchProductActivity;
import com.drataren.mobile.autoworld.activity.SearchUserActivity;
import com.drataren.mobile.autoworld.activity.UserDataActivity;
import com.drataren.mobile.autoworld.app.App;
import com.drataren.mobile.autoworld.utils.DBHelper;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchJobsTest extends JobBase {

	/**
	 * Reads the intent recorded by the application for the next started screen, without that
	 * screen being created.
	 */
	private static Intent started() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/**
	 * Sets the text and then fires IME_ACTION_SEARCH as the keyboard's search key would;
	 * AppHost.settle follows so the answer is shown before the caller looks.
	 */
	private static void search(Activity a, String text) {
		EditText edit = a.findViewById(R.id.edit_search);
		edit.setText(text);
		edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		AppHost.settle();
	}

	/**
	 * kv alternates keys and values, all Strings; an odd count fails with
	 * ArrayIndexOutOfBoundsException and a non-String with ClassCastException.
	 */
	private void addRow(String table, Object... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < kv.length; i += 2)
			o.addProperty((String) kv[i], (String) kv[i + 1]);
		synchronized (server) {
			// The row goes to the end of the named table; a table name the db lacks gives null
			// here and a NullPointerException.
			server.db().getAsJsonArray(table).add(o);
		}
	}

	private static Activity searchFromHome() {
		// App.isLuck is set to false before the home screen starts; the product test does the same
		// before opening MainActivity.
		App.isLuck = false;
		MainActivity main = AppHost.start(MainActivity.class, null);
		main.findViewById(R.id.img_right).performClick();
		return AppHost.next();
	}

	// users match by plate and open their page; a search without hits shows the empty sign
	@Test
	public void searchShowsMatchingUsersAndOpensOne() {
		Activity s = searchFromHome();
		assertEquals(SearchActivity.class, s.getClass());
		// "辽A" matches two users' plates, shown under the header "人 (2)"; no club section appears,
		// and 阿杰, whose plate does not match, is left out.
		search(s, "辽A");
		String shown = shown(s);
		assertTrue(shown, shown.contains("人 (2)") && shown.contains("老王") && shown.contains("帕萨特  辽A12345")
				&& shown.contains("卡罗拉  辽A66666") && !shown.contains("俱乐部  (") && !shown.contains("阿杰"));
		// The first user row opens u1's page; only the launched intent is checked.
		s.findViewById(R.id.layout_user_1).performClick();
		Intent user = started();
		assertEquals(UserDataActivity.class.getName(), user.getComponent().getClassName());
		assertEquals("u1", user.getStringExtra("userId"));

		// A term with no hits shows the empty sign and a toast.
		search(s, "火星");
		assertEquals(View.VISIBLE, s.findViewById(R.id.img_search_block).getVisibility());
		assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
	}

	// two clubs offer no "all"; more do, and it lists every match and opens a club
	@Test
	public void allClubsListsEveryMatchAndOpensOne() {
		// With c8 added, "车友会" matches two clubs: the seeded 沈阳车友会 and this one.
		addRow("clubs", "clubId", "c8", "clubName", "丰田车友会", "ownerId", "u2");
		Activity s = searchFromHome();
		search(s, "车友会");
		// Two matches give no "all" link; the third club, added next, makes it appear.
		assertFalse(s.findViewById(R.id.txt_all_club).isShown());
		addRow("clubs", "clubId", "c9", "clubName", "本田车友会", "ownerId", "u3");
		search(s, "车友会");
		s.findViewById(R.id.txt_all_club).performClick();
		Activity all = AppHost.next();
		assertEquals(SearchClubActivity.class, all.getClass());
		String shown = shown(all);
		assertTrue(shown, shown.contains("沈阳车友会") && shown.contains("丰田车友会") && shown.contains("本田车友会"));
		((PullToRefreshAdapterViewBase<?>) all.findViewById(R.id.def_pull_lv)).getRefreshableView().performItemClick(null, 2, 0);
		Intent club = started();
		assertEquals(ClubMainActivity.class.getName(), club.getComponent().getClassName());
		assertEquals("c9", club.getStringExtra("clubId"));
	}

	// more than three users offer "all", which lists every match and opens a user
	@Test
	public void allUsersListsEveryMatchAndOpensOne() {
		// A fourth user whose plate contains "辽", after the three seeded ones, so "all" is
		// offered.
		addRow("users", "userId", "u9", "userName", "13800000009", "nickName", "小赵", "plateNumber", "辽C00001");
		Activity s = searchFromHome();
		search(s, "辽");
		s.findViewById(R.id.txt_all_user).performClick();
		Activity all = AppHost.next();
		assertEquals(SearchUserActivity.class, all.getClass());
		String shown = shown(all);
		assertTrue(shown, shown.contains("老王") && shown.contains("小李") && shown.contains("阿杰") && shown.contains("小赵"));
		AbsListView list = ((PullToRefreshAdapterViewBase<?>) all.findViewById(R.id.def_pull_lv)).getRefreshableView();
		// Row position 4 opens u9, the user added above.
		list.performItemClick(null, 4, 0);
		Intent user = started();
		assertEquals(UserDataActivity.class.getName(), user.getComponent().getClassName());
		assertEquals("u9", user.getStringExtra("userId"));
	}

	// product search from the store tab; the term is kept, offered next time, and can be cleared
	@Test
	public void productSearchKeepsHistoryUntilCleared() {
		App.isLuck = false;
		MainActivity main = AppHost.start(MainActivity.class, null);
		main.findViewById(R.id.tab_store).performClick();
		AppHost.settle();
		// Fragment index 2 is the store tab's page; its title opens the product search.
		main.fragments.get(2).getView().findViewById(R.id.iv_title).performClick();
		Activity s = AppHost.next();
		assertEquals(SearchProductActivity.class, s.getClass());
		search(s, "洗车");
		String shown = shown(s);
		assertTrue(shown, shown.contains("和平洗车美容中心") && shown.contains("中山汽车用品") && !shown.contains("沈河汽车保养维修"));
		search(s, "火箭");
		// The product search's empty toast differs in wording from the user search's.
		assertEquals("暂时没有数据", ShadowToast.getTextOfLatestToast());
		// A search with no hits also clears the earlier results from the list.
		assertFalse(shown(s).contains("和平洗车美容中心"));

		synchronized (server) { // ten more car washes, then a garage: "洗车" has two pages
			JsonArray stores = server.db().getAsJsonArray("stores");
			for (int i = 0; i < 11; i++)
				stores.add(stores.get(i < 10 ? 0 : 1).deepCopy());
		}
		Activity again = AppHost.start(SearchProductActivity.class, null);
		// Starting the search screen again shows the history popup at once, without typing.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		// The terms appear in the order they were searched, followed by the clear entry.
		assertEquals("[洗车, 火箭, 清除搜索记录]", AppHost.texts(popup.getContentView()).toString());
		((ListView) popup.getContentView().findViewById(R.id.listView_search)).performItemClick(null, 0, 0);
		AppHost.settle();
		assertTrue(shown(again).contains("中山汽车用品"));
		PullToRefreshListView list = again.findViewById(R.id.def_pull_lv);
		ListView rows = list.getRefreshableView();
		rows.setSelection(rows.getCount() - 2); // the last store
		AppHost.settle();
		pull(list, -600); // pulled up at the end: the second page of "洗车"
		// Counting only data rows, without header and footer views, gives 12: the two original
		// matches and the ten copies, so the second page has been appended.
		assertEquals(12, rows.getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());

		((EditText) again.findViewById(R.id.edit_search)).setText("");
		popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.txt_clear).performClick();
		assertFalse(popup.isShowing());
		// The clear entry also empties the history table in the app's local database.
		assertEquals(0, DatabaseUtils.queryNumEntries(new DBHelper(again).getReadableDatabase(), "history"));
	}
}
