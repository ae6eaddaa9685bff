/*
 * Tests the kent screens under Robolectric with the CityService stub: reaching their menu from
 * both main menus, each screen's navigation buttons and sliding panel, the web page load, the
 * hospital and bus route lists with the parameters sent, a route's timetable, and empty or
 * background loads. Most tests loop over x = false and x = true. intent() builds either variant's
 * action with the route extras, kentMenu() follows a main menu to the kent menu, and navigates()
 * checks a screen's buttons and panel. The @Before hook makes AsyncTasks run inline;
 * Screens.held() instead returns tasks that the test runs itself with Screens.run().
 */
package com.evnetra.sivasbelediye;

import static com.evnetra.sivasbelediye.Screens.open;
import static com.evnetra.sivasbelediye.Screens.weight;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import stubservice.CityService;

/** The city section: menu and panel, photos, hospitals, bus routes and their timetables. */
@RunWith(RobolectricTestRunner.class)
public class KentTest {
	/**
	 * Parallel to SCREENS and SCREENS_X: index i is the button that opens screen i in each
	 * variant.
	 */
	private static final int[] CITY = { R.id.buttonfotograf, R.id.buttonhastane, R.id.buttonotobus };
	private static final Class<?>[] SCREENS = { kentfotograf.class, kenthastane.class, kentotobus.class };
	private static final Class<?>[] SCREENS_X = { kentfotografx.class, kenthastanex.class, kentotobusx.class };

	/** The screens load in an AsyncTask; run it at once, so that idling the main looper delivers the result. */
	@Before
	public void runTasksAtOnce() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/** The screen's intent (x: the old screen's); a route's timetable with the extras the route list puts. */
	private static Intent intent(String screen, boolean x) {
		// e.g. intent("KENTOTOBUSSAAT", true) gives the action ending in KENTOTOBUSSAATX with idno
		// "11" and baslik "Hat 1"; every screen gets these two extras.
		return new Intent("com.evnetra.sivasbelediye." + screen + (x ? "X" : "")).putExtra("idno", "11").putExtra("baslik", "Hat 1");
	}

	/** The city menu, reached from the main menu (x: the old one) as the app joins them. */
	private static Activity kentMenu(boolean x) {
		Class<? extends Activity> menu = x ? anamenux.class : anamenu.class;
		Activity main = Robolectric.buildActivity(menu).setup().get();
		// Only on anamenu is the menu button clicked and the slide allowed to finish before
		// buttonkent is clicked.
		if (!x) {
			main.findViewById(R.id.buttonmenu).performClick();
			idle();
		}
		return open(Screens.click(main, R.id.buttonkent));
	}

	private static void idle() {
		// 600 ms covers a whole panel slide.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
	}

