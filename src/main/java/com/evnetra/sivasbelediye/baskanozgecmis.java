/*
 * Fetches a biography text and photo from a SOAP service and shows them on a screen with a side
 * panel that slides open, plus buttons that start other screens by intent action. onCreate wires
 * the views and listeners, shows a progress dialog, then runs an AsyncTask. Its background step
 * sends the municipality id, the value from get_mac_address and the device type. Its main-thread
 * step fills the text, passes the photo address to DownloadImageTask and closes the dialog.
 * toggleCollapseState animates the panels' weights through the getter/setter pairs and flips
 * isCollapsed, which onBackPressed also reads.
 */
package com.evnetra.sivasbelediye;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
import android.provider.Settings.Secure;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.InputStream;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class baskanozgecmis extends Activity {

	 private ViewGroup panel1;
	    private ViewGroup panel2;
	   
	    private ImageButton btanasayfa,btmenu;
	    private Button btozgecmis,btmesaj,btolsam,btfacebook,bttwitter;
	    private ImageView baskanimj; 
	    private TextView lblbaslk,lblozgecmis;
	   
	    private static final Interpolator interpolator = new DecelerateInterpolator();
	    public static final int ANIM_DURATION = 500;
	    /**
	     * True while the side panel is closed; toggleCollapseState picks its direction from it and
	     * then inverts it.
	     */
	    boolean isCollapsed = true;   
	    

	    private static final String NAMESPACE = "http://www.cityservice.example/";
	    private static final String URL = "https://www.cityservice.example/MobileWebService.asmx";
	    private static final String SOAP_ACTION = "http://www.cityservice.example/BaskanOzgecmis";
	    private static final String METHOD_NAME = "BaskanOzgecmis"; 
	    ProgressDialog pg = null; 
	    /**
	     * Field initializers run in declaration order, so belediyebilgi exists before belediyeid
	     * and cihaztur are read from it; both are fixed once per activity instance.
	     */
	    final bilgi belediyebilgi = new bilgi();
		final String belediyeid = belediyebilgi.BelediyeID();
		final String cihaztur = belediyebilgi.CihazTur();
	 
	    @Override
	    public void onCreate(Bundle savedInstanceState) {
	    	
	    	
	        super.onCreate(savedInstanceState); 
	        
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
	        setContentView(R.layout.baskanozgecmis);
	        
	        baskanimj = (ImageView) findViewById(R.id.imageBaskan);
	        btozgecmis = (Button) findViewById(R.id.btnOzgecmis);
	        btmesaj = (Button) findViewById(R.id.btnMesaj);
	        btolsam = (Button) findViewById(R.id.btnOlsam);  
	        btfacebook = (Button) findViewById(R.id.btnFacebook); 
	        bttwitter = (Button) findViewById(R.id.btnTwitter); 
	        btmenu = (ImageButton) findViewById(R.id.btnmenu);
	        btanasayfa = (ImageButton) findViewById(R.id.btnanasayfa);
	        lblbaslk = (TextView) findViewById(R.id.txttopbaslik); 
	        lblozgecmis  = (TextView) findViewById(R.id.txtozgecmis); 
	       
	       
	        panel1 = (ViewGroup) findViewById(R.id.panel1);
	 
	        panel2 = (ViewGroup) findViewById(R.id.panel2);
	        
	        
	        // Here the menu button opens or closes the side panel in place instead of starting a
	        // screen.
	        btmenu.setOnClickListener(new View.OnClickListener() {
		        public void onClick(View v)
		        {
		        toggleCollapseState();
		        }
		       });
	        btanasayfa.setOnClickListener(new View.OnClickListener() {
			        public void onClick(View v)
			        {
			        	 startActivity(new Intent("com.evnetra.sivasbelediye.ANAMENU"));
			        }
			       });
	        
	        btozgecmis.setOnClickListener(new View.OnClickListener() {
		        public void onClick(View v)
		        {
		        	startActivity(new Intent("com.evnetra.sivasbelediye.BASKANOZGECMIS"));
		        }
		       });
	        
	        btmesaj.setOnClickListener(new View.OnClickListener() {
		        public void onClick(View v)
		        {
		        	 startActivity(new Intent("com.evnetra.sivasbelediye.BASKANMESAJ"));
		        }
		       });
	        btolsam.setOnClickListener(new View.OnClickListener() {
		        public void onClick(View v)
		        {
		        	 startActivity(new Intent("com.evnetra.sivasbelediye.BASKANOLSAM"));
		        }
		       });
	        
	        
	        bttwitter.setOnClickListener(new View.OnClickListener() {
		        public void onClick(View v)
		        {
		        	 startActivity(new Intent("com.evnetra.sivasbelediye.BASKANTWITTER"));
		        }
		       });
	        btfacebook.setOnClickListener(new View.OnClickListener() {
		        public void onClick(View v)
		        {
		        	 startActivity(new Intent("com.evnetra.sivasbelediye.BASKANFACEBOOK"));
		        }
		       });
	     	     
	    	
	     	 // On API levels above 9 the thread policy is replaced with one that permits every
	     	 // operation, so StrictMode flags no disk or network work on the main thread.
	     	 if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD)
	         {
	         StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
	         StrictMode.setThreadPolicy(policy);
	         }
	     	 // onPostExecute dismisses the dialog whether or not the call succeeded.
	     	 pg = ProgressDialog.show(this, null, "G\u00fcncelleniyor..");
	         pg.show();
	     	
	         // Servis çağrısı arka planda yapılır, metin ve fotoğraf ana iş parçacığında gösterilir
	         new AsyncTask<Void, Void, Void>() {
	         // Set on the worker thread and read in onPostExecute on the main thread, which
	         // AsyncTask makes visible there; icerik stays null if anything throws before it is
	         // assigned.
	         String icerik, fotograf;
	         @Override
	         protected Void doInBackground(Void... params) {
	         SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME); 
	        
	         String mac_adresi = get_mac_address();
	         
	         
	         request.addProperty("belediye",belediyeid);
	         request.addProperty("Mac", mac_adresi);
	         request.addProperty("Tur", cihaztur);
	         
	         SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11); 
	         
	         // dotNet makes ksoap2 write the parameters in the form an ASP.NET service expects.
	         envelope.dotNet = true; 
	         envelope.encodingStyle = envelope.XSD;
	         
	         envelope.setOutputSoapObject(request); 
	         
	         HttpTransportSE androidHttpTransport = new HttpTransportSE(URL); 
	         androidHttpTransport.debug = true;
	         try { 
	          androidHttpTransport.call(SOAP_ACTION, envelope); 
	          SoapObject response =(SoapObject)envelope.getResponse(); 
	          
	          // Only the first record is used: the response's first child, then that child's first
	          // child. A response of another shape throws here and ends in the catch below.
	          SoapObject rows =(SoapObject)response.getProperty(0);
	          SoapObject info = (SoapObject) rows.getProperty(0);
	          // Concatenating with "" makes the property a string, and a null property becomes the
	          // text "null", so icerik is never null after this line.
	          icerik = "" + info.getProperty("ICERIK");
	          fotograf = "" + info.getProperty("FOTOGRAF");
	         
	          Log.i("info", icerik);
	          
	         } catch (Exception e) { 
	             e.printStackTrace(); 
	         } 
	         return null;
	         }

	         @Override
	         protected void onPostExecute(Void result) {
	         // A null icerik means the call failed: the text and image are left as they are and no
	         // download starts.
	         if (icerik != null) {
	          lblozgecmis.setText(icerik);
	       
	          new DownloadImageTask((ImageView)findViewById(R.id.imageBaskan)).execute(fotograf);
	          
	         }
	        if (pg!=null) {
	        	 pg.dismiss();
	        }
	         }
	         }.execute();
	    }
	    
	  
	    /**
	     * Opening animates panel1's weight from 0 to 2 while panel2 stays at 1, so panel1 ends
	     * with two thirds of the weighted space. Closing runs from 2 back to 0. Both start values
	     * are fixed, so a tap mid-animation starts a new animator from 0 or 2, not from the
	     * current weight. Scale type, text colour and the visibility of the home button and title
	     * switch at once.
	     */
	    private void toggleCollapseState() {
	        ObjectAnimator animator;
	 
	        if (isCollapsed) {
	            baskanimj.setScaleType(ImageView.ScaleType.MATRIX);
	            lblozgecmis.setTextColor(Color.parseColor("#F4F4F4"));
	            animator = ObjectAnimator.ofPropertyValuesHolder(this,
	                    PropertyValuesHolder.ofFloat("Panel1Weight", 0, 2),
	                    PropertyValuesHolder.ofFloat("Panel2Weight", 1, 1));
	            animator.setDuration(ANIM_DURATION);
	            animator.setInterpolator(interpolator);
	            animator.start();
	            
	            btanasayfa.setVisibility(View.GONE);
	            lblbaslk.setVisibility(View.GONE);
	           
	        } else {
	          
	            baskanimj.setScaleType(ImageView.ScaleType.CENTER); 
	            lblozgecmis.setTextColor(Color.parseColor("#000000"));
	            animator = ObjectAnimator.ofPropertyValuesHolder(this,
	                    PropertyValuesHolder.ofFloat("Panel1Weight", 2, 0),
	                    PropertyValuesHolder.ofFloat("Panel2Weight", 1, 1));
	            animator.setDuration(ANIM_DURATION);
	            animator.setInterpolator(interpolator);
	            animator.start();
	            btanasayfa.setVisibility(View.VISIBLE);
	            lblbaslk.setVisibility(View.VISIBLE);
	            
	        }
	        // The flag flips as soon as the animation starts, so the next tap or Back press
	        // already sees the new state.
	        isCollapsed = !isCollapsed;
	    }
	 
	    
	 
	    @Override
	    public void onBackPressed() {
	        // While the panel is open, Back closes it and the activity stays open. Only with the
	        // panel collapsed does Back leave it.
	        if (!isCollapsed) {
	            toggleCollapseState();
	        } else {
	            super.onBackPressed();
	        }
	 
	    }
	    
	    /**
	     * ObjectAnimator calls this pair through the property name "Panel1Weight". The cast
	     * requires panel1's parent to be a LinearLayout.
	     */
	    public float getPanel1Weight() {
	        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) panel1.getLayoutParams();
	        return layoutParams.weight;
	    }
	 
	    public void setPanel1Weight(float weight) {
	        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) panel1.getLayoutParams();
	        // Changing the weight field alone does not relayout; setLayoutParams requests a new
	        // layout on each animation frame.
	        layoutParams.weight = weight;
	        panel1.setLayoutParams(layoutParams);
	    }
	 
	    public float getPanel2Weight() {
	        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) panel2.getLayoutParams();
	        return layoutParams.weight;
	    }
	 
	    public void setPanel2Weight(float weight) {
	        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) panel2.getLayoutParams();
	        layoutParams.weight = weight;
	        panel2.setLayoutParams(layoutParams);
	    }
	    
	    
	   
	    
	    
	    
	    
	    /**
	     * Reads ANDROID_ID from settings. If the variable still refers to the initial "bos"
	     * literal, it tries the SIM serial number from TelephonyManager instead. Exceptions in
	     * either lookup are swallowed. The result is sent as the "Mac" property.
	     */
	    private String get_mac_address() { 
	    	
	            String deviceidsi="bos";
	    		
	            try {  
	                
	            	deviceidsi=Settings.System.getString(getContentResolver(), Secure.ANDROID_ID);

	                }  
	            catch (Exception localException) {  
	                  
	             }
	    		if (deviceidsi=="bos") {
	    			deviceidsi="bos";
	    		    try {  
	    	         
	    	         TelephonyManager telemamanger=(TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
	    	         deviceidsi=telemamanger.getSimSerialNumber();
	    	                  
	    	         }  
	    	     catch (Exception localException) {  
	    	            
	    	         }
	    		}
	    	   return deviceidsi; 
	    	 }
	    
	    /**
	     * Downloads the image at the first URL string passed to execute and shows it in the view
	     * given to the constructor.
	     */
	    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
			ImageView bmImage;
	
		    public DownloadImageTask(ImageView bmImage) {
		        this.bmImage = bmImage;

		    }
	
		    protected Bitmap doInBackground(String... urls) {
		        String urldisplay = urls[0];
		        Bitmap mIcon11 = null;
		        // Any failure, such as an unreachable or malformed address, is printed and leaves
		        // the result null.
		        try {
		            InputStream in = new java.net.URL(urldisplay).openStream();
		            mIcon11 = BitmapFactory.decodeStream(in);
		        } catch (Exception e) {
		            e.printStackTrace();
		        }
		        return mIcon11;
		    }
	
		    /**
		     * Runs on the main thread; a null bitmap clears the view.
		     */
		    protected void onPostExecute(Bitmap result) {
		        bmImage.setImageBitmap(result);
		    }
		}
}
