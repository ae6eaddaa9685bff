/*
 * Robolectric tests of the mayor section in both screen families, run against a stub CityService.
 * They cover biography and message content with downloaded photos, the suggestion form's success
 * and failure, background service calls, back handling, the social WebViews, and the navigation
 * and panel of every screen. The open helper clicks a menu button and builds the screen it
 * resolves to. photo polls the main looper until a downloaded bitmap arrives. lastTwo checks the
 * shared request parameters of the last call from each family. All requests carry the fixed device
 * id set in @Before.
 */
package com.evnetra.sivasbelediye;

import static com.evnetra.sivasbelediye.Screens.text;
import static com.evnetra.sivasbelediye.Screens.weight;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import stubservice.CityService;

/** The mayor section: menu and panel, biography, message, suggestion, social pages; both twins. */
@RunWith(RobolectricTestRunner.class)
public class BaskanTest {
	/**
	 * Index 0 is the plain family and index 1 the x family; the tests index their screen arrays
	 * with the same x, so each screen is opened from its own family's menu.
	 */
	private static final Class<?>[] MENUS = { baskanmenu.class, baskanmenux.class };
	private CityService service;

	@Before
	public void startService() throws Exception {
		service = CityService.start();
		// Robolectric keeps Settings.System and Settings.Secure apart; the screens read the id here.
		Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.Secure.ANDROID_ID, "cihaz-42");
		// The screens' service calls run in an AsyncTask; run it at once, idling delivers the result.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/** Clicks the button on a new screen of class from, and builds the screen its intent resolves to. */
	private static Activity open(Class<?> from, int button, Class<?> expected) {
		// asSubclass throws ClassCastException if the class is not an Activity.
		Activity screen = Robolectric.buildActivity(from.asSubclass(Activity.class)).setup().get();
		Intent intent = Screens.click(screen, button);
		// Checks the navigation target before building, so a wrong target fails as a class
		// comparison.
		assertEquals(expected, Screens.activityOf(intent));
		// Built with the clicked intent itself, so its extras reach the new screen.
		return Robolectric.buildActivity(Screens.activityOf(intent), intent).setup().get();
	}

