/*
 * Shows the button menu for the X-suffixed set of screens, with no panel animation. Every button,
 * the menu button included, starts another activity by implicit intent action. onCreate is the
 * only method, and it binds the views and listeners in one pass.
 */
package com.evnetra.sivasbelediye;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

public class baskanmenux extends Activity {

    private Button btozgecmis;
    private Button btmesaj;
    private Button btolsam;
    private Button btfacebook;
    private Button bttwitter;
    private ImageButton btmenu;
    private ImageButton btanasayfa;
    private TextView lblbaslk;

    public static final int ANIM_DURATION = 500;
    
    boolean isCollapsed = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView for the title bar removal to take effect.
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        setContentView(R.layout.baskanmenux);

        btozgecmis = (Button)findViewById(R.id.btnOzgecmis);
        btmesaj = (Button)findViewById(R.id.btnMesaj);
        btolsam = (Button)findViewById(R.id.btnOlsam);
        btfacebook = (Button)findViewById(R.id.btnFacebook);
        bttwitter = (Button)findViewById(R.id.btnTwitter);

        btmenu = (ImageButton) findViewById(R.id.btnmenu);  
        btanasayfa = (ImageButton) findViewById(R.id.btnanasayfa);  
        lblbaslk = (TextView) findViewById(R.id.txttopbaslik);
        
       
        // The menu button starts this same BASKANMENUX action rather than toggling a panel.
        btmenu.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// Implicit intent, so startActivity throws ActivityNotFoundException if no
				// activity declares BASKANMENUX.
				startActivity(new Intent(
	  					  "com.evnetra.sivasbelediye.BASKANMENUX"));
			}
        });

        btanasayfa.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// Goes to the ANAMENUX action. The remaining buttons each start their own
				// X-suffixed action.
				startActivity(new Intent(
	  					  "com.evnetra.sivasbelediye.ANAMENUX"));
			}
        });
        
        btozgecmis.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				startActivity(new Intent(
	  					  "com.evnetra.sivasbelediye.BASKANOZGECMISX"));
			}
        });
        
        
        btmesaj.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				startActivity(new Intent(
	  					  "com.evnetra.sivasbelediye.BASKANMESAJX"));
			}
        });
        
        btolsam.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				startActivity(new Intent(
	  					  "com.evnetra.sivasbelediye.BASKANOLSAMX"));
			}
        });
        
        bttwitter.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				startActivity(new Intent(
	  					  "com.evnetra.sivasbelediye.BASKANTWITTERX"));
			}
        });
        
        btfacebook.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// Same pattern as the other buttons, firing BASKANFACEBOOKX, which the WebView
				// screen also uses for its own Facebook button.
				startActivity(new Intent(
	  					  "com.evnetra.sivasbelediye.BASKANFACEBOOKX"));
			}
        });
        
        
       
    }

}
