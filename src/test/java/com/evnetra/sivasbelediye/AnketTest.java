/*
 * Robolectric tests of the poll screens and their x variants, run against a stub CityService. They
 * cover voting, the already-voted path, background service calls, failure toasts, back handling
 * and the sliding panel. newDevice gives each scenario a fresh device id, because recorded votes
 * outlive a test. withPoll builds the intents that hand on poll id "7". last returns the
 * parameters of the most recent request the stub received for a method.
 */
package com.evnetra.sivasbelediye;

import static com.evnetra.sivasbelediye.Screens.open;
import static com.evnetra.sivasbelediye.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import stubservice.CityService;

@RunWith(RobolectricTestRunner.class)
public class AnketTest {
	/**
	 * The question the stub's poll carries; the menu, vote and result screens must all show it
	 * verbatim.
	 */
	private static final String POLL = "Yeni kent parkında öncelik hangisine verilsin?";
	private CityService service;
	/**
	 * Device id of the current scenario, set by newDevice and compared with the Mac parameter the
	 * screens send.
	 */
	private String mac;

	@Before
	public void startService() throws Exception {
		// Votes persist across these starts, which is why each voting scenario first takes a new
		// device id.
		service = CityService.start();
		// The screens call the service in an AsyncTask: run it at once, so that idling delivers the result.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@Test
	public void aDeviceThatHasNotVotedVotesAndTheResultsCountIt() {
		// Runs once for each screen family; each run starts from a new device, so the x family's
		// vote is not treated as a repeat.
		vote(anketmenu.class, anketgoster.class, anketsonuc.class);
		vote(anketmenux.class, anketgosterx.class, anketsonucx.class);
	}

	private void vote(Class<? extends Activity> menuClass, Class<?> voteClass, Class<?> resultClass) {
		newDevice();
		// Reads option 2's count before voting, so the check after voting is relative. If it reads
		// "3", the result must show "4", whatever earlier tests added.
		String before = text(open(withPoll(resultClass)), R.id.txta2);
		Activity menu = Robolectric.buildActivity(menuClass).setup().get();
		assertEquals(POLL, text(menu, R.id.textViewanket));

		// Because this device has not voted, the join button leads to the vote screen, after the
		// screen has sent AnketKatilim with the device id.
		Activity vote = open(Screens.click(menu, R.id.buttonkatil));
		assertEquals(voteClass, vote.getClass());
		assertEquals(mac, last("AnketKatilim").get("Mac"));
		assertEquals(POLL, text(vote, R.id.txtanket));
		assertEquals("Yürüyüş ve bisiklet yolu", text(vote, R.id.radio2));
		// The poll has three options: the third radio is shown and the fourth and fifth are
		// hidden.
		assertEquals(View.VISIBLE, vote.findViewById(R.id.radio3).getVisibility());
		assertEquals(View.GONE, vote.findViewById(R.id.radio4).getVisibility());
		assertEquals(View.GONE, vote.findViewById(R.id.radio5).getVisibility());

		vote.findViewById(R.id.radio2).performClick();
		Activity result = open(Screens.click(vote, R.id.button1));
		assertEquals(resultClass, result.getClass());
		Map<String, String> sent = last("AnketCevapla");
		// Joins the three parameters into one string so a single assertion checks them all:
		// choosing radio2 in poll 7 must send option id 32.
		assertEquals(mac + " 7 32", sent.get("Mac") + " " + sent.get("AnketID") + " " + sent.get("secenekID"));
		assertEquals(POLL, text(result, R.id.txtanket));
		assertEquals("Yürüyüş ve bisiklet yolu", text(result, R.id.txtc2));
		// The count must be exactly one higher than the baseline read before voting.
		assertEquals(String.valueOf(Integer.parseInt(before) + 1), text(result, R.id.txta2));
		assertEquals(View.VISIBLE, result.findViewById(R.id.imageView3).getVisibility());
		// The fourth option's text and the fifth option's count are concatenated, so both must be
		// empty for this to pass.
		assertEquals("", text(result, R.id.txtc4) + text(result, R.id.txta5));
		assertEquals(View.GONE, result.findViewById(R.id.imageView4).getVisibility());
		assertEquals(View.GONE, result.findViewById(R.id.imageView5).getVisibility());
	}

	@Test
	public void aDeviceThatHasVotedGoesToTheAlreadyVotedScreenWhoseButtonOpensTheResults() {
		alreadyVoted(anketmenu.class, anketgoster.class, anketkatilim.class, anketsonuc.class);
		alreadyVoted(anketmenux.class, anketgosterx.class, anketkatilimx.class, anketsonucx.class);
	}

	/**
	 * Votes twice from the same device, for option 1 and then option 3. Only the first vote may
	 * count, so option 1 rises by one and option 3 stays unchanged.
	 */
	private void alreadyVoted(Class<? extends Activity> menuClass, Class<? extends Activity> voteClass,
			Class<?> votedClass, Class<?> resultClass) {
		newDevice();
		// Opened before voting to capture the baseline counts.
		Activity before = open(withPoll(resultClass));
		// Built without an intent, so the vote screen loads the poll itself.
		Activity vote = Robolectric.buildActivity(voteClass).setup().get();
		vote.findViewById(R.id.radio1).performClick();
		vote.findViewById(R.id.button1).performClick();
		// a second vote of the same device in the same poll is not counted
		vote.findViewById(R.id.radio3).performClick();
		vote.findViewById(R.id.button1).performClick();

		Activity menu = Robolectric.buildActivity(menuClass).setup().get();
		// The results button on the menu must hand on poll id "7". For a device that has voted, it
		// leads to the already-voted screen instead of the results.
		Intent next = Screens.click(menu, R.id.buttonsonuc);
		assertEquals("7", next.getStringExtra("anketid"));
		Activity voted = open(next);
		assertEquals(votedClass, voted.getClass());
		Activity result = open(Screens.click(voted, R.id.button1));
		assertEquals(resultClass, result.getClass());
		assertEquals(mac, last("AnketSonuc").get("Mac"));
		// Option 1 rises by exactly one despite two votes, and option 3's unchanged count shows
		// the second vote was ignored.
		assertEquals(String.valueOf(Integer.parseInt(text(before, R.id.txta1)) + 1), text(result, R.id.txta1));
		assertEquals(text(before, R.id.txta3), text(result, R.id.txta3));
	}

	@Test
	public void thePollScreensCallTheServiceInTheBackground() {
		newDevice();
		// Each check pairs an action with the service method it must trigger. Here the results
		// screens are checked while they open.
		Screens.callsInBackground(service, "AnketSonuc", () -> open(withPoll(anketsonuc.class)));
		Screens.callsInBackground(service, "AnketSonuc", () -> open(withPoll(anketsonucx.class)));
		for (Class<? extends Activity> cls : List.of(anketmenu.class, anketmenux.class)) {
			ActivityController<? extends Activity> menu = Robolectric.buildActivity(cls);
			Screens.callsInBackground(service, "AnketListe", menu::setup);
			// Both menu buttons first send AnketKatilim to learn whether the device has voted.
			Screens.callsInBackground(service, "AnketKatilim", menu.get().findViewById(R.id.buttonkatil)::performClick);
			Screens.callsInBackground(service, "AnketKatilim", menu.get().findViewById(R.id.buttonsonuc)::performClick);
		}
		for (Class<? extends Activity> cls : List.of(anketgoster.class, anketgosterx.class)) {
			ActivityController<? extends Activity> vote = Robolectric.buildActivity(cls);
			Screens.callsInBackground(service, "AnketListe", vote::setup);
			// An option is chosen first so that the vote button has something to send.
			vote.get().findViewById(R.id.radio2).performClick();
			Screens.callsInBackground(service, "AnketCevapla", vote.get().findViewById(R.id.button1)::performClick);
		}
	}

	@Test
	public void aPollThatFailsToLoadIsToldAndCannotBeVotedFor() {
		// The stub fails this method until it is reset to null in the finally block. The reset
		// matters because the stub's state carries over into later tests.
		service.answer("AnketListe", "fault");
		try {
			for (Class<? extends Activity> cls : List.of(anketgoster.class, anketgosterx.class)) {
				// Clears earlier toasts so the assertion sees this screen's toast, not one left
				// from the previous iteration.
				ShadowToast.reset();
				Activity vote = Robolectric.buildActivity(cls).setup().get();
				assertEquals("Bağlantı hatası, anket yüklenemedi", ShadowToast.getTextOfLatestToast());
				// When the poll fails to load, the vote button is disabled.
				assertFalse(vote.findViewById(R.id.button1).isEnabled());
			}
		} finally {
			service.answer("AnketListe", null);
		}
	}

	@Test
	public void aVoteThatFailsIsToldAndTheResultsDoNotOpen() {
		service.answer("AnketCevapla", "fault");
		try {
			for (Class<? extends Activity> cls : List.of(anketgoster.class, anketgosterx.class)) {
				Activity vote = Robolectric.buildActivity(cls).setup().get();
				vote.findViewById(R.id.radio1).performClick();
				// A failed vote must start no screen.
				assertNull(Screens.click(vote, R.id.button1));
				assertEquals("Bağlantı hatası, oyunuz gönderilemedi", ShadowToast.getTextOfLatestToast());
			}
		} finally {
			service.answer("AnketCevapla", null);
		}
	}

	@Test
	public void backLeavesTheScreenOrFirstClosesTheOpenPanel() {
		Screens.backClosesAnOpenPanelElseLeaves(() -> Robolectric.buildActivity(anketmenu.class).setup().get());
		Screens.backClosesAnOpenPanelElseLeaves(() -> Robolectric.buildActivity(anketgoster.class).setup().get());
		Screens.backClosesAnOpenPanelElseLeaves(() -> open(withPoll(anketkatilim.class)));
		Screens.backClosesAnOpenPanelElseLeaves(() -> open(withPoll(anketsonuc.class)));
	}

	@Test
	public void thePanelSlidesOnEveryPollScreenAndTheButtonsOpenThePollsMenuAndHome() {
		Activity[] screens = { Robolectric.buildActivity(anketmenu.class).setup().get(),
				Robolectric.buildActivity(anketgoster.class).setup().get(), open(withPoll(anketkatilim.class)),
				open(withPoll(anketsonuc.class)) };
		// Initial panel1 weights per screen: the vote screen starts with its panel open (2), the
		// others closed (0).
		float[] start = { 0f, 2f, 0f, 0f };
		for (int i = 0; i < screens.length; i++) {
			Activity screen = screens[i];
			View panel1 = screen.findViewById(R.id.panel1);
			assertEquals(start[i], ((LinearLayout.LayoutParams) panel1.getLayoutParams()).weight, 0f);
			screen.findViewById(R.id.btnmenu).performClick();
			// Waits 600 ms of looper time so the slide animation reaches its end weight.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
			// One click toggles the weight: 0 becomes 2 and 2 becomes 0.
			assertEquals(2f - start[i], ((LinearLayout.LayoutParams) panel1.getLayoutParams()).weight, 0.01f);
			// The home button is hidden while the panel is open. A screen starting at 0 ends open,
			// so GONE; one starting at 2 ends closed, so VISIBLE.
			assertEquals(start[i] == 0f ? View.GONE : View.VISIBLE, screen.findViewById(R.id.btnanasayfa).getVisibility());
			assertEquals(anketmenu.class.getName(), Screens.resolve(Screens.click(screen, R.id.buttonanketgoster)));
			assertEquals(anamenu.class.getName(), Screens.resolve(Screens.click(screen, R.id.btnanasayfa)));
		}

		// The x screens have no sliding panel: their menu button opens anketmenux instead.
		Activity[] xScreens = { Robolectric.buildActivity(anketmenux.class).setup().get(),
				Robolectric.buildActivity(anketgosterx.class).setup().get(), open(withPoll(anketkatilimx.class)),
				open(withPoll(anketsonucx.class)) };
		for (Activity screen : xScreens) {
			assertEquals(anketmenux.class.getName(), Screens.resolve(Screens.click(screen, R.id.btnmenu)));
			assertEquals(anamenux.class.getName(), Screens.resolve(Screens.click(screen, R.id.btnanasayfa)));
			// Not every x screen has a poll-menu button, so it is checked only where it exists.
			if (screen.findViewById(R.id.buttonanketgoster) != null) {
				assertEquals(anketmenux.class.getName(), Screens.resolve(Screens.click(screen, R.id.buttonanketgoster)));
			}
		}
	}

	/** Makes this a device that has not voted yet: the service keeps votes of every test in the JVM. */
	private void newDevice() {
		// A random suffix makes a device the stub has never seen.
		mac = "cihaz-" + UUID.randomUUID();
		// Written under the ANDROID_ID key in Settings.System, where the screens read it.
		Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, mac);
	}

	/** The intent that opens the screen for the current poll, as the screens before it hand it on. */
	private static Intent withPoll(Class<?> screen) {
		// Poll id "7" matches the AnketID asserted on the vote request and the extra the results
		// button hands on.
		return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("anketid", "7");
	}

	private Map<String, String> last(String method) {
		List<Map<String, String>> calls = service.received(method);
		// Takes the last recorded request. With no request recorded, get(-1) throws
		// IndexOutOfBoundsException.
		return calls.get(calls.size() - 1);
	}
}
