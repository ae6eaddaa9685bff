/*
 * Collects a complaint's name, phone and message, sends them with the device's coordinates and an
 * identifier to a SOAP web service, then opens the photo-taking screen. onCreate wires the
 * navigation buttons and starts location updates, whose listener keeps latit and lntit current
 * until onDestroy removes it. On submit the fields are checked, a request is built, and the call
 * runs in an AsyncTask. Its onPostExecute either reports failure or clears the form and starts
 * SIKAYETFOTOCEK with the identifier and coordinates. The slide-out menu is animated through the
 * public Panel1Weight and Panel2Weight accessors, and isCollapsed records which way the next
 * toggle goes.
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
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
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

public class sikayetfoto extends Activity {
private ImageButton btmenu,btanasayfa;
private Button btsikayet,btsikayetfoto,btsikayetlerim;
private TextView lblbaslk;
/**
 * True while the menu panel is closed. toggleCollapseState flips it after starting each animation,
 * and onBackPressed reads it to decide whether Back closes the menu or leaves the screen.
 */
boolean isCollapsed=true;
public static final int ANIM_DURATION=500;
private ViewGroup panel1,panel2;
private static final Interpolator interpolator=new DecelerateInterpolator();
ProgressDialog pg= null;
/**
 * Set to 0.0 in onCreate and left there when no provider or fix is available, so the service then
 * receives "0.0" as both coordinates.
 */
private Double lat, lng;
/**
 * String forms of the coordinates, sent in the request and passed on to the photo screen. The
 * location listener keeps overwriting them while updates run, so a submit uses the latest fix.
 */
private String latit,lntit;
final bilgi belediyebilgi=new bilgi(); 
/**
 * Taken from bilgi when the activity is constructed and sent unchanged in every request as the
 * belediye and Tur properties.
 */
final String belediyeid=belediyebilgi.BelediyeID(); 
final String cihaztur=belediyebilgi.CihazTur(); 
private EditText gsm,isim,mesaj;
/**
 * Set to "1" on every submit, just before it is added to the request as the tur property.
 */
private String tur;
private ScrollView scrol;
/**
 * SOAP_ACTION is NAMESPACE followed by METHOD_NAME, so changing one of these three means changing
 * the others to match.
 */
private static final String SOAP_ACTION="http://www.webservice.example/interaktif";
private static final String METHOD_NAME="interaktif";
private static final String NAMESPACE="http://www.webservice.example/";
private static final String URL="https://www.webservice.example/MobileWebService.asmx";

