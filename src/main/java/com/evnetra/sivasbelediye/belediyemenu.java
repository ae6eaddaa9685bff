/*
 * Shows a menu screen in which a panel opens and closes by animating layout weights, with buttons
 * that start other screens by implicit intent action. The menu button calls toggleCollapseState,
 * which drives setPanel1Weight and setPanel2Weight through an ObjectAnimator and flips
 * isCollapsed. The back key closes an open panel before it leaves the screen. The weight setters
 * read panel1 and panel2, so they work only after onCreate has assigned those fields.
 */
package com.evnetra.sivasbelediye;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

public class belediyemenu extends Activity {

	public static final int ANIM_DURATION = 500;
	private TextView txtyukseklik;
	private TextView lblbaslk;
	private Button btproje;
	private Button btborcsorgula;
	private Button btkurumsal;
	private Button bthizmet;
	private Button btiletisim;
	private ImageButton btmenu;
	private ImageButton btanasayfa;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.belediyemenu);

		// Id leri Tanımlama İşlemi
		btproje = (Button) findViewById(R.id.buttonproje);
		btborcsorgula = (Button) findViewById(R.id.buttonborcsorgula);
		btkurumsal = (Button) findViewById(R.id.buttonkurumsal);
		bthizmet = (Button) findViewById(R.id.buttonhizmetrehber);
		btiletisim = (Button) findViewById(R.id.buttoniletisim);
		btmenu = (ImageButton) findViewById(R.id.btnmenu);
		btanasayfa = (ImageButton) findViewById(R.id.btnanasayfa);
		lblbaslk = (TextView) findViewById(R.id.txttopbaslik);
		// Both panels need LinearLayout.LayoutParams, since the weight getters and setters cast to
		// that type; any other parent layout makes them throw ClassCastException.
		panel1 = (ViewGroup) findViewById(R.id.panel1);
		panel2 = (ViewGroup) findViewById(R.id.panel2);

		// Menü panelini açma / kapama
		btmenu.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				toggleCollapseState();
			}
		});

		// Anamenu Sayfası
		btanasayfa.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				// Uses the action names without the X suffix, unlike belediyemenux and
				// belediyekurumsalx, which start the X variants.
				Intent i = new Intent("com.evnetra.sivasbelediye.ANAMENU");
				startActivity(i);
			}
		});

		// Belediye Projeleri
		btproje.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(
						"com.evnetra.sivasbelediye.BELEDIYEPROJELER");
				startActivity(i);
			}
		});

		// Borç Sorgulama
		btborcsorgula.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(
						"com.evnetra.sivasbelediye.BELEDIYEBORCSORGULA");
				startActivity(i);
			}
		});
		// Belediye Kurumsal
		btkurumsal.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(
						"com.evnetra.sivasbelediye.BELEDIYEKURUMSAL");
				startActivity(i);
			}
		});
		// Belediye Hizmet Sayfası
		bthizmet.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(
						"com.evnetra.sivasbelediye.BELEDIYEHIZMETLER");
				startActivity(i);
			}
		});
		// Belediye İletisim Sayfası
		btiletisim.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(
						"com.evnetra.sivasbelediye.BELEDIYEILETISIM");
				startActivity(i);
			}
		});
	}

	private ViewGroup panel1;
	private ViewGroup panel2;
	/**
	 * Starts true, so the first tap on the menu button opens the panel.
	 */
	boolean isCollapsed = true;

	// Panel ağırlıklarını animasyonla değiştirir (setPanel1Weight / setPanel2Weight)
	private void toggleCollapseState() {
		ObjectAnimator animator = null;
		if (isCollapsed) {
			// Property names are resolved by reflection, so "Panel1Weight" maps to setPanel1Weight
			// and renaming those methods stops the animation. Panel1 goes from weight 0 to 2 while
			// panel2 stays at 1, so at the end panel1 holds two of three shares if both sit in one
			// LinearLayout.
			animator = ObjectAnimator.ofPropertyValuesHolder(
					this,
					PropertyValuesHolder.ofFloat("Panel1Weight", 0, 2),
					PropertyValuesHolder.ofFloat("Panel2Weight", 1, 1));
			animator.setDuration(ANIM_DURATION);
			animator.setInterpolator(interpolator);
			animator.start();
			// The home button and title are hidden at once, not after the 500 ms animation ends.
			btanasayfa.setVisibility(ImageButton.GONE);
			lblbaslk.setVisibility(TextView.GONE);

		} else {
			animator = ObjectAnimator.ofPropertyValuesHolder(
					this,
					PropertyValuesHolder.ofFloat("Panel1Weight", 2, 0),
					PropertyValuesHolder.ofFloat("Panel2Weight", 1, 1));
			animator.setDuration(ANIM_DURATION);
			animator.setInterpolator(interpolator);
			animator.start();
			btanasayfa.setVisibility(ImageButton.VISIBLE);
			lblbaslk.setVisibility(TextView.VISIBLE);

		}

		// Flipped when the animation starts, not when it ends; a tap mid-animation starts the
		// opposite run from its fixed start value (2 or 0), not from the current weight.
		isCollapsed = !isCollapsed;
	}

	@Override
	public void onBackPressed() {

		// An open panel is closed first; only a back press with the panel closed reaches the
		// default behaviour, which finishes the activity.
		if (!isCollapsed) {
			toggleCollapseState();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Shared by both directions; with deceleration the weight changes fastest at the start and
	 * slows toward the end value.
	 */
	private static final Interpolator interpolator = new DecelerateInterpolator();

	public float getPanel1Weight() {
		LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) panel1
				.getLayoutParams();
		return params.weight;
	}

	/**
	 * Writing the weight into the existing params does not relayout by itself; passing them back
	 * through setLayoutParams requests a new layout on each animation frame.
	 */
	public void setPanel1Weight(float newWeight) {
		LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) panel1
				.getLayoutParams();
		params.weight = newWeight;
		panel1.setLayoutParams(params);
	}

	public float getPanel2Weight() {
		LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) panel2
				.getLayoutParams();
		return params.weight;
	}

	public void setPanel2Weight(float newWeight) {
		LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) panel2
				.getLayoutParams();
		params.weight = newWeight;
		panel2.setLayoutParams(params);
	}
}
