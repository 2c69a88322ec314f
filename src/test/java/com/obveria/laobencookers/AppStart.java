/*
 * Walks the app's launch under Robolectric while ShopServer runs. It sets a device location,
 * builds MainActivity, lets the splash delay pass and follows the activity it started. Then it
 * clicks every button on that screen, follows the next activity and tears it down. Finally it
 * launches MainActivity again to see where a second launch lands. Each stop prints its visible
 * texts and saves a PNG of the window.
 */
package com.obveria.laobencookers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.obveria.laobencookers.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

/**
 * The app's start (README): the server's stand-in, then MainActivity on a first launch and on a later one;
 * prints the visible texts of each screen it lands on and writes screenshots under target/.
 * Run only by name: mvn test -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1100dp")
public class AppStart {
	@Test
	public void start() throws Throwable {
		ServerRule server = new ServerRule();
		// The server is started by hand, and the finally block stops it even when a step throws,
		// so the port is free for later tests.
		server.before();
		try {
			Screens.locate(121.47, 31.23);
			Activity guide = next(Robolectric.buildActivity(MainActivity.class).setup().get()).get();
			show("first launch", guide, "target/start-guide.png");
			// Clicks go in layout order; next then follows only the first activity that these
			// clicks started.
			for (View button : Screens.views(guide.getWindow().getDecorView(), android.widget.Button.class)) {
				button.performClick();
			}
			ActivityController<? extends Activity> home = next(guide);
			show("guide's button", home.get(), "target/start.png");
			// The home screen is torn down before MainActivity is built again, so it is not live
			// during the later launch.
			home.pause().stop().destroy();
			show("later launch", next(Robolectric.buildActivity(MainActivity.class).setup().get()).get(), "target/start-later.png");
		} finally {
			server.after();
		}
	}

	/** Lets the splash's delay pass and starts the activity that the given one started. */
	private static ActivityController<? extends Activity> next(Activity from) {
		// This gives 1500 ms of main-looper time, enough for a splash delay up to that length.
		// With a longer delay no intent has been started yet, and classOf gets null.
		ShadowLooper.idleMainLooper(1500, java.util.concurrent.TimeUnit.MILLISECONDS);
		Intent intent = shadowOf(from).getNextStartedActivity();
		ActivityController<? extends Activity> activity = Robolectric.buildActivity(Screens.classOf(intent), intent).setup();
		// Three seconds of real time let the server's answers reach the new screen before it is
		// printed.
		Screens.settle(3000);
		return activity;
	}

	private static void show(String when, Activity activity, String png) throws Exception {
		System.out.println("== " + when + ": " + activity.getClass().getSimpleName());
		View root = activity.getWindow().getDecorView();
		for (TextView text : Screens.views(root, TextView.class)) {
			if (text.isShown() && text.getText().length() > 0) {
				System.out.println("  " + text.getText());
			}
		}
		int width = activity.getResources().getDisplayMetrics().widthPixels;
		int height = activity.getResources().getDisplayMetrics().heightPixels;
		// Measuring and laying out at the display size, then firing pre-draw, gives every view its
		// real size before draw paints it into the bitmap.
		root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, width, height);
		root.getViewTreeObserver().dispatchOnPreDraw();
		Screens.settle(1000);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		root.draw(new android.graphics.Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("  screenshot: " + png);
	}
}
