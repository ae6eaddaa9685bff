/*
 * Drives the complaint screens under Robolectric against the CityService from stubservice,
 * checking navigation, validation toasts, the fields each send or list call passes to the service,
 * and how screens react to empty or faulty replies. Each test starts the service and sets the
 * device id and position through device(). It then builds screens with build(), follows each
 * started intent with open(), and reads the calls the service recorded through received(). The
 * @Before hook makes AsyncTasks run inline, so idling the main looper is enough for a result to
 * reach the screen. Tests that switch a method to "empty" or "fault" restore its normal reply in a
 * finally block, so later tests see ordinary answers.
 */
package com.evnetra.sivasbelediye;

import static com.evnetra.sivasbelediye.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubservice.CityService;

/** Robolectric's camera takes an empty picture: the legacy graphics still decode it into a bitmap. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class ComplaintsTest {
	/**
	 * Prefix of every intent action checked here; an action is APP plus the screen key plus "X"
	 * for the x screens, e.g. APP + "SIKAYETMENUX".
	 */
	private static final String APP = "com.evnetra.sivasbelediye.";
	/**
	 * Exact txtkonum text once device() has given the position 39.7505, 37.015; the newline and
	 * both lines must match character for character.
	 */
	private static final String KONUM = "Konumunuz:Enlem:39.7505, Boylam:37.015\nYazılı Adres Bulunamadı";
	/**
	 * Toast text the forms show when the service answers "fault";
	 * aFailedSendSaysSoAndKeepsTheComplaint expects it from all four forms and the photo send
	 * screen.
	 */
	private static final String HATA = "Bağlantı hatası, mesajınız gönderilemedi";
	/**
	 * The four forms share the ids EditTextisim, editTextgsm, editTextmesaj and btnkaydet, which
	 * is why filled() and the loops can treat them alike.
	 */
	private static final List<Class<? extends Activity>> FORMS = List.of(sikayet.class, sikayetx.class,
			sikayetfoto.class, sikayetfotox.class);

	@Before
	public void runTasksAtOnce() {
		// The screens call the service in an AsyncTask: run it at once, so that idling the main looper
		// delivers the result.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/**
	 * One click on btnmenu slides panel1 open to weight 2 and hides btnanasayfa, and a second
	 * click returns both; idling 600 ms lets each slide finish before the weight is read.
	 */
	@Test
	public void menuAndPanelButtonsOpenTheSectionScreens() throws Exception {
		// Started first so that screens which call the service while being created get a reply.
		CityService.start();
		sikayetmenu menu = Robolectric.buildActivity(sikayetmenu.class).setup().get();
		View panel1 = menu.findViewById(R.id.panel1);
		menu.findViewById(R.id.btnmenu).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		// The weight is compared within 0.01 because it is set step by step during the slide.
		assertEquals(2f, ((LinearLayout.LayoutParams) panel1.getLayoutParams()).weight, 0.01f);
		assertEquals(View.GONE, menu.findViewById(R.id.btnanasayfa).getVisibility());
		menu.findViewById(R.id.btnmenu).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertEquals(0f, ((LinearLayout.LayoutParams) panel1.getLayoutParams()).weight, 0.01f);
		assertEquals(View.VISIBLE, menu.findViewById(R.id.btnanasayfa).getVisibility());

		// Screens.click returns the intent the click started, and Screens.resolve turns it into
		// the activity class name, so each panel button is checked against the screen it really
		// opens.
		assertEquals(sikayet.class.getName(), Screens.resolve(Screens.click(menu, R.id.buttonsikayet)));
		assertEquals(sikayetfoto.class.getName(), Screens.resolve(Screens.click(menu, R.id.buttonfotograflisikayet)));
		assertEquals(sikayetlerim.class.getName(), Screens.resolve(Screens.click(menu, R.id.buttonsikayetlerim)));
		Activity menux = build(sikayetmenux.class, null);
		assertEquals(sikayetx.class.getName(), Screens.resolve(Screens.click(menux, R.id.buttonsikayet)));
		assertEquals(sikayetfotox.class.getName(), Screens.resolve(Screens.click(menux, R.id.buttonfotograflisikayet)));
		assertEquals(sikayetlerimx.class.getName(), Screens.resolve(Screens.click(menux, R.id.buttonsikayetlerim)));

		// The plain screens' panel buttons carry actions without a suffix, so assertPanel gets x =
		// "".
		for (Class<? extends Activity> screen : List.of(sikayetmenu.class, sikayet.class, sikayetfoto.class,
				sikayetfotocek.class, sikayetlerim.class)) {
			assertPanel(build(screen, null), "");
		}
		// The x screens are all built with this intent, which carries an icerikfotograf extra;
		// sikayetcevapx is one of them.
		Intent answer = new Intent().putExtra("icerikfotograf", "sikayetcevap1.png");
		for (Class<? extends Activity> screen : List.of(sikayetmenux.class, sikayetx.class, sikayetfotox.class,
				sikayetfotogonderx.class, sikayetlerimx.class, sikayetcevapx.class)) {
			Activity x = build(screen, answer);
			assertPanel(x, "X");
			// On the x screens btnmenu starts the SIKAYETMENUX action instead of sliding a panel.
			assertEquals(APP + "SIKAYETMENUX", Screens.click(x, R.id.btnmenu).getAction());
		}
	}

	@Test
	public void textComplaintWarnsOfAMissingPhoneThenSendsWithThePosition() throws Exception {
		CityService service = CityService.start();
		// Giving the device a position before the form opens is what makes txtkonum equal KONUM
		// and puts latit 39.7505 and lntit 37.015 into the sent call.
		device("cihaz-metin", 39.7505, 37.015);
		for (Class<? extends Activity> menu : List.of(sikayetmenu.class, sikayetmenux.class)) {
			Activity form = open(build(menu, null), R.id.buttonsikayet);
			assertEquals(KONUM, text(form, R.id.txtkonum));
			type(form, R.id.EditTextisim, "Ayşe Yılmaz");
			type(form, R.id.editTextmesaj, "Sokak lambası yanmıyor.");
			// The count taken before the click shows that a form missing its phone number sends
			// nothing: it is unchanged after the warning toast.
			int sent = service.received("interaktif").size();
			form.findViewById(R.id.btnkaydet).performClick();
			assertEquals("Lütfen telefonunuzu yazınız", ShadowToast.getTextOfLatestToast());
			assertEquals(sent, service.received("interaktif").size());

			type(form, R.id.editTextgsm, "05321234567");
			Screens.click(form, R.id.btnkaydet);
			assertEquals("Mesajınız iletilmiştir.", ShadowToast.getTextOfLatestToast());
			// All three fields are joined, so "" proves each one was cleared after a successful
			// send.
			assertEquals("", text(form, R.id.EditTextisim) + text(form, R.id.editTextgsm) + text(form, R.id.editTextmesaj));
			// Besides the typed fields, the call carries tur "1", both coordinates as strings, and
			// Mac equal to the id given to device().
			assertSent(last(service.received("interaktif")), "isim", "Ayşe Yılmaz", "gsm", "05321234567", "mesaj",
					"Sokak lambası yanmıyor.", "tur", "1", "latit", "39.7505", "lntit", "37.015", "Mac", "cihaz-metin");
		}
	}

	@Test
	public void photoComplaintGoesThroughTheCameraAndItsPhotoReachesTheService() throws Exception {
		CityService service = CityService.start();
		device("cihaz-foto", 39.7505, 37.015);
		for (Class<? extends Activity> menu : List.of(sikayetmenu.class, sikayetmenux.class)) {
			Activity form = open(build(menu, null), R.id.buttonfotograflisikayet);
			type(form, R.id.EditTextisim, "Mehmet Kaya");
			type(form, R.id.editTextgsm, "05329876543");
			type(form, R.id.editTextmesaj, "Çöp konteyneri taşıyor.");
			// On the photo form btnkaydet already sends the text part as an interaktif call and
			// then opens the camera screen, as the next checks show.
			Activity camera = open(form, R.id.btnkaydet);
			assertEquals("Fotoğraf Çekiniz.", ShadowToast.getTextOfLatestToast());
			assertSent(last(service.received("interaktif")), "mesaj", "Çöp konteyneri taşıyor.", "latit", "39.7505",
					"Mac", "cihaz-foto");

			// The Preview is the first child of the preview container; the fake holder does not
			// fire its callbacks, so surfaceCreated is called here by hand to start the camera.
			Preview preview = (Preview) ((ViewGroup) camera.findViewById(R.id.preview)).getChildAt(0);
			ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
			for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
				callback.surfaceCreated(holder);
			}
			// tamambuton stays disabled until cekbuton has taken a picture.
			assertFalse(camera.findViewById(R.id.tamambuton).isEnabled());
			camera.findViewById(R.id.cekbuton).performClick();
			// From either menu the camera screen leads to sikayetfotogonderx, whose image view
			// must hold the decoded picture.
			Activity send = open(camera, R.id.tamambuton);
			assertEquals(sikayetfotogonderx.class, send.getClass());
			assertNotNull(((BitmapDrawable) ((ImageView) send.findViewById(R.id.img)).getDrawable()).getBitmap());

			// gonderbuton sends the photo as an interaktifFotograf call with filename "sikayet"
			// and opens the screen that lists the device's complaints.
			Activity mine = open(send, R.id.gonderbuton);
			assertEquals("Mesajınız iletilmiştir.", ShadowToast.getTextOfLatestToast());
			assertSent(last(service.received("interaktifFotograf")), "Mac", "cihaz-foto", "filename", "sikayet");
			// The complaint just sent is the list's last row, with the pending status text, the
			// message as detail and the mailunread icon.
			View row = lastRow(mine);
			assertRow(row, "Mesajınız incelenmektedir.", "Çöp konteyneri taşıyor.", R.drawable.mailunread);
			// The row's product_add opens the answer screen; loadedPhoto waits for its photo
			// download.
			Activity answer = open(mine, row.findViewById(R.id.product_add));
			assertNotNull(loadedPhoto(answer).getBitmap());
		}
	}

	@Test
	public void photoFormWarnsOfAMissingNameOrMessageAndSendsWithoutAKnownPosition() throws Exception {
		CityService service = CityService.start();
		// No position is given, so no location is known and the form sends latit and lntit as
		// "0.0".
		device("cihaz-konumsuz");
		Activity form = open(build(sikayetmenu.class, null), R.id.buttonfotograflisikayet);
		int sent = service.received("interaktif").size();
		// A null intent means the click started no screen: a missing name or message keeps the
		// form open and sends nothing.
		assertNull(Screens.click(form, R.id.btnkaydet));
		assertEquals("Lütfen isminizi yazınız", ShadowToast.getTextOfLatestToast());
		type(form, R.id.EditTextisim, "Ali Demir");
		type(form, R.id.editTextgsm, "05551112233");
		assertNull(Screens.click(form, R.id.btnkaydet));
		assertEquals("Lütfen şikayetinizi yazınız", ShadowToast.getTextOfLatestToast());
		assertEquals(sent, service.received("interaktif").size());

		type(form, R.id.editTextmesaj, "Yol çukurlarla dolu.");
		// Once name, phone and message are all typed, the click opens sikayetfotocek and sends the
		// interaktif call.
		assertEquals(sikayetfotocek.class.getName(), Screens.resolve(Screens.click(form, R.id.btnkaydet)));
		assertSent(last(service.received("interaktif")), "latit", "0.0", "lntit", "0.0", "Mac", "cihaz-konumsuz");
	}

	@Test
	public void myComplaintsListsThisDevicesComplaintsAndARowOpensItsAnswerWithThePhoto() throws Exception {
		CityService service = CityService.start();
		device("cihaz-7");
		Activity mine = open(build(sikayetmenu.class, null), R.id.buttonsikayetlerim);
		// Listing sends the municipality id, the device id as Mac and the device type under Tur.
		assertSent(last(service.received("Results")), "belediye", "YOUR_MUNICIPALITY_ID", "Mac", "cihaz-7", "Tur",
				"YOUR_DEVICE_TYPE_KEY");
		ListView list = mine.findViewById(R.id.product_list);
		// The service answers this call with two complaints; row 0 is an answered one.
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		String answerText = "Kaldırım onarımı Fen İşleri Müdürlüğünce tamamlanmıştır.";
		String complaint = "Cumhuriyet Caddesi'nde kaldırım taşları kırık, yayalar düşüyor.";
		// An answered complaint shows the answer as its name, the complaint as its detail and the
		// mailraed icon.
		assertRow(row, answerText, complaint, R.drawable.mailraed);

		Activity answer = open(mine, row.findViewById(R.id.product_add));
		assertEquals(sikayetcevapx.class, answer.getClass());
		assertEquals(answerText, text(answer, R.id.txticerikbaslik));
		assertEquals(complaint, text(answer, R.id.txticerik));
		// The answer screen downloads its photo; 160 is the width of the picture the service
		// returns for it.
		assertEquals(160, loadedPhoto(answer).getBitmap().getWidth());
	}

	@Test
	public void sendsAndListsCallTheServiceInTheBackground() throws Exception {
		CityService service = CityService.start();
		device("cihaz-arka", 39.7505, 37.015);
		// filled() types all three fields, so each form passes its checks and really calls the
		// service when Screens.callsInBackground runs the click.
		for (Class<? extends Activity> screen : FORMS) {
			Activity form = filled(screen);
			Screens.callsInBackground(service, "interaktif", () -> form.findViewById(R.id.btnkaydet).performClick());
		}
		Screens.callsInBackground(service, "Results", () -> build(sikayetlerim.class, null));
		Screens.callsInBackground(service, "Results", () -> build(sikayetlerimx.class, null));
		// photoToSend() leaves a picture where the send screen reads it, so gonderbuton reaches
		// interaktifFotograf.
		Activity send = photoToSend();
		Screens.callsInBackground(service, "interaktifFotograf", () -> send.findViewById(R.id.gonderbuton).performClick());
	}

	@Test
	public void myComplaintsShowAnEmptyListAndCloseTheDialogOnAnEmptyReply() throws Exception {
		CityService service = CityService.start();
		// From here on every Results call gets the empty reply, until the finally block restores
		// the normal one.
		service.answer("Results", "empty");
		try {
			for (Class<? extends Activity> cls : List.of(sikayetlerim.class, sikayetlerimx.class)) {
				Activity screen = build(cls, null);
				assertEquals(cls.getName(), 0, ((ListView) screen.findViewById(R.id.product_list)).getAdapter().getCount());
				// The progress dialog must be closed even though no rows arrived.
				assertFalse(cls.getName(), ShadowDialog.getLatestDialog().isShowing());
			}
		} finally {
			service.answer("Results", null);
		}
	}

	@Test
	public void aFailedSendSaysSoAndKeepsTheComplaint() throws Exception {
		CityService service = CityService.start();
		device("cihaz-hata");
		// Both send methods fail from here until the finally block, so the text forms, the photo
		// forms and the photo send screen all meet the fault.
		service.answer("interaktif", "fault");
		service.answer("interaktifFotograf", "fault");
		try {
			for (Class<? extends Activity> screen : FORMS) {
				Activity form = filled(screen);
				// A failed send opens no screen, not even the camera screen on the photo forms.
				assertNull(screen.getName(), Screens.click(form, R.id.btnkaydet));
				assertEquals(screen.getName(), HATA, ShadowToast.getTextOfLatestToast());
				// The typed values survive the failure, joined with "|" so one comparison covers
				// all three fields.
				assertEquals(screen.getName(), "Ayşe Yılmaz|05321234567|Sokak lambası yanmıyor.", text(form,
						R.id.EditTextisim) + "|" + text(form, R.id.editTextgsm) + "|" + text(form, R.id.editTextmesaj));
			}
			assertNull(Screens.click(photoToSend(), R.id.gonderbuton));
			assertEquals(HATA, ShadowToast.getTextOfLatestToast());
		} finally {
			service.answer("interaktif", null);
			service.answer("interaktifFotograf", null);
		}
	}

	@Test
	public void backLeavesTheScreenOrFirstClosesTheOpenPanel() throws Exception {
		CityService.start();
		for (Class<? extends Activity> screen : List.of(sikayetmenu.class, sikayet.class, sikayetfoto.class,
				sikayetfotocek.class, sikayetlerim.class)) {
			Screens.backClosesAnOpenPanelElseLeaves(() -> build(screen, null));
		}
	}

	@Test
	public void textComplaintSendsThePositionFoundAfterTheScreenOpened() throws Exception {
		CityService service = CityService.start();
		device("cihaz-sonra");
		for (Class<? extends Activity> screen : List.of(sikayet.class, sikayetx.class)) {
			// Clearing the last known GPS location makes the form open without a position,
			// whatever an earlier loop pass left.
			locations().setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
			Activity form = filled(screen);
			// With no position the form shows the no-address text on both lines.
			assertEquals(screen.getName(), "Konumunuz:Yazılı Adres Bulunamadı\nYazılı Adres Bulunamadı",
					text(form, R.id.txtkonum));
			// The location is simulated only after the form is open, so it can reach the form only
			// through its registered listener, which idling the looper delivers.
			device("cihaz-sonra", 39.7505, 37.015);
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(screen.getName(), KONUM, text(form, R.id.txtkonum));
			Screens.click(form, R.id.btnkaydet);
			// The send uses the position that arrived later, not the missing one from when the
			// form opened.
			assertSent(last(service.received("interaktif")), "latit", "39.7505", "lntit", "37.015");
		}
	}

	@Test
	public void formsStopListeningForThePositionWhenClosed() throws Exception {
		CityService.start();
		for (Class<? extends Activity> screen : FORMS) {
			ActivityController<? extends Activity> form = Robolectric.buildActivity(screen).setup();
			// Each form registers exactly one location listener during setup.
			assertEquals(screen.getName(), 1, locations().getRequestLocationUpdateListeners().size());
			form.pause().stop().destroy();
			// Zero after destroy shows the form removed its listener; a second one left behind
			// would make the next form's count 2.
			assertEquals(screen.getName(), 0, locations().getRequestLocationUpdateListeners().size());
		}
	}

	/**
	 * The shadow of the application's LocationManager, used to clear the last location and count
	 * registered listeners.
	 */
	private static ShadowLocationManager locations() {
		return shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
	}

	/** A complaint form with its name, phone and message typed in. */
	private static Activity filled(Class<? extends Activity> screen) {
		Activity form = build(screen, null);
		type(form, R.id.EditTextisim, "Ayşe Yılmaz");
		type(form, R.id.editTextgsm, "05321234567");
		type(form, R.id.editTextmesaj, "Sokak lambası yanmıyor.");
		return form;
	}

	/** The send screen, with a photo where the camera screen leaves it. */
	private static Activity photoToSend() throws IOException {
		// A one-byte sikayet.jpg in external storage is enough: the legacy graphics mode still
		// decodes it into a bitmap.
		Files.write(new File(Environment.getExternalStorageDirectory(), "sikayet.jpg").toPath(), new byte[] { 1 });
		return build(sikayetfotogonderx.class, null);
	}

	/** Gives the device its id (the ANDROID_ID that get_mac_address reads) and, if any, its last known position. */
	private static void device(String id, double... position) {
		Context context = RuntimeEnvironment.getApplication();
		// The id is stored under ANDROID_ID and later comes back in every call as the Mac field.
		Settings.System.putString(context.getContentResolver(), Settings.System.ANDROID_ID, id);
		// Without a position the method stops here, so no location is known and forms send 0.0 for
		// both coordinates.
		if (position.length == 0) {
			return;
		}
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(position[0]);
		location.setLongitude(position[1]);
		// simulateLocation sets the last known GPS location and also notifies listeners already
		// registered, which the late-position test relies on.
		shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
	}

	/**
	 * setup() takes the screen through create, start, resume and visible; a null intent leaves the
	 * screen with a default one.
	 */
	private static Activity build(Class<? extends Activity> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Clicks the view and builds the screen that the started intent resolves to, with that intent. */
	private static Activity open(Activity from, int id) {
		return open(from, from.findViewById(id));
	}

	/**
	 * Idling the looper first lets posted work and inline tasks finish before the started intent
	 * is read. getNextStartedActivity consumes that intent, and the new screen is built with it so
	 * its extras arrive.
	 */
	private static Activity open(Activity from, View view) {
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(from).getNextStartedActivity();
		return build(Screens.activityOf(next), next);
	}

	/**
	 * x is "" for the plain screens and "X" for the x screens; it is appended to each of the four
	 * expected actions.
	 */
	private static void assertPanel(Activity screen, String x) {
		assertEquals(APP + "SIKAYET" + x, Screens.click(screen, R.id.buttonsikayet).getAction());
		assertEquals(APP + "SIKAYETFOTO" + x, Screens.click(screen, R.id.buttonfotograflisikayet).getAction());
		assertEquals(APP + "SIKAYETLERIM" + x, Screens.click(screen, R.id.buttonsikayetlerim).getAction());
		assertEquals(APP + "ANAMENU" + x, Screens.click(screen, R.id.btnanasayfa).getAction());
	}

	private static void assertRow(View row, String name, String detail, int icon) {
		assertEquals(name, ((TextView) row.findViewById(R.id.product_name)).getText().toString());
		assertEquals(detail, ((TextView) row.findViewById(R.id.product_detail)).getText().toString());
		ImageView image = row.findViewById(R.id.product_image);
		// getCreatedFromResId tells which drawable resource the row's image came from.
		assertEquals(icon, shadowOf(image.getDrawable()).getCreatedFromResId());
	}

	/**
	 * Builds the last row through the adapter with no view to reuse; the list needs at least one
	 * row.
	 */
	private static View lastRow(Activity screen) {
		ListView list = screen.findViewById(R.id.product_list);
		return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
	}

	/** The answer screen's photo, once its download has finished. */
	private static BitmapDrawable loadedPhoto(Activity answer) throws InterruptedException {
		ImageView image = answer.findViewById(R.id.imageicerik);
		for (int i = 0; i < 250 && image.getDrawable() == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return (BitmapDrawable) image.getDrawable();
	}

	/**
	 * pairs alternate key and expected value, so an odd count fails on the missing value; the key
	 * is the assertion message so a failure names the field.
	 */
	private static void assertSent(Map<String, String> call, String... pairs) {
		for (int i = 0; i < pairs.length; i += 2) {
			assertEquals(pairs[i], pairs[i + 1], call.get(pairs[i]));
		}
	}

	/**
	 * The most recent recorded call; a method that was never called makes get(-1) throw.
	 */
	private static Map<String, String> last(List<Map<String, String>> calls) {
		return calls.get(calls.size() - 1);
	}

	/**
	 * Sets the text directly, without key events.
	 */
	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}
}
