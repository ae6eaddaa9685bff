/*
 * Shows a Facebook profile page in a WebView under a header bar and a slide-open button panel.
 * onCreate removes the title bar, loosens the thread policy, sets each button to start another
 * screen by implicit intent action, and sets up the WebView before its first load. The menu button
 * and the back key both go through toggleCollapseState. That method animates the weights of panel1
 * and panel2 through the public weight accessors and flips isCollapsed, the one flag both callers
 * read.
 */
package com.evnetra.sivasbelediye;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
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

public class baskanfacebook extends Activity {

    private ImageButton btmenu;
    private ImageButton btanasayfa;
    private TextView lblbaslk;
    private Button btozgecmis;
    private Button btmesaj;
    private Button btolsam;
    private Button btfacebook;
    private Button bttwitter;

    /**
     * Length in milliseconds of each opening or closing animation of the panel.
     */
    public static final int ANIM_DURATION = 500;
    /**
     * One decelerating curve is reused for both directions, so weight changes are fast at first
     * and slow near the end.
     */
    private static final Interpolator interpolator = new DecelerateInterpolator();
    /**
     * Starts true, so the first menu tap always takes the opening branch and animates panel1 from
     * 0 to 2, whatever weight the layout gives it.
     */
    boolean isCollapsed = true;
    /**
     * Both panels must sit directly in a LinearLayout, because the weight accessors cast their
     * layout params to LinearLayout.LayoutParams.
     */
    private ViewGroup panel1;
    private ViewGroup panel2;

    @SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to run before setContentView, because requesting a window feature after the content
        // is set throws.
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        setContentView(R.layout.baskanfacebook);

