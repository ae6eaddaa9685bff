/*
 * Shows one service guide entry, taking its title and body from the launching intent's
 * "icerikbaslik" and "icerikdetay" extras, next to a collapsible side panel of navigation buttons.
 * The menu button and the Back key both call toggleCollapseState. That method animates panel1's
 * layout weight through the public getter and setter pairs, which ObjectAnimator finds by property
 * name. isCollapsed decides the direction of the next toggle. Back first closes an open panel and
 * leaves the screen only when the panel is already collapsed.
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

public class belediyehizmet extends Activity 
{
	/**
	 * Length in milliseconds of each expand or collapse animation.
	 */
	public static final int ANIM_DURATION = 500;
    /**
     * The {@link Interpolator} that is used for the collapse/expand animation.
     */
    private static final Interpolator interpolator = new DecelerateInterpolator();
	private ImageButton btmenu,btanasayfa;
	private Button btproje,btborcsorgula,btkurumsal,bthizmet,btiletisim;
	private TextView txticerik,txticerikbaslik,lblbaslk;
    
    /**
     * Defines whether Panel1 currently is collapsed or expanded.
     */
    boolean isCollapsed = true;

	/**
	 * Panel 1, which is collapsable.
	 */
	private ViewGroup panel1;

	/**
	 * Both toggle directions animate this panel's weight from 1 to 1, so it stays fixed and only
	 * panel1's weight changes how the row is split.
	 */
	private ViewGroup panel2;

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.belediyehizmet);
		
		btproje=(Button)findViewById(R.id.buttonproje);
		btborcsorgula=(Button)findViewById(R.id.buttonborcsorgula);
		btkurumsal=(Button)findViewById(R.id.buttonkurumsal);
		bthizmet=(Button)findViewById(R.id.buttonhizmetrehber);
		btiletisim=(Button)findViewById(R.id.buttoniletisim);
		btmenu=(ImageButton)findViewById(R.id.btnmenu);
		btanasayfa=(ImageButton)findViewById(R.id.btnanasayfa);
		lblbaslk=(TextView)findViewById(R.id.txttopbaslik);
		txticerik=(TextView)findViewById(R.id.txticerik);
		txticerikbaslik=(TextView)findViewById(R.id.txtbaslik);
		// These keys must match the ones the service list screen puts into the bundle when a row
		// button is tapped.
		Bundle veriler =getIntent().getExtras();
		txticerikbaslik.setText(veriler.getString("icerikbaslik"));
		txticerik.setText(veriler.getString("icerikdetay"));
		
		panel1 = (ViewGroup) findViewById(R.id.panel1);
		panel2 = (ViewGroup) findViewById(R.id.panel2);
		
	
		
		btmenu.setOnClickListener(
				new View.OnClickListener() 
				{
				public void onClick(View v) 
				{
				    // This button does not navigate; it opens or closes the side panel in place.
				    toggleCollapseState();
				}
				});
		btanasayfa.setOnClickListener(
				new View.OnClickListener() 
				{
				public void onClick(View v) 
				{
			     Intent i=new Intent("com.evnetra.sivasbelediye.ANAMENU");
				 startActivity(i);
				}
				});
		btproje.setOnClickListener(
				new View.OnClickListener() 
				{
				public void onClick(View v) 
				{
			     Intent i=new Intent("com.evnetra.sivasbelediye.BELEDIYEPROJELER");
				 startActivity(i);
				}
				});
		btborcsorgula.setOnClickListener(
				new View.OnClickListener() 
				{
				public void onClick(View v) 
				{
			     Intent i=new Intent("com.evnetra.sivasbelediye.BELEDIYEBORCSORGULA");
				 startActivity(i);
				}
				});
		btkurumsal.setOnClickListener(
				new View.OnClickListener() 
				{
				public void onClick(View v) 
				{
			     Intent i=new Intent("com.evnetra.sivasbelediye.BELEDIYEKURUMSAL");
				 startActivity(i);
				}
				});
		bthizmet.setOnClickListener(
				new View.OnClickListener() 
				{
				public void onClick(View v) 
				{
			     Intent i=new Intent("com.evnetra.sivasbelediye.BELEDIYEHIZMETLER");
				 startActivity(i);
				}
				});
		btiletisim.setOnClickListener(
				new View.OnClickListener() 
				{
				public void onClick(View v) 
				{
			     Intent i=new Intent("com.evnetra.sivasbelediye.BELEDIYEILETISIM");
				 startActivity(i);
				}
				});
		
	}

	/**
	 * Switch the state from collapsed to expanded or vice-versa. The state switch is executed
	 * by animating the value of the <b>weight</b>-attribute in the layout (of panel1).
	 */
	private void toggleCollapseState() 
	{
		// Slot 0 drives panel1 and slot 1 drives panel2. ObjectAnimator turns the names
		// "Panel1Weight" and "Panel2Weight" into calls to setPanel1Weight and setPanel2Weight on
		// this activity, so renaming those methods stops the animation from reaching the layout.
		PropertyValuesHolder[] panelWeightsProperties = new PropertyValuesHolder[2];
		if(isCollapsed) {
			/* Expand panel 1 */

			panelWeightsProperties[0] = 
					PropertyValuesHolder.ofFloat("Panel1Weight", 0, 2);		// Collapsed: weight = 0

			// Opening ends at weights 2 and 1, so panel1 gets two thirds of the weighted space,
			// e.g. 600 of 900 spare pixels. The decelerating interpolator covers most of that
			// change early in the 500 ms.
			panelWeightsProperties[1] =
					PropertyValuesHolder.ofFloat("Panel2Weight", 1, 1);

			ObjectAnimator collapseAnimator = ObjectAnimator.ofPropertyValuesHolder(this, 
					panelWeightsProperties).setDuration(ANIM_DURATION);
			collapseAnimator.setInterpolator(interpolator);
			collapseAnimator.start();
			
			// While the panel is open, the home button and the top title disappear at once rather
			// than fading with the animation.
			btanasayfa.setVisibility(View.GONE);
			lblbaslk.setVisibility(View.GONE);
		}
		else {
			/*  Collapse panel 1 */

			panelWeightsProperties[0] =
					PropertyValuesHolder.ofFloat("Panel1Weight", 2, 0);		// Collapsed: weight = 0

			panelWeightsProperties[1] =
					PropertyValuesHolder.ofFloat("Panel2Weight", 1, 1);

			ObjectAnimator collapseAnimator = 
					ObjectAnimator.ofPropertyValuesHolder(this, panelWeightsProperties).setDuration(ANIM_DURATION);
			collapseAnimator.setInterpolator(interpolator);
			collapseAnimator.start();
			
			btanasayfa.setVisibility(View.VISIBLE);
			lblbaslk.setVisibility(View.VISIBLE);
		}
		// The flag flips as the animation starts, not when it ends, so a Back press during the
		// animation already sees the new state.
		isCollapsed = !isCollapsed;
	}
	
	@Override
	public void onBackPressed() {
		/* If panel1 is not yet collapsed, we collapse it on back-press */
		if(!isCollapsed) 
			toggleCollapseState();
		else 
			super.onBackPressed();
	}
	
	/*
	 * The following methods are used by the ObjectAnimator to modify
	 * the weight property of the layout.
	 */
	/** Used for animation. Returns the weight of panel 1. */
	public float getPanel1Weight()
	{
		// The cast needs panel1's parent to be a LinearLayout, because only its LayoutParams carry
		// a weight; any other parent throws ClassCastException.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) panel1.getLayoutParams();
		return layoutParams.weight;					
	}
	/** Used for animation. Sets the weight of panel 1. */
	public void setPanel1Weight(float newWeight) {
		LinearLayout.LayoutParams layoutParams = 
				(LinearLayout.LayoutParams) panel1.getLayoutParams();
		// Changing the field alone does not re-measure anything. Handing the params back through
		// setLayoutParams requests a new layout, and that makes each animation frame visible.
		layoutParams.weight = newWeight;
		panel1.setLayoutParams(layoutParams);
	}

	/** Used for animation. Returns the weight of panel 2. */
	public float getPanel2Weight() {
		// Same cast rule as for panel1: panel2's parent must be a LinearLayout.
		LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) panel2.getLayoutParams();
		return layoutParams.weight;					
	}
	
	/** Used for animation. Sets the weight of panel 2. */
	public void setPanel2Weight(float newWeight) {
		LinearLayout.LayoutParams layoutParams= 
				(LinearLayout.LayoutParams) panel2.getLayoutParams();
		// Reassigning the params is what triggers the relayout for this frame's value.
		layoutParams.weight = newWeight;
		panel2.setLayoutParams(layoutParams);
	}
}
