/*
 * Poll participation screen with a slide-in side panel. The menu button calls toggleCollapseState,
 * which animates panel1's layout weight between 0 and 2 through the Panel1Weight and Panel2Weight
 * getter and setter pairs. While the panel is open, the home button and title are hidden, and back
 * closes the panel before leaving the screen. The main button forwards the "anketid" extra this
 * screen was started with to the results screen, and the other buttons open the main menu and the
 * poll menu.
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

public class anketkatilim extends Activity {

	private ImageButton btmenu;
	private ImageButton btanasayfa;
	private Button btanketgoster;
	private Button btn1;
	private TextView lblbaslk;

	public static final int ANIM_DURATION = 500;
	/**
	 * Shared by both directions of the panel animation, so the motion slows toward its end each
	 * way.
	 */
	private static final Interpolator interpolator = new DecelerateInterpolator();
	/**
	 * Starts true, so the first menu tap runs the opening animation.
	 */
	boolean isCollapsed = true;

	/**
	 * Both must sit in a LinearLayout, since the weight accessors cast their layout params to
	 * LinearLayout.LayoutParams.
	 */
	private ViewGroup panel1;
	private ViewGroup panel2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.anketkatilim);

		btanketgoster = (Button) findViewById(R.id.buttonanketgoster);
		btmenu = (ImageButton) findViewById(R.id.btnmenu);
		btanasayfa = (ImageButton) findViewById(R.id.btnanasayfa);
		lblbaslk = (TextView) findViewById(R.id.txttopbaslik);


	    panel1 = (ViewGroup) findViewById(R.id.panel1);
	    panel2 = (ViewGroup) findViewById(R.id.panel2);


		btmenu.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				toggleCollapseState();
			}
		});	    

		btanasayfa.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent("com.evnetra.sivasbelediye.ANAMENU");
				startActivity(intent);
			}
		});	
		btanketgoster.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent("com.evnetra.sivasbelediye.ANKETMENU");
				startActivity(intent);
			}
		});	    
		
		btn1 = (Button) findViewById(R.id.button1);
	
		btn1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
					
				// The extra is turned into a string by concatenation, so a missing key is passed
				// on as the text "null", while an extra "42" goes out as "42".
				Bundle aldigi2 = getIntent().getExtras();
				String anketid="" +aldigi2.getString("anketid");
			
				Bundle bnd = new Bundle();
				Intent intent = new Intent("com.evnetra.sivasbelediye.ANKETSONUC");
				bnd.putString("anketid", anketid+"");
				intent.putExtras(bnd);
				startActivity(intent);

			}
		});	    		
		
	}

	@Override
	public void onBackPressed() {
		
		// An open panel is closed first; with the panel closed, back leaves the screen.
		if (!isCollapsed) {
			toggleCollapseState();
		} else {
			super.onBackPressed();
		}

	}

	/**
	 * ObjectAnimator finds setPanel1Weight and setPanel2Weight by the property names given, so
	 * renaming those methods or these strings breaks the animation. Opening moves panel1 from
	 * weight 0 to 2 against panel2's constant 1. If weights alone split the row, panel1 ends with
	 * two thirds of it.
	 */
	private void toggleCollapseState() {

		
		
		if (isCollapsed) {
			PropertyValuesHolder width1Weight = PropertyValuesHolder.ofFloat("Panel1Weight",
					0f, 2f);

			PropertyValuesHolder width2Weight = PropertyValuesHolder.ofFloat("Panel2Weight",
					1f, 1f);


			ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(this,
					width1Weight, width2Weight)
					.setDuration(ANIM_DURATION);
			animator.setInterpolator(interpolator);
			
			
			// The animation runs on by itself; the visibility changes and the flag flip below take
			// effect at once, not when it ends.
			animator.start();			

			btanasayfa.setVisibility(View.GONE);
			lblbaslk.setVisibility(View.GONE);

			

		} else {
			// animate from a weight of 2 to 0
			PropertyValuesHolder width1Weight = PropertyValuesHolder.ofFloat("Panel1Weight",
					2f, 0f);

			PropertyValuesHolder width2Weight = PropertyValuesHolder.ofFloat("Panel2Weight",
					1f, 1f);

			
			ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(this,
					width1Weight, width2Weight)
					.setDuration(ANIM_DURATION);
			animator.setInterpolator(interpolator);
			animator.start();		
			btanasayfa.setVisibility(View.VISIBLE);
			lblbaslk.setVisibility(View.VISIBLE);

						
		}
		
		// Each branch gives explicit start values, so a tap during a running animation restarts
		// from 0 or 2 rather than from the current weight.
		isCollapsed = !isCollapsed;

	}
	
	public float getPanel1Weight()
	{
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) panel1.getLayoutParams();
		return params.weight;
	}

	/**
	 * Setting the params again makes the next layout pass pick up the new weight; the animator
	 * calls this on every frame.
	 */
	public void setPanel1Weight(float newWeight){
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) panel1.getLayoutParams();
		params.weight = newWeight;
		panel1.setLayoutParams(params);
	}

	public float getPanel2Weight()
	{
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) panel2.getLayoutParams();
		return params.weight;
	}

	/**
	 * Called on every frame as well, though the animated value stays at 1 in both directions.
	 */
	public void setPanel2Weight(float newWeight){
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) panel2.getLayoutParams();
		params.weight = newWeight;
		panel2.setLayoutParams(params);
	}

}
