package com.veldafen.customer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.veldafen.customer.ui.activity.ActivityLaunch;
import com.veldafen.customer.ui.activity.ActivityMain;
import com.veldafen.customer.ui.activity.IntroductionActivity;

import org.junit.Test;

public class StartTest extends AppTestCase {
	@Test
	public void firstStartShowsIntroductionThenMain() throws Exception {
		final ActivityLaunch launch = start(ActivityLaunch.class, intent(ActivityLaunch.class));
		final Intent[] next = new Intent[1];
		await(() -> (next[0] = nextStarted(launch)) != null);
		assertEquals(IntroductionActivity.class.getName(), next[0].getComponent().getClassName());
		IntroductionActivity intro = start(IntroductionActivity.class, next[0]);
		intro.findViewById(com.obvivik.customer.R.id.start).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(intro).getResultCode());
		shadowOf(launch).receiveResult(next[0], Activity.RESULT_OK, null);
		Intent main = nextStarted(launch);
		assertEquals(ActivityMain.class.getName(), main.getComponent().getClassName());
		final ActivityMain activity = start(ActivityMain.class, main);
		await(() -> texts(activity.getWindow().getDecorView()).size() > 10);
	}
}
