/*
 * Displays a municipality web page in a WebView beside a slide-out menu panel. onCreate wires the
 * navigation buttons, relaxes the StrictMode thread policy and loads the page for belediyeid. The
 * menu button calls toggleCollapseState, which animates the LinearLayout weights of panel1 and
 * panel2 with an ObjectAnimator. The animator reaches the panels only through the public
 * Panel1Weight and Panel2Weight getter and setter pairs, which it finds by property name.
 * isCollapsed records which way the next toggle goes, and onBackPressed uses it to close an open
 * panel before leaving the screen.
 */
package com.evnetra.sivasbelediye;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

@SuppressWarnings("deprecation")
public class kentfotograf extends Activity {
    /**
     * Shared by both toggle directions, so the panel slows down as it nears its final width.
     */
    private static final Interpolator interpolator = new DecelerateInterpolator();
	/**
	 * Both panels must sit in a LinearLayout, because the weight accessors cast their LayoutParams
	 * to LinearLayout.LayoutParams.
	 */
	private ViewGroup panel1;
    private ViewGroup panel2;
    public static final int ANIM_DURATION=500;
    
    
    private Button btfotograf,bthastane,btotobus;
    private ImageButton btanasayfa,btmenu;
    private TextView lblbaslk;
    private WebView myWebView;
    /**
     * isCollapsed is true while panel1 has weight 0 and is hidden; it flips at the end of every
     * toggleCollapseState call and is read by onBackPressed.
     */
    @SuppressWarnings("unused")
	boolean isCollapsed=true;
  @SuppressWarnings("deprecation")
final  bilgi belediyebilgi=new  bilgi();
  /**
   * Computed once when the activity object is constructed, before onCreate, and sent as the uid
   * query parameter of the page URL.
   */
  final String belediyeid=belediyebilgi.BelediyeID();
	@Override
    public void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
          requestWindowFeature(Window.FEATURE_NO_TITLE);
          setContentView(R.layout.kentfotograf);
          
          btfotograf=(Button)findViewById(R.id.buttonfotograf);
          bthastane=(Button)findViewById(R.id.buttonhastane);
          btotobus=(Button)findViewById(R.id.buttonotobus);
          btmenu=(ImageButton)findViewById(R.id.btnmenu);
          btanasayfa=(ImageButton)findViewById(R.id.btnanasayfa);
          lblbaslk=(TextView)findViewById(R.id.txttopbaslik);
          panel1 = (ViewGroup)findViewById(R.id.panel1);
          panel2 = (ViewGroup)findViewById(R.id.panel2);
          
        //////Menu butonunca
          
          btmenu.setOnClickListener(new View.OnClickListener()
		  {
			
			public void onClick(View v)
			{
				// Here the menu button opens or closes the side panel instead of starting another
				// screen.
				toggleCollapseState();
			}
		});
          btanasayfa.setOnClickListener(new View.OnClickListener()
		  {
			
			public void onClick(View v)
			{
				Intent i=new Intent("com.evnetra.sivasbelediye.ANAMENU");
				startActivity(i);  
			}
		});
          btfotograf.setOnClickListener(new View.OnClickListener()
		  {
			
			public void onClick(View v)
			{
				Intent i=new Intent("com.evnetra.sivasbelediye.KENTFOTOGRAF");
				startActivity(i);  
			}
		});
          btotobus.setOnClickListener(new View.OnClickListener()
		  {
			
			public void onClick(View v)
			{
				Intent i=new Intent("com.evnetra.sivasbelediye.KENTOTOBUS");
				startActivity(i);
			}
		});
          bthastane.setOnClickListener(new View.OnClickListener()
		  {
			
			public void onClick(View v)
			{
				Intent i=new Intent("com.evnetra.sivasbelediye.KENTHASTANE");
				startActivity(i);  
			}
		});
          
          
          //*strictmode
    	  if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
    	        // permitAll lifts every StrictMode check for the main thread; this policy is
    	        // applied only on API levels above Gingerbread.
    	        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
    	        StrictMode.setThreadPolicy(policy);
    	       
    		}    
          //webview
          myWebView = (WebView)findViewById(R.id.webView1);
          // JavaScript, zoom controls and DOM storage are switched on before loadUrl, so the first
          // page load already uses them.
          myWebView.getSettings().setJavaScriptEnabled(true);
          myWebView.getSettings().setBuiltInZoomControls(true);
          myWebView.getSettings().setSupportZoom(true); 
          myWebView.getSettings().setDomStorageEnabled(true); 
  	      myWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
          myWebView.loadUrl("http://www.civicportal.example/i.aspx?uid="+belediyeid);
    }
    /**
     * Opening animates panel1 from weight 0 to 2 while panel2 stays at 1, so panel1 ends with two
     * parts of the weighted space to panel2's one. Closing runs panel1 from 2 back to 0, and each
     * run lasts ANIM_DURATION, 500 ms.
     */
    private void toggleCollapseState() {
      ObjectAnimator anim;
      if (isCollapsed) {
          PropertyValuesHolder pvhLeft =
              PropertyValuesHolder.ofFloat("Panel1Weight", 0f, 2f);
          PropertyValuesHolder pvhRight =
              PropertyValuesHolder.ofFloat("Panel2Weight", 1f, 1f);
          // ObjectAnimator calls setPanel1Weight and setPanel2Weight on this activity by
          // reflection from the names Panel1Weight and Panel2Weight; renaming those methods or
          // making them non-public leaves the panels unanimated.
          anim = ObjectAnimator.ofPropertyValuesHolder(this,
                  pvhLeft, pvhRight).setDuration(ANIM_DURATION);
          anim.setInterpolator(interpolator);
          anim.start();
          //----
          btanasayfa.setVisibility(View.GONE);
          // The home button and title stay hidden while the panel is open and are shown again when
          // it closes.
          lblbaslk.setVisibility(View.GONE);
      }else {
          PropertyValuesHolder pvhLeft =
              PropertyValuesHolder.ofFloat("Panel1Weight", 2f, 0f);
          PropertyValuesHolder pvhRight =
              PropertyValuesHolder.ofFloat("Panel2Weight", 1f, 1f);
          anim = ObjectAnimator.ofPropertyValuesHolder(this,
                  pvhLeft, pvhRight).setDuration(ANIM_DURATION);
          anim.setInterpolator(interpolator);
          anim.start();
          //----
          btanasayfa.setVisibility(View.VISIBLE);
          lblbaslk.setVisibility(View.VISIBLE);
      }
      // The flag flips right after start, not when the animation ends, so a second tap during the
      // 500 ms runs the opposite animation from its fixed starting weight.
      isCollapsed=!isCollapsed;
  }
    @Override
    public void onBackPressed() {
      // With the panel open, Back closes it; only a press with the panel closed leaves the
      // activity.
      if(!isCollapsed)
          toggleCollapseState();
      else
          super.onBackPressed();
  }
    //Property Setter, Getter
    public float getPanel1Weight() {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) panel1.getLayoutParams();
            return params.weight;
    }
    public void setPanel1Weight(float newWeight) {
            // setLayoutParams must be called again after changing the weight so that the parent
            // lays out the new width on each animation frame.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) panel1.getLayoutParams();
            params.weight = newWeight;
            panel1.setLayoutParams(params);
    }
    
    public float getPanel2Weight() {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) panel2.getLayoutParams();
            return params.weight;
    }
    public void setPanel2Weight(float newWeight) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) panel2.getLayoutParams();
            params.weight = newWeight;
            panel2.setLayoutParams(params);           
    }
}
