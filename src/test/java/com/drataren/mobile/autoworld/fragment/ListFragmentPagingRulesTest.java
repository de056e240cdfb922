package com.drataren.mobile.autoworld.fragment;

import android.support.v4.app.FragmentActivity;

import com.drataren.mobile.autoworld.JobBase;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

import org.junit.Test;
import org.robolectric.Robolectric;

import host.AppHost;

import static org.junit.Assert.assertEquals;

public class ListFragmentPagingRulesTest extends JobBase {

	// BaseListFragment.handlerPage, through the (unused) StoreNotImageFragment: refresh, then page 2 appends and ends the paging
	@Test
	public void fragmentListPagesUntilTheLast() {
		synchronized (server) {
			for (int i = 0; i < 8; i++) {
				JsonObject st = new JsonObject();
				st.addProperty("storeId", "x" + i);
				st.addProperty("name", "新店" + i);
				server.db().getAsJsonArray("stores").add(st);
			}
		}
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		StoreNotImageFragment f = new StoreNotImageFragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commit();
		AppHost.settle();
		f.getDataByPage(1); // pull down
		AppHost.settle();
		assertEquals(10, f.mList.size());
		assertEquals(Mode.BOTH, f.mListView.getMode());
		f.getDataByPage(f.page); // pull up
		AppHost.settle();
		assertEquals(12, f.mList.size());
		assertEquals("新店7", f.mList.get(11).getName());
		assertEquals(Mode.PULL_FROM_START, f.mListView.getMode());
	}
}