/** Called when the activity is first created. */
@Override
public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.sikayetfoto);  
    // On API levels above Gingerbread the thread policy is set to permit everything, so disk or
    // network work done on the main thread is not reported by StrictMode.
    if(Build.VERSION.SDK_INT>Build.VERSION_CODES.GINGERBREAD){
		 StrictMode.ThreadPolicy policy=new StrictMode.ThreadPolicy.Builder().permitAll().build();
		 StrictMode.setThreadPolicy(policy);
	 }
    gsm=(EditText) findViewById(R.id.editTextgsm);
    isim=(EditText) findViewById(R.id.EditTextisim);
	mesaj=(EditText) findViewById(R.id.editTextmesaj);
	scrol=(ScrollView) findViewById(R.id.scrollView1);
	btsikayet=(Button) findViewById(R.id.buttonsikayet);
    btsikayetfoto=(Button) findViewById(R.id.buttonfotograflisikayet);
    btsikayetlerim=(Button) findViewById(R.id.buttonsikayetlerim);
	btmenu=(ImageButton) findViewById(R.id.btnmenu);
	btanasayfa=(ImageButton) findViewById(R.id.btnanasayfa);
	lblbaslk=(TextView) findViewById(R.id.txttopbaslik);    
	 panel1=(ViewGroup) findViewById(R.id.panel1);
     panel2=(ViewGroup) findViewById(R.id.panel2);
     // The menu button only toggles the side panel; the other buttons start activities by their
     // action strings.
     btmenu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				toggleCollapseState();
			}
	  });
        btanasayfa.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent("com.evnetra.sivasbelediye.ANAMENU"));
			}
         }); 
        
        //alt bar nav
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
        //konum bul  				        	
		final TextView  txkonum = (TextView) findViewById(R.id.txtkonum);			
		// Defaults kept whenever no location can be read.
		lat=0.0; 
		lng=0.0;
       try {
                String locationContext = Context.LOCATION_SERVICE;
                LocationManager locationManager=(LocationManager) getSystemService(locationContext);				
				Criteria criteria = new Criteria();
				criteria.setAccuracy(Criteria.ACCURACY_FINE);
				criteria.setAltitudeRequired(false);
				criteria.setBearingRequired(false);
				criteria.setCostAllowed(true);
				criteria.setPowerRequirement(Criteria.POWER_LOW);
				// Only enabled providers are considered (second argument true), ranked by fine
				// accuracy and low power. A null result means none is enabled, and the defaults
				// stay.
				String provider = locationManager.getBestProvider(criteria, true);
				if (provider != null) {
					// getLastKnownLocation can return null. updateWithNewLocation ignores null,
					// but the getLatitude call below then throws, and the catch blanks the
					// location label while lat and lng remain 0.0.
					Location location = locationManager.getLastKnownLocation(provider);
					updateWithNewLocation(location);
					// Feeds locationListener at most every 2000 ms or 10 m of movement until
					// onDestroy removes it. Each update rewrites latit and lntit.
					locationManager.requestLocationUpdates(provider, 2000, 10, locationListener);
					lat= location.getLatitude(); 
					lng=location.getLongitude();
					latit=""+lat;
					lntit=""+lng;
				}		 
                
           
        }
        catch (Exception e) {
        	txkonum.setText(" ");
        }
        
        
		String enlem=""+lat;
		String boylam=""+lng;
	 	// Rewrites the strings from lat and lng. With no fix they read "0.0"; with a fix at
	 	// latitude 39.75 latit reads "39.75", until the listener replaces it.
	 	latit=""+lat;
		lntit=""+lng;
        Button btkaydet=(Button) findViewById(R.id.btnkaydet);
        btkaydet.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				scrol.smoothScrollTo(0, 0);
				  //gonder
				   tur="1";
				   // The same device identifier is sent twice, as the konum and Mac properties.
				   final String konumtxt=get_mac_address();
				   // Appending "" keeps each value a plain string. The checks below stop at the
				   // first empty field, in the order name, phone, message, and show a long toast
				   // 120 px below the top.
				   final String isimtxt=isim.getText().toString()+""; 
				   final String gsmtxt=gsm.getText().toString()+""; 
				   final String msjtxt=mesaj.getText().toString()+""; 
				   if(isimtxt.equals("")){
					   Toast toast = Toast.makeText(getApplicationContext(),"Lütfen isminizi yazınız", Toast.LENGTH_LONG);
						toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 120);
						toast.show();  
				   }
				   else if(gsmtxt.equals("")){
					   Toast toast = Toast.makeText(getApplicationContext(),"Lütfen telefonunuzu yazınız", Toast.LENGTH_LONG);
						toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 120);
						toast.show(); 
				   }
				   else if(msjtxt.equals("")){
					   Toast toast = Toast.makeText(getApplicationContext(),"Lütfen şikayetinizi yazınız", Toast.LENGTH_LONG);
						toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 120);
						toast.show(); 
				   }
				   else {
					   //progress dialogu göster
					   pg = ProgressDialog.show(sikayetfoto.this,null,"Bekleyiniz..");
					   pg.show();
				          //alt-koda gonder
						    SoapObject request=new SoapObject(NAMESPACE,METHOD_NAME);
							request.addProperty("isim", isim.getText().toString());
							request.addProperty("gsm",  gsm.getText().toString());
							request.addProperty("mesaj",  mesaj.getText().toString());
							request.addProperty("tur",  tur);
							request.addProperty("konum",  konumtxt);
							request.addProperty("latit",  latit);
							request.addProperty("lntit",  lntit);
							request.addProperty("belediye",  belediyeid);
							request.addProperty("Mac", konumtxt);
							request.addProperty("Tur", cihaztur);
							// SOAP 1.1 envelope. dotNet makes ksoap2 write the request in the
							// layout that ASP.NET services read, and the envelope is captured by
							// the task below.
							SoapSerializationEnvelope envelope =new SoapSerializationEnvelope(SoapEnvelope.VER11); 
										
							envelope.dotNet=true;
							envelope.encodingStyle=SoapSerializationEnvelope.XSD;
							envelope.setOutputSoapObject(request);
							//servis çağrısı arka planda yapılır, sonuç ana iş parçacığında gösterilir
							new AsyncTask<Void, Void, Void>() {
							// Written on the worker thread and read in onPostExecute. AsyncTask
							// makes the background result visible on the main thread there.
							boolean gonderildi=false;
							@Override
							protected Void doInBackground(Void... params) {
							HttpTransportSE androidHttpTransport=new HttpTransportSE(URL);
							androidHttpTransport.debug=true;
							
							try {
								
								// Any exception, whether network or SOAP fault, leaves gonderildi
								// false. The response itself is never read, so reaching this line
								// counts as success.
								androidHttpTransport.call(SOAP_ACTION, envelope);
								gonderildi=true;
	
							} catch (Exception ex) {
		                       ex.printStackTrace();
							}
							return null;
							}
							@Override
							protected void onPostExecute(Void result) {
					 
							 //progress dialogu kaldır.
						    if(pg!=null)
						    {   pg.dismiss();
						    }
						    // On failure the form keeps its text, so the user can resend without
						    // retyping.
						    if(!gonderildi){
						    	Toast.makeText(getApplicationContext(),"Bağlantı hatası, mesajınız gönderilemedi",Toast.LENGTH_LONG).show();
						    	return;
						    }
						    //temizle
				    	    gsm.setText("");
						    isim.setText("");
						    mesaj.setText("");
						    Toast.makeText(getApplicationContext(),"Fotoğraf Çekiniz.",Toast.LENGTH_LONG).show(); 
						    // Hands the identifier and the current coordinate strings to the photo
						    // screen under the keys konumum, latit and lntit, which sikayetfotocek
						    // reads back on its OK button.
						    Bundle bundle =new Bundle();
							Intent i=new Intent("com.evnetra.sivasbelediye.SIKAYETFOTOCEK");
							
							bundle.putString("konumum", get_mac_address());
							bundle.putString("latit", latit);
							bundle.putString("lntit", lntit);	
							i.putExtras(bundle);
							startActivity(i);
							}
							}.execute();
				    }
			}
		});
        
        
       
        
}
//SLIDEABLE PANEL
 private void toggleCollapseState(){

     if(isCollapsed)
     {
      
         // ObjectAnimator finds setPanel1Weight and setPanel2Weight by property name, so those
         // public setters must keep their names. Panel1 grows from weight 0 to 2 while panel2
         // stays at 1, so when open, panel1 takes 2 of 3 parts of the row. The home button and
         // title are hidden meanwhile.
         ObjectAnimator anim=ObjectAnimator.ofPropertyValuesHolder(this, PropertyValuesHolder.ofFloat("Panel1Weight", 0f,2), PropertyValuesHolder.ofFloat("Panel2Weight", 1f, 1));

         anim.setDuration(ANIM_DURATION);
         anim.setInterpolator(interpolator);
         anim.start();
         btanasayfa.setVisibility(View.GONE);
 		lblbaslk.setVisibility(View.GONE);

     }
     else
     {
       

            // Reverse animation from 2 back to 0, which hides panel1 again and restores the home
            // button and title.
            ObjectAnimator anim=ObjectAnimator.ofPropertyValuesHolder(this, PropertyValuesHolder.ofFloat("Panel1Weight", 2,0), PropertyValuesHolder.ofFloat("Panel2Weight", 1f, 1));

            anim.setDuration(ANIM_DURATION);
            anim.setInterpolator(interpolator);
            anim.start();
            btanasayfa.setVisibility(View.VISIBLE);
    		lblbaslk.setVisibility(View.VISIBLE);

     }
     isCollapsed=!isCollapsed;

 }

 @Override
 public void onBackPressed() {
      // Back first closes an open menu and only leaves the screen when the menu is already closed.
      if(!isCollapsed)
     {
         toggleCollapseState();
     }
     else
     {
      super.onBackPressed();
     }
 }
 /**
  * Read by the animator. It assumes panel1's parent is a LinearLayout; otherwise the cast throws.
  */
 public float getPanel1Weight() {
     LinearLayout.LayoutParams params=(LinearLayout.LayoutParams) panel1.getLayoutParams();

     return params.weight;
 }

 /**
  * Reassigning the layout params makes the parent lay out again with the new weight on every
  * animation frame.
  */
 public void setPanel1Weight(float weight) {
     LinearLayout.LayoutParams params=(LinearLayout.LayoutParams) panel1.getLayoutParams();
     params.weight=weight;
     panel1.setLayoutParams(params);
 }
 public float getPanel2Weight() {
   LinearLayout.LayoutParams params=(LinearLayout.LayoutParams) panel2.getLayoutParams();

   return params.weight;
}

