/*
 * Tests message boards, message sending and following through the screens, after logging in as the
 * account the server stores as u1. The board and write helpers reach each screen the way a user
 * does, by tapping through a user page, and return the screen AppHost.next reports. Results are
 * checked both on screen and in the server's JSON tables, which are read under the server's
 * monitor.
 */
package com.drataren.mobile.autoworld;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.drataren.mobile.autoworld.activity.MessageBoardActivity;
import com.drataren.mobile.autoworld.activity.SendMessageActivity;
import com.drataren.mobile.autoworld.activity.UserDataActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PeopleJobsTest extends JobBase {

	// a user's board lists its messages; writing on another's board prepends the sent message
	@Test
	public void boardListsMessagesAndPrependsTheOneSent() {
		// This account is u1, so the board of "u1" below is the user's own board.
		login("13800000001", "123456");
		Activity own = AppHost.start(MessageBoardActivity.class, new Intent().putExtra("userId", "u1"));
		assertTrue(texts(own).containsAll(List.of("小李", "老王好！周末一起洗车？")));
		// img_right is the button that opens the write screen; it must stay hidden on one's own
		// board.
		assertFalse(own.findViewById(R.id.img_right).isShown()); // no writing on one's own board

		Activity board = board("u2");
		assertTrue(texts(board).contains("暂时没有留言"));
		Activity send = write(board, "周末见");
		// Hands the send screen's result code and intent back to the board, as the system would
		// when the send screen finishes; the board then shows the new message at the top.
		shadowOf(board).receiveResult(send.getIntent(), shadowOf(send).getResultCode(), shadowOf(send).getResultIntent());
		AppHost.settle();
		assertTrue(texts(board).containsAll(List.of("老王", "刚刚", "周末见")));
	}

	// an empty message is refused on the screen; a written one is held by the server for that user
	@Test
	public void sentMessageIsHeldByTheServerAndAnEmptyOneIsRefused() {
		login("13800000001", "123456");
		// Whitespace only counts as empty, so nothing is sent.
		Activity send = write(board("u2"), "   ");
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
		assertFalse(send.isFinishing());
		// The table still holds only its one seeded message.
		assertEquals(1, server.db().getAsJsonArray("userMessages").size());

		((EditText) send.findViewById(R.id.edit_message)).setText("周末见");
		send.findViewById(R.id.txt_right).performClick();
		AppHost.settle();
		// Index 1 is the message appended after the seeded one.
		JsonObject m = server.db().getAsJsonArray("userMessages").get(1).getAsJsonObject();
		// Sender, recipient and content are joined into one string so a single assertion checks
		// all three.
		assertEquals("u1>u2:周末见", m.get("fromUserId").getAsString() + ">" + m.get("toUserId").getAsString() + ":"
				+ m.get("content").getAsString());
		assertTrue(send.isFinishing());
	}

	// a user's page shows the profile; follow and unfollow change the server's follows
	@Test
	public void followAndUnfollowChangeTheServersFollows() {
		login("13800000001", "123456");
		Activity user = AppHost.start(UserDataActivity.class, new Intent().putExtra("userId", "u2"));
		assertTrue(texts(user).containsAll(List.of("小李", "丰田 卡罗拉  辽A66666", "辽宁省 沈阳市", "沈阳车友会")));
		user.findViewById(R.id.btn_follow).performClick();
		AppHost.settle();
		assertTrue(follows("u1", "u2"));
		assertTrue(texts(user).contains("取消关注"));

		// Once following, txt_right on the user page undoes the follow, and the follow button is
		// shown again.
		user.findViewById(R.id.txt_right).performClick();
		AppHost.settle();
		assertFalse(follows("u1", "u2"));
		assertTrue(user.findViewById(R.id.btn_follow).isShown());
	}

	/** The board of userId, opened from that user's page. */
	private static Activity board(String userId) {
		// Opens the user's page and taps its message area; the screen started by that tap must be
		// the board.
		AppHost.start(UserDataActivity.class, new Intent().putExtra("userId", userId)).findViewById(R.id.btn_message_layout).performClick();
		Activity board = AppHost.next();
		assertEquals(MessageBoardActivity.class, board.getClass());
		return board;
	}

	/** Opens the write screen from the board and publishes text. */
	private static Activity write(Activity board, String text) {
		// Text is set and published in one step, so a caller wanting to test the refusal passes
		// blank text and reads the toast afterwards.
		board.findViewById(R.id.img_right).performClick();
		Activity send = AppHost.next();
		assertEquals(SendMessageActivity.class, send.getClass());
		((EditText) send.findViewById(R.id.edit_message)).setText(text);
		send.findViewById(R.id.txt_right).performClick();
		AppHost.settle();
		return send;
	}

	/**
	 * Serializes the follows table and searches for a follow entry with userId first and
	 * followUserId second; the closing brace is left off so further fields in the entry do not
	 * stop the match.
	 */
	private boolean follows(String userId, String followUserId) {
		synchronized (server) {
			return server.db().getAsJsonArray("userFollows").toString()
					.contains("{\"userId\":\"" + userId + "\",\"followUserId\":\"" + followUserId + "\"");
		}
	}
}
