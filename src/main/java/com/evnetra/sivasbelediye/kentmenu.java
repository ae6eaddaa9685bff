/*
 * Screen whose menu button animates panel1's layout weight between 0 and 2 while panel2 stays at
 * 1, and hides the home button and the title while panel1 is open; the other buttons start screens
 * through intent actions. ObjectAnimator finds the animated properties by name, so Panel1Weight
 * and Panel2Weight become calls to the public getter and setter pairs at the end of the file, and
 * those methods must keep their names. isCollapsed records which way the next toggle goes, and
 * onBackPressed reads it to close an open panel before leaving.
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

public class kentmenu extends Activity {

	private Button btfotograf, bthastane, btotobus;
	private ImageButton btmenu, btanasayfa;
	private ViewGroup panel1, panel2;
	private static final Interpolator interpolator = new DecelerateInterpolator(); 
	private TextView lblbaslk, txtyukseklik;
	public static final int ANIM_DURATION = 500;
	/**
	 * Starts true, so the first press of the menu button animates panel1 from 0 to 2.
	 */
	boolean isCollapsed = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Define Window features. It remove title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// set Content view
		setContentView(R.layout.kentmenu);
		btfotograf = (Button) findViewById(R.id.buttonfotograf);
		bthastane = (Button) findViewById(R.id.buttonhastane);
		btotobus = (Button) findViewById(R.id.buttonotobus);
		btmenu = (ImageButton) findViewById(R.id.btnmenu);
		btanasayfa = (ImageButton) findViewById(R.id.btnanasayfa);
		lblbaslk = (TextView) findViewById(R.id.txttopbaslik);
		txtyukseklik = (TextView) findViewById(R.id.txtyuksekkent);
		panel1 = (ViewGroup) findViewById(R.id.panel1);
		panel2 = (ViewGroup) findViewById(R.id.panel2);

		btmenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleCollapseState();
			}
		});
		btanasayfa.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent("com.evnetra.sivasbelediye.ANAMENU"));
			}
		});

		btfotograf.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(
						"com.evnetra.sivasbelediye.KENTFOTOGRAF"));
			}
		});

		btotobus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(
						"com.evnetra.sivasbelediye.KENTOTOBUS"));
			}
		});

		bthastane.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(
						"com.evnetra.sivasbelediye.KENTHASTANE"));
			}
		});

	}

	private void toggleCollapseState() {
		if (isCollapsed) {
			PropertyValuesHolder pvh1 = PropertyValuesHolder.ofFloat(
					"Panel1Weight", 0f, 2f);
			PropertyValuesHolder pvh2 = PropertyValuesHolder.ofFloat(
					"Panel2Weight", 1f, 1f);
			// The weight ratio of panel1 to panel2 goes from 0:1 to 2:1 over 500 ms and slows
			// toward the end; panel2's holder runs from 1 to 1, so it only holds that weight at 1.
			ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(this, pvh1, pvh2).setDuration(ANIM_DURATION);
			animator.setInterpolator(interpolator); 
			animator.start();
			// The home button and the title hide at once, not when the animation ends.
			btanasayfa.setVisibility(View.GONE);
			lblbaslk.setVisibility(View.GONE);
		} else {
			PropertyValuesHolder pvh1 = PropertyValuesHolder.ofFloat(
					"Panel1Weight", 2f, 0f);
			PropertyValuesHolder pvh2 = PropertyValuesHolder.ofFloat(
					"Panel2Weight", 1f, 1f);
			ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(this, pvh1, pvh2).setDuration(ANIM_DURATION);
			animator.setInterpolator(interpolator);
			animator.start();
			btanasayfa.setVisibility(View.VISIBLE);
			lblbaslk.setVisibility(View.VISIBLE);
		}
		// Flipped as soon as the animation starts, not when it ends; each direction animates from
		// its fixed start value (0 or 2), not from the current weight.
		isCollapsed = !isCollapsed;
	}
	
	@Override
	public void onBackPressed() {
		// An open panel is closed first; with the panel closed, back leaves the screen.
		if (!isCollapsed) {
			toggleCollapseState();
		}
		else {
			super.onBackPressed();
		}
	}

	// Animated properties
	public float getPanel1Weight() {
		// Casts to LinearLayout.LayoutParams, so panel1's parent must be a LinearLayout, or this
		// throws ClassCastException.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) panel1.getLayoutParams();
		return params.weight;
	}

	public void setPanel1Weight(float newWeight) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) panel1.getLayoutParams();
		params.weight = newWeight;
		// Setting the params again makes the view lay out anew, so each animation frame resizes
		// the panels.
		panel1.setLayoutParams(params);
	}

	// Animated properties
	public float getPanel2Weight() {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) panel2.getLayoutParams();
		return params.weight;
	}

	public void setPanel2Weight(float newWeight) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) panel2.getLayoutParams();
		params.weight = newWeight;
		panel2.setLayoutParams(params);
	}
}