	/** The bitmap that the background download put into the screen's photo view. */
	private static Bitmap photo(Activity screen) throws InterruptedException {
		ImageView view = screen.findViewById(R.id.imageBaskan);
		// Up to 500 rounds of idling and a 20 ms sleep, about 10 s in all. The download runs off
		// the main thread, and idling delivers what it has posted to the main looper.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (view.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) view.getDrawable()).getBitmap() != null) {
				return ((BitmapDrawable) view.getDrawable()).getBitmap();
			}
			Thread.sleep(20);
		}
		throw new AssertionError("no photo on " + screen);
	}

	/** Checks that the method's last two calls (one from each twin) sent municipality, device id and type. */
	private void lastTwo(String method, String mac) {
		List<Map<String, String>> calls = service.received(method);
		// Needs at least two recorded calls. The tests make one from each family just before this
		// check, so these are the plain screen's and the x screen's.
		for (Map<String, String> call : calls.subList(calls.size() - 2, calls.size())) {
			assertEquals("YOUR_MUNICIPALITY_ID", call.get("belediye"));
			assertEquals(mac, call.get("Mac"));
			assertEquals("YOUR_DEVICE_TYPE_KEY", call.get("Tur"));
		}
	}

	@Test
	public void biographyShowsItsTextAndPhoto() throws Exception {
		Class<?>[] screens = { baskanozgecmis.class, baskanozgecmisx.class };
		for (int x = 0; x < 2; x++) {
			Activity screen = open(MENUS[x], R.id.btnOzgecmis, screens[x]);
			assertTrue(text(screen, R.id.txtozgecmis).startsWith("1968 yılında Sivas'ta doğdu."));
			Bitmap photo = photo(screen);
			// Checks that the downloaded bitmap arrives at the stub's size, 120 by 160 px.
			assertEquals(120, photo.getWidth());
			assertEquals(160, photo.getHeight());
		}
		lastTwo("BaskanOzgecmis", "cihaz-42");
	}

	@Test
	public void messageShowsItsTitleTextAndPhoto() throws Exception {
		Class<?>[] screens = { baskanmesaj.class, baskanmesajx.class };
		for (int x = 0; x < 2; x++) {
			Activity screen = open(MENUS[x], R.id.btnMesaj, screens[x]);
			assertEquals("Değerli Sivaslı Hemşehrilerim", text(screen, R.id.txtbaskan));
			assertTrue(text(screen, R.id.txtozgecmis).startsWith("Şehrimizi hep birlikte"));
			assertEquals(160, photo(screen).getWidth());
		}
		lastTwo("BaskanMesaj", "cihaz-42");
	}

	@Test
	public void suggestionReachesTheServiceAndItsAnswerIsToastedAndTheFormClearedOrOnFailureKept() {
		Class<?>[] screens = { baskanolsam.class, baskanolsamx.class };
		int[] fields = { R.id.EditTextisim, R.id.editTextgsm, R.id.editTextmesaj };
		Activity[] opened = new Activity[2];
		for (int x = 0; x < 2; x++) {
			Activity screen = opened[x] = open(MENUS[x], R.id.btnOlsam, screens[x]);
			// Each value is suffixed with the family index, so the two families' requests can be
			// told apart.
			String[] typed = { "Ayşe Yılmaz " + x, "0555 111 22 3" + x, "Parklara daha çok bank konsun " + x };
			for (int i = 0; i < 3; i++) {
				((TextView) screen.findViewById(fields[i])).setText(typed[i]);
			}
			screen.findViewById(R.id.button1).performClick();
			shadowOf(Looper.getMainLooper()).idle();

			List<Map<String, String>> calls = service.received("BaskanOlsamGonder");
			Map<String, String> call = calls.get(calls.size() - 1);
			assertEquals(typed[0], call.get("adsoyad"));
			assertEquals(typed[1], call.get("telefon"));
			// The typed phone number is sent both as telefon and as gsmno, and adres is sent as a
			// single space.
			assertEquals(typed[1], call.get("gsmno"));
			assertEquals(typed[2], call.get("icerik"));
			assertEquals(" ", call.get("adres"));
			// The record number equals the count of requests the stub has received so far,
			// including earlier tests' sends: after three sends the toast reads "kayıt no: 3".
			assertEquals("Öneriniz alınmıştır, kayıt no: " + calls.size() + ". Teşekkür ederiz.",
					ShadowToast.getTextOfLatestToast());
			// After a successful send, the form is cleared.
			for (int field : fields) {
				assertEquals("", text(screen, field));
			}
		}
		lastTwo("BaskanOlsamGonder", "cihaz-42");

		// A send that fails is told, and what was typed stays.
		service.answer("BaskanOlsamGonder", "fault");
		try {
			for (Activity screen : opened) {
				((TextView) screen.findViewById(R.id.editTextmesaj)).setText("Parklara daha çok bank konsun");
				screen.findViewById(R.id.button1).performClick();
				shadowOf(Looper.getMainLooper()).idle();
				assertEquals("Bağlantı hatası, mesajınız gönderilemedi", ShadowToast.getTextOfLatestToast());
				assertEquals("Parklara daha çok bank konsun", text(screen, R.id.editTextmesaj));
			}
		} finally {
			service.answer("BaskanOlsamGonder", null);
		}
	}

	@Test
	public void serviceCallsRunInTheBackground() {
		Screens.callsInBackground(service, "BaskanOzgecmis", () -> Robolectric.buildActivity(baskanozgecmis.class).setup());
		Screens.callsInBackground(service, "BaskanOzgecmis", () -> Robolectric.buildActivity(baskanozgecmisx.class).setup());
		Screens.callsInBackground(service, "BaskanMesaj", () -> Robolectric.buildActivity(baskanmesaj.class).setup());
		Screens.callsInBackground(service, "BaskanMesaj", () -> Robolectric.buildActivity(baskanmesajx.class).setup());
		for (Class<?> cls : new Class<?>[] { baskanolsam.class, baskanolsamx.class }) {
			Activity screen = Robolectric.buildActivity(cls.asSubclass(Activity.class)).setup().get();
			// The button sends even with all fields empty.
			Screens.callsInBackground(service, "BaskanOlsamGonder", () -> screen.findViewById(R.id.button1).performClick());
		}
	}

	@Test
	public void backLeavesAFreshScreenAndClosesAnOpenPanelFirst() {
		for (Class<?> cls : new Class<?>[] { baskanmenu.class, baskanozgecmis.class, baskanmesaj.class,
				baskanolsam.class, baskanfacebook.class, baskantwitter.class }) {
			Screens.backClosesAnOpenPanelElseLeaves(() -> Robolectric.buildActivity(cls.asSubclass(Activity.class)).setup().get());
		}
	}

	@Test
	public void socialPagesLoadInTheirWebViews() {
		// Facebook loads a different URL for each family, while Twitter loads the same one for
		// both.
		Object[][] pages = { { baskanfacebook.class, "http://m.facebook.com/exampleprofile" },
				{ baskanfacebookx.class, "http://www.facebook.com/exampleprofile" },
				{ baskantwitter.class, "http://mobile.twitter.com/ornekhesap" },
				{ baskantwitterx.class, "http://mobile.twitter.com/ornekhesap" } };
		for (int i = 0; i < pages.length; i++) {
			// i % 2 picks the family's menu, and the first two rows are Facebook. For i = 3 this
			// is baskanmenux, btnTwitter and baskantwitterx.
			Activity screen = open(MENUS[i % 2], i < 2 ? R.id.btnFacebook : R.id.btnTwitter, (Class<?>) pages[i][0]);
			assertEquals(pages[i][1], shadowOf((WebView) screen.findViewById(R.id.webView1)).getLastLoadedUrl());
		}
	}

	@Test
	public void everyScreenOpensItsTwinsScreensAndThePanelSlidesOutAndBack() {
		Class<?>[][] twins = { { baskanmenu.class, baskanmenux.class },
				{ baskanozgecmis.class, baskanozgecmisx.class }, { baskanmesaj.class, baskanmesajx.class },
				{ baskanolsam.class, baskanolsamx.class }, { baskanfacebook.class, baskanfacebookx.class },
				{ baskantwitter.class, baskantwitterx.class } };
		// Parallel to targets: targets[x][i] is the screen that buttons[i] opens in family x.
		int[] buttons = { R.id.btnOzgecmis, R.id.btnMesaj, R.id.btnOlsam, R.id.btnFacebook, R.id.btnTwitter,
				R.id.btnanasayfa };
		Class<?>[][] targets = { { baskanozgecmis.class, baskanmesaj.class, baskanolsam.class,
				baskanfacebook.class, baskantwitter.class, anamenu.class }, { baskanozgecmisx.class,
				baskanmesajx.class, baskanolsamx.class, baskanfacebookx.class, baskantwitterx.class, anamenux.class } };
		for (Class<?>[] twin : twins) {
			for (int x = 0; x < 2; x++) {
				Activity screen = Robolectric.buildActivity(twin[x].asSubclass(Activity.class)).setup().get();
				for (int i = 0; i < buttons.length; i++) {
					// The message names the screen under test, so a failure shows which screen
					// navigated wrongly.
					assertEquals(twin[x].getSimpleName(), targets[x][i], Screens.activityOf(Screens.click(screen, buttons[i])));
				}
				Intent menu = Screens.click(screen, R.id.btnmenu);
				// On x screens the menu button opens baskanmenux instead of sliding a panel, so
				// the panel checks are skipped.
				if (x == 1) {
					assertEquals(baskanmenux.class, Screens.activityOf(menu));
					continue;
				}
				// On plain screens the menu button starts nothing. It slides the panel open
				// (panel1 weight 2, panel2 weight 1, home and title hidden), and a second click
				// closes it again.
				assertNull(menu);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
				assertEquals(2f, weight(screen, R.id.panel1), 0.01f);
				assertEquals(1f, weight(screen, R.id.panel2), 0.01f);
				assertEquals(View.GONE, screen.findViewById(R.id.btnanasayfa).getVisibility());
				assertEquals(View.GONE, screen.findViewById(R.id.txttopbaslik).getVisibility());

				screen.findViewById(R.id.btnmenu).performClick();
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
				assertEquals(0f, weight(screen, R.id.panel1), 0.01f);
				assertEquals(View.VISIBLE, screen.findViewById(R.id.btnanasayfa).getVisibility());
				assertEquals(View.VISIBLE, screen.findViewById(R.id.txttopbaslik).getVisibility());
			}
		}
	}

}
