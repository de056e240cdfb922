/*
 * Checks the paging and reloading of two list fragments, each hosted in a bare FragmentActivity
 * and driven by AppHost.settle until the server's answers arrive. The first test adds eight
 * stores, which makes twelve with those already in the data. A refresh then gives ten rows and
 * both pull modes, and page 2 appends the last two and ends pulling up. The second test runs the
 * host through a second start and checks that the recommended club, the leader and the banner dots
 * each appear only once.
 */
package com.drataren.mobile.autoworld.fragment;

import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import com.drataren.mobile.autoworld.JobBase;
import com.drataren.mobile.autoworld.R;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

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
		// page now names the following page, so this loads page 2: the last two stores, after
		// which only pull-down remains.
		f.getDataByPage(f.page); // pull up
		AppHost.settle();
		assertEquals(12, f.mList.size());
		// Index 11 holds the last store added above, so the appended rows keep the server's order.
		assertEquals("新店7", f.mList.get(11).getName());
		assertEquals(Mode.PULL_FROM_START, f.mListView.getMode());
	}

	// MainFragmentSearchAndAdd (unused) lists the recommended clubs, and loads again on each start without doubling the
	// banner or the leaders
	@Test
	public void searchAndAddListLoadsAgainWithoutDoubling() {
		ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class).setup();
		MainFragmentSearchAndAdd f = new MainFragmentSearchAndAdd();
		c.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commit();
		AppHost.settle();
		// Takes the host through a second start, so the fragment loads again into the views it
		// already filled.
		c.pause().stop().restart().start().resume();
		AppHost.settle();
		// Counts the text across the whole fragment view; a doubled club or leader row would count
		// two.
		assertEquals(1, Collections.frequency(AppHost.texts(f.getView()), "沈阳车友会"));
		assertEquals(1, Collections.frequency(AppHost.texts(f.getView()), "明星会长 老王"));
		// A second load that added its dots again would leave more than these three children.
		assertEquals(3, ((ViewGroup) f.getView().findViewById(R.id.dot_layout)).getChildCount());
	}
}
