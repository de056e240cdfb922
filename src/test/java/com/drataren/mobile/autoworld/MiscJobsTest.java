/*
 * Tests three picture screens against the test server and the fake Gallery provider below. The
 * big-image test first uploads a PNG to the server with an HTTP PUT and then opens
 * BigImageActivity on that address. The multi-picker test registers Gallery and holds its monitor,
 * so the screen's first query waits while its finish is checked. The single-picker test gives the
 * screen a content URI with known bytes, delivers it as the picker's result and compares the
 * copied file's contents.
 */
package com.drataren.mobile.autoworld;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.drataren.mobile.autoworld.activity.BigImageActivity;
import com.drataren.mobile.autoworld.activity.SelectImageActivity;
import com.drataren.mobile.autoworld.activity.SelectImageMulActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

import javax.imageio.ImageIO;

import host.AppHost;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MiscJobsTest extends JobBase {

	// the big image screen shows the picture at its address, and closes without one
	@Test
	public void bigImageShowsThePictureAndClosesWithoutAddress() throws Exception {
		// The picture is stored at the same address that is later handed to BigImageActivity as
		// its "url" extra.
		HttpURLConnection put = (HttpURLConnection) new URL(server.url() + "media-bucket/big.png").openConnection();
		put.setRequestMethod("PUT");
		put.setDoOutput(true);
		try (OutputStream out = put.getOutputStream()) {
			// A blank 60x40 RGB image, encoded as PNG, makes up the request body; the stream is
			// closed before the response is read so the body is complete.
			ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png", out);
		}
		// getResponseCode sends the request and waits for the answer; 200 means the picture is on
		// the server before the screen asks for it.
		assertEquals(200, put.getResponseCode());
		Activity big = AppHost.start(BigImageActivity.class, new Intent().putExtra("url", server.url() + "media-bucket/big.png"));
		// The drawable may arrive only after several AppHost.settle calls, so this waits for at
		// most five of them and stops as soon as the image view is filled.
		for (int i = 0; i < 5 && ((ImageView) big.findViewById(R.id.img_icon)).getDrawable() == null; i++)
			AppHost.settle();
		assertNotNull(((ImageView) big.findViewById(R.id.img_icon)).getDrawable());
		assertFalse(big.isFinishing());
		// A start with a null intent has no "url" extra, and the screen must finish itself at
		// once.
		assertTrue(AppHost.start(BigImageActivity.class, null).isFinishing());
	}

	// the multi-picture screen lists the gallery's pictures and returns the ones ticked
	@Test
	public void multiImagePickerReturnsTheTickedPictures() {
		// Registers a Gallery instance under the authority "media" and returns that instance,
		// which is the object locked below.
		Gallery gallery = Robolectric.setupContentProvider(Gallery.class, "media");
		// query is synchronized on this instance, so any query made from another thread waits
		// until this block ends; the confirm button is therefore pressed before the pictures are
		// listed.
		synchronized (gallery) { // the gallery still loading: finish returns no picture
			Activity early = Robolectric.buildActivity(SelectImageMulActivity.class).setup().get();
			early.findViewById(R.id.txt_right).performClick();
			// Even with nothing loaded, the result holds an empty list rather than no list at all.
			assertEquals(List.of(), shadowOf(early).getResultIntent().getStringArrayListExtra("images"));
		}
		Activity pick = AppHost.start(SelectImageMulActivity.class, null);
		AppHost.settle();
		// findViewById returns the first matching tick in the view tree, which belongs to the
		// first row, a.jpg in Gallery's order.
		pick.findViewById(R.id.img_mul_photo).performClick(); // the first, oldest picture
		pick.findViewById(R.id.txt_right).performClick();
		assertEquals(List.of("/sdcard/DCIM/a.jpg"), shadowOf(pick).getResultIntent().getStringArrayListExtra("images"));
		assertTrue(pick.isFinishing());
	}

	// SelectImageActivity: a gallery picture whose file path cannot be read is copied, and the copy's path comes back
	@Test
	public void pickedPictureWithUnreadablePathIsCopied() throws Exception {
		Robolectric.setupContentProvider(Gallery.class, "media");
		Activity select = AppHost.start(SelectImageActivity.class, null);
		// Gallery answers every query with the same two DATA paths, whatever the URI, so this URI
		// resolves to a path under /sdcard/DCIM that the test never creates.
		Uri picture = Uri.parse("content://media/external/images/media/1");
		// Opening the URI through the content resolver yields exactly these three bytes, which the
		// copy must reproduce.
		shadowOf(select.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(new byte[] { 1, 2, 3 }));
		// Takes the intent the screen launched for a result and answers it with RESULT_OK and the
		// picture's URI, as a chosen gallery item would.
		shadowOf(select).receiveResult(shadowOf(select).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(picture));
		String path = shadowOf(select).getResultIntent().getStringExtra("image_path");
		assertArrayEquals(new byte[] { 1, 2, 3 }, Files.readAllBytes(new File(path).toPath()));
	}

	/** The phone's gallery: two pictures, oldest first. */
	public static class Gallery extends ContentProvider {
		/**
		 * Ignores the URI, projection, selection and order, and returns a new cursor with only the
		 * DATA column and two rows each time; the synchronized modifier is what lets the
		 * multi-picker test hold queries back.
		 */
		@Override
		public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			c.addRow(new Object[] { "/sdcard/DCIM/a.jpg" });
			c.addRow(new Object[] { "/sdcard/DCIM/b.png" });
			return c;
		}

		@Override
		public boolean onCreate() {
			// Returning true reports the provider as successfully created.
			return true;
		}

		@Override
		public String getType(Uri uri) {
			// The remaining operations do nothing: they return null or zero.
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
