/*
 * Shows a message screen. On creation it wires its buttons to implicit intents, shows a progress
 * dialog and calls a SOAP web service on a background task. It then fills the title and body
 * labels from the first returned row and downloads the photo into an image view. The request
 * carries a device identifier from get_mac_address and two values read from a bilgi instance when
 * the activity is constructed. Every button, the menu button included, opens a screen by action
 * string, and the dialog is dismissed when the fetch ends, whatever its outcome.
 */
package com.evnetra.sivasbelediye;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class baskanmesajx extends Activity{
	
	 /**
	  * The SOAP action URI is the namespace followed by the method name.
	  */
	 private static final String NAMESPACE = "http://www.service.example/";
	 private static final String URL = "https://www.service.example/MobileWebService.asmx";
	 private static final String SOAP_ACTION = "http://www.service.example/BaskanMesaj";
	 private static final String METHOD_NAME= "BaskanMesaj";
	 public static final int ANIM_DURATION=500;
	 ProgressDialog pg=null;
	 
	 private Button btozgecmis,btolsam,btmesaj,btfacebook,bttwitter;
	 private ImageButton btanasayfa,btmenu;
	 private TextView lblbaslk;
	 private TextView lblozgecmis;
	 private TextView lblmesajbaslik;
	 
	 /**
	  * Created with the activity object, so both values below are read once, before onCreate runs.
	  */
	 final bilgi belediyebilgi=new bilgi();
		 final String belediyeid=belediyebilgi.BelediyeID();
		 final String cihaztur=belediyebilgi.CihazTur();
	 
	 @Override 
	    public void onCreate(Bundle savedInstanceState) {       
	 
		    super.onCreate(savedInstanceState);
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
	        setContentView(R.layout.baskanmesajx);
	       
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
	       
	       // Here the menu button opens a separate screen; each button's action string must be
	       // declared by a target activity in the manifest.
	       btmenu.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
	  		          startActivity(new Intent("com.evnetra.sivasbelediye.BASKANMENUX"));
	            	 }	            
				});
	       
	       btanasayfa.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
	  		          startActivity(new Intent("com.evnetra.sivasbelediye.ANAMENUX"));
	            	 }	            
				});
	    
	       btozgecmis.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
	  		          startActivity(new Intent("com.evnetra.sivasbelediye.BASKANOZGECMISX"));
	            	 }	            
				});
	       
	       btmesaj.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
	  		          startActivity(new Intent("com.evnetra.sivasbelediye.BASKANMESAJX"));
	            	 }	            
				});
	       
	       btolsam.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
	  		          startActivity(new Intent("com.evnetra.sivasbelediye.BASKANOLSAMX"));
	            	 }	            
				});
	       
	       bttwitter.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
	  		          startActivity(new Intent("com.evnetra.sivasbelediye.BASKANTWITTERX"));
	            	 }	            
				});
	       
	       btfacebook.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
	  		          startActivity(new Intent("com.evnetra.sivasbelediye.BASKANFACEBOOKX"));
	            	 }	            
				});
	       
	       /**** WEB METODU KUTUPHANESININ INTERNETE ERIŞEBILMESININ AYARLANMASI ***/
	       if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD) 
	        {
	        // permitAll turns off every thread-policy check on this thread for API levels above
	        // Gingerbread.
	        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
	        StrictMode.setThreadPolicy(policy);
	        }
	       		
	    // The dialog stays up until onPostExecute dismisses it.
	    pg=ProgressDialog.show(this, null, "Güncelleniyor..");
		pg.show();
	    
	    // Servis çağrısı arka planda yapılır, metin ve fotoğraf ana iş parçacığında gösterilir
	    new AsyncTask<Void, Void, Void>() {
	    // Written by doInBackground and read by onPostExecute; left null when the call fails
	    // before they are set.
	    String baslik, icerik, fotograf;
	    @Override
	    protected Void doInBackground(Void... params) {
	       SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
	       
	       String mac_adresi=get_mac_address();
	       request.addProperty("belediye", belediyeid);
	       request.addProperty("Mac", mac_adresi);
	    		   request.addProperty("Tur", cihaztur);
	    		   
	 
	       SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	       // dotNet makes ksoap2 write parameters in the namespace-qualified form that .NET
	       // services read.
	       envelope.dotNet = true;
	       envelope.encodingStyle = SoapEnvelope.XSD;
	       envelope.setOutputSoapObject(request);
	       HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
	       androidHttpTransport.debug = true;
	    
	        try {
				androidHttpTransport.call(SOAP_ACTION, envelope);
				// Only the first row inside the first child of the response is read; a failed cast
				// or lookup throws and is caught below.
				SoapObject response = (SoapObject)envelope.getResponse();
				SoapObject rows = (SoapObject) response.getProperty(0);
	            SoapObject row = (SoapObject) rows.getProperty(0);
	           
	            baslik=""+row.getProperty("BASLIK");
	            // icerik is set after baslik, so a failure on either lookup leaves it null and
	            // onPostExecute skips the update.
	            icerik= ""+ row.getProperty("ICERIK");
	            fotograf=""+ row.getProperty("FOTOGRAF");
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		return null;
	    }

	    @Override
	    protected void onPostExecute(Void result) {
			// A null icerik marks a failed call, so the labels and image keep their layout values.
			if (icerik != null) {
	           lblozgecmis.setText(icerik);
	           lblmesajbaslik.setText(baslik);                                    
	            new DownloadImageTask((ImageView) findViewById(R.id.imageBaskan)).execute(fotograf);
	            
			}
	           
			 // Dismissed on success and failure alike, so the dialog never outlives the fetch.
			 if (pg != null)
		{
			pg.dismiss();
		}
	    }
	    }.execute();
	 }
	 	 	    
	     /*** CIHAZ IDSINI AL ***/
	  	private String get_mac_address()
	  	{
	  		// Placeholder returned when both lookups throw.
	  		String deviceidsi="bos";
			try {
				deviceidsi=android.provider.Settings.System.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
			}
			catch (Exception e) { }
	  	
			
			// Runs when deviceidsi still references the placeholder literal, which is the case
			// after the first lookup throws.
			if(deviceidsi == "bos")
			{	
	  			deviceidsi="bos";
	  		  try {
	  			  
				TelephonyManager telemamanger = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
	
				// Fallback to the SIM serial number; an exception here leaves the placeholder.
				deviceidsi=telemamanger.getSimSerialNumber();
								
	  			  }
	  			  catch (Exception e) { }
			}	
				return deviceidsi;
	    }
	     
	     /**
	      * Fetches one image URL in the background and sets the decoded bitmap, or null on any
	      * failure, on the given view.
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
	    	        String urldisplay = urls[0];
	    	        Bitmap mIcon11 = null;
	    	        try 
	    	        {
	    	        InputStream in = new java.net.URL(urldisplay).openStream();
	    	        // Null results from decodeStream and from a caught exception both reach
	    	        // onPostExecute.
	    	        mIcon11 = BitmapFactory.decodeStream(in);
	    	        } catch (Exception e)
	    	        {
	    	            e.printStackTrace();
	    	        }
	    	        return mIcon11;
	    	        }

	    	        protected void onPostExecute(Bitmap result)
	    	        {
	    	        	// A null bitmap clears the view.
	    	        	bmImage.setImageBitmap(result);
	    	        }
	    	    }
	     
}
