/*
 * Shows a form that sends a name, phone number and message to a SOAP web service, with buttons
 * that open other screens through intent actions ending in X. There is no animated panel: the menu
 * button opens an activity by the BASKANMENUX action instead. The send button builds the request
 * on the main thread with a municipality ID and device type from bilgi and a device identifier
 * from get_mac_address. It runs the call in an AsyncTask, and onPostExecute dismisses the progress
 * dialog and shows the returned status.
 */
package com.evnetra.sivasbelediye;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class baskanolsamx extends Activity {
	private ImageButton btmenu,btanasayfa;
	public static final int ANIM_DURATION = 500;
	private TextView lblbaslk;
	/**
	 * SOAP_ACTION is NAMESPACE with METHOD_NAME appended; keep all three in step.
	 */
	private static final String SOAP_ACTION = "http://www.civic-service.example/BaskanOlsamGonder";
	private static final String METHOD_NAME = "BaskanOlsamGonder";
	private static final String NAMESPACE = "http://www.civic-service.example/";
	private static final String URL = "https://www.civic-service.example/MobileWebService.asmx";
	private Button bttwitter, btfacebook,btn;
	private EditText txisim,txgsm,txmesaj;

	private Button btmesaj, btolsam, btozgecmis;
	/**
	 * Progress dialog of the most recent send, dismissed in onPostExecute.
	 */
	ProgressDialog pg = null;
	
	/**
	 * These initializers run at construction, before onCreate, so every request from this instance
	 * carries the same municipality ID and device type.
	 */
	final bilgi belediyebilgi = new bilgi();
	final String belediyeid = belediyebilgi.BelediyeID();
	final String cihaztur = belediyebilgi.CihazTur();

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.baskanolsamx);
		// Above Gingerbread, the main thread gets a StrictMode policy that permits every
		// operation, so disk or network work here raises no StrictMode penalty.
		if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD) {
		    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		    StrictMode.setThreadPolicy(policy);
		} 
		btozgecmis = (Button) findViewById(R.id.btnOzgecmis);
		btmesaj = (Button) findViewById(R.id.btnMesaj);
		btolsam = (Button) findViewById(R.id.btnOlsam);
		btfacebook = (Button) findViewById(R.id.btnFacebook);
		bttwitter = (Button) findViewById(R.id.btnTwitter);
		// mesajlar
		txgsm = (EditText) findViewById(R.id.editTextgsm);
		txisim = (EditText) findViewById(R.id.EditTextisim);
		txmesaj = (EditText) findViewById(R.id.editTextmesaj);
		btmenu=(ImageButton)findViewById(R.id.btnmenu);
		btanasayfa=(ImageButton)findViewById(R.id.btnanasayfa);
		lblbaslk = (TextView) findViewById(R.id.txttopbaslik);
	
        
        btmenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 	// The menu button leaves this screen for a separate activity found by action
				 	// string.
				 	Intent intent = new Intent("com.evnetra.sivasbelediye.BASKANMENUX");
	                startActivity(intent);
			}
		});
        
        btanasayfa.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each implicit intent needs an activity declaring that action in an intent
				// filter, or startActivity throws ActivityNotFoundException.
				Intent myintent = new Intent("com.evnetra.sivasbelediye.ANAMENUX");
				startActivity(myintent);
			}
		});
       

		btozgecmis.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(
						"com.evnetra.sivasbelediye.BASKANOZGECMISX");
				startActivity(intent);
			}
		});

		btmesaj.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(
						"com.evnetra.sivasbelediye.BASKANMESAJX");
				startActivity(intent);
			}
		});

		btolsam.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(
						"com.evnetra.sivasbelediye.BASKANOLSAMX");
				startActivity(intent);
			}
		});

		bttwitter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(
						"com.evnetra.sivasbelediye.BASKANTWITTERX");
				startActivity(intent);
			}
		});

		btfacebook.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(
						"com.evnetra.sivasbelediye.BASKANFACEBOOKX");
				startActivity(intent);
			}
		});
		
