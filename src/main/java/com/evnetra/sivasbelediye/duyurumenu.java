/*
 * A menu screen with an expandable panel. btmenu animates panel1's LinearLayout weight between 0
 * and 2 while panel2 stays at 1. An ObjectAnimator drives this through the public Panel1Weight and
 * Panel2Weight accessors, and isCollapsed records which direction the next toggle goes. While
 * expanded, the home button and title are hidden, and Back collapses the panel instead of leaving.
 * The other buttons launch the action strings without the X suffix.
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

public class duyurumenu extends Activity {
	 private Button bthaber,btetkinlik,btnobetci,btvefat,btbroadcast;
	 private TextView txtyukseklik, lblbaslk;
	 private ImageButton btmenu,btanasayfa;
	 
	 private ViewGroup panel1, panel2;
	 /**
	  * Starts as true, so the first toggle expands. That is consistent only if panel1 begins at
	  * weight 0 in the layout.
	  */
	 boolean isCollapsed = true;
	 public static final int ANIM_DURATION = 500;

	 /**
	  * Static and shared by every animation started here; it starts fast and slows toward the end
	  * value.
	  */
	 private static final Interpolator interpolator = new DecelerateInterpolator();
	
	public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
		    requestWindowFeature(Window.FEATURE_NO_TITLE);
		    setContentView(R.layout.duyurumenu);	
		    bthaber=(Button) findViewById(R.id.buttonhaberler);
		    btetkinlik=(Button) findViewById(R.id.buttonetkinlikler);
		    btnobetci=(Button) findViewById(R.id.buttonnobetcieczane);
		    btvefat=(Button) findViewById(R.id.buttonvefatedenler);
		    btbroadcast=(Button) findViewById(R.id.buttonmobildemokrasi);
		    txtyukseklik=(TextView) findViewById(R.id.txtyuksekduyuru);
		    btmenu=(ImageButton) findViewById(R.id.btnmenu);
		    btanasayfa=(ImageButton) findViewById(R.id.btnanasayfa);
		    lblbaslk=(TextView) findViewById(R.id.txttopbaslik);
		    panel1 = (ViewGroup) findViewById(R.id.panel1);
	        panel2 = (ViewGroup) findViewById(R.id.panel2);
		    
		    btmenu.setOnClickListener(new View.OnClickListener() {
		  	  public void onClick(View view) {
		  		duyurumenu.this.toggleCollapseState();  
			 
		    }});	
		    btanasayfa.setOnClickListener(new View.OnClickListener() {
		    	  public void onClick(View view) {
					Intent myIntent = new Intent("com.evnetra.sivasbelediye.ANAMENU");
					duyurumenu.this.startActivity(myIntent); 
			 
		    }});	
		    bthaber.setOnClickListener(new View.OnClickListener() {
		    	  public void onClick(View view) {
					Intent myIntent = new Intent("com.evnetra.sivasbelediye.DUYURUHABERLER");
					duyurumenu.this.startActivity(myIntent); 
			 
		    }});	
		    btetkinlik.setOnClickListener(new View.OnClickListener() {
		    	  public void onClick(View view) {
					Intent myIntent = new Intent("com.evnetra.sivasbelediye.DUYURUETKINLIKLER");
					duyurumenu.this.startActivity(myIntent); 
			 
		    }});	
		    btvefat.setOnClickListener(new View.OnClickListener() {
		    	  public void onClick(View view) {
					Intent myIntent = new Intent("com.evnetra.sivasbelediye.DUYURUVEFATLAR");
					duyurumenu.this.startActivity(myIntent); 
			 
		    }});	
		    btbroadcast.setOnClickListener(new View.OnClickListener() {
		    	  public void onClick(View view) {
					Intent myIntent = new Intent("com.evnetra.sivasbelediye.DUYURUBROADCAST");
					duyurumenu.this.startActivity(myIntent); 
			 
		    }});	
		    btnobetci.setOnClickListener(new View.OnClickListener() {
		    	  public void onClick(View view) {
					Intent myIntent = new Intent("com.evnetra.sivasbelediye.DUYURUNOBETCIECZANE");
					duyurumenu.this.startActivity(myIntent); 
			 
		    }});	

	}
	
	
	/**
	 * Builds a fresh animator on each call. Its property names must match the getter and setter
	 * names without their get/set prefix, or the animator finds no methods to call.
	 */
	private void toggleCollapseState() {
        ObjectAnimator weightAnimator;


        if (isCollapsed) {
        	// Expanding: panel1 goes from 0 to 2 while panel2 is held at 1. At the end panel1 gets
        	// 2/(2+1), two thirds of the weighted space, and panel2 gets one third.
        	weightAnimator = ObjectAnimator.ofPropertyValuesHolder(this,
                    PropertyValuesHolder.ofFloat("Panel1Weight", 0f, 2f),
                    PropertyValuesHolder.ofFloat("Panel2Weight", 1f, 1f)
                    ).setDuration(ANIM_DURATION);

            weightAnimator.setInterpolator(interpolator);
            weightAnimator.start();
            btanasayfa.setVisibility(View.GONE);
            
           lblbaslk.setVisibility(View.GONE);
	           
        } else {

            // Collapsing: both start values are given explicitly, so the run always begins at
            // weight 2, whatever the current weight is.
            weightAnimator = ObjectAnimator.ofPropertyValuesHolder(this,
                    PropertyValuesHolder.ofFloat("Panel1Weight", 2f, 0f),
                    PropertyValuesHolder.ofFloat("Panel2Weight", 1f, 1f)
                    ).setDuration(ANIM_DURATION);

            weightAnimator.setInterpolator(interpolator);
            weightAnimator.start();
            btanasayfa.setVisibility(View.VISIBLE);
            lblbaslk.setVisibility(View.VISIBLE);
        } 
        
        // The flag flips as soon as the animation starts, not when it ends. A second tap
        // mid-animation therefore starts the opposite animation from its fixed start value.
        isCollapsed = !isCollapsed;
     
	
	}
	  @Override
	    public void onBackPressed() {
	        // Back first collapses an expanded panel. Only a second press, with the panel
	        // collapsed, leaves the screen.
	        if (!isCollapsed) {
	            toggleCollapseState();
	        } else {
	            super.onBackPressed();
	        }
	    }

	    /*
	        Weight property getter. Will be called by the ObjectAnimator reflection magic.
	     */
	    public float getPanel1Weight() {
	        // The cast requires panel1's parent to be a LinearLayout; any other parent throws
	        // ClassCastException here.
	        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) panel1.getLayoutParams();
	        return params.weight;
	    }

	    /*
	        Weight property setter will be called by the ObjectAnimator reflection magic.
	     */
	    public void setPanel1Weight(float newWeight) {
	        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) panel1.getLayoutParams();
	        params.weight = newWeight;
	        // Assigning the params back requests a new layout pass, so each animation frame's
	        // weight actually takes effect on screen.
	        panel1.setLayoutParams(params);
	    }

	    /*
	        Weight property getter. Will be called by the ObjectAnimator reflection magic.
	     */
	    public float getPanel2Weight() {
	        // The same cast rule applies: panel2's parent must be a LinearLayout.
	        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) panel2.getLayoutParams();
	        return params.weight;
	    }

	    /*
	        Weight property setter will be called by the ObjectAnimator reflection magic.
	     */
	    public void setPanel2Weight(float newWeight) {
	        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) panel2.getLayoutParams();
	        params.weight = newWeight;
	        // panel2 is animated from 1 to 1, so this setter only re-applies weight 1 on each
	        // frame.
	        panel2.setLayoutParams(params);
	    }
}
