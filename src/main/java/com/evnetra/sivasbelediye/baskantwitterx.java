/*
 * Shows the same mobile web page in a WebView, but without a sliding panel: the menu button starts
 * a separate menu activity instead. onCreate inflates its own layout, applies the LAX StrictMode
 * thread policy by reflection, and attaches an implicit-intent launch to each button using action
 * strings that end in X. Only then does it load the page. Nothing is kept or changed after
 * onCreate returns.
 */
package com.evnetra.sivasbelediye;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class baskantwitterx extends Activity {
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
		// Must run before setContentView, since window features cannot be requested after content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.baskantwitterx);
		// Apply StrictMode's LAX thread policy via reflection
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			// Any reflection failure is caught and ignored, leaving the default thread policy.
			try {
				Class<?> strictModeClass = Class.forName("android.os.StrictMode", true, Thread.currentThread().getContextClassLoader());
				Class<?> strictModeThreadPolicyClass = Class.forName("android.os.StrictMode$ThreadPolicy", true, Thread.currentThread().getContextClassLoader());
				Field laxField = strictModeThreadPolicyClass.getField("LAX");
				Method method_setThreadPolicy = strictModeClass.getMethod("setThreadPolicy", strictModeThreadPolicyClass);
				// The method is static, so the receiver is ignored; get(null) reads the static LAX
				// constant.
				method_setThreadPolicy.invoke(strictModeClass, laxField.get(null));
			} catch (Exception e) {
			}
		}
		// Each cast relies on the layout declaring these ids with matching widget types; a missing
		// id returns null, and attaching its listener would then throw.
		btozgecmis = (Button) findViewById(R.id.btnOzgecmis);
		btmesaj = (Button) findViewById(R.id.btnMesaj);
		btolsam = (Button) findViewById(R.id.btnOlsam);
		btfacebook = (Button) findViewById(R.id.btnFacebook);
		bttwitter = (Button) findViewById(R.id.btnTwitter);
		btmenu = (ImageButton) findViewById(R.id.btnmenu);
		btanasayfa = (ImageButton) findViewById(R.id.btnanasayfa);
		lblbaslk = (TextView) findViewById(R.id.txttopbaslik);
		
		// The menu opens as its own activity rather than a panel toggle, and this screen remains
		// beneath it on the back stack.
		btmenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent("com.evnetra.sivasbelediye.BASKANMENUX"));
			}
		});
		
		btanasayfa.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// If no intent filter declares this action, startActivity throws
				// ActivityNotFoundException.
				startActivity(new Intent("com.evnetra.sivasbelediye.ANAMENUX"));
			}
		});
		
		btozgecmis.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent("com.evnetra.sivasbelediye.BASKANOZGECMISX"));
			}
		});
		btmesaj.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent("com.evnetra.sivasbelediye.BASKANMESAJX"));
			}
		});
		btolsam.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent("com.evnetra.sivasbelediye.BASKANOLSAMX"));
			}
		});
		bttwitter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent("com.evnetra.sivasbelediye.BASKANTWITTERX"));
			}
		});
		btfacebook.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent("com.evnetra.sivasbelediye.BASKANFACEBOOKX"));
			}
		});
		
		
		WebView myWebView = (WebView) findViewById(R.id.webView1);
		// JavaScript and DOM storage are enabled so the page's scripts and local storage work.
		myWebView.getSettings().setJavaScriptEnabled(true);
		myWebView.getSettings().setBuiltInZoomControls(true);
		myWebView.getSettings().setSupportZoom(true);
		myWebView.getSettings().setDomStorageEnabled(true);
		myWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY); 
		// Loading the URL and returning true keeps every followed link inside this WebView instead
		// of passing it to another app.
		myWebView.setWebViewClient(new WebViewClient() {
		    public boolean shouldOverrideUrlLoading(WebView view, String url) {
		        view.loadUrl(url);
		        return true;
		    }
		});
		myWebView.loadUrl("http://mobile.twitter.com/ornekhesap");
		
	}
	
	
}
