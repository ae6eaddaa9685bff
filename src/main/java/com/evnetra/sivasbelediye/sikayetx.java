/*
 * Lets the user send a complaint made of name, phone and message, together with the device's
 * location and an identifier, to a SOAP web service. onCreate wires the navigation buttons, reads
 * the best enabled location provider's last fix into lat and lng, and registers locationListener
 * to keep them and the on-screen text current until onDestroy unregisters it. The save button
 * checks the three fields, builds a request from them and from fields filled at construction, and
 * hands the network call to an AsyncTask whose onPostExecute closes the progress dialog and
 * reports the result.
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
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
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

public class sikayetx extends Activity {

	public static final int ANIM_DURATION = 500;
	private Button btsikayet;
	private Button btsikayetfoto;
	private Button btsikayetlerim;
	private ImageButton btmenu;
	private ImageButton btanasayfa;
	private TextView lblbaslk;
	private EditText isim;
	private EditText gsm;
	private EditText mesaj;
	private String tur;
	private ScrollView scrol;
	/**
	 * Progress dialog shown while a request is in flight; a new one is created for each send and
	 * dismissed in onPostExecute.
	 */
	ProgressDialog pg = null;
	private final static String NAMESPACE = "http://www.webservice.example/";
	private final static String URL = "https://www.webservice.example/MobileWebService.asmx";
	private final static String SOAP_ACTION = "http://www.webservice.example/interaktif";
	private final static String METHOD_NAME = "interaktif";
	/**
	 * Set to 0.0 in onCreate and updated by the listener; their text form is what gets sent, so
	 * with no fix the request carries "0.0" for both.
	 */
	private Double lat;
	private Double lng;
	// belediye
	final bilgi belediyebilgi = new bilgi();
	/**
	 * Field initializers run at construction, before onCreate, so these two values are read once
	 * and stay fixed for the activity's life.
	 */
	final String belediyeid = belediyebilgi.BelediyeID();
	// cihaz turu
	final String cihaztur = belediyebilgi.CihazTur();
	private String latit;
	private String lntit;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sikayetx);
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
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
				Intent intent = new Intent(
						"com.evnetra.sivasbelediye.SIKAYETMENUX");
				startActivity(intent);
			}
		});

		btanasayfa.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(
						"com.evnetra.sivasbelediye.ANAMENUX");
				startActivity(intent);
			}
		});

		btsikayetlerim.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(
						"com.evnetra.sivasbelediye.SIKAYETLERIMX");
				startActivity(intent);
			}
		});

		btsikayet.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
                Intent intent = new Intent(
						"com.evnetra.sivasbelediye.SIKAYETX");
				startActivity(intent);  

			}
		});

		btsikayetfoto.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
                Intent intent = new Intent(
						"com.evnetra.sivasbelediye.SIKAYETFOTOX");
				startActivity(intent);  
			}
		});

		Button btkaydet = (Button) findViewById(R.id.btnkaydet);
		TextView txkonum = (TextView) findViewById(R.id.txtkonum);
		lat = 0.0;
		lng = 0.0;
		// bulunduğumuz konum alınıyor
		try {
			String locationContext = Context.LOCATION_SERVICE;
			LocationManager locationManager = (LocationManager) this
					.getSystemService(locationContext);
			Criteria criteria = new Criteria();
			// Asks for a fine-accuracy, low-power provider with no altitude or bearing; the true
			// passed below limits the choice to enabled providers, and a null result leaves lat
			// and lng at 0.0.
			criteria.setAccuracy(Criteria.ACCURACY_FINE);
			criteria.setAltitudeRequired(false);
			criteria.setBearingRequired(false);
			criteria.setCostAllowed(true);
			criteria.setPowerRequirement(Criteria.POWER_LOW);
			String provider = locationManager.getBestProvider(criteria, true);

			if (provider != null) {
				Location location = locationManager
						.getLastKnownLocation(provider);
				// The last known location can be null; updateWithNewLocation then shows the
				// not-found text instead of coordinates.
				updateWithNewLocation(location);
				// Updates use a 2000 ms minimum interval and a 10 m minimum distance.
				locationManager.requestLocationUpdates(provider, 2000, 10,
						locationListener);

				if (location != null) {
					lat = location.getLatitude();
					lng = location.getLongitude();
				}
			}

		} catch (Exception e) {
			// Any failure in the lookup leaves lat and lng at 0.0 and blanks the location text.
			txkonum.setText(" ");
		}

		btkaydet.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				scrol.smoothScrollTo(0, 0); // scrool focus yukarı çekiliyor
				tur = "1"; // sikayet sikayet kısmı 1 olarak verilmiştir
				String mac_adresi = get_mac_address();
				latit = lat + "";
				lntit = lng + "";
				final String isimtxt = isim.getText().toString() + "";
				final String gsmtxt = gsm.getText().toString() + "";
				final String msjtxt = mesaj.getText().toString() + "";

				// Fields are checked in the order name, phone, message; only the first empty one
				// gets a toast and nothing is sent. Only an empty string counts, so a field
				// holding just spaces passes.
				if (isimtxt.equals("")) {
					Toast uyari = Toast.makeText(getApplicationContext(),
							"Lütfen isminizi yazınız", Toast.LENGTH_LONG);
					uyari.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0,
							120);
					uyari.show();
				} else if (gsmtxt.equals("")) {
					Toast uyari = Toast.makeText(getApplicationContext(),
							"Lütfen telefonunuzu yazınız", Toast.LENGTH_LONG);
					uyari.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0,
							120);
					uyari.show();
				}

				else if (msjtxt.equals("")) {
					Toast uyari = Toast.makeText(getApplicationContext(),
							"Lütfen şikayetinizi yazınız", Toast.LENGTH_LONG);
					uyari.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0,
							120);
					uyari.show();
				} else {
					pg = ProgressDialog.show(sikayetx.this, null,
							"Bekleyiniz..");

					pg.show();

					// Each property becomes an element named as given; the identifier from
					// get_mac_address fills both konum and Mac, while cihaztur goes in Tur next to
					// the lowercase tur.
					SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
					request.addProperty("isim", isim.getText().toString());
					request.addProperty("gsm", gsm.getText().toString());
					request.addProperty("mesaj", mesaj.getText().toString());
					request.addProperty("tur", tur);
					request.addProperty("konum", mac_adresi);
					request.addProperty("latit", latit);
					request.addProperty("lntit", lntit);
					request.addProperty("belediye", belediyeid);
					request.addProperty("Mac", mac_adresi);
					request.addProperty("Tur", cihaztur);

					SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
							SoapEnvelope.VER11);
					// dotNet mode switches ksoap2 to the element and namespace style that .NET web
					// services read.
					soapEnvelope.dotNet = true;
					soapEnvelope.encodingStyle = SoapSerializationEnvelope.XSD;
					soapEnvelope.setOutputSoapObject(request);

					// servis çağrısı arka planda yapılır, sonuç ana iş parçacığında gösterilir
					new AsyncTask<Void, Void, Void>() {
						// Written in doInBackground and read in onPostExecute, which runs after it
						// ends; it becomes true only when the call returned without throwing.
						boolean gonderildi = false;

						@Override
						protected Void doInBackground(Void... params) {
							HttpTransportSE httpTransport = new HttpTransportSE(URL);
							httpTransport.debug = true;
							try {

								// Blocks until a reply arrives or the call fails; the reply is not
								// examined, so any response that does not throw counts as sent.
								httpTransport.call(SOAP_ACTION, soapEnvelope);
								gonderildi = true;
							} catch (Exception exception) {
								exception.printStackTrace();
							}
							return null;
						}

						@Override
						protected void onPostExecute(Void result) {
							if (pg != null) {
								pg.dismiss();
							}

							// On failure the form is left filled so the user can send again.
							if (!gonderildi) {
								Toast.makeText(getApplicationContext(),
										"Bağlantı hatası, mesajınız gönderilemedi", Toast.LENGTH_LONG)
										.show();
								return;
							}

							gsm.setText("");
							isim.setText("");
							mesaj.setText("");

							Toast.makeText(getApplicationContext(),
									"Mesajınız iletilmiştir.", Toast.LENGTH_LONG)
									.show();
						}
					}.execute();

				}

			}

		});

	}

	/**
	 * Keeps lat and lng current for the next save and refreshes the text; a disabled provider
	 * shows the not-found text but leaves the last lat and lng in place.
	 */
	private final LocationListener locationListener = new LocationListener() {
		public void onLocationChanged(Location location) {
			updateWithNewLocation(location);
			lat = location.getLatitude();
			lng = location.getLongitude();
		}

		public void onProviderDisabled(String provider) {
			updateWithNewLocation(null);
		}

		public void onProviderEnabled(String provider) {
		}

		public void onStatusChanged(String provider, int status, Bundle extras) {
		}
	};

	// konumu latitude / longitude olarak ekrandaki metne yazar
	private void updateWithNewLocation(Location location) {
		TextView myLocationText = (TextView) findViewById(R.id.txtkonum);
		String latLongString = "Yazılı Adres Bulunamadı";
		if (location != null) {
			// Location imizin latitude longitude değerini almaya çalışıyor..
			Double geoLat = location.getLatitude() * 1E6;
			Double geoLng = location.getLongitude() * 1E6;
			double lati = location.getLatitude();
			// This local lng shadows the field, so the field keeps its value here.
			double lng = location.getLongitude();

			// With a fix at latitude 39.75 and longitude 37.02 the text reads
			// Konumunuz:Enlem:39.75, Boylam:37.02, and the second line is always the fixed
			// not-found message.
			latLongString = "Enlem:" + lati + ", Boylam:" + lng;
		}
		myLocationText.setText("Konumunuz:" + latLongString + "\n"
				+ "Yazılı Adres Bulunamadı");

	}

	@Override
	protected void onDestroy() {
		// Stops location callbacks once the activity is gone; it must pass the same listener
		// object that was registered.
		super.onDestroy();
		((LocationManager) getSystemService(Context.LOCATION_SERVICE))
				.removeUpdates(locationListener);
	}

	// cihazın android id'sini alır; alınamazsa SIM seri numarasını döner
	private String get_mac_address() {
		// "bos" is the start value; the SIM fallback below runs only while gelen still refers to
		// that literal, which is the case when the first lookup threw.
		String gelen = "bos";
		try {
			gelen = android.provider.Settings.System.getString(
					getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);

		} catch (Exception e) {
		}

		if (gelen == "bos") {
			gelen = "bos";
			// Exceptions from either lookup are swallowed, so the result can be the "bos" literal
			// or whatever the last lookup returned.
			try {
				TelephonyManager telemamanger = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
				gelen = telemamanger.getSimSerialNumber();
			} catch (Exception e) {
			}
		}
		return gelen;
	}

}
