/*
 * Shows a WebView with a mobile web page on a screen that has a slide-out menu panel and buttons
 * leading to other screens. onCreate inflates the layout, relaxes the StrictMode thread policy,
 * wires each button to an implicit-intent launch and then loads the page. The menu button and Back
 * both go through toggleCollapseState. That method animates panel1's layout weight between 0 and 2
 * while panel2 stays at 1, using the public weight accessors that ObjectAnimator finds by property
 * name. isCollapsed is the only state these paths share.
 */
package com.evnetra.sivasbelediye;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class baskantwitter extends Activity {
	private Button btozgecmis;
	private Button btmesaj;
	private Button btolsam;
	private Button btfacebook;
	private Button bttwitter;
	private ImageButton btmenu;
	private ImageButton btanasayfa;
	private TextView lblbaslk;
	private ViewGroup panel1;
    private ViewGroup panel2;
    
    /**
     * Length in milliseconds of each open or close animation of the menu panel.
     */
    public static final int ANIM_DURATION = 500;
	/**
	 * Static, so every animation this class starts shares one decelerating interpolator, which
	 * makes the panel slow down as it nears its final weight.
	 */
	private static final Interpolator interpolator = new DecelerateInterpolator();

	/**
	 * True while panel1 is at weight 0 and the menu is hidden; toggleCollapseState flips it, and
	 * onBackPressed reads it to choose between closing the menu and leaving.
	 */
	boolean isCollapsed = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because window features cannot be requested once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.baskantwitter);
		// Apply StrictMode's LAX thread policy via reflection
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			// Any failure here, such as a class, field or method that cannot be found or an
			// invocation error, is caught and ignored, and the default policy stays in place.
			try {
				// Classes are looked up by name so this code still loads where StrictMode does not
				// exist; LAX is a policy with no detections, so work on the main thread is not
				// flagged.
				Class<?> strictModeClass = Class.forName("android.os.StrictMode", true, Thread.currentThread().getContextClassLoader());
				Class<?> strictModeThreadPolicyClass = Class.forName("android.os.StrictMode$ThreadPolicy", true, Thread.currentThread().getContextClassLoader());
				Field laxField = strictModeThreadPolicyClass.getField("LAX");
				Method method_setThreadPolicy = strictModeClass.getMethod("setThreadPolicy", strictModeThreadPolicyClass);
				// setThreadPolicy is static, so the receiver argument is ignored;
				// laxField.get(null) reads the static LAX constant.
				method_setThreadPolicy.invoke(strictModeClass, laxField.get(null));
			} catch (Exception e) {
			}
		}
		// Each cast assumes the layout declares these ids with matching widget types; a missing id
		// returns null, and the setOnClickListener calls below would then throw.
		btozgecmis = (Button) findViewById(R.id.btnOzgecmis);
		btmesaj = (Button) findViewById(R.id.btnMesaj);
		btolsam = (Button) findViewById(R.id.btnOlsam);
		btfacebook = (Button) findViewById(R.id.btnFacebook);
		bttwitter = (Button) findViewById(R.id.btnTwitter);
		btmenu = (ImageButton) findViewById(R.id.btnmenu);
		btanasayfa = (ImageButton) findViewById(R.id.btnanasayfa);
		lblbaslk = (TextView) findViewById(R.id.txttopbaslik);
		panel1 = (ViewGroup) findViewById(R.id.panel1);
		panel2 = (ViewGroup) findViewById(R.id.panel2);
		
		// The menu button opens no new screen; it animates the panel open or closed in place.
		btmenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				toggleCollapseState();
			}
		});
		
		btanasayfa.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Actions are custom strings resolved through intent filters; if none matches,
				// startActivity throws ActivityNotFoundException. This activity is not finished,
				// so it stays on the back stack.
				startActivity(new Intent("com.evnetra.sivasbelediye.ANAMENU"));
			}
		});
		
		btozgecmis.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent("com.evnetra.sivasbelediye.BASKANOZGECMIS"));
			}
		});
		btmesaj.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent("com.evnetra.sivasbelediye.BASKANMESAJ"));
			}
		});
		btolsam.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent("com.evnetra.sivasbelediye.BASKANOLSAM"));
			}
		});
		bttwitter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent("com.evnetra.sivasbelediye.BASKANTWITTER"));
			}
		});
		btfacebook.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent("com.evnetra.sivasbelediye.BASKANFACEBOOK"));
			}
		});
		
		
		WebView myWebView = (WebView) findViewById(R.id.webView1);
		// JavaScript and DOM storage are turned on so the page's scripts and local storage work,
		// and zoom uses the built-in controls.
		myWebView.getSettings().setJavaScriptEnabled(true);
		myWebView.getSettings().setBuiltInZoomControls(true);
		myWebView.getSettings().setSupportZoom(true);
		myWebView.getSettings().setDomStorageEnabled(true);
		myWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY); 
		// Loading the URL here and returning true keeps every followed link inside this WebView
		// instead of handing it to another app.
		myWebView.setWebViewClient(new WebViewClient() {
		    public boolean shouldOverrideUrlLoading(WebView view, String url) {
		        view.loadUrl(url);
		        return true;
		    }
		});
		myWebView.loadUrl("http://mobile.twitter.com/ornekhesap");
		
	}
	private void toggleCollapseState() {
	    PropertyValuesHolder pvhPanel1;
		PropertyValuesHolder pvhPanel2;
		
		if (isCollapsed){
			 // Opening moves panel1 from weight 0 to 2 while panel2 holds 1, so at the end extra
			 // space splits 2:1 and panel1 gets two thirds. The property names map to
			 // setPanel1Weight and setPanel2Weight, which are called on each frame.
			 pvhPanel1 = PropertyValuesHolder.ofFloat("Panel1Weight", 0, 2);
		     pvhPanel2 = PropertyValuesHolder.ofFloat("Panel2Weight", 1, 1);
		     ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(baskantwitter.this, pvhPanel1, pvhPanel2).setDuration(ANIM_DURATION);
		   
			 anim.setInterpolator(interpolator);
			 anim.start();
			 // The home button and title are hidden at once, not after the animation ends.
			 btanasayfa.setVisibility(View.GONE);
			 lblbaslk.setVisibility(View.GONE);
			
		}
		
		else{
			 // Closing always starts from a fixed 2, so toggling again before the opening
			 // animation ends makes panel1 jump to weight 2 first.
			 pvhPanel1 = PropertyValuesHolder.ofFloat("Panel1Weight", 2, 0);
		     pvhPanel2 = PropertyValuesHolder.ofFloat("Panel2Weight", 1, 1);
			 ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(baskantwitter.this, pvhPanel1, pvhPanel2).setDuration(ANIM_DURATION);
		    
			anim.setInterpolator(interpolator);
			anim.start();
			 btanasayfa.setVisibility(View.VISIBLE);
			 lblbaslk.setVisibility(View.VISIBLE);
		}
		// The flag flips as soon as the animation starts, so it reflects the target state rather
		// than what is on screen.
		isCollapsed = !isCollapsed;
	}
	@Override
	public void onBackPressed() {
		 // While the menu is open, Back closes it instead of leaving the activity.
		 if(!isCollapsed){
			 toggleCollapseState();
			 
		 }
		else{
			super.onBackPressed();
		}
	}
	// Accessors below are driven by ObjectAnimator through the "Panel1Weight" and "Panel2Weight" properties.
	public float getPanel1Weight() {
		// The cast requires panel1's parent to be a LinearLayout; params from any other parent
		// would throw ClassCastException.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) panel1.getLayoutParams();
		return params.weight;
	}

	public void setPanel1Weight(float weight) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) panel1.getLayoutParams();
		params.weight = weight;
		// Reassigning the params requests a new layout pass; changing the weight field alone would
		// not redraw the panel.
		panel1.setLayoutParams(params);
	}

	public float getPanel2Weight() {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) panel2.getLayoutParams();
		return params.weight;
	}

	/**
	 * Works like setPanel1Weight; panel2 always animates from 1 to 1, so each frame writes the
	 * same value.
	 */
	public void setPanel2Weight(float weight) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) panel2.getLayoutParams();
		params.weight = weight;
		panel2.setLayoutParams(params);
	}
}
