/*
 * Lets a citizen send a text complaint with their name, phone number, current coordinates and a
 * device identifier to a SOAP web service, and links to the other complaint screens. onCreate
 * wires the buttons, reads a last known location and subscribes to location updates that keep the
 * lat and lng fields current until onDestroy unsubscribes. The save button checks the three text
 * fields, builds the request from those fields and the latest coordinates, and sends it on an
 * AsyncTask whose onPostExecute clears the form only when the call did not throw. The menu button
 * animates the weights of panel1 and panel2 through public getter and setter pairs that
 * ObjectAnimator finds by name.
 */
package com.evnetra.sivasbelediye;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class sikayet extends Activity  {
	/**
	 * True while panel1 is closed; toggleCollapseState flips it after starting each animation, and
	 * onBackPressed reads it.
	 */
	boolean isCollapsed = true;
	
	/**
	 * Endpoint, namespace, SOAPAction header and operation name must agree with the web service,
	 * or the call throws and the user sees the connection error toast.
	 */
	private static final String URL ="https://www.cityportal.example/MobileWebService.asmx";  
	private static final String NAMESPACE = "http://www.cityportal.example/";
    private static final String SOAP_ACTION = "http://www.cityportal.example/interaktif";
    private static final String METHOD_NAME = "interaktif";  
    ProgressDialog pg = null;

    /**
     * Filled as strings only at submit time, from the numeric lat and lng fields.
     */
    private String tur, latit, lntit;

    private TextView lblbaslk;
    private EditText gsm,isim,mesaj;
    private Button btsikayet,btsikayetfoto,btsikayetlerim;
    private ImageButton btmenu,btanasayfa;
    private ScrollView scrol;
    private ViewGroup panel1;
	private ViewGroup panel2;
	
	/**
	 * Municipality id and device type are read once per activity instance and sent with every
	 * complaint.
	 */
	final bilgi belediyebilgi = new bilgi();
    final String belediyeid   = belediyebilgi.BelediyeID();
    final String cihaztur = belediyebilgi.CihazTur();
    
    public static final int ANIM_DURATION = 500;
	private final static Interpolator interpolator =  new DecelerateInterpolator();


    /**
     * Starts at 0.0 in onCreate and is overwritten by the last known fix and by every listener
     * update, so a complaint sent with no fix carries "0.0" for both.
     */
    private Double lat,lng;
    
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.sikayet);
    
        // Lifts the thread policy restrictions on API levels above Gingerbread for this thread.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD) {
        	StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        	StrictMode.setThreadPolicy(policy);
        }
        
        gsm             = (EditText) findViewById(R.id.editTextgsm);
        isim            = (EditText) findViewById(R.id.EditTextisim);
        mesaj           = (EditText) findViewById(R.id.editTextmesaj);
        scrol           = (ScrollView) findViewById(R.id.scrollView1);
      
        btsikayet       = (Button) findViewById(R.id.buttonsikayet);
        btsikayetfoto       = (Button) findViewById(R.id.buttonfotograflisikayet);
        btsikayetlerim       = (Button) findViewById(R.id.buttonsikayetlerim);
		
		btmenu      = (ImageButton) findViewById(R.id.btnmenu);
        btanasayfa  = (ImageButton) findViewById(R.id.btnanasayfa);
        lblbaslk=(TextView) findViewById(R.id.txttopbaslik);
        
     	panel1 = (ViewGroup) findViewById(R.id.panel1);
		panel2 = (ViewGroup) findViewById(R.id.panel2);
     
		// The menu button opens and closes the side panel rather than starting a new screen.
		btmenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleCollapseState();
			}
		});
		
		// Each navigation button starts a screen by implicit intent action, so these strings must
		// match the manifest's intent filters.
		btanasayfa.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent("com.evnetra.sivasbelediye.ANAMENU"));
			}
		});
    
		btsikayetlerim.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent("com.evnetra.sivasbelediye.SIKAYETLERIM"));
			}
		});
		
		btsikayet.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent("com.evnetra.sivasbelediye.SIKAYET"));
			}
		});
		
		btsikayetfoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent("com.evnetra.sivasbelediye.SIKAYETFOTO"));
			}
		});
		
		
		TextView txkonum = (TextView) findViewById(R.id.txtkonum);
		
        	lat = 0.0;
        	lng = 0.0;
		
	        try{
	        String serviceString = Context.LOCATION_SERVICE;
	    	LocationManager locationManager = (LocationManager)getSystemService(serviceString);
	    	Criteria criteria = new Criteria();
	    	criteria.setAccuracy(Criteria.ACCURACY_FINE);
	    	criteria.setAltitudeRequired(false);
	    	criteria.setBearingRequired(false);
	    	criteria.setCostAllowed(true);
	    	criteria.setPowerRequirement(Criteria.POWER_LOW);
	    	// Passing true returns only an enabled provider, or null when none is enabled, in
	    	// which case coordinates stay 0.0 and no updates are requested.
	    	String provider = locationManager.getBestProvider(criteria, true);
	    	if (provider != null){
	    		Location location = locationManager.getLastKnownLocation(provider);
	    		// Shows the last known fix, or the not-found text if there is none, before any
	    		// live update arrives.
	    		updateWithNewLocation(location);
	    		// Asks for updates at most every 2000 ms and only after moving at least 10 metres;
	    		// onDestroy must remove this listener.
	    		locationManager.requestLocationUpdates(provider, 2000, 10, locationListener);
	    		if (location != null) {
	        	lat=location.getLatitude();
	        	lng=location.getLongitude(); 
	    		}
	    	}
	        }catch(Exception e){
	        	// Any failure in the location setup blanks the location label, and coordinates
	        	// stay 0.0.
	        	txkonum.setText(" ");
	        }
		
		Button btkaydet  = (Button) findViewById(R.id.btnkaydet);
	    btkaydet.setOnClickListener(new View.OnClickListener (){
       		@Override
       		public void onClick (View v) {
       			// Scrolls back to the top so the toast shown 120 pixels below the top edge is
       			// visible next to the form.
       			scrol.smoothScrollTo(0, 0);
       			// Every complaint sent from this screen carries type "1".
       			tur ="1";
       			
       			String mac_adresi  = get_mac_address();
       			
       			// Converts the numbers at the moment of sending, e.g. lat 41.5 becomes "41.5".
       			latit="" + lat;
       			lntit="" + lng;
       			       			
       			String isimtxt  = isim.getText().toString() +"";
       			String gsmtxt=gsm.getText().toString() +"";
       			String msjtxt=mesaj.getText().toString() +"";
       			
       			// Fields are checked in order name, phone, message, and only the first empty one
       			// is reported.
       			if (isimtxt.equals("")) {
       				Toast toast = Toast.makeText(getApplicationContext(), "Lütfen isminizi yazınız", Toast.LENGTH_LONG);
       				toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL,0,120);
       				toast.show();
       			} else if  (gsmtxt.equals("")) {
       				Toast toast = Toast.makeText(getApplicationContext(), "Lütfen telefonunuzu yazınız", Toast.LENGTH_LONG);
       				toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL,0,120);
       				toast.show();
       			} else if  (msjtxt.equals("")) {
       				Toast toast = Toast.makeText(getApplicationContext(), "Lütfen şikayetinizi yazınız", Toast.LENGTH_LONG);
       				toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL,0,120);
       				toast.show();
       			} else {
       				// The dialog stays up until onPostExecute dismisses it, whatever the outcome.
       				pg = ProgressDialog.show(sikayet.this, null, "Bekleyiniz..");
       				pg.show();
       				
       				 SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
       		           
       		            request.addProperty("isim", isim.getText().toString());
       		            request.addProperty("gsm", gsm.getText().toString());
       		            request.addProperty("mesaj", mesaj.getText().toString());
       		            request.addProperty("tur",tur);
       		            // The device identifier is sent under both "konum" and "Mac".
       		            request.addProperty("konum",mac_adresi);
       		            
       		            request.addProperty("latit",latit);
       		            request.addProperty("lntit",lntit);
       		            
       		            request.addProperty("belediye",belediyeid);
       		            request.addProperty("Mac", mac_adresi);
       		            request.addProperty("Tur", cihaztur);
       		             
       		            // SOAP 1.1 with dotNet set makes ksoap2 serialize the request in the style
       		            // ASMX services expect.
       		            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
       		            envelope.dotNet = true;
       		            envelope.encodingStyle  = SoapEnvelope.XSD;
       		            envelope.setOutputSoapObject(request);
       		         
       		            // Servis çağrısı arka planda yapılır, sonuç ana iş parçacığında gösterilir
       		            new AsyncTask<Void, Void, Void>() {
       		            // Written in doInBackground and read in onPostExecute, which runs after it
       		            // on the main thread.
       		            boolean gonderildi = false;
       		            @Override
       		            protected Void doInBackground(Void... params) {
       		            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
       		            androidHttpTransport.debug = true;  
       		 
       		            try {
       		            // Success here means only that the call returned without an exception; the
       		            // response in the envelope is not read.
       		            androidHttpTransport.call(SOAP_ACTION, envelope);
       		            gonderildi = true;
       		            }
       		            catch (Exception exception) {
       		            exception.printStackTrace();
       		            }
       		            return null;
       		            }
       		            
       		            @Override
       		            protected void onPostExecute(Void result) {
       		         if (pg != null) {
     		         	pg.dismiss();
     		        }
       		         
       		         // On failure the form keeps its contents so the user can resend.
       		         if (!gonderildi) {
       		         	Toast.makeText(getApplicationContext(), "Bağlantı hatası, mesajınız gönderilemedi", Toast.LENGTH_LONG).show();
       		         	return;
       		         }
       		         
       		         gsm.setText("");
       	   			isim.setText("");
       	   			mesaj.setText("");
       		         
       		         Toast.makeText(getApplicationContext(), "Mesajınız iletilmiştir.", Toast.LENGTH_LONG).show();
       		            }
       		            }.execute();
       		        }
	    		
       		}
  		});
	    
    }
    
    private void toggleCollapseState()
	{
    	if (isCollapsed)
    	{
    		// Opening animates panel1's weight from 0 to 2 while panel2 stays at 1, so panel1 ends
    		// with twice panel2's share of the parent's weighted space.
    		PropertyValuesHolder panel1Weight = PropertyValuesHolder.ofFloat("Panel1Weight", 0.0f, 2.0f);
    		PropertyValuesHolder panel2Weight = PropertyValuesHolder.ofFloat("Panel2Weight", 1.0f, 1.0f);
    		
    		ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(this, panel1Weight, panel2Weight)
    								.setDuration(ANIM_DURATION);
    		animator.setInterpolator(interpolator);
    		animator.start();
    		// The home button and title are hidden while the panel is open and shown again when it
    		// closes.
    		btanasayfa.setVisibility(View.GONE);
    		lblbaslk.setVisibility(View.GONE);
    	}
    	else
    	{
    		PropertyValuesHolder panel1Weight = PropertyValuesHolder.ofFloat("Panel1Weight", 2.0f, 0.0f);
    		PropertyValuesHolder panel2Weight = PropertyValuesHolder.ofFloat("Panel2Weight", 1.0f, 1.0f);
    		
    		ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(this, panel1Weight, panel2Weight)
    								.setDuration(ANIM_DURATION);
    		animator.setInterpolator(interpolator);
    		animator.start();
    		
    		btanasayfa.setVisibility(View.VISIBLE);
    		lblbaslk.setVisibility(View.VISIBLE);
    	}
    	// Flipped immediately, not at animation end, so a second tap during the 500 ms animation
    	// starts the reverse from the panel's opening start value.
    	isCollapsed = !isCollapsed;
	}
    
    
    @Override
	public void onBackPressed()
	{
    	// Back closes an open panel first; only with the panel closed does it leave the screen.
    	if (!isCollapsed)
    	{
    		toggleCollapseState();
    	}
    	else
    	{
    		super.onBackPressed();
    	}
		
    }
    
    // Layout weight accessors, looked up by name by the ObjectAnimator in toggleCollapseState
	public float getPanel1Weight()
	{
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.panel1.getLayoutParams();
		return params.weight;
	}
	
	/**
	 * Must stay public with this exact name for ObjectAnimator; calling setLayoutParams again
	 * makes the parent remeasure with the new weight.
	 */
	public void setPanel1Weight(float newWeight)
	{
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.panel1.getLayoutParams();
		params.weight = newWeight;
		this.panel1.setLayoutParams(params);
	}
	
	public float getPanel2Weight()
	{
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.panel2.getLayoutParams();
		return params.weight;
	}
	
	public void setPanel2Weight(float newWeight)
	{
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.panel2.getLayoutParams();
		params.weight = newWeight;
		this.panel2.setLayoutParams(params);
	}
    
    
	/**
	 * Writes latitude and longitude into the location label, or the not-found text when location
	 * is null; the address line always shows the not-found text.
	 */
	private void updateWithNewLocation(Location location) {
		TextView myLocationText = (TextView) findViewById(R.id.txtkonum);
		String latLongString;
		String addressString = "Yazılı Adres Bulunamadı";
		if (location != null) {
			Double geoLat = location.getLatitude() * 1E6;
			Double geoLng = location.getLongitude() * 1E6;
			double lat = location.getLatitude();
			double lng = location.getLongitude();
			latLongString = "Enlem:" + lat + ", Boylam:" + lng;
			
		} else {
			latLongString = "Yazılı Adres Bulunamadı";
		}
		
		myLocationText.setText("Konumunuz:" + latLongString + "\n" + addressString);
	}
	
	/**
	 * Keeps both the label and the lat and lng fields current, so the next submission uses the
	 * newest fix.
	 */
	private final LocationListener locationListener = new LocationListener() {
	    @Override
	    public void onLocationChanged(Location location) {
	        updateWithNewLocation(location);
	        lat = location.getLatitude();
	        lng = location.getLongitude();
	    }

	    @Override
	    public void onProviderDisabled(String provider){
	        // When the provider is switched off, the label shows the not-found text but lat and
	        // lng keep their last values.
	        updateWithNewLocation(null);
	    }

	    @Override
	    public void onProviderEnabled(String provider){
	    }

	    @Override
	    public void onStatusChanged(String provider, int status,
	        Bundle extras){    	
	    }
	};


	
	@Override
	protected void onDestroy() {
		// Removing the listener stops the location service from holding and calling into this
		// destroyed activity.
		super.onDestroy();
		((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationListener);
	}
	
	/**
	 * Returns the ANDROID_ID setting read from the settings provider, falling back to the SIM
	 * serial number.
	 */
	private String get_mac_address() {

		  String deviceidsi = "bos";

		   
		// If this lookup throws, deviceidsi still holds the "bos" literal and the SIM fallback
		// below runs.
		try {
		   deviceidsi = android.provider.Settings.System.getString(getContentResolver(),android.provider.Settings.Secure.ANDROID_ID);
		} catch (Exception exc) {

		   }

		   // Compares references, so the fallback runs only when the variable still holds the
		   // initial literal, i.e. when the first lookup threw.
		   if (deviceidsi == "bos") {

		    
		  deviceidsi = "bos";

		    try {
		TelephonyManager telemamanger = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		deviceidsi = telemamanger.getSimSerialNumber();
		    } catch (Exception exc) {
		 

		     }
		}

		// Returns "bos" when both lookups threw.
		return deviceidsi;

		 }    
}
