/*
 * Drives a whole app start inside Robolectric. It starts ActivityLaunch, goes through the
 * introduction when launch opens it, then starts whichever screen launch chooses next. After
 * idling it, the test dumps that screen's visible texts and draws its window into a PNG file.
 */
package com.veldafen.customer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.veldafen.customer.ui.activity.ActivityLaunch;
import com.veldafen.customer.ui.activity.IntroductionActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start command (README): runs the app from ActivityLaunch against the backend stand-in, as a
 * host would (create, resume, loopers and animations), prints the main screen's texts and writes
 * target/main-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestCase {
	@Test
	public void run() throws Exception {
		ActivityLaunch launch = start(ActivityLaunch.class, intent(ActivityLaunch.class));
		Intent next = awaitStarted(launch);
		// The introduction appears only on a first start. Its start button's result is handed back
		// to launch by hand so that launch starts the following screen.
		if (next.getComponent().getClassName().equals(IntroductionActivity.class.getName())) {
			IntroductionActivity intro = start(IntroductionActivity.class, next);
			intro.findViewById(com.obvivik.customer.R.id.start).performClick();
			shadowOf(launch).receiveResult(next, shadowOf(intro).getResultCode(), null);
			next = awaitStarted(launch);
		}
		// The next screen's class is taken from the intent, so the run works whichever activity
		// launch picks.
		Activity main = start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
		final long until = System.currentTimeMillis() + 3000;
		// Idles the main looper for about three seconds so replies and animations settle before
		// the capture.
		await(() -> System.currentTimeMillis() > until);
		View decor = main.getWindow().getDecorView();
		System.out.println("Screen: " + main.getClass().getSimpleName() + "\n" + String.join("\n", texts(decor)));
		// The bitmap matches the decor's laid-out size, and NATIVE graphics mode makes draw
		// produce real pixels.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File file = new File("target/main-screen.png");
		try (OutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + file.getAbsolutePath());
	}
}