btn=(Button)findViewById(R.id.button1);
		
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// This form of ProgressDialog.show is not cancelable, so the form is blocked until
				// onPostExecute runs.
				pg = ProgressDialog.show(baskanolsamx.this, null, "Güncelleniyor..");
				pg.show();
			   // The identifier is read on the main thread before the task starts.
			   final String	mac_adresi=get_mac_address();
		

 				
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			request.addProperty("adsoyad",txisim.getText().toString());
			// The phone field goes into both telefon and gsmno, and adres is sent as a single
			// space.
			request.addProperty("telefon",txgsm.getText().toString());
			request.addProperty("gsmno",txgsm.getText().toString());
			request.addProperty("icerik",txmesaj.getText().toString());
			request.addProperty("adres"," ");
			request.addProperty("belediye",belediyeid);
			request.addProperty("Mac",mac_adresi);
			request.addProperty("Tur",cihaztur);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			// dotNet matches ksoap2's serialization to what an ASMX service parses; parameter
			// names above must match the service's exactly.
			envelope.dotNet = true;	
			envelope.encodingStyle =SoapEnvelope.XSD;
			envelope.setOutputSoapObject(request);

			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
			// debug keeps the raw request and response XML on the transport after the call.
			androidHttpTransport.debug = true;

			// Gönderim arka planda yapılır, sonuç ana iş parçacığında gösterilir
			new AsyncTask<Void, Void, Void>() {
			// Stays null if the call or response parsing throws; onPostExecute shows the
			// connection error in that case.
			String sonucc;
			@Override
			protected Void doInBackground(Void... params) {
			try {

				// Blocking call, run on the AsyncTask worker thread.
				androidHttpTransport.call(SOAP_ACTION, envelope);
				// The status is expected two levels down, with each first child a SoapObject. Any
				// other shape throws into the catch, and then the error toast appears.
				SoapObject response = (SoapObject) envelope.getResponse();
				SoapObject rows = (SoapObject)response.getProperty(0);
				SoapObject row = (SoapObject) rows.getProperty(0);
				// The empty-string concatenation turns the MESAJDURUM value into toast text.
				sonucc= ""+row.getProperty("MESAJDURUM");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
			}

			@Override
			protected void onPostExecute(Void result) {

			// The dialog closes after success and failure alike; a failed send keeps the form.
			if (pg != null)
			{	pg.dismiss();	}

			if (sonucc == null) {
				Toast.makeText(getApplicationContext(), "Bağlantı hatası, mesajınız gönderilemedi",Toast.LENGTH_LONG).show();
				return;
			}
			Toast.makeText(getApplicationContext(), "" + sonucc,Toast.LENGTH_LONG).show();
			txgsm.setText("");
			txisim.setText("");
			txmesaj.setText("");
			}
			}.execute();
			}

		});
	}


 
    
    /**
     * Returns the identifier sent as Mac: the Android ID from Settings, or the SIM serial number
     * as a fallback. Both reads swallow their exceptions, so the method does not throw.
     */
    private String get_mac_address()
    {   String deviceidsi = "bos";
        try
                    {
                        deviceidsi = android.provider.Settings.System.getString(getContentResolver(), android.provider.Settings.System.ANDROID_ID);
                    }
                    catch (Exception ex)
                    {
                     
                    }

                    // still the initial marker only when reading the Android ID failed
                    if (deviceidsi == "bos")
                    {    deviceidsi = "bos";
                         try
                                {
                                    TelephonyManager telemamanger = (TelephonyManager)getSystemService(this.TELEPHONY_SERVICE);
                                    deviceidsi = telemamanger.getSimSerialNumber();
                                }
                                catch (Exception ex)
                                {
                                }

                    }
                    return deviceidsi;

    }

}
