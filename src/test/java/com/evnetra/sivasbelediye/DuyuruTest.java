/*
 * Tests the duyuru screens under Robolectric with the CityService stub: the menu and section
 * screens' sliding panel and buttons, the five lists and the parameters each sends, the detail
 * screens and their photos, and the empty-reply case. Before each test the service is started, the
 * device id that the screens send as Mac is stored, and AsyncTasks are made to run inline.
 * BUTTONS, SCREENS, SCREENS_X and METHODS are parallel arrays in which index i ties a button to
 * the screen it opens in each variant and the service method that screen calls. list() and
 * detail() walk menu, list, row and detail in turn, checking each step.
 */
package com.evnetra.sivasbelediye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import stubservice.CityService;

@RunWith(RobolectricTestRunner.class)
public class DuyuruTest {
	/**
	 * Prefix of the actions detail() checks; e.g. "DUYURUHABER" makes the full action.
	 */
	private static final String ACTION = "com.evnetra.sivasbelediye.";
	/**
	 * Order matters: index 2 is buttonnobetcieczane, which opens duyurunobetcieczane or
	 * duyurunobetcieczanex, and both call NobetciEczane.
	 */
	private static final int[] BUTTONS = { R.id.buttonhaberler, R.id.buttonetkinlikler, R.id.buttonnobetcieczane,
			R.id.buttonvefatedenler, R.id.buttonmobildemokrasi };
	private static final Class<?>[] SCREENS = { duyuruhaberler.class, duyuruetkinlikler.class,
			duyurunobetcieczane.class, duyuruvefatlar.class, duyurubroadcast.class };
	private static final Class<?>[] SCREENS_X = { duyuruhaberlerx.class, duyuruetkinliklerx.class,
			duyurunobetcieczanex.class, duyuruvefatlarx.class, duyurubroadcastx.class };
	private static final String[] METHODS = { "Haberler", "Etkinlik", "NobetciEczane", "Vefatlar", "HucreYayin" };
	/**
	 * Set anew before each test; list() reads its recorded calls and the empty-reply test switches
	 * its answers.
	 */
	private CityService service;

	@Before
	public void startService() throws Exception {
		service = CityService.start();
		// On a device Settings.System hands "android_id" over to Settings.Secure; Robolectric keeps
		// the tables apart, so the id the screens read is put where they read it.
		Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.Secure.ANDROID_ID, "cihaz-42");
		// Lists and photos load in AsyncTasks as the screens ask; run them at once, so that idling the main
		// looper delivers the result.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@Test
	public void menuPanelSlidesOpenAndItsButtonsOpenTheSectionScreens() {
		duyurumenu menu = Robolectric.buildActivity(duyurumenu.class).setup().get();
		View panel1 = menu.findViewById(R.id.panel1);
		// The panel starts fully closed, so the weight is exactly 0 before any click.
		assertEquals(0f, weight(panel1), 0f);

		menu.findViewById(R.id.btnmenu).performClick();
		// 600 ms lets the slide finish so the weight has reached its end value.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertEquals(2f, weight(panel1), 0.01f);
		assertEquals(View.GONE, menu.findViewById(R.id.btnanasayfa).getVisibility());
		// The section buttons are clicked while the panel is open.
		for (int i = 0; i < BUTTONS.length; i++) {
			assertEquals(SCREENS[i].getName(), Screens.resolve(Screens.click(menu, BUTTONS[i])));
		}

		menu.findViewById(R.id.btnmenu).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertEquals(0f, weight(panel1), 0.01f);
		// After the panel closes btnanasayfa shows again and opens anamenu.
		assertEquals(anamenu.class.getName(), Screens.resolve(Screens.click(menu, R.id.btnanasayfa)));
	}

	@Test
	public void oldMenuOpensTheXScreens() {
		duyurumenux menu = Robolectric.buildActivity(duyurumenux.class).setup().get();
		for (int i = 0; i < BUTTONS.length; i++) {
			assertEquals(SCREENS_X[i].getName(), Screens.resolve(Screens.click(menu, BUTTONS[i])));
		}
		// On duyurumenux btnmenu opens duyurumenux itself rather than sliding a panel.
		assertEquals(duyurumenux.class.getName(), Screens.resolve(Screens.click(menu, R.id.btnmenu)));
		assertEquals(anamenux.class.getName(), Screens.resolve(Screens.click(menu, R.id.btnanasayfa)));
	}

