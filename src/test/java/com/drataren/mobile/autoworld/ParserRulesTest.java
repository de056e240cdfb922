/*
 * Checks that the response parsers return null instead of throwing on malformed bodies, that such
 * a login answer leaves no user and no session id, and that a parsed club home answer can be
 * written with Java serialization.
 */
package com.drataren.mobile.autoworld;

import android.content.Context;

import com.drataren.mobile.autoworld.app.App;
import com.drataren.mobile.autoworld.bean.DataTempClub;
import com.drataren.mobile.autoworld.data.ReolveClubUtils;
import com.drataren.mobile.autoworld.data.ReolveStoreUtils;
import com.drataren.mobile.autoworld.data.ReolveUtils;
import com.drataren.mobile.autoworld.utils.net.NetUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class ParserRulesTest extends JobBase {

	// the Reolve*Utils parsers answer null for an error page, a cut-off body or a wrong shape, and a bad login answer logs nobody in
	@Test
	public void parsersReturnNullOnBadJson() {
		Context c = RuntimeEnvironment.getApplication();
		// Three kinds of bad body: an HTML error page, JSON cut off mid-array, and well-formed
		// JSON whose data is an array where the parsers read an object; the last one also carries
		// a sessionid.
		for (String bad : new String[] { "<html>502 Bad Gateway</html>", "{\"errorcode\":100,\"data\":{\"list\":[",
				"{\"errorcode\":100,\"sessionid\":\"S1\",\"data\":[1,2]}" }) {
			assertNull(ReolveUtils.reolveUserLogin(c, bad));
			assertNull(ReolveUtils.reolveMain(c, bad));
			assertNull(ReolveUtils.reolveSearch(c, bad));
			assertNull(ReolveUtils.reolveUserLogo(c, bad));
			assertNull(ReolveUtils.reolveLuck(c, bad));
			assertNull(ReolveUtils.reolveListActivities(c, bad));
			assertNull(ReolveClubUtils.reolveStarUser(c, bad));
			assertNull(ReolveClubUtils.reolveClub(c, bad));
			assertNull(ReolveStoreUtils.reolveIndexPrilege(c, bad));
		}
		// After all the failed parses, no user is logged in and the session id is still empty, so
		// the sessionid "S1" in the third body was not taken up.
		assertNull(App.getCurrentUser());
		assertEquals("", NetUtils.sissionID);
	}

	// the club home's answer, hot clubs included, can be serialized as it declares
	@Test
	public void clubHomeAnswerSerializes() throws IOException {
		DataTempClub club = ReolveClubUtils.reolveDataTempClub(RuntimeEnvironment.getApplication(),
				"{\"errorcode\":100,\"data\":{\"clubHots\":[{\"clubId\":\"c1\"}],\"clubNews\":[]}}");
		// writeObject throws NotSerializableException if any object reachable from the answer,
		// including the hot club entries, is not serializable; the written bytes themselves are
		// discarded.
		new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(club);
	}
}
