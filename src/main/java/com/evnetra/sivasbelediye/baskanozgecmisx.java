/*
 * Fetches the same biography text and photo from the SOAP service, on a screen with no collapsible
 * panel. Its buttons start actions ending in X, and the menu button opens BASKANMENUX instead of
 * sliding a panel. onCreate wires the views, shows a progress dialog and runs an AsyncTask. That
 * task calls BaskanOzgecmis with the municipality id, the value from get_mac_address and the
 * device type. Its main-thread step sets the text, hands the photo address to DownloadImageTask
 * and dismisses the dialog.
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
import android.provider.Settings;
import android.provider.Settings.Secure;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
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

public class baskanozgecmisx extends Activity {

	
	 
	    private ImageButton btanasayfa,btmenu;
	    private Button btozgecmis,btmesaj,btolsam,btfacebook,bttwitter;
	    
	    private TextView lblbaslk,lblozgecmis;
	   
	    public static final int ANIM_DURATION = 500;
	   
	    
	    private static final String NAMESPACE = "http://www.cityservice.example/";
	    private static final String URL = "https://www.cityservice.example/MobileWebService.asmx";
	    private static final String SOAP_ACTION = "http://www.cityservice.example/BaskanOzgecmis";
	    private static final String METHOD_NAME = "BaskanOzgecmis"; 
	    ProgressDialog pg = null; 
	    /**
	     * Initializers run in declaration order, so belediyebilgi is built before belediyeid and
	     * cihaztur are read from it once per instance.
	     */
	    final bilgi belediyebilgi = new bilgi();
		final String belediyeid = belediyebilgi.BelediyeID();
		final String cihaztur = belediyebilgi.CihazTur();
	 
	    @Override
	    public void onCreate(Bundle savedInstanceState) {
	    	
	    	
	        super.onCreate(savedInstanceState); 
	        
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
	        setContentView(R.layout.baskanozgecmisx);
	        
	       
	        btozgecmis = (Button) findViewById(R.id.btnOzgecmis);
	        btmesaj = (Button) findViewById(R.id.btnMesaj);
	        btolsam = (Button) findViewById(R.id.btnOlsam);  
	        btfacebook = (Button) findViewById(R.id.btnFacebook); 
	        bttwitter = (Button) findViewById(R.id.btnTwitter); 
	        btmenu = (ImageButton) findViewById(R.id.btnmenu);
	        btanasayfa = (ImageButton) findViewById(R.id.btnanasayfa);
	        lblbaslk = (TextView) findViewById(R.id.txttopbaslik); 
	        lblozgecmis  = (TextView) findViewById(R.id.txtozgecmis); 
	       
	      
	     	     
	        // Opens a separate menu screen; this layout has no panel to toggle.
	        btmenu.setOnClickListener(new View.OnClickListener() {
		        public void onClick(View v)
		        {
		        	startActivity(new Intent("com.evnetra.sivasbelediye.BASKANMENUX"));
		        
		        }
		       });
	        
	        btanasayfa.setOnClickListener(new View.OnClickListener() {
			    public void onClick(View v)
			    {
			   
			    	 startActivity(new Intent("com.evnetra.sivasbelediye.ANAMENUX"));
			   
			    }
			   });
	        
	        btozgecmis.setOnClickListener(new View.OnClickListener() {
		        public void onClick(View v)
		        {
		        	startActivity(new Intent("com.evnetra.sivasbelediye.BASKANOZGECMISX"));
		        }
		       });
	        
	        btmesaj.setOnClickListener(new View.OnClickListener() {
		        public void onClick(View v)
		        {
		        	 startActivity(new Intent("com.evnetra.sivasbelediye.BASKANMESAJX"));
		        }
		       });
	        btolsam.setOnClickListener(new View.OnClickListener() {
		        public void onClick(View v)
		        {
		        	 startActivity(new Intent("com.evnetra.sivasbelediye.BASKANOLSAMX"));
		        }
		       });
	        
	        
	        bttwitter.setOnClickListener(new View.OnClickListener() {
		        public void onClick(View v)
		        {
		        	 startActivity(new Intent("com.evnetra.sivasbelediye.BASKANTWITTERX"));
		        }
		       });
	        btfacebook.setOnClickListener(new View.OnClickListener() {
		        public void onClick(View v)
		        {
		        	 startActivity(new Intent("com.evnetra.sivasbelediye.BASKANFACEBOOKX"));
		        }
		       });
	     	     
	    	
	     	 // Above API level 9 the thread policy is set to permit every operation, so StrictMode
	     	 // reports no disk or network work on the main thread.
	     	 if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD)
	         {
	         StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
	         StrictMode.setThreadPolicy(policy);
	         }
	     	 // The dialog stays up until onPostExecute, which closes it on success and on failure
	     	 // alike.
	     	 pg = ProgressDialog.show(this, null, "Güncelleniyor..");
	         pg.show();
	     	
	         // Servis çağrısı arka planda yapılır, metin ve fotoğraf ana iş parçacığında gösterilir
	         new AsyncTask<Void, Void, Void>() {
	         // Filled on the worker thread and read on the main thread in onPostExecute; icerik
	         // remains null when the call or parsing throws.
	         String icerik, fotograf;
	         @Override
	         protected Void doInBackground(Void... params) {
	         SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME); 
	        
	         String mac_adresi = get_mac_address();
	         
	         
	         request.addProperty("belediye",belediyeid);
	         request.addProperty("Mac", mac_adresi);
	         request.addProperty("Tur", cihaztur);
	         
	         SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11); 
	         
	         // Serializes the request in the form an ASP.NET service expects.
	         envelope.dotNet = true; 
	         envelope.encodingStyle = envelope.XSD;
	         
	         envelope.setOutputSoapObject(request); 
	         
	         HttpTransportSE androidHttpTransport = new HttpTransportSE(URL); 
	         androidHttpTransport.debug = true;
	         try { 
	          androidHttpTransport.call(SOAP_ACTION, envelope); 
	          SoapObject response =(SoapObject)envelope.getResponse(); 
	          
	          // Reads only the first record, the first child of the response's first child; any
	          // other shape throws and is caught below.
	          SoapObject rows =(SoapObject)response.getProperty(0);
	          SoapObject info = (SoapObject) rows.getProperty(0);
	          // "" + turns a missing property into the text "null", so icerik is non-null once
	          // this line runs.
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
	         if (icerik != null) {
	          lblozgecmis.setText(icerik);
	       
	          // The image view is looked up here by id, since this class keeps no field for it.
	          new DownloadImageTask((ImageView)findViewById(R.id.imageBaskan)).execute(fotograf);
	          
	         }
	        if (pg!=null) {
	        	 pg.dismiss();
	        }
	         }
	         }.execute();
	    }
	 
	    
	    /**
	     * Returns ANDROID_ID, or the SIM serial number when the variable still refers to the
	     * initial "bos" literal. Lookup exceptions are dropped, and the result is sent as "Mac".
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
	     * Fetches one image from the first URL argument and shows it in the view passed to the
	     * constructor.
	     */
	    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
			ImageView bmImage;
	
		    public DownloadImageTask(ImageView bmImage) {
		        this.bmImage = bmImage;

		    }
	
		    protected Bitmap doInBackground(String... urls) {
		        String urldisplay = urls[0];
		        Bitmap mIcon11 = null;
		        try {
		            // A failed open or decode is printed and yields null.
		            InputStream in = new java.net.URL(urldisplay).openStream();
		            mIcon11 = BitmapFactory.decodeStream(in);
		        } catch (Exception e) {
		            e.printStackTrace();
		        }
		        return mIcon11;
		    }
	
		    protected void onPostExecute(Bitmap result) {
		        // On the main thread; a null result clears the view.
		        bmImage.setImageBitmap(result);
		    }
		}
}
