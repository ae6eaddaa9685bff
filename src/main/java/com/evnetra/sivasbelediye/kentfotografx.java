/*
 * Shows the same municipality web page as kentfotograf, but without the sliding panel. Its menu
 * button starts the KENTMENUX screen instead of toggling a panel, and the other buttons start the
 * X variants of the photo, bus, hospital and home screens. All work happens in onCreate: it wires
 * the buttons, relaxes the StrictMode thread policy, configures the WebView and loads the page for
 * belediyeid.
 */
package com.evnetra.sivasbelediye;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

@SuppressWarnings("deprecation")
public class kentfotografx extends Activity {
   
	private Button btfotograf,bthastane,btotobus;
	private ImageButton btanasayfa,btmenu;
	private WebView myWebView;
    private TextView lblbaslk;
    public static final int ANIM_DURATION=500;
@SuppressWarnings("deprecation")
final  bilgi belediyebilgi=new  bilgi();
  /**
   * Fetched from bilgi once, when the activity object is constructed, and appended as the uid
   * parameter of the loaded URL.
   */
  final String belediyeid=belediyebilgi.BelediyeID();
	@Override
    public void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
          requestWindowFeature(Window.FEATURE_NO_TITLE);
          setContentView(R.layout.kentfotografx);
          
          btfotograf=(Button)findViewById(R.id.buttonfotograf);
          bthastane=(Button)findViewById(R.id.buttonhastane);
          btotobus=(Button)findViewById(R.id.buttonotobus);
          btmenu=(ImageButton)findViewById(R.id.btnmenu);
          btanasayfa=(ImageButton)findViewById(R.id.btnanasayfa);
          lblbaslk=(TextView)findViewById(R.id.txttopbaslik);
          
          //////Menu butonunca
          
          btmenu.setOnClickListener(new View.OnClickListener()
		  {
			
			public void onClick(View v)
			{
				Intent i=new Intent("com.evnetra.sivasbelediye.KENTMENUX");
				startActivity(i);
			}
		});
          btanasayfa.setOnClickListener(new View.OnClickListener()
		  {
			
			public void onClick(View v)
			{
				Intent i=new Intent("com.evnetra.sivasbelediye.ANAMENUX");
				startActivity(i);  
			}
		});
          btfotograf.setOnClickListener(new View.OnClickListener()
		  {
			
			public void onClick(View v)
			{
				Intent i=new Intent("com.evnetra.sivasbelediye.KENTFOTOGRAFX");
				startActivity(i);  
			}
		});
          btotobus.setOnClickListener(new View.OnClickListener()
		  {
			
			public void onClick(View v)
			{
				Intent i=new Intent("com.evnetra.sivasbelediye.KENTOTOBUSX");
				startActivity(i);
			}
		});
          bthastane.setOnClickListener(new View.OnClickListener()
		  {
			
			public void onClick(View v)
			{
				Intent i=new Intent("com.evnetra.sivasbelediye.KENTHASTANEX");
				startActivity(i);  
			}
		});
          
          
          //*strictmode
    	  if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
    	        // Above Gingerbread, the main-thread StrictMode policy is replaced with one that
    	        // allows all operations.
    	        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
    	        StrictMode.setThreadPolicy(policy);
    	       
    		}    
          //webview
          myWebView = (WebView)findViewById(R.id.webView1);
          // The settings are applied before loadUrl, so the first load already runs with
          // JavaScript, zoom and DOM storage on.
          myWebView.getSettings().setJavaScriptEnabled(true);
          myWebView.getSettings().setBuiltInZoomControls(true);
          myWebView.getSettings().setSupportZoom(true); 
          myWebView.getSettings().setDomStorageEnabled(true); 
  	      myWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
          myWebView.loadUrl("http://www.civicportal.example/i.aspx?uid="+belediyeid);
    }
}
