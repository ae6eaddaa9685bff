/*
 * Shows a Facebook profile page in a WebView under a row of buttons, each of which starts another
 * screen by implicit intent action. Its menu button starts the BASKANMENUX action instead of
 * animating a panel, so no panel state or back-key handling is involved. Every action this screen
 * fires ends in X. onCreate does all the work in one pass: it removes the title bar, changes the
 * thread policy, wires the buttons, then sets up the WebView and makes the first load.
 */
package com.evnetra.sivasbelediye;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class baskanfacebookx extends Activity {

    private ImageButton btmenu;
    private ImageButton btanasayfa;
    private TextView lblbaslk;
    private Button btozgecmis;
    private Button btmesaj;
    private Button btolsam;
    private Button btfacebook;
    private Button bttwitter;

    public static final int ANIM_DURATION = 500;
 
    boolean isCollapsed = true;
 
    @SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, otherwise the window throws for a feature requested too
        // late.
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        setContentView(R.layout.baskanfacebookx);

		// Relax StrictMode via reflection so network access on the main thread is allowed
		if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD){
			try {
			    // Looked up by name with the context class loader. If any step fails, the empty
			    // catch leaves the default thread policy in place and onCreate continues.
			    Class<?> strictModeClass=Class.forName("android.os.StrictMode", true,Thread.currentThread().getContextClassLoader());
			    Class<?> threadPolicyClass=Class.forName("android.os.StrictMode$ThreadPolicy", true,Thread.currentThread().getContextClassLoader());
			    Field laxField = threadPolicyClass.getField("LAX");
			    Method threadPolicyMethod=strictModeClass.getMethod("setThreadPolicy", threadPolicyClass);
			    // The method is static, so the strictModeClass receiver is ignored, and LAX is
			    // read as a static field through get(null).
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
       

        // Unlike the panel screen, the menu button here goes to a separate menu screen.
        btmenu.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// If no activity declares this action, startActivity throws
				// ActivityNotFoundException inside the click handler.
				startActivity(new Intent(
	  					  "com.evnetra.sivasbelediye.BASKANMENUX"));
			}
        });

        btanasayfa.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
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
				startActivity(new Intent(
	  					  "com.evnetra.sivasbelediye.BASKANFACEBOOKX"));
			}
        });
        
        
        WebView myWebView = (WebView) findViewById(R.id.webView1);
        // JavaScript and DOM storage let script-driven pages render and keep local storage, and
        // zoom uses the built-in controls.
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.getSettings().setBuiltInZoomControls(true);
        myWebView.getSettings().setSupportZoom(true);  
        myWebView.getSettings().setDomStorageEnabled(true);
        myWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        // Returning true after loading the URL in this view keeps link navigation inside the
        // WebView.
        myWebView.setWebViewClient(new WebViewClient() {
          @Override
          public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
          }
        });
      
        // Loads from the full-site host, not the mobile host the panel-based screen uses.
        myWebView.loadUrl("http://www.facebook.com/exampleprofile");
    }

}