		// Relax StrictMode via reflection so network access on the main thread is allowed
		if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD){
			try {
			    // Classes and members are looked up by name with the context class loader. Any
			    // failure in the lookup or the call lands in the empty catch, and onCreate goes on
			    // with the default policy.
			    Class<?> strictModeClass=Class.forName("android.os.StrictMode", true,Thread.currentThread().getContextClassLoader());
			    Class<?> threadPolicyClass=Class.forName("android.os.StrictMode$ThreadPolicy", true,Thread.currentThread().getContextClassLoader());
			    Field laxField = threadPolicyClass.getField("LAX");
			    Method threadPolicyMethod=strictModeClass.getMethod("setThreadPolicy", threadPolicyClass);
			    // setThreadPolicy is static, so the strictModeClass receiver is ignored, and
			    // laxField.get(null) reads the static LAX policy.
			    threadPolicyMethod.invoke(strictModeClass, laxField.get(null));
			} catch(Exception e) {
				
			}
		}       

        btmenu = (ImageButton) findViewById(R.id.btnmenu);  
        btanasayfa = (ImageButton) findViewById(R.id.btnanasayfa);  
        lblbaslk = (TextView) findViewById(R.id.txttopbaslik); 
        btozgecmis = (Button)findViewById(R.id.btnOzgecmis);
        btmesaj = (Button)findViewById(R.id.btnMesaj);
        btolsam = (Button)findViewById(R.id.btnOlsam);
        btfacebook = (Button)findViewById(R.id.btnFacebook);
        bttwitter = (Button)findViewById(R.id.btnTwitter);
        panel1 = (ViewGroup) findViewById(R.id.panel1);
        panel2 = (ViewGroup) findViewById(R.id.panel2);       

        // On this screen the menu button opens or closes the panel instead of leaving the screen.
        btmenu.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				toggleCollapseState();
			}
        });

        btanasayfa.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// Each button starts an activity by action string alone. startActivity throws
				// ActivityNotFoundException from the click handler if no activity declares that
				// action.
				startActivity(new Intent(
	  					  "com.evnetra.sivasbelediye.ANAMENU"));
			}
        });
        
        btozgecmis.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				startActivity(new Intent(
	  					  "com.evnetra.sivasbelediye.BASKANOZGECMIS"));
			}
        });
        
        
        btmesaj.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				startActivity(new Intent(
	  					  "com.evnetra.sivasbelediye.BASKANMESAJ"));
			}
        });
        
        btolsam.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				startActivity(new Intent(
	  					  "com.evnetra.sivasbelediye.BASKANOLSAM"));
			}
        });
        
        bttwitter.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				startActivity(new Intent(
	  					  "com.evnetra.sivasbelediye.BASKANTWITTER"));
			}
        });
        
        btfacebook.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				startActivity(new Intent(
	  					  "com.evnetra.sivasbelediye.BASKANFACEBOOK"));
			}
        });
        
        
        WebView myWebView = (WebView) findViewById(R.id.webView1);
        // JavaScript and DOM storage are enabled so that script-driven pages render and can use
        // local storage. Zoom uses the built-in controls.
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.getSettings().setBuiltInZoomControls(true);
        myWebView.getSettings().setSupportZoom(true);  
        myWebView.getSettings().setDomStorageEnabled(true);
        myWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        // Loading each clicked URL back into this same view and returning true keeps link
        // navigation inside the WebView instead of handing it to another app.
        myWebView.setWebViewClient(new WebViewClient() {
          @Override
          public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
          }
        });
      
        // The mobile host is loaded only after the client above is set, so links on the first page
        // already stay in this view.
        myWebView.loadUrl("http://m.facebook.com/exampleprofile");
    }

    /**
     * Chooses the direction from isCollapsed. When collapsed, panel1 goes from weight 0 to 2 and
     * the home button and title hide. When open, panel1 goes from 2 to 0 and they show again. With
     * panel2 held at 1, panel1 ends with 2 / (2 + 1), two thirds of the weighted space, when open
     * and none when closed.
     */
    private void toggleCollapseState() {
        if (isCollapsed) {
            // Panel2Weight runs from 1 to 1, so panel2 keeps its weight and only panel1's share
            // changes.
            PropertyValuesHolder[] holders = new PropertyValuesHolder[]{
                    PropertyValuesHolder.ofFloat("Panel1Weight", 0, 2),
                    PropertyValuesHolder.ofFloat("Panel2Weight", 1, 1)
            };
            // Targeting this activity makes the animator call setPanel1Weight and setPanel2Weight
            // on every frame for 500 ms. Start values are fixed rather than read from the current
            // weight.
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(this, holders);
            animator.setDuration(ANIM_DURATION);
            animator.setInterpolator(interpolator);
            animator.start();
                        // The header items hide at once, while the panel is still growing.
                        btanasayfa.setVisibility(android.view.View.GONE);
                        lblbaslk.setVisibility(android.view.View.GONE);
        } else {
            PropertyValuesHolder[] holders = new PropertyValuesHolder[]{
                    PropertyValuesHolder.ofFloat("Panel1Weight", 2, 0),
                    PropertyValuesHolder.ofFloat("Panel2Weight", 1, 1)
            };
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(this, holders);
            animator.setDuration(ANIM_DURATION);
            animator.setInterpolator(interpolator);
            animator.start();
                        btanasayfa.setVisibility(android.view.View.VISIBLE);
                        lblbaslk.setVisibility(android.view.View.VISIBLE);
        }
        // Flipped as soon as the animation starts, not when it ends, so the next call always
        // reverses this one.
        isCollapsed = !isCollapsed;
    }


    @Override
    public void onBackPressed() {
        // Back closes the open panel first. Only when it is collapsed does the default back
        // handling close the activity.
        if (!isCollapsed) {
            toggleCollapseState();
            return;
        }
        super.onBackPressed();
    }

    // Weight accessors are looked up by name by the ObjectAnimator ("Panel1Weight", "Panel2Weight")
    public float getPanel1Weight() {
        // Reads the live weight. The cast throws ClassCastException if panel1's parent is not a
        // LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.panel1.getLayoutParams();
        return layoutParams.weight;
    }

    public void setPanel1Weight(float f) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.panel1.getLayoutParams();
        // Setting the field alone does not relayout. Passing the params back through
        // setLayoutParams requests a new layout, so each frame's weight is shown.
        layoutParams.weight = f;
        this.panel1.setLayoutParams(layoutParams);
    }

    public float getPanel2Weight() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.panel2.getLayoutParams();
        return layoutParams.weight;
    }

    public void setPanel2Weight(float f) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.panel2.getLayoutParams();
        // Same write-back as for panel1, so panel2's constant weight of 1 is reapplied on every
        // frame.
        layoutParams.weight = f;
        this.panel2.setLayoutParams(layoutParams);
    }

}
