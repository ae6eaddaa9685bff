package com.evnetra.sivasbelediye;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.robolectric.Robolectric;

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

	/** Clicks the view and returns the intent that the click started, or null. */
	static Intent click(Activity activity, int id) {
		View view = activity.findViewById(id);
		view.performClick();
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
}
