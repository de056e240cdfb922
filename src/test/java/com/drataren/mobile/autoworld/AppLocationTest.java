/*
 * Tests App's static location state under Robolectric. The expected coordinates are supplied as
 * the autoworld.lat and autoworld.lng system properties before App.startLocation, and the fix is
 * read after the main looper idles. A null fix, or one whose latitude is Double.MIN_VALUE, yields
 * the default coordinate 41.811155, 123.438935.
 */
package com.drataren.mobile.autoworld;

import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.drataren.mobile.autoworld.app.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** App's location: the first fix is kept and stops the location client; without a fix, Shenyang. */
@RunWith(RobolectricTestRunner.class)
public class AppLocationTest {

	/**
	 * System properties are JVM-wide and the stored fix is static, so both are cleared after each
	 * test to keep later tests independent.
	 */
	@After
	public void forgetTheFix() {
		System.clearProperty("autoworld.lat");
		System.clearProperty("autoworld.lng");
		App.setmLocation(null);
	}

	// the fix reaches App.getmLocation(), then App.stopLocation stops the client
	@Test
	public void firstFixIsKeptAndStopsTheLocationClient() {
		// Reflection reads the private client field of the location service; it is already started
		// by the time the test reads it.
		LocationClient client = ReflectionHelpers.getField(((App) RuntimeEnvironment.getApplication()).getMyLocationService(), "client");
		assertTrue(client.isStarted());
		System.setProperty("autoworld.lat", "38.914003");
		System.setProperty("autoworld.lng", "121.614682");
		App.startLocation();
		// Idling runs the posted location callback, which stores the fix and stops the client.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(38.914003, App.getmLocation().getLatitude(), 1e-9);
		assertEquals(121.614682, App.getmLocation().getLongitude(), 1e-9);
		assertFalse(client.isStarted());
	}

	// no fix, or a failed one (latitude Double.MIN_VALUE): the default Shenyang coordinate
	@Test
	public void withoutAFixTheLocationIsShenyang() {
		App.setmLocation(null);
		assertEquals(41.811155, App.getmLocation().getLatitude(), 1e-9);
		assertEquals(123.438935, App.getmLocation().getLongitude(), 1e-9);
		BDLocation failed = new BDLocation();
		// Double.MIN_VALUE as the latitude marks a failed fix, which reads back as the same
		// default as no fix at all.
		failed.setLatitude(Double.MIN_VALUE);
		App.setmLocation(failed);
		assertEquals(41.811155, App.getmLocation().getLatitude(), 1e-9);
		assertEquals(123.438935, App.getmLocation().getLongitude(), 1e-9);
	}
}
