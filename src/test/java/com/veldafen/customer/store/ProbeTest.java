package com.veldafen.customer.store;

import android.content.Intent;
import com.veldafen.customer.AppTestCase;
import com.veldafen.customer.ui.activity.*;
import org.junit.Test;

public class ProbeTest extends AppTestCase {
	@Test
	public void probe() throws Exception {
		ActivityHairSalonList a = start(ActivityHairSalonList.class, intent(ActivityHairSalonList.class));
		await(() -> texts(a.getWindow().getDecorView()).size() > 12);
		System.out.println("LIST " + texts(a.getWindow().getDecorView()));
		Intent i = intent(ActivityShangJiaDetail.class).putExtra("EXTRA_STORE_ID", 1L);
		ActivityShangJiaDetail d = start(ActivityShangJiaDetail.class, i);
		await(() -> texts(d.getWindow().getDecorView()).size() > 20);
		System.out.println("STORE " + texts(d.getWindow().getDecorView()));
		Intent j = intent(ActivityShouYiRenDetail.class).putExtra("EXTRA_TECHNI_ID", 11L);
		ActivityShouYiRenDetail t = start(ActivityShouYiRenDetail.class, j);
		await(() -> texts(t.getWindow().getDecorView()).size() > 20);
		System.out.println("TECH " + texts(t.getWindow().getDecorView()));
	}
}
