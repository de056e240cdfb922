/*
 * Checks how the activity lists page through the server's live data. Twelve users matching a
 * search fill a first page of ten that still allows pulling both ways. A second call, with the
 * activity's own page counter, appends the last two and leaves only pull-down. Calling page 1
 * again resets the list to ten. A club search with no match leaves the grid empty, shows
 * txt_no_data and allows only pull-down.
 */
package com.drataren.mobile.autoworld.activity;

import android.content.Intent;
import android.view.View;

import com.drataren.mobile.autoworld.JobBase;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

import org.junit.Test;

import host.AppHost;

import static org.junit.Assert.assertEquals;

public class ListPagingRulesTest extends JobBase {

	// BaseListActivity/BaseGridActivity.handlerPage: page 2 appends, the last page stops pulling up, page 1 starts over, nothing found shows txt_no_data
	@Test
	public void listsPageUntilTheLastAndShowNoDataWhenEmpty() {
		// Twelve users whose nicknames contain 车手. At ten rows a page, that is one full page and a
		// last page of two.
		synchronized (server) {
			for (int i = 0; i < 12; i++) {
				JsonObject u = new JsonObject();
				u.addProperty("userId", "x" + i);
				u.addProperty("nickName", "车手" + i);
				server.db().getAsJsonArray("users").add(u);
			}
		}
		SearchUserActivity list = AppHost.start(SearchUserActivity.class, new Intent().putExtra("searchTxt", "车手"));
		assertEquals(10, list.mList.size());
		assertEquals(Mode.BOTH, list.mListView.getMode());
		// After the first load, page already names the next page, so this fetches page 2.
		list.getDataByPage(list.page); // pull up
		AppHost.settle();
		assertEquals(12, list.mList.size());
		assertEquals("车手11", list.mList.get(11).getNickName());
		assertEquals(Mode.PULL_FROM_START, list.mListView.getMode());
		assertEquals(View.GONE, list.txt_no_data.getVisibility());
		list.getDataByPage(1); // pull down
		AppHost.settle();
		assertEquals(10, list.mList.size());

		// 火星 matches no club in the data, so the grid's first page comes back empty.
		SearchClubActivity grid = AppHost.start(SearchClubActivity.class, new Intent().putExtra("searchTxt", "火星"));
		assertEquals(0, grid.mList.size());
		assertEquals(View.VISIBLE, grid.txt_no_data.getVisibility());
		assertEquals(Mode.PULL_FROM_START, grid.mGridView.getMode());
	}
}
