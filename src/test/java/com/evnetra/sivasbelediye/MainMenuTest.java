package com.evnetra.sivasbelediye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
	private static final int[] BUTTONS = { R.id.buttonbaskan, R.id.buttonbelediye, R.id.buttonduyuru,
			R.id.buttonkent, R.id.buttonsikayet, R.id.buttonanket };
	private static final Class<?>[] MENUS = { baskanmenu.class, belediyemenu.class, duyurumenu.class,
			kentmenu.class, sikayetmenu.class, anketmenu.class };
	private static final Class<?>[] MENUS_X = { baskanmenux.class, belediyemenux.class, duyurumenux.class,
			kentmenux.class, sikayetmenux.class, anketmenux.class };

	@Test
	public void menuButtonFansTheSectionsOutAndEachOpensItsSection() {
		anamenu menu = Robolectric.buildActivity(anamenu.class).setup().get();
		assertNull("closed menu opens nothing", Screens.click(menu, R.id.buttonbaskan));

		menu.findViewById(R.id.buttonmenu).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		View baskan = menu.findViewById(R.id.buttonbaskan);
		float height = menu.getResources().getDisplayMetrics().heightPixels;
		assertEquals(-height / 4f, baskan.getTranslationY(), 0.5f);

		for (int i = 0; i < BUTTONS.length; i++) {
			assertEquals(MENUS[i].getName(), Screens.resolve(Screens.click(menu, BUTTONS[i])));
		}

		menu.findViewById(R.id.buttonmenu).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertEquals(0f, baskan.getTranslationY(), 0.5f);
	}

	@Test
	public void everySectionButtonOfTheOldMenuOpensItsXSection() {
		anamenux menu = Robolectric.buildActivity(anamenux.class).setup().get();
		for (int i = 0; i < BUTTONS.length; i++) {
			assertEquals(MENUS_X[i].getName(), Screens.resolve(Screens.click(menu, BUTTONS[i])));
		}
	}
}
