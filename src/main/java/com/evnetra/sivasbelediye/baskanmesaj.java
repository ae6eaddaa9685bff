/*
 * Shows a message screen. On creation it wires navigation buttons to implicit intents, shows a
 * progress dialog and fetches one record from a SOAP web service on a background task. It then
 * puts the title and body into labels and downloads the photo into an image view. The request
 * carries a device identifier and two values from a bilgi instance. A menu button toggles a
 * widened layout by animating panel weights through the public weight setters, and the back key
 * undoes the widened state before it leaves the screen.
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
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.InputStream;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class baskanmesaj extends Activity{
	
	 /**
	  * The SOAP action is the namespace joined with the method name; all four values feed the
	  * request built in onCreate.
	  */
	 private static final String NAMESPACE = "http://www.service.example/";
	 private static final String URL = "https://www.service.example/MobileWebService.asmx";
	 private static final String SOAP_ACTION = "http://www.service.example/BaskanMesaj";
	 private static final String METHOD_NAME= "BaskanMesaj";
	 /**
	  * Starts true, so the first toggle runs the widening branch; while widened, back collapses it
	  * rather than leaving.
	  */
	 boolean isCollapsed = true;
	 /**
	  * Length in milliseconds of each widen or collapse animation.
	  */
	 public static final int ANIM_DURATION=500;
	 ProgressDialog pg=null;
	 /**
	  * Shared by both animation directions, so the panel slows as it nears its end weight.
	  */
	 private static final Interpolator interpolator = new DecelerateInterpolator();
	 
	 private Button btozgecmis,btolsam,btmesaj,btfacebook,bttwitter;
	 private ImageButton btanasayfa,btmenu;
	 /**
	  * panel1 and panel2 must sit directly in a LinearLayout, since the weight accessors cast
	  * their layout params to LinearLayout.LayoutParams and would throw otherwise.
	  */
	 private ViewGroup panel1;
	 private ViewGroup panel2;
	 private ImageView baskanimj;
	 private TextView lblbaslk;
	 private TextView lblozgecmis;
	 private TextView lblmesajbaslik;
	 
	 /**
	  * Created with the activity object, so both values below are read once at construction,
	  * before onCreate runs.
	  */
	 final bilgi belediyebilgi=new bilgi();
		 final String belediyeid=belediyebilgi.BelediyeID();
		 final String cihaztur=belediyebilgi.CihazTur();
	 
	 @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	       requestWindowFeature(Window.FEATURE_NO_TITLE);
	       setContentView(R.layout.baskanmesaj);
	       
	       baskanimj=(ImageView)findViewById(R.id.imageBaskan);
	       btozgecmis=(Button)findViewById(R.id.btnOzgecmis);
	       btmesaj=(Button)findViewById(R.id.btnMesaj);
	       btolsam=(Button)findViewById(R.id.btnOlsam);
	       btfacebook=(Button)findViewById(R.id.btnFacebook);
	       bttwitter=(Button)findViewById(R.id.btnTwitter);
	       btmenu=(ImageButton)findViewById(R.id.btnmenu);
	       btanasayfa=(ImageButton)findViewById(R.id.btnanasayfa);
	       lblbaslk=(TextView)findViewById(R.id.txttopbaslik);
	       lblozgecmis=(TextView)findViewById(R.id.txtozgecmis);
	        lblmesajbaslik=(TextView)findViewById(R.id.txtbaskan);
	       panel1 = (ViewGroup) findViewById(R.id.panel1);
	       panel2 = (ViewGroup) findViewById(R.id.panel2);
	       
	       // Toggles the widened layout instead of opening a screen.
	       btmenu.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
	            	 toggleCollapseState();
	            	 }	            
				});
	       
	       // Each of these buttons opens a screen by implicit intent action, so a target activity
	       // must declare the action string in the manifest.
	       btanasayfa.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
	  		          startActivity(new Intent("com.evnetra.sivasbelediye.ANAMENU"));
	            	 }	            
				});
	    
	       btozgecmis.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
	  		          startActivity(new Intent("com.evnetra.sivasbelediye.BASKANOZGECMIS"));
	            	 }	            
				});
	       
	       btmesaj.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
	  		          startActivity(new Intent("com.evnetra.sivasbelediye.BASKANMESAJ"));
	            	 }	            
				});
	       
	       btolsam.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
	  		          startActivity(new Intent("com.evnetra.sivasbelediye.BASKANOLSAM"));
	            	 }	            
				});
	       
	       bttwitter.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
	  		          startActivity(new Intent("com.evnetra.sivasbelediye.BASKANTWITTER"));
	            	 }	            
				});
	       
	       btfacebook.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
	  		          startActivity(new Intent("com.evnetra.sivasbelediye.BASKANFACEBOOK"));
	            	 }	            
				});
	       
	       /**** WEB METODU KUTUPHANESININ INTERNETE ERIŞEBILMESININ AYARLANMASI ***/
	       if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD) 
	        {
	        // permitAll turns off every check of the thread policy on the main thread, for API
	        // levels above Gingerbread.
	        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
	        StrictMode.setThreadPolicy(policy);
	        }
	       		
	    // The dialog stays up until onPostExecute dismisses it.
	    pg=ProgressDialog.show(this, null, "Güncelleniyor..");
		pg.show();
	    
	    // Servis çağrısı arka planda yapılır, metin ve fotoğraf ana iş parçacığında gösterilir
	    new AsyncTask<Void, Void, Void>() {
	    // Filled by doInBackground and read in onPostExecute; they stay null if the call fails
	    // before they are assigned.
	    String baslik, icerik, fotograf;
	    @Override
	    protected Void doInBackground(Void... params) {
	       SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
	       
	       // The identifier from get_mac_address is sent under the property Mac, beside the two
	       // values read at construction.
	       String mac_adresi=get_mac_address();
	       request.addProperty("belediye", belediyeid);
	       request.addProperty("Mac", mac_adresi);
	    		   request.addProperty("Tur", cihaztur);
	    		   
	 
	       SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	       // dotNet makes ksoap2 write the parameters in the namespace-qualified form that .NET
	       // services read; VER11 selects SOAP 1.1.
	       envelope.dotNet = true;
	       envelope.encodingStyle = SoapEnvelope.XSD;
	       envelope.setOutputSoapObject(request);
	       HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
	       // debug keeps the raw request and response text on the transport object.
	       androidHttpTransport.debug = true;
	    
	        try {
				androidHttpTransport.call(SOAP_ACTION, envelope);
				// Only the first row inside the first child of the response is read; a failed cast
				// or lookup throws and is caught below, leaving the fields null.
				SoapObject response = (SoapObject)envelope.getResponse();
				SoapObject rows = (SoapObject) response.getProperty(0);
	            SoapObject row = (SoapObject) rows.getProperty(0);
	           
	            // Concatenating with an empty string turns each property object into its text;
	            // icerik is assigned after baslik, so a failure on either lookup leaves it null
	            // and the screen update is skipped.
	            baslik=""+row.getProperty("BASLIK");
	            icerik= ""+ row.getProperty("ICERIK");
	            fotograf=""+ row.getProperty("FOTOGRAF");
	            Log.i("info", icerik);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		return null;
	    }

	    @Override
	    protected void onPostExecute(Void result) {
			// icerik serves as the success marker: when it is null the labels and image keep what
			// the layout set.
			if (icerik != null) {
	            lblozgecmis.setText(icerik);
	            lblmesajbaslik.setText(baslik);                                    
	            // fotograf is used as the image URL and fetched on its own background task.
	            new DownloadImageTask((ImageView) findViewById(R.id.imageBaskan)).execute(fotograf);
	            
			}
	           
			 // Dismissed whether or not the call succeeded, so a failed fetch does not leave the
			 // dialog on screen.
			 if (pg != null)
		{
			pg.dismiss();
		}
	    }
	    }.execute();
	 }
	 	 // The animator drives the panel weights through setPanel1Weight/setPanel2Weight
	 	 private void toggleCollapseState() {
	 		 
	 		 // Widening: panel1 goes from weight 0 to 2 while panel2 stays at 1, so panel1 ends
	 		 // with 2 of the 3 weight units, two thirds of the space the LinearLayout shares by
	 		 // weight; the home button and header title are hidden and the photo switches to
	 		 // matrix scaling.
	 		 if(isCollapsed){
		         baskanimj.setScaleType(ScaleType.MATRIX);
		         lblozgecmis.setTextColor(Color.parseColor("#F4F4F4"));
		    	    PropertyValuesHolder weightHolder1 = PropertyValuesHolder.ofFloat("Panel1Weight", 0, 2);
		    	    PropertyValuesHolder weightHolder2 = PropertyValuesHolder.ofFloat("Panel2Weight", 1, 1);
		    	    ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(this,
		    	                weightHolder1, weightHolder2).setDuration(ANIM_DURATION);
		    	    animator.setInterpolator(interpolator);
		    	    animator.start();
		    	    btanasayfa.setVisibility(View.GONE);
		    	    lblbaslk.setVisibility(View.GONE);
		    	    
		      } else {
		    	  // Collapsing runs the same animation from 2 back to 0, leaving panel1 no share
		    	  // of the weighted space, and shows the hidden views again.
		    	  baskanimj.setScaleType(ScaleType.CENTER);
		    	  lblozgecmis.setTextColor(Color.parseColor("#000000"));
		    	    PropertyValuesHolder weightHolder1 = PropertyValuesHolder.ofFloat("Panel1Weight", 2, 0);
		    	    PropertyValuesHolder weightHolder2 = PropertyValuesHolder.ofFloat("Panel2Weight", 1, 1);
		    	    ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(this,
		    	                weightHolder1, weightHolder2).setDuration(ANIM_DURATION);
		    	    animator.setInterpolator(interpolator);
		    	    animator.start();
		    	    btanasayfa.setVisibility(View.VISIBLE);
		    	    lblbaslk.setVisibility(View.VISIBLE);
		    	    
		      }
		         // The flag flips as soon as the animation starts, so a second tap or a back press
		         // within the 500 ms starts the opposite animation from its fixed start weight.
		         isCollapsed = !isCollapsed;
		      
		   }
	    
	    @Override
	    public void onBackPressed() {
	      if(!isCollapsed){
	         toggleCollapseState();
	      } else {
	         super.onBackPressed();
	      }
	    }
	    
	    /**
	     * Returns the weight currently set on panel1's layout params.
	     */
	    public float getPanel1Weight() {
	        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) panel1.getLayoutParams();
	        return params.weight;
	     }
	     public void setPanel1Weight(float newWeight) {
	        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) panel1.getLayoutParams();
	        params.weight = newWeight;
	        // Setting the params again makes the parent lay out anew; changing the weight field
	        // alone would not move the panels.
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
	     
	     /*** CIHAZ IDSINI AL ***/
	  	private String get_mac_address()
	  	{
	  		// Placeholder returned if the first lookup throws and the second throws too.
	  		String deviceidsi="bos";
			try {
				// Reads the ANDROID_ID key through Settings.System; any exception is swallowed and
				// leaves the placeholder in place.
				deviceidsi=android.provider.Settings.System.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
			}
			catch (Exception e) { }
	  	
			
			// This branch runs when deviceidsi still references the placeholder literal, as it
			// does after the first lookup throws.
			if(deviceidsi == "bos")
			{	
	  			deviceidsi="bos";
	  		  try {
	  			  
				TelephonyManager telemamanger = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
	
				// Fallback to the SIM serial number from TelephonyManager; a thrown exception here
				// also leaves the placeholder.
				deviceidsi=telemamanger.getSimSerialNumber();
								
	  			  }
	  			  catch (Exception e) { }
			}	
				return deviceidsi;
	    }
	     
	     /**
	      * Downloads one image on a background thread and sets it on the view given to the
	      * constructor.
	      */
	     private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> 
	     {
	    	    ImageView bmImage;

	    	        public DownloadImageTask(ImageView bmImage) 
	    	        {
	    	        this.bmImage = bmImage;
	    	        }

	    	        protected Bitmap doInBackground(String... urls)
	    	        {
	    	        // Only the first argument is used, taken as a URL.
	    	        String urldisplay = urls[0];
	    	        Bitmap mIcon11 = null;
	    	        try 
	    	        {
	    	        InputStream in = new java.net.URL(urldisplay).openStream();
	    	        // decodeStream returns null for data it cannot decode, and a caught exception
	    	        // also leaves mIcon11 null.
	    	        mIcon11 = BitmapFactory.decodeStream(in);
	    	        } catch (Exception e)
	    	        {
	    	            e.printStackTrace();
	    	        }
	    	        return mIcon11;
	    	        }

	    	        protected void onPostExecute(Bitmap result)
	    	        {
	    	        	// A null result clears the image view rather than keeping an earlier
	    	        	// picture.
	    	        	bmImage.setImageBitmap(result);
	    	        }
	    	    }
	     
}
