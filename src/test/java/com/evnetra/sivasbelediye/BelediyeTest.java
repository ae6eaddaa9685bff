/*
 * Robolectric tests of the municipality section in both families, run against a stub CityService.
 * They cover the list screens (corporate, projects, service guide and debts) and the detail
 * screens their rows open, the contact call intent, failed and empty replies, back handling, and
 * the panel and section navigation. start builds a menu and open follows a click to the screen it
 * starts. query fills in a subscriber number and submits it. names and rowText read rows through
 * the list's adapter, openRow clicks a row's add button, and last returns the latest request for a
 * method.
 */
package com.evnetra.sivasbelediye;

import static com.evnetra.sivasbelediye.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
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

/** The municipality section, from its menu (and the x menu) through the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class BelediyeTest {
	/**
	 * Parallel to OPENS and OPENS_X: the button at index i opens the screen at index i of the
	 * screen's family.
	 */
	private static final int[] SECTIONS = { R.id.buttonproje, R.id.buttonborcsorgula, R.id.buttonkurumsal,
			R.id.buttonhizmetrehber, R.id.buttoniletisim, R.id.btnanasayfa };
	private static final List<Class<?>> OPENS = Arrays.asList(belediyeprojeler.class, belediyeborcsorgula.class,
			belediyekurumsal.class, belediyehizmetler.class, belediyeiletisim.class, anamenu.class);
	private static final List<Class<?>> OPENS_X = Arrays.asList(belediyeprojelerx.class, belediyeborcsorgulax.class,
			belediyekurumsalx.class, belediyehizmetlerx.class, belediyeiletisimx.class, anamenux.class);
	private static final Class<?>[] MENUS = { belediyemenu.class, belediyemenux.class };

	private CityService service;

	@Before
	public void startService() throws Exception {
		service = CityService.start();
		// The lists load in an AsyncTask; run it at once, so that idling the main looper delivers the result.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@Test
	public void menusOpenTheScreensAndThePanelSlidesOpenAndShut() {
		belediyemenu menu = Robolectric.buildActivity(belediyemenu.class).setup().get();
		View panel1 = menu.findViewById(R.id.panel1);
		menu.findViewById(R.id.btnmenu).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertEquals(2f, menu.getPanel1Weight(), 0.01f);
		assertEquals(1f, menu.getPanel2Weight(), 0.01f);
		// A positive width shows the panel is actually laid out, not just given weight.
		assertTrue(panel1.getWidth() > 0);
		assertEquals(View.GONE, menu.findViewById(R.id.btnanasayfa).getVisibility());
		menu.findViewById(R.id.btnmenu).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertEquals(0f, menu.getPanel1Weight(), 0.01f);
		assertEquals(View.VISIBLE, menu.findViewById(R.id.txttopbaslik).getVisibility());
		sectionButtons(menu);
		sectionButtons(Robolectric.buildActivity(belediyemenux.class).setup().get());
	}

	@Test
	public void corporateListsSwitchAndARowOpensItsDetailWithPhoto() throws Exception {
		for (Class<?> menu : MENUS) {
			// The corporate screen opens on one list, and the meclis and encumen buttons each load
			// their own list in place.
			Activity list = open(start(menu), R.id.buttonkurumsal);
			assertEquals(Arrays.asList("Ahmet Demirtaş", "Zeynep Karaca"), names(list));
			Screens.click(list, R.id.buttonmeclis);
			assertEquals(Arrays.asList("Mehmet Aksoy", "Elif Şahin"), names(list));
			Screens.click(list, R.id.buttonencumen);
			assertEquals(Arrays.asList("Hasan Öztürk"), names(list));
			Map<String, String> call = last("KurumsalEncumen");
			assertEquals("YOUR_MUNICIPALITY_ID", call.get("belediye"));
			assertEquals("YOUR_DEVICE_TYPE_KEY", call.get("Tur"));
			assertEquals(mac(), call.get("Mac"));

			// Row 0 of the encumen list is "Hasan Öztürk". From either menu, its detail is the x
			// class.
			Activity detail = openRow(list, 0);
			assertEquals(belediyekurumsaldetayx.class, detail.getClass());
			assertEquals("Bilgiler Görüntüleniyor....", ShadowToast.getTextOfLatestToast());
			assertEquals("Hasan Öztürk", text(detail, R.id.txtbaslik));
			assertTrue(text(detail, R.id.txticerik).startsWith("Encümen Üyesi"));
			assertPhoto(detail);
			// The detail is an x screen, so its navigation is checked against the x targets,
			// including its menu button.
			sectionButtons(detail);
		}
	}

	@Test
	public void eachProjectStateListsItsProjectsAndARowOpensItsDetail() throws Exception {
		for (Class<?> menu : MENUS) {
			Activity list = open(start(menu), R.id.buttonproje);
			// The list shown on opening. The state buttons then send proje "1" for tamam, "2" for
			// plan and "0" for devam.
			assertEquals(Arrays.asList("Kent Meydanı Düzenlemesi", "Kuzey Çevre Yolu Kavşağı"), names(list));
			Screens.click(list, R.id.buttontamam);
			assertEquals(Arrays.asList("Kapalı Semt Pazarı"), names(list));
			assertEquals("1", last("Projects").get("proje"));
			Screens.click(list, R.id.buttonplan);
			assertEquals(Arrays.asList("Bisiklet Yolu Ağı"), names(list));
			assertEquals("2", last("Projects").get("proje"));
			Screens.click(list, R.id.buttondevam);
			// Devam brings back the opening list: row 1 opened below is its "Kuzey Çevre Yolu
			// Kavşağı".
			assertEquals("0", last("Projects").get("proje"));
			sectionButtons(list);

			Activity detail = openRow(list, 1);
			assertEquals(belediyeprojex.class, detail.getClass());
			assertEquals("Kuzey Çevre Yolu Kavşağı", text(detail, R.id.txtbaslik));
			assertPhoto(detail);
		}
	}

	@Test
	public void serviceGuideListsGroupOneAndARowOpensItsDetail() throws Exception {
		for (Class<?> menu : MENUS) {
			Activity list = open(start(menu), R.id.buttonhizmetrehber);
			assertEquals(Arrays.asList("Su Arıza İhbar", "Evlendirme Memurluğu"), names(list));
			assertEquals("1", last("HizmetRehberi").get("grup"));
			assertEquals("YOUR_MUNICIPALITY_ID", last("HizmetRehberi").get("belediye"));
			sectionButtons(list);

			Activity detail = openRow(list, 1);
			// Unlike the corporate and project details, the service-guide detail follows the
			// menu's family.
			assertEquals(menu == belediyemenu.class ? belediyehizmet.class : belediyehizmetx.class, detail.getClass());
			assertEquals("Evlendirme Memurluğu", text(detail, R.id.txtbaslik));
			assertEquals("Nikah başvuruları hafta içi 08.30-17.00 arasında alınır.", text(detail, R.id.txticerik));
			sectionButtons(detail);
		}
	}

	@Test
	public void contactButtonCallsTheMunicipality() {
		for (Class<?> menu : MENUS) {
			Activity contact = open(start(menu), R.id.buttoniletisim);
			Intent call = Screens.click(contact, R.id.imageButtoncall);
			assertEquals(Intent.ACTION_CALL, call.getAction());
			// The contact button starts a direct call to the municipality's number.
			assertEquals("tel:5550100", call.getDataString());
			sectionButtons(contact);
		}
	}

	@Test
	public void subscriberNumberListsItsDebtsWithComputedTotalsAndARowOpensTheDetail() throws Exception {
		for (Class<?> menu : MENUS) {
			Activity list = query(start(menu), "100234");
			assertEquals(Arrays.asList("Emlak Vergisi", "Çevre Temizlik Vergisi"), names(list));
			// The row shows the date in parentheses, three spaces, then the total. The total is
			// 905.25 = 850.00 + 12.75, as the detail below confirms.
			assertEquals("(31.05.2024)   905.25", rowText(list, 0, R.id.product_detail));
			Map<String, String> call = last("SivasBorcBul");
			assertEquals("100234", call.get("sicilno"));
			// A query by subscriber number sends tck as "0".
			assertEquals("0", call.get("tck"));
			assertEquals(mac(), call.get("Mac"));
			sectionButtons(list);

			Activity detail = openRow(list, 0);
			assertEquals(belediyeborcx.class, detail.getClass());
			String[] shown = { "Emlak Vergisi", "31.05.2024", "850.00", "12.75", "905.25", "1. Taksit", "2024" };
			int[] views = { R.id.txtaciklama, R.id.txttarih, R.id.txtborctutar, R.id.txtgecikmezam,
					R.id.txttoplamborc, R.id.txtdonem, R.id.txtyil };
			for (int i = 0; i < views.length; i++) {
				assertEquals(shown[i], text(detail, views[i]));
			}
			sectionButtons(detail);
		}
	}

	@Test
	public void unknownOrEmptyNumberListsNoDebts() {
		for (Class<?> menu : MENUS) {
			// Both an unknown number and an empty one must still send the query with that number
			// and list nothing.
			for (String number : new String[] { "999999", "" }) {
				Activity list = query(start(menu), number);
				assertEquals(0, names(list).size());
				assertEquals(number, last("SivasBorcBul").get("sicilno"));
			}
		}
	}

	@Test
	public void listsCallTheServiceInTheBackground() {
		// The debt screens are built directly here, so they need the aboneno extra that the query
		// form would hand on.
		Intent debts = new Intent().putExtra("aboneno", "100234");
		Screens.callsInBackground(service, "SivasBorcBul", () -> Robolectric.buildActivity(belediyeborclar.class, debts).setup());
		Screens.callsInBackground(service, "SivasBorcBul", () -> Robolectric.buildActivity(belediyeborclarx.class, debts).setup());
		for (Class<?> cls : new Class<?>[] { belediyehizmetler.class, belediyehizmetlerx.class }) {
			Screens.callsInBackground(service, "HizmetRehberi", () -> start(cls));
		}
		for (Class<?> cls : new Class<?>[] { belediyekurumsal.class, belediyekurumsalx.class }) {
			// A one-element array lets the first lambda store the built screen for the second,
			// since a lambda cannot assign a captured local.
			Activity[] list = new Activity[1];
			Screens.callsInBackground(service, "KurumsalYonetim", () -> list[0] = start(cls));
			Screens.callsInBackground(service, "KurumsalMeclis", () -> list[0].findViewById(R.id.buttonmeclis).performClick());
		}
		for (Class<?> cls : new Class<?>[] { belediyeprojeler.class, belediyeprojelerx.class }) {
			Activity[] list = new Activity[1];
			Screens.callsInBackground(service, "Projects", () -> list[0] = start(cls));
			Screens.callsInBackground(service, "Projects", () -> list[0].findViewById(R.id.buttonplan).performClick());
		}
	}

	@Test
	public void backLeavesTheScreenAndFirstClosesAnOpenPanel() {
		// Carries the aboneno extra that the debt screen reads; the same intent is passed to every
		// class.
		Intent debts = new Intent().putExtra("aboneno", "100234");
		for (Class<?> cls : new Class<?>[] { belediyemenu.class, belediyeborcsorgula.class, belediyekurumsal.class,
				belediyeborclar.class }) {
			Screens.backClosesAnOpenPanelElseLeaves(() -> Robolectric.buildActivity(cls.asSubclass(Activity.class), debts).setup().get());
		}
	}

	@Test
	public void failedDebtQueryIsShownAsAnErrorNotAsNoDebts() {
		// The list is empty but an error toast is shown, so a failed query is not confused with
		// owing nothing.
		service.answer("SivasBorcBul", "fault");
		try {
			for (Class<?> menu : MENUS) {
				Activity list = query(start(menu), "100234");
				assertEquals(0, names(list).size());
				assertEquals("Bağlantı hatası, borç bilgileri alınamadı", ShadowToast.getTextOfLatestToast());
			}
		} finally {
			service.answer("SivasBorcBul", null);
		}
	}

	@Test
	public void emptyReplyShowsAnEmptyListAndClosesTheDialog() {
		Intent debts = new Intent().putExtra("aboneno", "100234");
		Object[][] screens = { { belediyehizmetler.class, "HizmetRehberi" }, { belediyehizmetlerx.class, "HizmetRehberi" },
				{ belediyekurumsal.class, "KurumsalYonetim" }, { belediyekurumsalx.class, "KurumsalYonetim" },
				{ belediyeprojeler.class, "Projects" }, { belediyeprojelerx.class, "Projects" },
				{ belediyeborclar.class, "SivasBorcBul" }, { belediyeborclarx.class, "SivasBorcBul" } };
		// Each screen's first service method answers "empty" in turn and is reset in finally, so
		// only one screen at a time gets the empty reply.
		for (Object[] screen : screens) {
			String method = (String) screen[1];
			service.answer(method, "empty");
			try {
				Activity list = Robolectric.buildActivity(((Class<?>) screen[0]).asSubclass(Activity.class), debts).setup().get();
				assertEquals(method, 0, names(list).size());
				// The loading dialog must close even when nothing arrives.
				assertFalse(method, ShadowDialog.getLatestDialog().isShowing());
			} finally {
				service.answer(method, null);
			}
		}
		// An empty reply to the debt query is no answer either: it is not shown as "nothing owed".
		assertEquals("Bağlantı hatası, borç bilgileri alınamadı", ShadowToast.getTextOfLatestToast());
	}

	/** The five section buttons and home of a screen open the panel (or x) screens, x menu included. */
	private static void sectionButtons(Activity screen) {
		// The family is judged by whether the class's simple name ends in "x".
		boolean x = screen.getClass().getSimpleName().endsWith("x");
		for (int i = 0; i < SECTIONS.length; i++) {
			assertEquals((x ? OPENS_X : OPENS).get(i).getName(), Screens.resolve(Screens.click(screen, SECTIONS[i])));
		}
		// Only x screens have a menu button that opens another screen.
		if (x) {
			assertEquals(belediyemenux.class.getName(), Screens.resolve(Screens.click(screen, R.id.btnmenu)));
		}
	}

	private static Activity start(Class<?> menu) {
		return Robolectric.buildActivity(menu.asSubclass(Activity.class)).setup().get();
	}

	/** The screen that the click on the button starts, built with the intent the click started. */
	private static Activity open(Activity from, int button) {
		return Screens.open(Screens.click(from, button));
	}

	private static Activity query(Activity menu, String number) {
		Activity form = open(menu, R.id.buttonborcsorgula);
		((EditText) form.findViewById(R.id.editTextabone)).setText(number);
		return open(form, R.id.buttonsorgula);
	}

	private static View row(Activity list, int position) {
		ListView view = list.findViewById(R.id.product_list);
		// Builds the row straight from the adapter with no recycled view, so the row is reachable
		// whether or not the ListView has laid it out.
		return view.getAdapter().getView(position, null, view);
	}

	private static String rowText(Activity list, int position, int id) {
		return ((TextView) row(list, position).findViewById(id)).getText().toString();
	}

	private static List<String> names(Activity list) {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < ((ListView) list.findViewById(R.id.product_list)).getAdapter().getCount(); i++) {
			names.add(rowText(list, i, R.id.product_name));
		}
		return names;
	}

	private static Activity openRow(Activity list, int position) {
		// The row's add button starts the detail, which is taken from the list's shadow as the
		// next started activity.
		row(list, position).findViewById(R.id.product_add).performClick();
		return Screens.open(shadowOf(list).getNextStartedActivity());
	}

	private Map<String, String> last(String method) {
		List<Map<String, String>> calls = service.received(method);
		// Fails with the method's name when no request was recorded, instead of an index error.
		assertFalse(method + " not called", calls.isEmpty());
		return calls.get(calls.size() - 1);
	}

	/** What get_mac_address sends: ANDROID_ID as the screens read it (empty when there is none). */
	private static String mac() {
		// Read from Settings.System, where the tests store the id. A missing id becomes "",
		// matching what the screens send.
		String id = Settings.System.getString(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	/** Waits for the photo download and checks that the 96 px placeholder arrived. */
	private static void assertPhoto(Activity detail) throws InterruptedException {
		ImageView image = detail.findViewById(R.id.imageicerik);
		// Up to 250 rounds of a 20 ms sleep and an idle, about 5 s, stopping as soon as a drawable
		// appears.
		for (int i = 0; i < 250 && image.getDrawable() == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNotNull("no photo", image.getDrawable());
		// The cast assumes the photo arrived as a BitmapDrawable.
		assertEquals(96, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
	}
}
