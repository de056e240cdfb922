// Stands in for the phone: Robolectric hosts the app as Android would, and the Road server
// replacement (stubs/server) serves it on this machine. No app logic lives here.
// Start the app:  mvn test -Dtest=AppHost [-Ddata=FILE] [-Dactivity=CLASS -Dextras=k=v,k=v] [-Dclick=ID,ID]
package host;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import road.RoadServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppHost {
	public static RoadServer server;
	private static int port;

	/** Starts the server replacement with this data (on the same port each time) and points the app's settings at it. */
	public static RoadServer serve(String json) throws IOException {
		if (server != null)
			server.stop();
		server = new RoadServer(json);
		port = server.start(port);
		System.setProperty("autoworld.domain", server.url() + "Road/");
		System.setProperty("autoworld.geosearch", server.url() + "geosearch/v3/");
		System.setProperty("autoworld.oss", server.url().substring(0, server.url().length() - 1));
		return server;
	}

	/**
	 * What Android does for the receivers a screen registers: the sticky connectivity broadcast,
	 * delivered after registration (Robolectric would deliver a sticky one inside registerReceiver).
	 */
	public static void networkUp() {
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	/** Runs the main looper, with the clock, until the server's answers have arrived (bounded). */
	public static void settle() {
		for (int i = 0; i < 30; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				Thread.sleep(40);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/** Starts an activity as Android would and lets it load. */
	public static <T extends Activity> T start(Class<T> cls, Intent intent) {
		T activity = Robolectric.buildActivity(cls, intent).setup().get();
		networkUp();
		settle();
		return activity;
	}

	/** The next activity that the app itself started, started in turn; null if none. */
	public static Activity next() {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (intent == null || intent.getComponent() == null)
			return null;
		try {
			return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The texts a user sees on the screen. */
	public static List<String> texts(View view) {
		List<String> out = new ArrayList<>();
		collect(view, out, false);
		return out;
	}

	/**
	 * The texts, in screen order; with pictures, also a "[picture WxH]" for each picture that is no
	 * app resource (loaded from the server or made by the app).
	 */
	private static void collect(View v, List<String> out, boolean pictures) {
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			out.add(((TextView) v).getText().toString());
		Drawable d = pictures && v instanceof ImageView ? ((ImageView) v).getDrawable() : null;
		if (d instanceof BitmapDrawable && shadowOf(d).getCreatedFromResId() <= 0) {
			Bitmap b = ((BitmapDrawable) d).getBitmap();
			out.add("[picture " + b.getWidth() + "x" + b.getHeight() + "]");
		}
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), out, pictures);
	}

	@Test
	public void run() throws Exception {
		serve(new String(Files.readAllBytes(Paths.get(System.getProperty("data", "stubs/road-data.json"))), StandardCharsets.UTF_8));
		Application app = RuntimeEnvironment.getApplication();
		Intent intent;
		String name = System.getProperty("activity");
		if (name != null) {
			intent = new Intent().setClassName(app, name.contains(".") ? name : app.getPackageName() + ".activity." + name);
			for (String kv : System.getProperty("extras", "").split(","))
				if (kv.contains("="))
					intent.putExtra(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
		} else {
			intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		}
		String[] clicks = System.getProperty("click", "").split(",");
		int click = 0;
		Activity activity = start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
		for (int screens = 0; activity != null && screens < 10; screens++) {
			System.out.println("== " + activity.getClass().getSimpleName());
			List<String> shown = new ArrayList<>();
			collect(activity.getWindow().getDecorView(), shown, true);
			for (String t : shown)
				System.out.println("   " + t);
			Activity following = next();
			// a screen that waits for the user: press what -Dclick names, as a user would
			while (following == null && click < clicks.length && !clicks[click].isEmpty()) {
				View v = activity.findViewById(app.getResources().getIdentifier(clicks[click++], "id", app.getPackageName()));
				if (v != null) {
					v.performClick();
					settle();
				}
				following = next();
			}
			activity = following;
		}
		server.stop();
	}
}