	/** The screen's own buttons: home, the three city screens, and menu (panel, or the x menu). */
	private static void navigates(Activity screen, boolean x) {
		assertEquals((x ? anamenux.class : anamenu.class).getName(), Screens.resolve(Screens.click(screen, R.id.btnanasayfa)));
		for (int i = 0; i < CITY.length; i++) {
			assertEquals((x ? SCREENS_X : SCREENS)[i].getName(), Screens.resolve(Screens.click(screen, CITY[i])));
		}
		// x screens have no panel: btnmenu opens kentmenux, and the panel checks below are
		// skipped.
		if (x) {
			assertEquals(kentmenux.class.getName(), Screens.resolve(Screens.click(screen, R.id.btnmenu)));
			return;
		}
		// Exact comparisons: the slide must end exactly at 2 for panel1 and 1 for panel2, and
		// return exactly to 0.
		assertEquals(0f, weight(screen, R.id.panel1), 0f);
		screen.findViewById(R.id.btnmenu).performClick();
		idle();
		assertEquals(2f, weight(screen, R.id.panel1), 0f);
		assertEquals(1f, weight(screen, R.id.panel2), 0f);
		assertEquals(View.GONE, screen.findViewById(R.id.btnanasayfa).getVisibility());
		// The top title hides while the panel is open and shows again once it closes.
		assertEquals(View.GONE, screen.findViewById(R.id.txttopbaslik).getVisibility());
		screen.findViewById(R.id.btnmenu).performClick();
		idle();
		assertEquals(0f, weight(screen, R.id.panel1), 0f);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.txttopbaslik).getVisibility());
	}

	private static View row(Activity screen, int position) {
		ListView list = (ListView) screen.findViewById(R.id.product_list);
		return list.getAdapter().getView(position, null, list);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static int rows(Activity screen) {
		return ((ListView) screen.findViewById(R.id.product_list)).getAdapter().getCount();
	}

	/**
	 * The most recent call of the method; throws if it was never called.
	 */
	private static Map<String, String> last(CityService service, String method) {
		List<Map<String, String>> calls = service.received(method);
		return calls.get(calls.size() - 1);
	}

	@Test
	public void cityMenuOpensEachScreen() {
		for (boolean x : new boolean[] { false, true }) {
			Activity menu = kentMenu(x);
			// The plain main menu must lead to kentmenu and the x one to kentmenux.
			assertEquals(x ? kentmenux.class : kentmenu.class, menu.getClass());
			navigates(menu, x);
		}
	}

	@Test
	public void photosPageLoadsInTheWebView() throws Exception {
		CityService.start();
		for (boolean x : new boolean[] { false, true }) {
			Activity screen = open(Screens.click(kentMenu(x), R.id.buttonfotograf));
			WebView web = (WebView) screen.findViewById(R.id.webView1);
			// The web view's last loaded address shows which page the screen asked for.
			String url = shadowOf(web).getLastLoadedUrl();
			assertEquals("http://www.civicportal.example/i.aspx?uid=YOUR_MUNICIPALITY_ID", url);
			assertTrue(web.getSettings().getJavaScriptEnabled());
			// The loaded address must also answer with HTTP 200.
			assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
			navigates(screen, x);
		}
	}

	@Test
	public void hospitalsListTheirNamesAndAddresses() throws Exception {
		CityService service = CityService.start();
		// The id written here is what the hospital call must carry as Mac.
		Settings.System.putString(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.System.ANDROID_ID, "a1b2c3");
		for (boolean x : new boolean[] { false, true }) {
			Activity screen = open(Screens.click(kentMenu(x), R.id.buttonhastane));
			// The service answers with three hospitals; row 1 is checked by name and address.
			assertEquals(3, rows(screen));
			assertEquals("Çocuk Hastanesi", text(row(screen, 1), R.id.product_name));
			assertEquals("Kardeşler Mah. Papatya Sok. No:3", text(row(screen, 1), R.id.product_detail));
			Map<String, String> call = last(service, "Hastaneler");
			assertEquals("YOUR_MUNICIPALITY_ID", call.get("belediye"));
			assertEquals("a1b2c3", call.get("Mac"));
			assertEquals("YOUR_DEVICE_TYPE_KEY", call.get("Tur"));
			navigates(screen, x);
		}
	}

	@Test
	public void aBusRouteOpensTheTimetableOfThatRouteOnly() throws Exception {
		CityService service = CityService.start();
		for (boolean x : new boolean[] { false, true }) {
			Activity routes = open(Screens.click(kentMenu(x), R.id.buttonotobus));
			assertEquals(2, rows(routes));
			assertEquals("YOUR_MUNICIPALITY_ID", last(service, "OtobusGuzergah").get("belediye"));
			// Each variant takes a different row, row 0 for the plain screen and row 1 for x, so
			// detayid 11 or 12 shows that the timetable uses the row's own id.
			View route = row(routes, x ? 1 : 0);
			assertEquals(x ? "Hat 2 Otogar" : "Hat 1 Üniversite", text(route, R.id.product_name));
			// Route rows have no detail text.
			assertEquals("", text(route, R.id.product_detail));
			navigates(routes, x);

			route.findViewById(R.id.product_add).performClick();
			assertEquals("Bilgiler Görüntüleniyor....", ShadowToast.getTextOfLatestToast());
			// The toast comes first; the consumed intent then builds kentotobussaat or
			// kentotobussaatx.
			Activity times = open(shadowOf(routes).getNextStartedActivity());
			assertEquals(x ? kentotobussaatx.class : kentotobussaat.class, times.getClass());
			Map<String, String> call = last(service, "OtobusGuzergahDetay");
			assertEquals(x ? "12" : "11", call.get("detayid"));
			// haftaici is sent as "0".
			assertEquals("0", call.get("haftaici"));
			// The route title is read from the decor view because the helper searches a view, not
			// an activity.
			assertEquals(x ? "Otogar  -  Sanayi Sitesi" : "Kampüs  -  Şehir Merkezi", text(times.getWindow().getDecorView(), R.id.txtyuksekkent));
			assertEquals(x ? 1 : 2, rows(times));
			// The last departure row; the plain route has two and the x route one.
			assertEquals(x ? "06:40  -  07:20" : "08:30  -  09:15", text(row(times, rows(times) - 1), R.id.product_name));
			navigates(times, x);
		}
	}

	@Test
	public void anUnknownRouteShowsItsTitleAndNoDepartures() throws Exception {
		CityService.start();
		// idno 99 matches no route: the header still comes from the baslik extra, and the list
		// stays empty.
		Intent intent = new Intent("com.evnetra.sivasbelediye.KENTOTOBUSSAAT").putExtra("idno", "99").putExtra("baslik", "Yeni Hat");
		Activity times = open(intent);
		assertEquals("Yeni Hat", text(times.getWindow().getDecorView(), R.id.txtyuksekkent));
		assertEquals(0, rows(times));
	}

	@Test
	public void listsCallTheServiceInTheBackground() throws Exception {
		CityService service = CityService.start();
		for (boolean x : new boolean[] { false, true }) {
			Screens.callsInBackground(service, "OtobusGuzergah", () -> open(intent("KENTOTOBUS", x)));
			Screens.callsInBackground(service, "OtobusGuzergahDetay", () -> open(intent("KENTOTOBUSSAAT", x)));
			// The hospitals show no progress dialog: the list fills once the task is done.
			int before = service.received("Hastaneler").size();
			// A one-element array so the lambda can hand back the screen it opens.
			Activity[] screen = new Activity[1];
			List<Runnable> tasks = Screens.held(() -> screen[0] = open(intent("KENTHASTANE", x)));
			// Unchanged count: opening the screen made no call until the held tasks run.
			assertEquals(before, service.received("Hastaneler").size());
			Screens.run(tasks);
			// Running the held tasks makes exactly one call and fills the list with three rows.
			assertEquals(before + 1, service.received("Hastaneler").size());
			assertEquals(3, rows(screen[0]));
		}
	}

	@Test
	public void aReplyWithoutRecordsShowsAnEmptyListAndClosesTheDialog() throws Exception {
		CityService service = CityService.start();
		String[] methods = { "Hastaneler", "OtobusGuzergah", "OtobusGuzergahDetay" };
		try {
			for (String method : methods) {
				// All three methods answer empty before any screen opens, and the finally block
				// restores them.
				service.answer(method, "empty");
			}
			for (boolean x : new boolean[] { false, true }) {
				Activity[] screens = { open(intent("KENTHASTANE", x)), open(intent("KENTOTOBUS", x)), open(intent("KENTOTOBUSSAAT", x)) };
				for (Activity screen : screens) {
					assertEquals(screen.getClass().getName(), 0, rows(screen));
				}
				// Only the latest dialog is checked, so this covers the last screen opened in each
				// variant.
				assertFalse(ShadowDialog.getLatestDialog().isShowing());
			}
		} finally {
			for (String method : methods) {
				service.answer(method, null);
			}
		}
	}

	@Test
	public void backLeavesTheScreenOrFirstClosesTheOpenPanel() throws Exception {
		CityService.start();
		// The kent menu is reached through the plain main menu; the other screens are opened
		// directly by their intents.
		Screens.backClosesAnOpenPanelElseLeaves(() -> kentMenu(false));
		for (String screen : new String[] { "KENTFOTOGRAF", "KENTHASTANE", "KENTOTOBUS", "KENTOTOBUSSAAT" }) {
			Screens.backClosesAnOpenPanelElseLeaves(() -> open(intent(screen, false)));
		}
	}
}