	@Test
	public void everySectionScreenSlidesItsPanelOrKeepsToTheXScreens() {
		for (Class<?> cls : SCREENS) {
			Activity screen = Robolectric.buildActivity(cls.asSubclass(Activity.class)).setup().get();
			screen.findViewById(R.id.btnmenu).performClick();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
			// Every plain section screen slides its own panel1 to weight 2, like the menu.
			assertEquals(cls.getName(), 2f, weight(screen.findViewById(R.id.panel1)), 0.01f);
			buttonsOpen(screen, SCREENS, anamenu.class);
		}
		// The x list and detail screens are all built with an icerikfotograf extra; for the three
		// detail screens among them it names a photo.
		Intent shown = new Intent().putExtra("icerikfotograf", "haber1.png");
		for (Class<?> cls : new Class<?>[] { duyuruhaberlerx.class, duyuruetkinliklerx.class, duyurunobetcieczanex.class,
				duyuruvefatlarx.class, duyurubroadcastx.class, duyuruhaberx.class, duyuruetkinlikx.class,
				duyuruvefatx.class }) {
			Activity screen = Robolectric.buildActivity(cls.asSubclass(Activity.class), shown).setup().get();
			buttonsOpen(screen, SCREENS_X, anamenux.class);
			assertEquals(cls.getName(), duyurumenux.class.getName(), Screens.resolve(Screens.click(screen, R.id.btnmenu)));
		}
	}

	@Test
	public void newsListAndOpenOneWithItsPhoto() {
		// Row 0 of the Haberler list from duyurumenu; its photo must be coloured 0xff1e88e5 at the
		// sampled pixel.
		detail(duyurumenu.class, R.id.buttonhaberler, "Haberler", 0, "DUYURUHABER", duyuruhaberx.class,
				"Cumhuriyet Meydanı yenilendi", 0xff1e88e5);
		detail(duyurumenux.class, R.id.buttonhaberler, "Haberler", 1, "DUYURUHABERX", duyuruhaberx.class,
				"Kış hazırlıkları başladı", 0xff43a047);
	}

	@Test
	public void listsCallTheServiceInTheBackground() {
		for (int i = 0; i < SCREENS.length; i++) {
			// Both variants of each section must make their list call through
			// Screens.callsInBackground.
			for (Class<?> cls : new Class<?>[] { SCREENS[i], SCREENS_X[i] }) {
				Screens.callsInBackground(service, METHODS[i],
						() -> Robolectric.buildActivity(cls.asSubclass(Activity.class)).setup());
			}
		}
	}

	@Test
	public void listsShowEmptyAndCloseTheDialogOnAnEmptyReply() {
		for (int i = 0; i < SCREENS.length; i++) {
			// Only method i answers empty during its pass; the finally block restores it before
			// the next method, so each pass tests one section.
			service.answer(METHODS[i], "empty");
			try {
				for (Class<?> cls : new Class<?>[] { SCREENS[i], SCREENS_X[i] }) {
					Activity list = Robolectric.buildActivity(cls.asSubclass(Activity.class)).setup().get();
					// Idling delivers the inline task's empty result before the list and dialog
					// are read.
					shadowOf(Looper.getMainLooper()).idle();
					assertEquals(cls.getName(), 0, ((ListView) list.findViewById(R.id.product_list)).getAdapter().getCount());
					// The progress dialog must be closed even though no rows came.
					assertFalse(cls.getName(), ShadowDialog.getLatestDialog().isShowing());
				}
			} finally {
				service.answer(METHODS[i], null);
			}
		}
	}

	@Test
	public void backClosesAnOpenPanelAndOtherwiseLeaves() {
		for (Class<?> cls : new Class<?>[] { duyurumenu.class, duyuruhaberler.class, duyuruetkinlikler.class,
				duyurunobetcieczane.class, duyuruvefatlar.class, duyurubroadcast.class }) {
			Screens.backClosesAnOpenPanelElseLeaves(() -> Robolectric.buildActivity(cls.asSubclass(Activity.class)).setup().get());
		}
	}

	@Test
	public void eventsListAndOpenOneWithItsPhoto() {
		detail(duyurumenu.class, R.id.buttonetkinlikler, "Etkinlik", 1, "DUYURUETKINLIK", duyuruetkinlikx.class,
				"Çocuk Tiyatrosu", 0xff8e24aa);
		detail(duyurumenux.class, R.id.buttonetkinlikler, "Etkinlik", 0, "DUYURUETKINLIKX", duyuruetkinlikx.class,
				"Halk Konseri", 0xfffb8c00);
	}

	@Test
	public void deathsListAndOpenOneWithItsPhotoOrWithoutOne() {
		detail(duyurumenu.class, R.id.buttonvefatedenler, "Vefatlar", 0, "DUYURUVEFAT", duyuruvefatx.class,
				"Mehmet Örnek", 0xff546e7a);
		// A notice with no photo: the service's empty FOTOGRAF names no photo, and the text still shows.
		detail(duyurumenux.class, R.id.buttonvefatedenler, "Vefatlar", 1, "DUYURUVEFATX", duyuruvefatx.class,
				"Ayşe Örnek", 0);
	}

