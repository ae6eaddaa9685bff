/*
 * Presents a screen of buttons with a slide-open side panel and no web content. onCreate binds the
 * views and sets each button to start another screen by implicit intent action, while the menu
 * button calls toggleCollapseState. That method animates the layout weights of panel1 and panel2
 * through the public weight accessors and flips isCollapsed. onBackPressed reads the same flag, so
 * back closes an open panel before anything else.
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
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

public class baskanmenu extends Activity {

    private Button btozgecmis;
    private Button btmesaj;
    private Button btolsam;
    private Button btfacebook;
    private Button bttwitter;
    private ImageButton btmenu;
    private ImageButton btanasayfa;
    private TextView lblbaslk;
    private TextView txtyukseklik;

    public static final int ANIM_DURATION = 500;
    /**
     * A single decelerating interpolator is shared by the opening and closing animations.
     */
    private static final Interpolator interpolator = new DecelerateInterpolator();
    /**
     * Starts true, so the first menu tap always takes the opening branch, whatever weight the
     * layout gives panel1.
     */
    boolean isCollapsed = true;
    /**
     * Both panels must be direct children of a LinearLayout, since the accessors cast their layout
     * params to LinearLayout.LayoutParams.
     */
    private ViewGroup panel1;
    private ViewGroup panel2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView, as window features require.
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        setContentView(R.layout.baskanmenu);

        btozgecmis = (Button)findViewById(R.id.btnOzgecmis);
        btmesaj = (Button)findViewById(R.id.btnMesaj);
        btolsam = (Button)findViewById(R.id.btnOlsam);
        btfacebook = (Button)findViewById(R.id.btnFacebook);
        bttwitter = (Button)findViewById(R.id.btnTwitter);

        btmenu = (ImageButton) findViewById(R.id.btnmenu);  
        btanasayfa = (ImageButton) findViewById(R.id.btnanasayfa);  
        lblbaslk = (TextView) findViewById(R.id.txttopbaslik);
        txtyukseklik = (TextView) findViewById(R.id.txtyuksekbsk);

           

        panel1 = (ViewGroup) findViewById(R.id.panel1);
        panel2 = (ViewGroup) findViewById(R.id.panel2);  
        
        // Here the menu button toggles the panel, while every other button leaves this screen.
        btmenu.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				toggleCollapseState();
			}
        });

        btanasayfa.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// This is an implicit action, so startActivity throws ActivityNotFoundException
				// when no activity declares it.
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
        
        
       
    }

    /**
     * When collapsed, panel1's weight goes from 0 to 2 over 500 ms while panel2 stays at 1, so
     * panel1 grows to 2 / 3 of the weighted space. When open, it goes from 2 back to 0. The home
     * button and title hide as the panel opens and return as it closes, both at the start of the
     * animation.
     */
    private void toggleCollapseState() {
        if (isCollapsed) {
            PropertyValuesHolder[] holders = new PropertyValuesHolder[]{
                    PropertyValuesHolder.ofFloat("Panel1Weight", 0, 2),
                    PropertyValuesHolder.ofFloat("Panel2Weight", 1, 1)
            };
            // The animator finds setPanel1Weight and setPanel2Weight on this activity by name and
            // calls them on every frame. It starts from the fixed values, not the current weight,
            // so a tap during an animation restarts from that fixed start.
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(this, holders);
            animator.setDuration(ANIM_DURATION);
            animator.setInterpolator(interpolator);
            animator.start();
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
        // Toggled when the animation starts, so back or a second tap right afterwards already sees
        // the new state.
        isCollapsed = !isCollapsed;
    }

    @Override
    public void onBackPressed() {
        // While the panel is open, back only closes it; default back handling runs only when it
        // is collapsed.
        if (!isCollapsed) {
            toggleCollapseState();
            return;
        }
        super.onBackPressed();
    }

    // Weight accessors are looked up by name by the ObjectAnimator ("Panel1Weight", "Panel2Weight")
    public float getPanel1Weight() {
        // Throws ClassCastException if panel1's parent is not a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.panel1.getLayoutParams();
        return layoutParams.weight;
    }

    public void setPanel1Weight(float f) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.panel1.getLayoutParams();
        layoutParams.weight = f;
        // setLayoutParams requests a new layout. Changing the weight without it would leave the
        // panel drawn at its old size.
        this.panel1.setLayoutParams(layoutParams);
    }

    public float getPanel2Weight() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.panel2.getLayoutParams();
        return layoutParams.weight;
    }

    public void setPanel2Weight(float f) {
        // Same pattern for panel2. The animator writes its constant 1 back here on every frame.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.panel2.getLayoutParams();
        layoutParams.weight = f;
        this.panel2.setLayoutParams(layoutParams);
    }


}
