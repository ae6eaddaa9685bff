/*
 * Contact screen with a direct-call button and a slide-out menu panel. The menu button does not
 * open another activity: it animates the layout weights of panel1 and panel2 through
 * ObjectAnimator, which finds setPanel1Weight and setPanel2Weight by the property names
 * Panel1Weight and Panel2Weight. isCollapsed records which way the next toggle goes, and the back
 * key reads it to close an open panel before leaving. The other buttons start screens by action
 * strings without the X suffix.
 */
package com.evnetra.sivasbelediye;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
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

public class belediyeiletisim extends Activity {
	public static final int ANIM_DURATION = 500;
	private Button btproje;
	private Button btborcsorgula, btkurumsal, bthizmet, btiletisim;
	private ImageButton btmenu, btanasayfa,btncall;
	private TextView lblbaslk;
	private ViewGroup panel1;
	private ViewGroup panel2;
	/**
	 * True while panel1 is at weight 0; flipped at the end of every toggleCollapseState call.
	 */
	boolean isCollapsed = true;

	private static final Interpolator interpolator = new DecelerateInterpolator();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.belediyeiletisim);
		btproje = (Button) findViewById(R.id.buttonproje);
		btborcsorgula = (Button) findViewById(R.id.buttonborcsorgula);
		btkurumsal = (Button) findViewById(R.id.buttonkurumsal);
		bthizmet = (Button) findViewById(R.id.buttonhizmetrehber);
		btiletisim = (Button) findViewById(R.id.buttoniletisim);

		btmenu = (ImageButton) findViewById(R.id.btnmenu);
		btanasayfa = (ImageButton) findViewById(R.id.btnanasayfa);
		lblbaslk = (TextView) findViewById(R.id.txttopbaslik);
		btncall = (ImageButton) findViewById(R.id.imageButtoncall);

		btncall.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// ACTION_CALL places the call without a dialer confirmation step, which on Android
				// requires the CALL_PHONE permission.
				Intent callMe = new Intent(Intent.ACTION_CALL,
						Uri.parse("tel:5550100"));
				startActivity(callMe);
			}

		});
		panel1 = (ViewGroup) findViewById(R.id.panel1);
		panel2 = (ViewGroup) findViewById(R.id.panel2);

		// menu ve anasayfa
		btmenu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				toggleCollapseState();
			}
		});
		btanasayfa.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent("com.evnetra.sivasbelediye.ANAMENU"));
			}
		});

		btproje.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(
						"com.evnetra.sivasbelediye.BELEDIYEPROJELER"));
			}
		});
		btborcsorgula.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(
						"com.evnetra.sivasbelediye.BELEDIYEBORCSORGULA"));
			}
		});
		btkurumsal.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(
						"com.evnetra.sivasbelediye.BELEDIYEKURUMSAL"));
			}
		});
		bthizmet.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(
						"com.evnetra.sivasbelediye.BELEDIYEHIZMETLER"));
			}
		});
		btiletisim.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(
						"com.evnetra.sivasbelediye.BELEDIYEILETISIM"));
			}
		});

	}

	/**
	 * Opening animates panel1's weight from 0 to 2 while panel2 stays at 1, so panel1 ends with
	 * two thirds of the weight the two share; closing runs from 2 back to 0. The start values are
	 * fixed, so toggling mid-animation makes the panel jump to the new start value before it
	 * animates.
	 */
	private void toggleCollapseState() {

		if (isCollapsed) {
			PropertyValuesHolder pvhPanel1Weight = PropertyValuesHolder
					.ofFloat("Panel1Weight", 0f, 2f);
			PropertyValuesHolder pvhPanel2Weight = PropertyValuesHolder
					.ofFloat("Panel2Weight", 1f, 1f);
			// The animator targets this activity and resolves the setters by name, so renaming
			// setPanel1Weight or setPanel2Weight, or making them non-public, stops the animation
			// from changing anything.
			ObjectAnimator animator = ObjectAnimator
					.ofPropertyValuesHolder(this, pvhPanel1Weight,
							pvhPanel2Weight).setDuration(ANIM_DURATION);

			animator.setInterpolator(interpolator);
			animator.start();
			btanasayfa.setVisibility(View.GONE);
			lblbaslk.setVisibility(View.GONE);
		} else {
			PropertyValuesHolder pvhPanel1Weight = PropertyValuesHolder
					.ofFloat("Panel1Weight", 2f, 0f);
			PropertyValuesHolder pvhPanel2Weight = PropertyValuesHolder
					.ofFloat("Panel2Weight", 1f, 1f);
			ObjectAnimator animator = ObjectAnimator
					.ofPropertyValuesHolder(this, pvhPanel1Weight,
							pvhPanel2Weight).setDuration(ANIM_DURATION);

			animator.setInterpolator(interpolator);
			animator.start();
			btanasayfa.setVisibility(View.VISIBLE);
			lblbaslk.setVisibility(View.VISIBLE);
		}
		// Flipping after the animator starts means isCollapsed describes the target state, even
		// while the animation is still running.
		isCollapsed = !isCollapsed;
	}

	/**
	 * Collapse the menu panel if it is expanded, don't close the app.
	 */
	@Override
	public void onBackPressed() {

		if (!isCollapsed) {
			toggleCollapseState();
		} else {
			super.onBackPressed();
		}
	}

	/**************************************
	 * Property Getters/Setters (used by ObjectAnimator by name)
	 *****************************************/
	public float getPanel1Weight() {
		// Assumes panel1's parent is a LinearLayout; any other parent makes this cast throw
		// ClassCastException.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) panel1
				.getLayoutParams();
		return params.weight;
	}

	public void setPanel1Weight(float newWeight) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) panel1
				.getLayoutParams();
		params.weight = newWeight;
		// Setting the params again makes the panel request a new layout, so each animation frame
		// actually resizes it.
		panel1.setLayoutParams(params);
	}

	public float getPanel2Weight() {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) panel2
				.getLayoutParams();
		return params.weight;
	}

	public void setPanel2Weight(float newWeight) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) panel2
				.getLayoutParams();
		params.weight = newWeight;
		panel2.setLayoutParams(params);
	}
}
