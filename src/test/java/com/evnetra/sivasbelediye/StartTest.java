package com.evnetra.sivasbelediye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.util.concurrent.CountDownLatch;

import com.google.android.gcm.GCMRegistrar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubservice.CityService;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void splashRegistersReportsTheTokenAndOpensTheMainMenu() throws Exception {
		CityService service = CityService.start();
		// The report waits at the service until the splash is up: the splash must not wait for it.
		CountDownLatch gate = new CountDownLatch(1);
		service.holdTokens(gate);
		MainActivity splash;
		try {
			splash = Robolectric.buildActivity(MainActivity.class).setup().get();
			assertTrue(service.tokens().isEmpty());
		} finally {
			service.holdTokens(null);
			gate.countDown();
		}

		String id = GCMRegistrar.getRegistrationId(splash);
		assertFalse(id.isEmpty());
		assertTrue(GCMRegistrar.isRegistered(splash));
		for (int i = 0; i < 100 && !service.tokens().contains(id); i++) {
			Thread.sleep(20);
		}
		assertTrue(service.tokens().contains(id));

		Intent next = Screens.nextStarted(splash, 3000);
		assertEquals("com.evnetra.sivasbelediye.ANAMENU", next.getAction());
		assertEquals(anamenu.class.getName(), Screens.resolve(next));
		for (int i = 0; i < 100 && !splash.isFinishing(); i++) {
			Thread.sleep(20); // the splash thread finishes just after it starts the menu
		}
		assertTrue(splash.isFinishing());
	}
}
