/*
 * Shows a main menu whose menu button toggles six hidden buttons outward and back with a
 * half-second animation. One click listener on the menu button reads and flips the menuacik flag,
 * so opening and closing always alternate. The six buttons get their click listeners only during
 * an opening, and each starts an activity by an implicit action string. The listeners are never
 * removed, so they stay active after the menu closes.
 */
package com.evnetra.sivasbelediye;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;

public class anamenu extends Activity {

	// menu acık mı degeri veriyorum
	private int menuacik;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// acılan screenle başlık çubugu kalkıyor.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// acılan layout anamenu
		setContentView(R.layout.anamenu);

		// menu butonu olusturuyorum
		final ImageButton btnmenu = (ImageButton) findViewById(R.id.buttonmenu);
		// The six satellite buttons are looked up once and captured by the anonymous listeners
		// below, which is why they are final locals.
		final ImageButton btnanket = (ImageButton) findViewById(R.id.buttonanket);
		final ImageButton btnbaskan = (ImageButton) findViewById(R.id.buttonbaskan);
		final ImageButton btnbelediye = (ImageButton) findViewById(R.id.buttonbelediye);
		final ImageButton btnkent = (ImageButton) findViewById(R.id.buttonkent);
		final ImageButton btnsikayet = (ImageButton) findViewById(R.id.buttonsikayet);
		final ImageButton btnduyuru = (ImageButton) findViewById(R.id.buttonduyuru);

		menuacik = 0;

