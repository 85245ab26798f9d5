/*
 * Edits a new stylist's introduction screen and checks what reaches the server. After a photo is
 * taken for the avatar, the test fills in the fields and sees invalid experience rejected. It
 * picks two hair types in the child picker and hands that result back by hand. It then adds a work
 * photo and saves. Afterwards it compares the technician record and the cached user data, and
 * opens the screen again to see that the saved values load back.
 */
package com.veldafen.customer.stylist;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.belrolia.helpers.Prefs;
import com.veldafen.customer.net.data.UserData;
import com.veldafen.customer.ui.activity.ActivityAddHairType;
import com.veldafen.customer.ui.activity.ActivityMyIntroduction;
import com.obvivik.customer.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import backend.State;

public class ProfileTest extends StylistCase {
	/**
	 * The store field gets its text only when the profile has loaded, so waiting on it keeps tests
	 * from typing into a screen that a late load would overwrite.
	 */
	private ActivityMyIntroduction open() throws Exception {
		ActivityMyIntroduction a = start(ActivityMyIntroduction.class, intent(ActivityMyIntroduction.class));
		await(() -> texts(a.findViewById(R.id.menDian)).size() > 0);
		return a;
	}

	@Test
	public void saveIntroductionAvatarSkillsAndPhotos() throws Exception {
		State.Tech tech = newStylist();
		ActivityMyIntroduction a = open();
		// `newStylist` joins store 1, so its name is expected here.
		assertEquals("青丝美发（人民广场店）", texts(a.findViewById(R.id.menDian)).get(0));
		takePhoto(a, a.findViewById(R.id.headPhoto));
		type(a, R.id.huaMing, "阿新");
		// A lone dot is refused by the screen itself, with no request made, which is why the toast
		// is read without waiting.
		type(a, R.id.jingYan, ".");
		a.findViewById(R.id.submit).performClick();
		assertEquals("经验填写错误", ShadowToast.getTextOfLatestToast());
		type(a, R.id.jingYan, "3");
		type(a, R.id.jianJie, "擅长短发");
		((RadioButton) a.findViewById(R.id.rb_f)).setChecked(true);

		a.findViewById(R.id.addHairType).performClick();
		Intent pick = nextStarted(a);
		ActivityAddHairType types = start(ActivityAddHairType.class, pick);
		ViewGroup chips = (ViewGroup) types.findViewById(R.id.styleContainer);
		// Chips 0 and 3 become skills 0 and 3 on the server and are shown with their labels, as
		// checked below.
		chips.getChildAt(0).performClick();
		chips.getChildAt(3).performClick();
		types.findViewById(R.id.oK).performClick();
		// Robolectric keeps the picker's result instead of delivering it, so it is passed to the
		// introduction screen here.
		shadowOf(a).receiveResult(pick, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
		assertEquals(Arrays.asList("男发", "烫发"), texts(a.findViewById(R.id.hairTypeContainer)));

		takePhoto(a, a.findViewById(R.id.addMyImage));
		a.findViewById(R.id.submit).performClick();
		// The screen finishes only after a successful save, so every field below has reached the
		// server by then.
		await(a::isFinishing);
		assertEquals("阿新", tech.nickName);
		assertEquals("3", tech.workAge);
		assertEquals("擅长短发", tech.introduce);
		// Checking the `rb_f` button is saved as sex 2.
		assertEquals(2, tech.sex);
		assertEquals(Arrays.asList(0L, 3L), tech.skills);
		assertEquals(1, tech.thumbs.size());
		// The saved avatar must also be written into the cached user data under `USER_DATA`.
		assertEquals(tech.avatar, ((UserData) Prefs.getObject("USER_DATA")).techUserAvatar);

		// A new instance loads everything from the server again, so this checks the stored values
		// rather than the edited screen.
		ActivityMyIntroduction again = open();
		assertEquals(Arrays.asList("男发", "烫发"), texts(again.findViewById(R.id.hairTypeContainer)));
		assertEquals("3", texts(again.findViewById(R.id.jingYan)).get(0));
		assertTrue(((RadioButton) again.findViewById(R.id.rb_f)).isChecked());
	}
}
