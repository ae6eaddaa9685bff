/*
 * Shows a complaint menu whose three buttons and home button start other screens by Intent action,
 * while the menu button opens or shuts a panel. toggleCollapseState runs an ObjectAnimator that
 * reaches the weight getters and setters below by reflection on the names Panel1Weight and
 * Panel2Weight, so those public method names must stay exactly as they are. The isCollapsed flag
 * is the shared state: the menu button and the back key both flip it, always through
 * toggleCollapseState.
 */
package com.evnetra.sivasbelediye;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

public class sikayetmenu extends Activity {

	/**
	 * Length in milliseconds of each open or close animation of the panel.
	 */
	public static final int ANIM_DURATION = 500;
	private Button btsikayet;
	private Button btsikayetfoto;
	private Button btsikayetlerim;
	private ImageButton btmenu;
	private ImageButton btanasayfa;
	private TextView txtyukseklik;
	private TextView lblbaslk;
	private ViewGroup panel1;
	private ViewGroup panel2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sikayetmenu);

		btsikayet = (Button) findViewById(R.id.buttonsikayet);
		btsikayetfoto = (Button) findViewById(R.id.buttonfotograflisikayet);
		btsikayetlerim = (Button) findViewById(R.id.buttonsikayetlerim);

		btmenu = (ImageButton) findViewById(R.id.btnmenu);
		btanasayfa = (ImageButton) findViewById(R.id.btnanasayfa);
		lblbaslk = (TextView) findViewById(R.id.txttopbaslik);
		txtyukseklik = (TextView) findViewById(R.id.txtyukseksikayet);

		panel1 = (ViewGroup) findViewById(R.id.panel1);
		panel2 = (ViewGroup) findViewById(R.id.panel2);

		btmenu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleCollapseState();
			}
		});

		btanasayfa.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// Each button builds an Intent carrying only an action string, so the screen that
				// opens is whatever activity the system resolves for that action.
				Intent intent = new Intent(
						"com.evnetra.sivasbelediye.ANAMENU");
				startActivity(intent);
			}
		});

		btsikayetlerim.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(
						"com.evnetra.sivasbelediye.SIKAYETLERIM");
				startActivity(intent);
			}
		});

		btsikayet.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
                Intent intent = new Intent(
						"com.evnetra.sivasbelediye.SIKAYET");
				startActivity(intent);  

			}
		});

		btsikayetfoto.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
                Intent intent = new Intent(
						"com.evnetra.sivasbelediye.SIKAYETFOTO");
				startActivity(intent);  

			}
		});
	}

	private void toggleCollapseState() {

		// isCollapsed starts true, so the first press opens: panel1's weight goes from 0 to 2
		// while panel2's is held at 1, so if these are the only weighted children panel1 ends with
		// two thirds of the space.
		if (isCollapsed) {
			PropertyValuesHolder weight1Holder = PropertyValuesHolder.ofFloat(
					"Panel1Weight", 0f, 2f);
			PropertyValuesHolder weight2Holder = PropertyValuesHolder.ofFloat(
					"Panel2Weight", 1f, 1f);
			ObjectAnimator animation = ObjectAnimator.ofPropertyValuesHolder(
					this, weight1Holder, weight2Holder).setDuration(
					ANIM_DURATION);
			animation.setInterpolator(interpolator);
			animation.start();

			// The home button and title stay hidden for as long as the panel is open.
			btanasayfa.setVisibility(View.GONE);
			lblbaslk.setVisibility(View.GONE);
		} else {
			PropertyValuesHolder weight1Holder = PropertyValuesHolder.ofFloat(
					"Panel1Weight", 2f, 0f);
			PropertyValuesHolder weight2Holder = PropertyValuesHolder.ofFloat(
					"Panel2Weight", 1f, 1f);
			ObjectAnimator animation = ObjectAnimator.ofPropertyValuesHolder(
					this, weight1Holder, weight2Holder).setDuration(
					ANIM_DURATION);
			animation.setInterpolator(interpolator);
			animation.start();

			btanasayfa.setVisibility(View.VISIBLE);
			lblbaslk.setVisibility(View.VISIBLE);
		}
		// The flag flips as soon as the animation starts, so a second press mid-animation begins
		// the opposite animation from its fixed start value rather than from the current weight.
		isCollapsed = !isCollapsed;
	}

	private static final Interpolator interpolator = new DecelerateInterpolator();

	boolean isCollapsed = true;

	@Override
	public void onBackPressed() {
		// Back closes an open panel first; only when the panel is already collapsed does the
		// activity handle back normally.
		if (!isCollapsed) {
			toggleCollapseState();
		} else
			super.onBackPressed();
	}

	/**
	 * Called by the animator through reflection; panel1 must sit in a LinearLayout, or the cast to
	 * LinearLayout.LayoutParams fails.
	 */
	public float getPanel1Weight() {
		final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) panel1
				.getLayoutParams();
		return params.weight;
	}

	public void setPanel1Weight(float weight) {
		final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) panel1
				.getLayoutParams();
		params.weight = weight;
		// Setting the params again is what makes the view lay itself out with the new weight.
		panel1.setLayoutParams(params);

	}

	public float getPanel2Weight() {
		final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) panel2
				.getLayoutParams();
		return params.weight;
	}

	public void setPanel2Weight(float weight) {
		final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) panel2
				.getLayoutParams();
		params.weight = weight;
		panel2.setLayoutParams(params);

	}
}