		btnmenu.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// Opening branch. Offsets are computed from the current screen size in pixels, so
				// the spread scales with the device.
				if (menuacik == 0) {

					DisplayMetrics metrics = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics(metrics);
					// Worked example on a 1080 x 1920 screen: a quarter of the width is 270 px, an
					// eighth of the height is 240 px, and a quarter of the height is 480 px.
					float genislik = metrics.widthPixels;
					float uzunluk = metrics.heightPixels;

					// Each button animates from its resting place (0) to an offset. Baskan goes
					// straight up by a quarter height and kent straight down. Belediye and sikayet
					// go a quarter width right and an eighth height up or down, and duyuru and
					// anket do the same to the left. On the example screen, belediye ends 270 px
					// right and 240 px up.
					ObjectAnimator objanimBaskanx = ObjectAnimator.ofFloat(btnbaskan,
							"translationX", 0f, 0f);
					ObjectAnimator objanimBaskany = ObjectAnimator.ofFloat(btnbaskan,
							"translationY", 0f, -uzunluk / 4f);
					ObjectAnimator objanimBelediyex = ObjectAnimator.ofFloat(btnbelediye,
							"translationX", 0f, genislik / 4f);
					ObjectAnimator objanimBelediyey = ObjectAnimator.ofFloat(btnbelediye,
							"translationY", 0f, -uzunluk / 8f);
					ObjectAnimator objanimSikayetx = ObjectAnimator.ofFloat(btnsikayet,
							"translationX", 0f, genislik / 4f);
					ObjectAnimator objanimSikayety = ObjectAnimator.ofFloat(btnsikayet,
							"translationY", 0f, uzunluk / 8f);
					ObjectAnimator objanimKentx = ObjectAnimator.ofFloat(btnkent,
							"translationX", 0f, 0f);
					ObjectAnimator objanimKenty = ObjectAnimator.ofFloat(btnkent,
							"translationY", 0f, uzunluk / 4f);
					ObjectAnimator objanimAnketx = ObjectAnimator.ofFloat(btnanket,
							"translationX", 0f, -genislik / 4f);
					ObjectAnimator objanimAnkety = ObjectAnimator.ofFloat(btnanket,
							"translationY", 0f, uzunluk / 8f);
					ObjectAnimator objanimDuyurux = ObjectAnimator.ofFloat(btnduyuru,
							"translationX", 0f, -genislik / 4f);
					ObjectAnimator objanimDuyuruy = ObjectAnimator.ofFloat(btnduyuru,
							"translationY", 0f, -uzunluk / 8f);

					// All twelve animators run in parallel for 500 ms, so the buttons fan out
					// together.
					AnimatorSet as = new AnimatorSet();
					as.playTogether(objanimBaskanx, objanimBaskany, objanimBelediyex,
							objanimBelediyey, objanimSikayetx, objanimSikayety, objanimKentx,
							objanimKenty, objanimAnketx, objanimAnkety, objanimDuyurux,
							objanimDuyuruy);
					as.setDuration(500);
					as.start();
					// The flag flips as soon as the animation starts, not when it ends. A second
					// tap within the 500 ms therefore starts the closing animation from the full
					// offsets, and the buttons jump there first.
					menuacik = 1;

					// Listeners are attached here rather than in onCreate, so before the first
					// opening the six buttons do nothing when tapped. Each later opening replaces
					// them with equivalent listeners, and each launches whatever activity is
					// registered for its action string.
					btnbaskan.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							startActivity(new Intent(
									"com.evnetra.sivasbelediye.BASKANMENU"));
						}
					});

					btnbelediye.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							startActivity(new Intent(
									"com.evnetra.sivasbelediye.BELEDIYEMENU"));
						}
					});

					btnsikayet.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							startActivity(new Intent(
									"com.evnetra.sivasbelediye.SIKAYETMENU"));
						}
					});

					btnkent.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							startActivity(new Intent(
									"com.evnetra.sivasbelediye.KENTMENU"));
						}
					});

					btnanket.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							startActivity(new Intent(
									"com.evnetra.sivasbelediye.ANKETMENU"));
						}
					});

					btnduyuru.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							startActivity(new Intent(
									"com.evnetra.sivasbelediye.DUYURUMENU"));
						}
					});

				} else {

					// Closing branch. The same offsets are recomputed from the current metrics and
					// used as start values, and every animator ends at 0, which puts each button
					// back on its resting spot.
					DisplayMetrics metrics = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics(metrics);
					float genislik = metrics.widthPixels;
					float uzunluk = metrics.heightPixels;

					ObjectAnimator objanimBaskanx = ObjectAnimator.ofFloat(btnbaskan,
							"translationX", 0f, 0f);
					ObjectAnimator objanimBaskany = ObjectAnimator.ofFloat(btnbaskan,
							"translationY", -uzunluk / 4f, 0f);
					ObjectAnimator objanimBelediyex = ObjectAnimator.ofFloat(btnbelediye,
							"translationX", genislik / 4f, 0f);
					ObjectAnimator objanimBelediyey = ObjectAnimator.ofFloat(btnbelediye,
							"translationY", -uzunluk / 8f, 0f);
					ObjectAnimator objanimSikayetx = ObjectAnimator.ofFloat(btnsikayet,
							"translationX", genislik / 4f, 0f);
					ObjectAnimator objanimSikayety = ObjectAnimator.ofFloat(btnsikayet,
							"translationY", uzunluk / 8f, 0f);
					ObjectAnimator objanimKentx = ObjectAnimator.ofFloat(btnkent,
							"translationX", 0f, 0f);
					ObjectAnimator objanimKenty = ObjectAnimator.ofFloat(btnkent,
							"translationY", uzunluk / 4f, 0f);
					ObjectAnimator objanimAnketx = ObjectAnimator.ofFloat(btnanket,
							"translationX", -genislik / 4f, 0f);
					ObjectAnimator objanimAnkety = ObjectAnimator.ofFloat(btnanket,
							"translationY", uzunluk / 8f, 0f);
					ObjectAnimator objanimDuyurux = ObjectAnimator.ofFloat(btnduyuru,
							"translationX", -genislik / 4f, 0f);
					ObjectAnimator objanimDuyuruy = ObjectAnimator.ofFloat(btnduyuru,
							"translationY", -uzunluk / 8f, 0f);

					AnimatorSet as = new AnimatorSet();
					as.playTogether(objanimBaskanx, objanimBaskany, objanimBelediyex,
							objanimBelediyey, objanimSikayetx, objanimSikayety, objanimKentx,
							objanimKenty, objanimAnketx, objanimAnkety, objanimDuyurux,
							objanimDuyuruy);
					as.setDuration(500);
					as.start();

					menuacik = 0;

				}

			}
		});

	}
	
}
