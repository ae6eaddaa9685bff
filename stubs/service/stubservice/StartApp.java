/*
 * The README's start command: brings up the stand-in service, launches MainActivity under
 * Robolectric, follows the splash to the screen it opens and prints that screen and what the
 * service received. Run through surefire (mvn test -Dtest=StartApp), as Robolectric needs it.
 */
package stubservice;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.evnetra.sivasbelediye.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		CityService service = CityService.start();
		Activity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
		System.out.println("Started: " + splash.getClass().getName());
		Intent next = null;
		for (int i = 0; i < 100 && next == null; i++) {
			Thread.sleep(50);
			next = shadowOf(splash).getNextStartedActivity();
		}
		if (next == null) {
			throw new AssertionError("the splash opened no screen");
		}
		String screen = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0).activityInfo.name;
		Activity reached = Robolectric.buildActivity(Class.forName(screen).asSubclass(Activity.class), next).setup().get();
		System.out.println("Screen reached: " + reached.getClass().getName() + " (" + next.getAction() + ")");
		System.out.println("Service received tokens: " + service.tokens());
		System.out.println("Service received SOAP calls: " + service.received());
	}
}
