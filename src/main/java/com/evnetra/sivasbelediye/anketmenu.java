/*
 * Shows the current poll text from a SOAP web service and lets this device take part in it.
 * onCreate wires the navigation buttons, then runs AnketListe in a background task whose result
 * fills the text view, stores anketid and decides whether the two action buttons are visible. Each
 * action button later passes that stored anketid and the device identifier to anketekatildim off
 * the main thread and picks the next screen from the returned status. The menu button animates the
 * two panels' layout weights through the public weight accessors, and Back closes that menu before
 * it leaves the activity.
 */
package com.evnetra.sivasbelediye;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class anketmenu extends Activity {

	
	 	private Button btanketgoster;
	    private ImageButton btmenu,btanasayfa;
	 	private TextView  lblbaslk,txanket;
	 	private Button btn1,btn2;
	 	private static final String SOAP_ACTION = "http://www.ws-host.example/AnketListe";
	 	private static final String    METHOD_NAME  = "AnketListe";
	    private static final String    NAMESPACE    = "http://www.ws-host.example/";
	    private static final String    URL = "https://www.ws-host.example/MobileWebService.asmx";
	    public static final int ANIM_DURATION = 500;
		private static final Interpolator interpolator = new DecelerateInterpolator();
	    private ViewGroup panel1;
		private ViewGroup panel2;
		/**
		 * True while the menu is closed; toggleCollapseState reads it to pick the animation
		 * direction and onBackPressed reads it to decide whether Back closes the menu or the
		 * activity.
		 */
		boolean isCollapsed = true;
		ProgressDialog pg =null;
		/**
		 * Read once when the activity object is constructed; belediyeid and cihaztur go out as
		 * belediye and Tur in both SOAP requests.
		 */
		final bilgi belediyebilgi = new bilgi();
		final String belediyeid = belediyebilgi.BelediyeID();
		final String cihaztur = belediyebilgi.CihazTur();
		/**
		 * Written by the list task and read when an action button is tapped; it stays empty if the
		 * list call failed.
		 */
		String anketid = "";
		
		 public void onCreate(Bundle savedInstanceState) 
		 {
			 	super.onCreate(savedInstanceState);
		        // Placed before setContentView because window features cannot be requested once
		        // content has been added.
		        requestWindowFeature(Window.FEATURE_NO_TITLE);
		        setContentView(R.layout.anketmenu);
		        
		        btanketgoster = (Button)findViewById(R.id.buttonanketgoster);
		        btmenu = (ImageButton) findViewById(R.id.btnmenu);
		        btanasayfa = (ImageButton) findViewById(R.id.btnanasayfa);
		        lblbaslk = (TextView)findViewById(R.id.txttopbaslik);
		        panel1 = (ViewGroup) findViewById(R.id.panel1);
				panel2 = (ViewGroup) findViewById(R.id.panel2);
				
				btmenu.setOnClickListener(new OnClickListener() {
					
					public void onClick(View v) {
			     
			            toggleCollapseState();

					}
				});
				
				btanasayfa.setOnClickListener( new OnClickListener()
		    	{
		    		@Override
		    		public void onClick(View v) 
		    		{
		    			startActivity(new Intent("com.evnetra.sivasbelediye.ANAMENU"));
		    		}
		    	});
				btanketgoster.setOnClickListener( new OnClickListener()
		    	{
		    		@Override
		    		public void onClick(View v) 
		    		{
		    			startActivity(new Intent("com.evnetra.sivasbelediye.ANKETMENU"));
		    		}
		    	});

				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
			   		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			   		StrictMode.setThreadPolicy(policy);
			   	}
		        
			   	// Dismissed in the list task's onPostExecute, which runs whether the call
			   	// succeeded or threw and was caught.
			   	pg = ProgressDialog.show(this,null, "Güncelleniyor..");
			   	pg.show();    

			   	txanket = (TextView)findViewById(R.id.textViewanket);
			   	
			   	
			   	SoapObject request = new SoapObject(NAMESPACE,METHOD_NAME);
			   	// Computed once and captured by both the list request and the click handler, so
			   	// every call from this screen sends the same Mac value.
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
	            
	             
	            
               	// The network call runs in doInBackground to keep the wait off the UI thread;
               	// onPostExecute runs on the UI thread, which is why all view updates happen there.
               	new AsyncTask<Void, Void, Void>() {
               	String icerik;

               	@Override
               	protected Void doInBackground(Void... params) {
               	try {
               		androidHttpTransport.call(SOAP_ACTION, envelope);
               		SoapObject response = (SoapObject)envelope.getResponse();
               		// Expects the first property of the response to hold the row as its own first
               		// property; any other shape throws, the catch swallows it, and icerik stays
               		// null while anketid stays empty.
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
               		// Only the exact string "0" hides the buttons; an empty anketid after a failed
               		// call leaves them visible.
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
               			// Each tap opens a new dialog in pg, closed again in onPostExecute
               			// whatever status comes back.
               			pg = ProgressDialog.show(anketmenu.this,null, "Güncelleniyor..");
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
               			// Status 0, which anketekatildim also returns on any failure, opens
               			// ANKETGOSTER; 1 opens ANKETKATILIM with the poll id as the anketid extra;
               			// any other value only closes the dialog.
               			if(katildim == 0)
               			{
               				startActivity(new Intent("com.evnetra.sivasbelediye.ANKETGOSTER"));
               			}
               			if(katildim == 1)
               			{
               				Bundle bundle = new Bundle();
               				Intent intent = new Intent("com.evnetra.sivasbelediye.ANKETKATILIM");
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
		  * Opening animates panel1's weight from 0 to 2 while panel2 stays at 1, a 2:1 split of
		  * the weighted space; closing runs 2 back to 0. The home button and title are hidden
		  * while the menu is open. ObjectAnimator finds setPanel1Weight and setPanel2Weight
		  * through the property names Panel1Weight and Panel2Weight, so those methods must keep
		  * their names and stay public.
		  */
		 private void toggleCollapseState() {
		        final float panel1Start = isCollapsed ? 0f : 2f;
		        final float panel1Weight = isCollapsed ? 2f : 0f;
		        final float panel2Weight = 1f;

		        PropertyValuesHolder pvhPanel1Weight = PropertyValuesHolder.ofFloat("Panel1Weight", panel1Start, panel1Weight);
		        // Running panel2 from 1 to 1 pins its weight at 1 on every frame.
		        PropertyValuesHolder pvhPanel2Weight = PropertyValuesHolder.ofFloat("Panel2Weight", panel2Weight, panel2Weight);

		        // Create the animator from the two weight PropertyValuesHolder objects
		        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(this, pvhPanel1Weight, pvhPanel2Weight).setDuration(ANIM_DURATION);
		        animator.setInterpolator(interpolator);
		        
		        if(isCollapsed){
		            animator.start();
		            btanasayfa.setVisibility(View.GONE);
	    			lblbaslk.setVisibility(View.GONE);
		        }
		        else{
		            animator.start();
		            btanasayfa.setVisibility(View.VISIBLE);
	    			lblbaslk.setVisibility(View.VISIBLE);
		        }

		        isCollapsed = !isCollapsed;
		    }
			 /**
			  * With the menu open, Back only closes it; the activity handles Back normally only
			  * from the closed state.
			  */
			 @Override
			    public void onBackPressed() {
			        if (!isCollapsed)
			            toggleCollapseState();
			        else
			            super.onBackPressed();
			    }
			    
			  

			// This is the actually property that needs to exist in
			// order to animate the first panel's weight change
			public float getPanel1Weight() {
			// In this implementation, the actual weight value is 
			// simply the panel's LinearLayout.LayoutParams weight
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) panel1.getLayoutParams();
			return params.weight;
			}

			// In order to update the weight of the first panel
			// we actually set the panel's LinearLayout.LayoutParams 
			// weight and request a relayout of the view
			public void setPanel1Weight(float newWeight) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) panel1.getLayoutParams();
			params.weight = newWeight;
			panel1.setLayoutParams(params);
			}

			// This is the actually property that needs to exist in
			// order to animate the second panel's weight change
			public float getPanel2Weight() {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) panel2.getLayoutParams();
			return params.weight;
			}

			// In order to update the weight of the second panel
			// we actually set the panel's LinearLayout.LayoutParams 
			// weight and request a relayout of the view
			public void setPanel2Weight(float newWeight) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) panel2.getLayoutParams();
			params.weight = newWeight;
			panel2.setLayoutParams(params);
			}
			
			/**
			 * Blocking SOAP call to AnketKatilim with the belediye, Mac and Tur values plus
			 * AnketID, so callers run it off the UI thread as the click handler does. It returns
			 * the row's durum parsed as an int, for example "1" gives 1, and 0 when the call, a
			 * response cast or the parse throws.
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
			               	 durum = Integer.parseInt("" + row.getProperty("durum"));
				        } catch (Exception e) {
				           e.printStackTrace();
				        } 

				  return durum;
				}
			/**
			 * Returns the ANDROID_ID setting, or the SIM serial number as a fallback; exceptions
			 * from either lookup are swallowed, and the result is sent as the Mac property.
			 */
			private String get_mac_address() {

				String deviceidsi = "bos";
				try{
					deviceidsi = Settings.System
							.getString(anketmenu.this.getContentResolver(),
									Settings.Secure.ANDROID_ID);
				}catch(Exception ex){}

				// The fallback runs when the ANDROID_ID read threw, since deviceidsi then still
				// holds the initial literal; if the SIM lookup throws too, the method returns
				// "bos".
				if (deviceidsi == "bos") {
					deviceidsi = "bos";
					try {
						TelephonyManager telemamanger = (TelephonyManager) anketmenu.this
								.getSystemService(Context.TELEPHONY_SERVICE);
						deviceidsi = telemamanger.getSimSerialNumber();
						
					} catch (Exception ex) {
					}
				}

				return deviceidsi;
			}
}