	@Test
	public void pharmaciesOnDutyListWithTheirAddresses() {
		for (Class<?> menu : new Class<?>[] { duyurumenu.class, duyurumenux.class }) {
			View row = row(list(menu, R.id.buttonnobetcieczane, "NobetciEczane"), 1);
			assertEquals("Hayat Eczanesi", text(row, R.id.product_name));
			assertEquals("Atatürk Bulvarı No:45 Merkez", text(row, R.id.product_detail));
		}
	}

	@Test
	public void broadcastMessagesList() {
		for (Class<?> menu : new Class<?>[] { duyurumenu.class, duyurumenux.class }) {
			View row = row(list(menu, R.id.buttonmobildemokrasi, "HucreYayin"), 0);
			assertEquals("Yarın 09.00-13.00 arası Yenişehir mahallesinde su kesintisi yapılacaktır.",
					text(row, R.id.product_name));
		}
	}

	/** From the menu, opens a list, then its row's detail: title, text as listed, and the photo's colour (0: none). */
	private void detail(Class<?> menu, int button, String method, int index, String action, Class<?> cls,
			String title, int colour) {
		Activity list = list(menu, button, method);
		View row = row(list, index);
		assertEquals(title, text(row, R.id.product_name));
		String body = text(row, R.id.product_detail);
		row.findViewById(R.id.product_add).performClick();
		// Clicking product_add toasts before the detail screen starts.
		assertEquals("Bilgiler Görüntüleniyor....", ShadowToast.getTextOfLatestToast());
		// The started intent is consumed here; its action and target class both decide the detail
		// screen.
		Intent intent = shadowOf(list).getNextStartedActivity();
		assertEquals(ACTION + action, intent.getAction());
		assertEquals(cls, Screens.activityOf(intent));

		// Built with the list's intent so the detail gets the extras the row put in it.
		Activity detail = Robolectric.buildActivity(Screens.activityOf(intent), intent).setup().get();
		// Idling lets the photo task's result reach the image view.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(title, text(detail.findViewById(R.id.txtbaslik)));
		assertEquals(body, text(detail.findViewById(R.id.txticerik)));
		BitmapDrawable photo = (BitmapDrawable) ((ImageView) detail.findViewById(R.id.imageicerik)).getDrawable();
		// colour 0 means no photo: the drawable is still there but holds no bitmap.
		if (colour == 0) {
			assertNull(photo.getBitmap());
		} else {
			// The pixel at (32, 24) identifies which photo arrived, e.g. 0xff43a047 for the second
			// news row.
			assertEquals(colour, photo.getBitmap().getPixel(32, 24));
		}
	}

	/** From the menu, opens the list screen and checks what the service was sent and that its two rows show. */
	private Activity list(Class<?> menu, int button, String method) {
		Activity from = Robolectric.buildActivity(menu.asSubclass(Activity.class)).setup().get();
		Intent intent = Screens.click(from, button);
		Activity list = Robolectric.buildActivity(Screens.activityOf(intent), intent).setup().get();
		List<Map<String, String>> calls = service.received(method);
		// Whole-map equality: the call must carry exactly these four entries, with the method name
		// recorded under "method".
		assertEquals(Map.of("belediye", "YOUR_MUNICIPALITY_ID", "Mac", "cihaz-42", "Tur", "YOUR_DEVICE_TYPE_KEY",
				"method", method), calls.get(calls.size() - 1));
		assertEquals(2, ((ListView) list.findViewById(R.id.product_list)).getAdapter().getCount());
		return list;
	}

	/**
	 * Builds the row through the adapter with no view to reuse, so it does not depend on layout.
	 */
	private static View row(Activity list, int index) {
		ListView view = (ListView) list.findViewById(R.id.product_list);
		return view.getAdapter().getView(index, null, view);
	}

	/**
	 * Every section button and btnanasayfa are checked, with the screen's class name as the
	 * message so a failure names the screen.
	 */
	private static void buttonsOpen(Activity screen, Class<?>[] screens, Class<?> home) {
		for (int i = 0; i < BUTTONS.length; i++) {
			assertEquals(screen.getClass().getName(), screens[i].getName(), Screens.resolve(Screens.click(screen, BUTTONS[i])));
		}
		assertEquals(screen.getClass().getName(), home.getName(), Screens.resolve(Screens.click(screen, R.id.btnanasayfa)));
	}

	private static String text(View parent, int id) {
		return text(parent.findViewById(id));
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	/**
	 * panel1's layout weight, 0 when closed and 2 when open.
	 */
	private static float weight(View panel) {
		return ((LinearLayout.LayoutParams) panel.getLayoutParams()).weight;
	}
}
