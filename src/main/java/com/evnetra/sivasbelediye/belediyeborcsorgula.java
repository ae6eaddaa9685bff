/*
 * Lets the user type a subscriber number and sends it as the aboneno extra to the debt-list
 * screen, and also wires the navigation buttons. The menu button does not navigate. Instead it
 * opens or closes a side panel by animating the layout weights of panel1 and panel2 with
 * ObjectAnimator, which calls the public weight getters and setters by reflection. isCollapsed
 * records the panel state and starts as collapsed. onBackPressed closes an open panel before
 * letting the activity finish.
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

public class belediyeborcsorgula extends Activity {

	private Button btproje;
	private Button btborcsorgula;
	private Button btkurumsal;
	private Button bthizmet;
	private Button btiletisim;
	private Button btsorgula;
	private EditText txtabone; 
	private ImageButton btmenu;
	private ImageButton btanasayfa;
	private TextView lblbaslk;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.belediyeborcsorgula);

		btproje = (Button) findViewById(R.id.buttonproje);
		btborcsorgula = (Button) findViewById(R.id.buttonborcsorgula);
		btkurumsal = (Button) findViewById(R.id.buttonkurumsal);
		bthizmet = (Button) findViewById(R.id.buttonhizmetrehber);
		btiletisim = (Button) findViewById(R.id.buttoniletisim);
		btsorgula = (Button) findViewById(R.id.buttonsorgula);

		txtabone = (EditText) findViewById(R.id.editTextabone); 
		btmenu = (ImageButton) findViewById(R.id.btnmenu);
		btanasayfa = (ImageButton) findViewById(R.id.btnanasayfa);
		lblbaslk = (TextView) findViewById(R.id.txttopbaslik);
		// The panels must be assigned before any toggle, because the weight setters use them. Both
		// must sit inside a LinearLayout, or the params cast in the setters fails.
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
				// This screen targets the actions without the X suffix. belediyeborcsorgulax is
				// the counterpart that uses the X actions.
				startActivity(new Intent("com.evnetra.sivasbelediye.ANAMENU"));
			}
		});

		btproje.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(
						"com.evnetra.sivasbelediye.BELEDIYEPROJELER"));
			}
		});

		btborcsorgula.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(
						"com.evnetra.sivasbelediye.BELEDIYEBORCSORGULA"));
			}
		});

		btkurumsal.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(
						"com.evnetra.sivasbelediye.BELEDIYEKURUMSAL"));
			}
		});

		bthizmet.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(
						"com.evnetra.sivasbelediye.BELEDIYEHIZMETLER"));
			}
		});

		btiletisim.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(
						"com.evnetra.sivasbelediye.BELEDIYEILETISIM"));
			}
		});

		btsorgula.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				// The text is sent unchecked, so an empty field sends an empty string.
				String aboneno = txtabone.getText().toString();
				
				Bundle bundle=new Bundle();
				
				Intent intent = new Intent("com.evnetra.sivasbelediye.BELEDIYEBORCLAR");
				
				bundle.putString("aboneno", aboneno);

				intent.putExtras(bundle);

				startActivity(intent);

			}
		});

	}
	
	
	private void toggleCollapseState() {
	        // Opening: panel1's weight goes from 0 to 2 while panel2 stays at 1, so panel1 ends
	        // with 2 of the 3 weight units. The home button and title are hidden while the panel
	        // is open.
	        if (isCollapsed) {
	            PropertyValuesHolder panelValues1 = PropertyValuesHolder.ofFloat(
	                    "Panel1Weight", 0, 2);
	            PropertyValuesHolder panelValues2 = PropertyValuesHolder.ofFloat(
	                    "Panel2Weight", 1, 1);
	            // The property names resolve to setPanel1Weight and setPanel2Weight by reflection.
	            // Renaming those methods breaks the animation at run time, not at compile time.
	            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(this,
	                    panelValues1, panelValues2).setDuration(ANIM_DURATION);
	            animator.setInterpolator(interpolator);
	            animator.start();
	            
	            btanasayfa.setVisibility(android.view.View.GONE);
	            lblbaslk.setVisibility(android.view.View.GONE);
	        } else {
	            // Closing reverses the opening animation: panel1 goes from 2 back to 0, and the
	            // hidden views are shown again.
	            PropertyValuesHolder panelValues1 = PropertyValuesHolder.ofFloat(
	                    "Panel1Weight", 2, 0);
	            PropertyValuesHolder panelValues2 = PropertyValuesHolder.ofFloat(
	                    "Panel2Weight", 1, 1);
	            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(this,
	                    panelValues1, panelValues2).setDuration(ANIM_DURATION);
	            animator.setInterpolator(interpolator);
	            animator.start();
	             
	            btanasayfa.setVisibility(android.view.View.VISIBLE);
	            lblbaslk.setVisibility(android.view.View.VISIBLE);
	        }
	        // The flag flips when the animation starts, not when it ends. A second tap during an
	        // animation therefore starts the opposite animation from its fixed start value.
	        isCollapsed = !isCollapsed;
	    }
	
	 @Override
	    public void onBackPressed() {
	        // When the panel is open, back closes it and keeps the user on this screen.
	        if (!isCollapsed) {
	            toggleCollapseState();
	        } else {
	            super.onBackPressed();
	        }
	    }
	 
	    /** Weight Panel 1 */
	    public float getPanel1Weight() {
	        // The animator calls the getters as well as the setters, so they need the same
	        // LinearLayout params cast.
	        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) panel1
	                .getLayoutParams();
	        return params.weight;
	    }

	    public void setPanel1Weight(float newWeight) {
	        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) panel1
	                .getLayoutParams();
	        // Setting the params again requests a new layout, which makes each animation frame
	        // visible on screen.
	        params.weight = newWeight;
	        panel1.setLayoutParams(params);
	    }

	    /** Weight Panel 2 */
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

	    /**
	     * A single decelerating interpolator is shared by every toggle and every instance.
	     */
	    private static final Interpolator interpolator = new DecelerateInterpolator();
	    public static final int ANIM_DURATION = 500;
	    private ViewGroup panel1;
	    private ViewGroup panel2;

	    /**
	     * Starts as true to match a layout in which panel1 starts at weight 0.
	     */
	    boolean isCollapsed = true;
	
}
