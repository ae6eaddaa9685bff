/*
 * Collects a complaint's name, phone and message together with the device location, sends them to
 * the complaint web service's interaktif SOAP method, and on success hands over to the
 * photo-capture screen. onCreate wires navigation, seeds latit and lntit from the last known fix
 * and subscribes locationListener, which keeps refreshing those two strings through
 * updateWithNewLocation until onDestroy unsubscribes. The save button validates the three fields,
 * builds the request on the main thread and runs the call in an AsyncTask. Its onPostExecute
 * dismisses pg, clears the form and starts SIKAYETFOTOCEKX with the device id and coordinates as
 * extras.
 */
package com.evnetra.sivasbelediye;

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
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class sikayetfotox extends Activity {
	public static final int ANIM_DURATION = 500;
	boolean isCollapsed = true;
	/**
	 * The namespace of the webservice.
	 */
	private static final String NAMESPACE = "http://www.complaint-service.example/";
	/**
	 * The URL of the asmx file of the webservice.
	 */
	private static final String URL = "https://www.complaint-service.example/MobileWebService.asmx";
	private static final String METHOD_NAME = "interaktif";
	private static final String SOAP_ACTION = "http://www.complaint-service.example/"
			+ METHOD_NAME;
	
	private Button btsikayet,btsikayetfoto,btsikayetlerim;
	private ImageButton btmenu,btanasayfa;
	private TextView lblbaslk;

	/**
	 * latit and lntit are the coordinate strings actually sent. onCreate and updateWithNewLocation
	 * write them; they are read when the request and the photo-screen extras are built.
	 */
	private String latit,lntit,tur;
	private EditText isim,gsm,mesaj;
	private Double lat, lng;
	private ScrollView scrol;

	ProgressDialog pg = null;
	/**
	 * Initialized at construction, before onCreate, and reused for every submission.
	 */
	final bilgi belediyebilgi = new bilgi();
	final String belediyeid = belediyebilgi.BelediyeID();
	final String cihaztur = belediyebilgi.CihazTur();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sikayetfotox);
		// Above Gingerbread all StrictMode thread checks are switched off for the main thread.
		if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD) { //android versiyonu için.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		gsm = (EditText) findViewById(R.id.editTextgsm);
		isim = (EditText) findViewById(R.id.EditTextisim);
		mesaj = (EditText) findViewById(R.id.editTextmesaj);
		scrol = (ScrollView) findViewById(R.id.scrollView1);
		btsikayet = (Button) findViewById(R.id.buttonsikayet);
		btsikayetfoto = (Button) findViewById(R.id.buttonfotograflisikayet);
		btsikayetlerim = (Button) findViewById(R.id.buttonsikayetlerim);
		btmenu = (ImageButton) findViewById(R.id.btnmenu);
		btanasayfa = (ImageButton) findViewById(R.id.btnanasayfa);
		lblbaslk = (TextView) findViewById(R.id.txttopbaslik);
		btmenu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) { 
				Intent i = new Intent(
						"com.evnetra.sivasbelediye.SIKAYETMENUX");
				startActivity(i);
			}
		});
		btanasayfa.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) { 
				Intent i = new Intent(
						"com.evnetra.sivasbelediye.ANAMENUX");
				startActivity(i);
			}
		});
		btsikayetlerim.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) { 
				Intent i = new Intent(
						"com.evnetra.sivasbelediye.SIKAYETLERIMX");
				startActivity(i);
			}
		});
		btsikayet.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) { 
				Intent i = new Intent(
						"com.evnetra.sivasbelediye.SIKAYETX");
				startActivity(i);
			}
		});
		btsikayetfoto.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) { 
				Intent i = new Intent(
						"com.evnetra.sivasbelediye.SIKAYETFOTOX");
				startActivity(i);
			}
		});

		
		 // lat and lng start at 0.0, so with no provider or no fix the request still carries "0.0"
		 // coordinates.
		 TextView txkonum=(TextView)findViewById(R.id.txtkonum);
		  	 //Konumunuzu aliyor
			lat=0.0;
			lng=0.0;
			try {
				String context = Context.LOCATION_SERVICE;
				LocationManager locationManager = (LocationManager) this.getSystemService(context);
	
				// Criteria mı kullanacağız...
				Criteria crta = new Criteria();
				// Fine accuracy at low power, with cost allowed. getBestProvider with true
				// considers only enabled providers and returns null when none fits, and then the
				// block is skipped.
				crta.setAccuracy(Criteria.ACCURACY_FINE);
				crta.setAltitudeRequired(false);
				crta.setBearingRequired(false);
				crta.setCostAllowed(true);
				crta.setPowerRequirement(Criteria.POWER_LOW);
	
				// veya bize kriter olarak kullanmak istediğimiz sağlayıcı adı...
				String provider = locationManager.getBestProvider(crta, true);
	
				// burada location olayları icin Listener tanımlıyoruz ve eğer değişiklik
				// olursa ne yapılacağını söylüyoruz.
				if (provider != null) {
					// daha öncesinde alınmış olan konum bilgisini alıyoruz
					// eğer GPS aktifse konum bilgisini ordan alacaktır.
					Location location = locationManager.getLastKnownLocation(provider);
	
					// getLastKnownLocation can return null. updateWithNewLocation ignores null,
					// but the getLatitude call below then throws, the catch blanks txkonum, and
					// lat and lng stay 0.0. The update request comes first, so the listener is
					// subscribed even in that case.
					updateWithNewLocation(location);
					// Updates arrive at most every 2000 ms and only after a 10 m move.
					// locationListener is a field initializer, so it already exists here even
					// though it is declared below onCreate.
					locationManager.requestLocationUpdates(provider, 2000, 10,
							locationListener);
	
					// Konumumuz daha sonra locationListener içinde update ediliyor.
					// Eğer konum bulabiliyorsa..
					lat = location.getLatitude();
					lng = location.getLongitude();
					latit = "" + lat ;
					lntit = "" + lng ;
				}
			} catch (Exception e) {
				txkonum.setText(" ");
			}
		 
		 
		 
		 
		 String s = "" + lat;
			String s1 = "" + lng;
	 
			// Overwrites what updateWithNewLocation stored with the field values. A fix of 41.5,
			// 29.25 gives "41.5" and "29.25", and no fix gives "0.0"; later fixes from the
			// listener replace them again.
			latit =  "" +lat ;
			lntit =  "" +lng ;
		
		Button btkaydet=(Button)findViewById(R.id.btnkaydet);
        btkaydet.setOnClickListener(new OnClickListener() {
       	 public void onClick(View v) {
       		
       		scrol.smoothScrollTo(0, 0);
      
       		// Every press scrolls the form to the top before validation, and tur is always "1" for
       		// this form.
       		tur = "1" ;
       		String mac_adresi =get_mac_address();
       		
       		String isimtxt=isim.getText()+"";
       		String gsmtxt=gsm.getText()+"";
       		String msjtxt=mesaj.getText()+"";
       	// Checks run in the order name, phone, message. Only the first empty field gets a toast
       	// and nothing is sent. Text is only compared with empty, so a field of spaces passes.
       	if(isimtxt.equals("")){
       		//Eğerki isim alanı boşsa yapılacak işlem bloğu
       	
       		Toast toast = Toast.makeText(getApplicationContext(), "Lütfen isminizi yazınız",Toast.LENGTH_LONG); toast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL, 0, 120);toast.show(); //Ekrana toast mesaj gösteriyor
       		
       		
       	}else if(gsmtxt.equals("")){
       		//Eğerki gsm alanı boşsa yapılacak işlem bloğu
       		Toast toast = Toast.makeText(getApplicationContext(), "Lütfen telefonunuzu yazınız",Toast.LENGTH_LONG); toast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL, 0, 120);toast.show(); //Ekrana toast mesaj gösteriyor
       		
       		 
       	}else if(msjtxt.equals("")){
       		//Eğerki mesaj alanı boşsa yapılacak işlem bloğu
       		Toast toast = Toast.makeText(getApplicationContext(), "Lütfen şikayetinizi yazınız",Toast.LENGTH_LONG); toast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL, 0, 120);toast.show(); //Ekrana toast mesaj gösteriyor
       		      		 
       	}else {
		           	
                    // Validation failures never reach here, so the dialog opens only for a real
                    // send, and only onPostExecute dismisses it.
                    pg = ProgressDialog.show(sikayetfotox.this, null, "Bekleyiniz..");
                      pg.show();
	                	// Property values are captured now, on the main thread. A fix arriving
	                	// during the call changes latit and lntit for the extras below but not for
	                	// this request. The device id goes into both konum and Mac.
	                	SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
	                	   
	                	    //1.parametre ve degeri
	                	    request.addProperty("isim",isim.getText().toString());  	
	                	   
	                	  //2.parametre ve degeri
	                	    request.addProperty("gsm",gsm.getText().toString());          	   
	                  	     
	                	    //3.parametre ve degeri
	                	    request.addProperty("mesaj",mesaj.getText().toString());

	                	    //4.parametre ve degeri
	                	    request.addProperty("tur",tur);

		                	 //5.parametre ve degeri
	                	    request.addProperty("konum",mac_adresi);
	                	    
	                	    //6.parametre ve degeri
	                	    request.addProperty("latit",latit);
	                	    
	                	    //7.parametre ve degeri
	                	    request.addProperty("lntit",lntit);
	                	    
	                	    //8.parametre ve degeri
	                	    request.addProperty("belediye",belediyeid);
	                	    
	                	    //9.parametre ve degeri
	                	    request.addProperty("Mac",mac_adresi);	                	    

	                	    //10.parametre ve degeri
	                	    request.addProperty("Tur",cihaztur);

	                	    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);  	   
	                	    envelope.dotNet = true;
	                	    // XSD encoding style and dotNet mode shape the envelope for the asmx
	                	    // endpoint. The envelope is built outside the task and only read
	                	    // inside it.
	                	    envelope.encodingStyle=SoapEnvelope.XSD;
	                	    envelope.setOutputSoapObject(request);
	                	    //servis çağrısı arka planda yapılır, sonuç ana iş parçacığında gösterilir
	                	    new AsyncTask<Void, Void, Void>() {
	                	    // Set only when the call returns without throwing; the response
	                	    // content is not examined.
	                	    boolean gonderildi = false;
	                	    @Override
	                	    protected Void doInBackground(Void... params) {
	                	    HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
	                	    androidHttpTransport.debug = true;
	                	    try {     	    
	                	    androidHttpTransport.call(SOAP_ACTION, envelope);
	                	    gonderildi = true;
	                	    } catch (Exception e) 
	                	    { 
	                			  e.printStackTrace(); 
	                		  }  
	                	    return null;
	                	    }
	                	    @Override
	                	    protected void onPostExecute(Void result) {
	                	
	                	// On failure the typed text is kept so the user can resend; only success
	                	// clears the fields.
	                	if (pg != null) pg.dismiss();
	                	if (!gonderildi) {
	                		Toast.makeText(getApplicationContext(), "Bağlantı hatası, mesajınız gönderilemedi", Toast.LENGTH_LONG).show();
	                		return;
	                	}
                	gsm.setText("");
                	isim.setText("");
                	mesaj.setText("");
                    
                	
                	//Fotoğraf çekilmesini ister.
    				Toast.makeText(getApplicationContext(),
    						"Fotoğraf Çekiniz.", android.widget.Toast.LENGTH_LONG)
    						.show();
    			
    				
    				 //fotoğraf çekme sayfasına yollar.	
    				
    				Bundle bundle = new Bundle(); 	
    				// The photo screen receives the device id under konumum and the latest
    				// coordinate strings. get_mac_address is called again here rather than reusing
    				// the value sent.
    				Intent i = new Intent("com.evnetra.sivasbelediye.SIKAYETFOTOCEKX"); 
    				bundle.putString("konumum",get_mac_address());
    				bundle.putString("latit",latit);
    				bundle.putString("lntit",lntit);                
    				i.putExtras(bundle); 	
    				startActivity(i); 
	                	    }
	                	    }.execute();
    											
	        }
               
       }
       });
	}// onCreate deki işlemler son
	 /**
	  * Each new fix refreshes latit and lntit. Disabling the provider passes null, which
	  * updateWithNewLocation ignores, so the last coordinates are kept. Enable and status changes
	  * do nothing.
	  */
	 private final LocationListener locationListener = new LocationListener() {
	       public void onLocationChanged(Location location) {
	          updateWithNewLocation(location);
	       }

	       public void onProviderDisabled(String provider) {
	          updateWithNewLocation(null);
	       }

	       public void onProviderEnabled(String provider) {
	       }

	       public void onStatusChanged(String provider, int status, Bundle extras) {
	       }

	    };

	 
		/**
		 * Stores the fix as plain decimal strings, so 41.5 becomes "41.5". A null location changes
		 * nothing.
		 */
		private void updateWithNewLocation(Location location) {
			TextView txkonum=(TextView) findViewById(R.id.txtkonum);
			
			
			if (location != null) {
		
		
				Double lat = location.getLatitude() * 1E6;
				Double lng = location.getLongitude() * 1E6;
				double geo1 = location.getLatitude();
				double geo2 = location.getLongitude();
				
				latit=geo1+"";
				lntit=geo2+"";
			}
		}
		
		@Override
		protected void onDestroy() {
			// The subscription made in onCreate ends only here, which stops fixes from reaching
			// this activity after it is destroyed.
			super.onDestroy();
			((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationListener);
		}
		
	    /**
	     * Same lookup as on the photo-send screen: ANDROID_ID, with the SIM serial as fallback
	     * only when that lookup threw and deviceidsi still refers to the "bos" literal.
	     */
	    private String get_mac_address() { 
			//cihaz kimliğini (android_id, yoksa SIM seri numarası) döndürür.
			String deviceidsi = "bos";
			
			try {
				deviceidsi = Settings.System.getString(getContentResolver(),	  Settings.System.ANDROID_ID);
			} 
			catch (Exception e) 
			{
			}
			
			if(deviceidsi==("bos"))
			{
				deviceidsi = "bos";
				
				try {
				TelephonyManager telemamanger=(TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
				deviceidsi = telemamanger.getSimSerialNumber();
				}
				catch(Exception e)
				{
				}
			
			}
			
		      return deviceidsi;
		  }// get_mac_address  son
	
}// class son
