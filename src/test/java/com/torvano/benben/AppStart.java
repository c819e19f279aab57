/*
 * Walks the app from its launcher activity under Robolectric. It starts a back-end server on a
 * data folder, builds each activity in turn, waits for the next one that activity starts, and
 * saves a PNG of every screen reached. The walk ends when no activity is started in time or after
 * five screens. It then prints every request the server received, and the finally block stops the
 * server even when a step throws.
 */
package com.torvano.benben;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import backend.BackendServer;

/**
 * The start (README): runs the launcher activity that the manifest names under Robolectric, with the
 * back-end stand-in serving the folder given as -Dbackend.data, follows the app's own navigation and
 * writes a PNG of each screen it reaches under target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		// The folder comes from the system property backend.data, falling back to
		// stubs/backend-sample.
		BackendServer server = BackendServer.start(new File(System.getProperty("backend.data", "stubs/backend-sample")));
		try {
			Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
					.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
			File dir = new File("target/start");
			dir.mkdirs();
			int n = 0;
			// Stops after five screens even if activities keep starting others.
			while (launch != null && n < 5) {
				// The next activity's class is loaded by name from the intent's component.
				Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
				Activity activity = Robolectric.buildActivity(type, launch).setup().get();
				// Waits up to 6 s of wall time, moving the looper clock 100 ms per turn so that
				// delayed tasks fire.
				launch = TestBackend.next(activity, null, 6000, 100);
				// Files are numbered in visit order, as in 1-<simple class name>.png.
				File png = new File(dir, (++n) + "-" + type.getSimpleName() + ".png");
				screenshot(activity, png);
				System.out.println("start: reached " + type.getName() + " -> " + png);
			}
			for (BackendServer.Request r : server.requests()) {
				System.out.println("start: back end got " + r.method + " " + r.url);
			}
		} finally {
			server.stop();
		}
	}

	static void screenshot(Activity activity, File png) throws Exception {
		View root = activity.getWindow().getDecorView();
		// Falls back to 320 × 480 when the decor view has not been laid out.
		int w = root.getWidth() > 0 ? root.getWidth() : 320;
		int h = root.getHeight() > 0 ? root.getHeight() : 480;
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
