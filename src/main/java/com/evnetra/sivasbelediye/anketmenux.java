/*
 * Shows the current poll text from a SOAP web service and lets this device take part in it, with
 * no panel animation. onCreate wires the navigation buttons, then runs AnketListe in a background
 * task whose result fills the text view, stores anketid and decides whether the two action buttons
 * are visible. Each action button passes the stored anketid and the device identifier to
 * anketekatildim off the main thread and opens ANKETGOSTERX or ANKETKATILIMX according to the
 * returned status.
 */
package com.evnetra.sivasbelediye;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class anketmenux extends Activity {

	
	 	private Button btanketgoster;
	    private ImageButton btmenu,btanasayfa;
	 	private TextView  lblbaslk,txanket;
	 	private Button btn1,btn2;
	 	private static final String SOAP_ACTION = "http://www.ws-host.example/AnketListe";
	 	private static final String    METHOD_NAME  = "AnketListe";
	    private static final String    NAMESPACE    = "http://www.ws-host.example/";
	    private static final String    URL = "https://www.ws-host.example/MobileWebService.asmx";
	    public static final int ANIM_DURATION = 500;

		boolean isCollapsed = true;
		ProgressDialog pg =null;
		/**
		 * Built when the activity object is constructed; the two values it yields are sent as
		 * belediye and Tur in every request this screen makes.
		 */
		final bilgi belediyebilgi = new bilgi();
		final String belediyeid = belediyebilgi.BelediyeID();
		final String cihaztur = belediyebilgi.CihazTur();
		/**
		 * Filled from the AnketID of the list response; the click handler reads it at tap time, so
		 * it is still empty if that call failed.
		 */
		String anketid = "";
		
		 public void onCreate(Bundle savedInstanceState) 
		 {
			 	super.onCreate(savedInstanceState);
		        // Comes before setContentView because window features cannot be requested after
		        // content is set.
		        requestWindowFeature(Window.FEATURE_NO_TITLE);
		        setContentView(R.layout.anketmenux);
		        
		        btanketgoster = (Button)findViewById(R.id.buttonanketgoster);
		        btmenu = (ImageButton) findViewById(R.id.btnmenu);
		        btanasayfa = (ImageButton) findViewById(R.id.btnanasayfa);
		        lblbaslk = (TextView)findViewById(R.id.txttopbaslik);
				
				// This screen has no panel to open, so the menu button relaunches ANKETMENUX, the
				// same action as the poll button below.
				btmenu.setOnClickListener(new OnClickListener() {
					
					public void onClick(View v) {
						startActivity(new Intent("com.evnetra.sivasbelediye.ANKETMENUX"));

					}
				});
				
				btanasayfa.setOnClickListener( new OnClickListener()
		    	{
		    		@Override
		    		public void onClick(View v) 
		    		{
		    			startActivity(new Intent("com.evnetra.sivasbelediye.ANAMENUX"));
		    		}
		    	});
				btanketgoster.setOnClickListener( new OnClickListener()
		    	{
		    		@Override
		    		public void onClick(View v) 
		    		{
		    			startActivity(new Intent("com.evnetra.sivasbelediye.ANKETMENUX"));
		    		}
		    	});

				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
			   		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			   		StrictMode.setThreadPolicy(policy);
			   	}
		        
			   	// Stays up until the list task's onPostExecute, reached after success or after the
			   	// caught exception.
			   	pg = ProgressDialog.show(this,null, "Güncelleniyor..");
			   	pg.show();    

			   	txanket = (TextView)findViewById(R.id.textViewanket);
			   	
			   	
			   	SoapObject request = new SoapObject(NAMESPACE,METHOD_NAME);
			   	// Read once; both the list request and every anketekatildim call send this value
			   	// as Mac.
			   	final String mac_adresi = get_mac_address();
			   	   
		       	request.addProperty("belediye", belediyeid);
		       	request.addProperty("Mac", mac_adresi);
		       	request.addProperty("Tur", cihaztur);
				
	            
	            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);  
	            envelope.dotNet=true;

	            envelope.encodingStyle = SoapSerializationEnvelope.XSD;
	            envelope.setOutputSoapObject(request);
	          
	            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
	            androidHttpTransport.debug=true;

	        
	            
	            btn1 = (Button)findViewById(R.id.buttonkatil);
	            btn2 = (Button)findViewById(R.id.buttonsonuc);
	            
	             
	            
               	// doInBackground holds the blocking call; onPostExecute, on the UI thread, applies
               	// the result to the views.
               	new AsyncTask<Void, Void, Void>() {
               	String icerik;

               	@Override
               	protected Void doInBackground(Void... params) {
               	try {
               		androidHttpTransport.call(SOAP_ACTION, envelope);
               		SoapObject response = (SoapObject)envelope.getResponse();
               		// The row must sit as the first property of the first property of the
               		// response; a different shape throws inside the try, leaving icerik null and
               		// anketid empty.
               		SoapObject result = ((SoapObject)response.getProperty(0));
               		SoapObject row =(SoapObject) result.getProperty(0);

               		icerik = "" + row.getProperty("icerik");
               		anketid = ""+ row.getProperty("AnketID");
               	} catch (Exception e) {
               		e.printStackTrace();
               	}
               	return null;
               	}

               	@Override
               	protected void onPostExecute(Void result) {
               		// Example: AnketID "0" hides both buttons, while "12" or an empty value after
               		// a failure shows them.
               		if("0".equals(anketid)){
               			btn1.setVisibility(View.INVISIBLE);
               			btn2.setVisibility(View.INVISIBLE);
               		}
               		else{
               			btn1.setVisibility(View.VISIBLE);
               			btn2.setVisibility(View.VISIBLE);
               		}
               		
               		txanket.setText(icerik);
  
               if(pg!=null)
       			{pg.dismiss();}
               	}
               	}.execute();
               	
               	// Both buttons ask whether this device has voted and open the vote or the joined screen.
               	OnClickListener katilimSor = new OnClickListener()
               	{
               		@Override
               		public void onClick(View v) {
               			// pg is replaced by a new dialog on each tap and dismissed before the
               			// result is routed.
               			pg = ProgressDialog.show(anketmenux.this,null, "Güncelleniyor..");
               			new AsyncTask<Void, Void, Void>() {
               			int katildim;

               			@Override
               			protected Void doInBackground(Void... params) {
               			katildim = anketekatildim(belediyeid,anketid,mac_adresi);
               			return null;
               			}

               			@Override
               			protected void onPostExecute(Void result) {
               			pg.dismiss();
               			// 0, also the fallback when anketekatildim fails, opens ANKETGOSTERX; 1
               			// opens ANKETKATILIMX carrying anketid; any other status leaves the user
               			// on this screen.
               			if(katildim == 0)
               			{
               				startActivity(new Intent("com.evnetra.sivasbelediye.ANKETGOSTERX"));
               			}
               			if(katildim == 1)
               			{
               				Bundle bundle = new Bundle();
               				Intent intent = new Intent("com.evnetra.sivasbelediye.ANKETKATILIMX");
               				bundle.putString("anketid", anketid + "");
            	            intent.putExtras(bundle);
            	            startActivity(intent);
               			}
               			}
               			}.execute();
               		}
               	};
               	btn1.setOnClickListener(katilimSor);
               	btn2.setOnClickListener(katilimSor);

               	

		} 

			/**
			 * Runs the AnketKatilim SOAP call synchronously, sending AnketID along with the
			 * belediye, Mac and Tur values, and returns the response row's durum as an int.
			 * Because it blocks on the network it is called only from doInBackground here.
			 */
			public int anketekatildim(String belediyeid, String anketid, String mac) {
				  int durum = 0;
				  final String SOAP_ACTION = "http://www.ws-host.example/AnketKatilim";
				  final String    METHOD_NAME  = "AnketKatilim";
				  final String    NAMESPACE    = "http://www.ws-host.example/";
				  final String  URL = "https://www.ws-host.example/MobileWebService.asmx";
				  SoapObject request = new SoapObject(NAMESPACE,METHOD_NAME);
				      
				       	request.addProperty("belediye", belediyeid);
				       	request.addProperty("Mac", mac);
				       	request.addProperty("Tur", cihaztur);
				       	request.addProperty("AnketID", anketid);
				       	
				            
				            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);  
				            envelope.dotNet=true;

				            envelope.encodingStyle = SoapSerializationEnvelope.XSD;
				            envelope.setOutputSoapObject(request);
				          
				            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
				            androidHttpTransport.debug=true;

				        try {
				        	androidHttpTransport.call(SOAP_ACTION, envelope);
				        	SoapObject response = (SoapObject)envelope.getResponse();
				        	SoapObject result = ((SoapObject)response.getProperty(0));
			               	SoapObject row =(SoapObject) result.getProperty(0);
			               	 // A durum of "1" parses to 1; a non-numeric value or any earlier
			               	 // exception lands in the catch and the method returns 0.
			               	 durum = Integer.parseInt("" + row.getProperty("durum"));
				        } catch (Exception e) {
				           e.printStackTrace();
				        } 

				  return durum;
				}
			/**
			 * Returns the ANDROID_ID setting, falling back to the SIM serial number; both lookups
			 * swallow their exceptions.
			 */
			private String get_mac_address() {

				String deviceidsi = "bos";
				try{
					deviceidsi = Settings.System
							.getString(anketmenux.this.getContentResolver(),
									Settings.Secure.ANDROID_ID);
				}catch(Exception ex){}

				// True when the ANDROID_ID read threw, because the initial literal is then still
				// in place; a failing SIM lookup then leaves "bos".
				if (deviceidsi == "bos") {
					deviceidsi = "bos";
					try {
						TelephonyManager telemamanger = (TelephonyManager) anketmenux.this
								.getSystemService(Context.TELEPHONY_SERVICE);
						deviceidsi = telemamanger.getSimSerialNumber();
						
					} catch (Exception ex) {
					}
				}

				return deviceidsi;
			}
}
