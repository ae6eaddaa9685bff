package com.evnetra.sivasbelediye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stubservice.CityService;

/** Test helpers: what a screen starts, and which class the manifest gives that intent. */
final class Screens {
	private Screens() {
	}

	/** The next intent the activity started, waiting up to millis for one from another thread. */
	static Intent nextStarted(Activity activity, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		Intent next;
		while ((next = shadowOf(activity).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
		return next;
	}

	/** Clicks the view, delivers what its task posts back, and returns the intent that it started, or null. */
	static Intent click(Activity activity, int id) {
		View view = activity.findViewById(id);
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Builds the screen that the manifest resolves the started intent to, with that intent. */
	static Activity open(Intent intent) {
		if (intent == null) {
			throw new AssertionError("nothing started");
		}
		return Robolectric.buildActivity(activityOf(intent), intent).setup().get();
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The layout weight of a sliding panel. */
	static float weight(Activity screen, int panel) {
		return ((LinearLayout.LayoutParams) screen.findViewById(panel).getLayoutParams()).weight;
	}

	/**
	 * Checks Back on a screen with a sliding panel, built fresh by screen for each case: with the
	 * panel open, Back closes it and the screen stays; with the panel closed, Back leaves.
	 */
	static void backClosesAnOpenPanelElseLeaves(Supplier<Activity> screen) {
		for (boolean panelOpen : new boolean[] { true, false }) {
			Activity shown = screen.get();
			if ((weight(shown, R.id.panel1) > 0) != panelOpen) {
				shown.findViewById(R.id.btnmenu).performClick();
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
			}
			shown.onBackPressed();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
			assertEquals(shown.getClass().getName(), !panelOpen, shown.isFinishing());
			assertEquals(shown.getClass().getName(), 0f, weight(shown, R.id.panel1), 0f);
		}
	}

	/** The activity class that the manifest resolves the intent to. */
	static String resolve(Intent intent) {
		return activityOf(intent).getName();
	}

	static Class<? extends Activity> activityOf(Intent intent) {
		try {
			return Class.forName(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()
					.resolveActivity(intent, 0).activityInfo.name).asSubclass(Activity.class);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Runs the action with the AsyncTasks that it starts held back, and returns them. */
	static List<Runnable> held(Runnable action) {
		List<Runnable> tasks = new ArrayList<>();
		ShadowPausedAsyncTask.overrideExecutor(tasks::add);
		try {
			action.run();
		} finally {
			ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		}
		return tasks;
	}

	/** Runs held AsyncTasks and delivers their results on the main thread. */
	static void run(List<Runnable> tasks) {
		tasks.forEach(Runnable::run);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Checks that the action calls the service's method in the background: not while the action
	 * runs on the main thread, whose progress dialog shows meanwhile, but once in the task that it
	 * starts, which then closes the dialog.
	 */
	static void callsInBackground(CityService service, String method, Runnable action) {
		int before = service.received(method).size();
		List<Runnable> tasks = held(action);
		assertEquals(method, before, service.received(method).size());
		assertTrue(method, ShadowDialog.getLatestDialog().isShowing());
		run(tasks);
		assertEquals(method, before + 1, service.received(method).size());
		assertFalse(method, ShadowDialog.getLatestDialog().isShowing());
	}
}