public void setPanel2Weight(float weight) {
   LinearLayout.LayoutParams params=(LinearLayout.LayoutParams) panel2.getLayoutParams();
   params.weight=weight;
   panel2.setLayoutParams(params);
}


  /**
   * Copies a non-null fix into latit and lntit. Null, as passed when the provider is disabled,
   * keeps the previous values.
   */
  private void updateWithNewLocation(Location location) {
	   TextView  txkonum = (TextView) findViewById(R.id.txtkonum);
		if(location!=null) 
		{Double lat = location.getLatitude() * 1000000;
		Double lng = location.getLongitude() * 1000000;
		  double lati = location.getLatitude();
		  double longi = location.getLongitude();
		  String enlem ="Enlem:"+lati+", Boylam:"+longi; 
		  latit=lati+"";
		  lntit=longi+"";
		 
		}

	}	
  /**
   * Acts only on fix changes and on a provider being disabled, and both go through
   * updateWithNewLocation.
   */
  private final LocationListener locationListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
		updateWithNewLocation(location);
		}
		@Override
		public void onProviderDisabled(String provider){

			updateWithNewLocation(null);
		}
		  @Override
	      public void onProviderEnabled(String provider) {
	      }
		@Override
		public void onStatusChanged(String provider,
				int status,
				Bundle extras) {
		}
	};
  @Override
  protected void onDestroy() {
	  // Stops the updates requested in onCreate, so the location manager no longer calls this
	  // listener after the activity is gone.
	  super.onDestroy();
	  ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationListener);
  }
   /**
    * Returns the ANDROID_ID setting. The SIM serial number is tried only when that read threw and
    * left the "bos" literal in place. An exception in the second step keeps the literal as the
    * result.
    */
   private String get_mac_address()
   {
		//get the android device id for identification
		String deviceidsi="bos";

		try
		{
	    deviceidsi=Settings.System.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		catch (Exception ee)
		{
		}
		if(deviceidsi=="bos")
		{
			deviceidsi="bos";
			try
			{
			TelephonyManager telemamanger = (TelephonyManager)   getSystemService(Context.TELEPHONY_SERVICE);
			deviceidsi=telemamanger.getSimSerialNumber();
			}
			catch (Exception ee)
	    		{
	    		}
		} 
	    return deviceidsi;
	}

}
