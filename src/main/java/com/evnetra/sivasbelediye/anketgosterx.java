/*
 * Shows one poll fetched from a SOAP web service and sends the user's vote back. onCreate builds
 * an AnketListe request carrying the municipality id, a device id from get_mac_address and the
 * device type, then runs it in a background task. When that task completes, it fills the question
 * text and up to five radio buttons. The poll id and choice ids are kept in fields that the vote
 * button reads later to build an AnketCevapla request. Once that call returns without throwing,
 * the results screen opens with the poll id.
 */
package com.evnetra.sivasbelediye;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class anketgosterx extends Activity {

	private ImageButton btmenu;
	private ImageButton btanasayfa;
	private TextView lblbaslk;
	public static final int ANIM_DURATION = 500;
	boolean isCollapsed = false;

	ProgressDialog pg = null;

	/**
	 * Read once when the activity object is built; belediyeid and cihaztur are sent unchanged in
	 * both requests.
	 */
	final bilgi belediyebilgi = new bilgi();
	final String belediyeid = belediyebilgi.BelediyeID();
	final String cihaztur = belediyebilgi.CihazTur();
	
	/**
	 * Both methods are called on the same .asmx endpoint with the same namespace, and each SOAP
	 * action is the namespace followed by the method name.
	 */
	private static final String METHOD_NAME = "AnketListe";
	private static final String NAMESPACE = "http://www.civicpoll.example/";
	private static final String SOAP_ACTION = NAMESPACE+METHOD_NAME;
	private static final String URL = "https://www.civicpoll.example/MobileWebService.asmx";
	
	private static final String METHOD_NAME2 = "AnketCevapla";
	private static final String NAMESPACE2 = "http://www.civicpoll.example/";
	private static final String SOAP_ACTION2 = NAMESPACE2+METHOD_NAME2;
	private static final String URL2 = "https://www.civicpoll.example/MobileWebService.asmx";

	/**
	 * Filled by the loading task: anketid is the poll id, and choiceNId is the id sent when option
	 * N is picked. A choice id of 0 marks an option to hide, and an anketid of 0 marks a failed
	 * load.
	 */
	private int anketid;
	private int choice1Id;
	private int choice2Id;
	private int choice3Id;
	private int choice4Id;
	private int choice5Id;

	private TextView anketicerik;
	private RadioButton rb1;
	private RadioButton rb2;
	private RadioButton rb3;
	private RadioButton rb4;
	private RadioButton rb5;
	private String choice1Text;
	private String choice2Text;
	private String choice3Text;
	private String choice4Text;
	private String choice5Text;
	private String gsmno;	
	private String isim;	
	private Button btn;
	/**
	 * Id of the picked option sent with the vote. It is reset to 0 after loading and overwritten
	 * only when a radio button is checked at click time, so with none checked the value from the
	 * previous click, or 0, is sent.
	 */
	private int secim;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.anketgosterx);

		btmenu = (ImageButton) findViewById(R.id.btnmenu);
		btanasayfa = (ImageButton) findViewById(R.id.btnanasayfa);
		lblbaslk = (TextView) findViewById(R.id.txttopbaslik);

		btmenu.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent("com.evnetra.sivasbelediye.ANKETMENUX");
				startActivity(intent);

			}
		});	    

		btanasayfa.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent("com.evnetra.sivasbelediye.ANAMENUX");
				startActivity(intent);
			}
		});	   

		// From API 11 on, network calls on the main thread throw NetworkOnMainThreadException.
		// Both SOAP calls below run in an AsyncTask, off the main thread.
		if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD) {

			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
			.permitAll().build();

			StrictMode.setThreadPolicy(policy);

		} 


		// The dialog stays up until the loading task's onPostExecute dismisses it; pg is later
		// replaced by the vote dialog.
		pg = ProgressDialog.show(this, null, "Güncelleniyor..");
		pg.show();		


		// The value is a device identifier, the ANDROID_ID setting or the SIM serial, sent in the
		// field named Mac.
		String mac_adresi=get_mac_address();


		//AnketListe
		anketicerik = (TextView) findViewById(R.id.txtanket);
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);           
		request.addProperty("belediye",belediyeid);        
		request.addProperty("Mac", mac_adresi);        
		request.addProperty("Tur", cihaztur);        
		

		// SOAP 1.1 envelope; the dotNet flag makes ksoap2 write the request in the form a .NET
		// ASMX service expects.
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11); 
		envelope.dotNet = true;
		envelope.encodingStyle = SoapSerializationEnvelope.XSD;


		envelope.setOutputSoapObject(request);    
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL); 
		androidHttpTransport.debug = true;	
		// doInBackground only stores results in fields, and onPostExecute updates the views on the
		// main thread, so the views change only after the request has finished or failed.
		new AsyncTask<Void, Void, Void>() {
		String anketstr;

		@Override
		protected Void doInBackground(Void... params) {
		try
		{
			androidHttpTransport.call(SOAP_ACTION, envelope);
			// The response holds a table in its first property; only the first row of it, one
			// poll, is read, and any further rows are ignored.
			SoapObject response = (SoapObject)envelope.getResponse();
			SoapObject rows = (SoapObject)response.getProperty(0);
			SoapObject row = (SoapObject)rows.getProperty(0);
			// Concatenating with an empty string turns the returned value into its text form.
			anketstr=""+row.getProperty("icerik");
			// A missing or non-numeric field makes parseInt throw, and the rest of this block is
			// skipped. Fields already set keep their values; the others stay 0 or null, and
			// anketid is set back to 0 so that no vote can be sent.
			anketid=Integer.parseInt(""+row.getProperty("AnketID"));

			choice1Id=Integer.parseInt(""+row.getProperty("secenek1ID"));
			choice1Text=""+row.getProperty("secenek1");
			choice2Id=Integer.parseInt(""+row.getProperty("secenek2ID"));
			choice2Text=""+row.getProperty("secenek2");
			choice3Id=Integer.parseInt(""+row.getProperty("secenek3ID"));
			choice3Text=""+row.getProperty("secenek3");
			choice4Id=Integer.parseInt(""+row.getProperty("secenek4ID"));
			choice4Text=""+row.getProperty("secenek4");
			choice5Id=Integer.parseInt(""+row.getProperty("secenek5ID"));
			choice5Text=""+row.getProperty("secenek5");

		}
		catch (Exception e)
		{		

			e.printStackTrace();   
			anketid=0;
		}
		return null;
		}

		@Override
		protected void onPostExecute(Void result) {
		anketicerik.setText(anketstr);

		if(pg!=null){
			pg.dismiss();
		}
		// No option counts as picked until the user clicks the vote button with one checked.
		secim=0;
		// The radio fields are assigned only here, after loading, and the vote click handler reads
		// them.
		rb1 = (RadioButton) findViewById(R.id.radio1);
		rb2 = (RadioButton) findViewById(R.id.radio2);
		rb3 = (RadioButton) findViewById(R.id.radio3);
		rb4 = (RadioButton) findViewById(R.id.radio4);
		rb5 = (RadioButton) findViewById(R.id.radio5);
		
		rb1.setText(choice1Text);
		rb2.setText(choice2Text);
		// A choice id of 0 hides the option, including the default 0 left when the request failed
		// before that id was parsed; options 1 and 2 are always shown. Example: ids 11, 12, 13, 0,
		// 0 leave three visible options.
		if (choice3Id==0)
		{
			rb3.setText("");
			rb3.setVisibility(View.GONE);
		}
		else
		{
		rb3.setText(choice3Text);
		}
		if (choice4Id==0)
		{
			rb4.setText("");
			rb4.setVisibility(View.GONE);
		}
		else
		{
			rb4.setText(choice4Text);
		}
		if (choice5Id==0)
		{
			rb5.setText("");
			rb5.setVisibility(View.GONE);
		}
		else
		{
			rb5.setText(choice5Text);
		}

		// A zero poll id covers both a failed request and one the catch block reset. Disabling the
		// vote button keeps any AnketCevapla call for poll 0 from going out.
		if (anketid==0)
		{
			Toast.makeText(anketgosterx.this, "Bağlantı hatası, anket yüklenemedi", Toast.LENGTH_SHORT).show();
			findViewById(R.id.button1).setEnabled(false);
		}
		}
		}.execute();

		// Fixed values sent in the gsm and adsoyad fields of every vote.
		gsmno="0";
		isim="0";

		btn = (Button) findViewById(R.id.button1);
	
		btn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				// The first checked button, in order 1 to 5, decides the choice id.
				if (rb1.isChecked()) 
				{ 
					secim=choice1Id;
				}	
				else 
				if (rb2.isChecked()) 
				{ 
					secim=choice2Id;
				}	
				else 
				if (rb3.isChecked()) 
				{ 
					secim=choice3Id;
				}
				else 
				if (rb4.isChecked()) 
				{ 
					secim=choice4Id;
				}
				else 
				if (rb5.isChecked()) 
				{ 
					secim=choice5Id;
				}
				
				
				// The vote request repeats the identity fields of the load and adds the poll id
				// and choice id as strings; for example, anketid 42 and secim 7 go out as "42" and
				// "7".
				SoapObject request = new SoapObject(NAMESPACE2, METHOD_NAME2);           
				
				String mac_adresi=get_mac_address();


				request.addProperty("belediye",belediyeid);        
				request.addProperty("Mac", mac_adresi);        
				request.addProperty("Tur", cihaztur);        
				request.addProperty("AnketID", anketid+"");        
				request.addProperty("secenekID", secim+"");        
				request.addProperty("gsm", gsmno+"");        
				request.addProperty("adsoyad", isim+"");        


				// A new envelope and transport are built on each click, so each vote is a separate
				// request.
				SoapSerializationEnvelope envelope2 = new SoapSerializationEnvelope(SoapEnvelope.VER11); 
				envelope2.dotNet = true;
				envelope2.encodingStyle = SoapSerializationEnvelope.XSD;


				envelope2.setOutputSoapObject(request);    
				HttpTransportSE androidHttpTransport2 = new HttpTransportSE(URL2); 
				androidHttpTransport2.debug = true;	


				// Replaces pg with a new dialog that this task's onPostExecute dismisses.
				pg = ProgressDialog.show(anketgosterx.this, null, "Güncelleniyor..");
				new AsyncTask<Void, Void, Void>() {
				// Starts false and becomes true only when the call returns without throwing.
				boolean gonderildi;

				@Override
				protected Void doInBackground(Void... params) {
				try
				{
					// The response is not read. A failed call is told to the user, and the
					// results screen does not open.
					androidHttpTransport2.call(SOAP_ACTION2, envelope2);
					gonderildi=true;
				}
				catch (Exception e)
				{		

					e.printStackTrace();   
				}
				return null;
				}

				@Override
				protected void onPostExecute(Void result) {
				pg.dismiss();
				if (!gonderildi)
				{
					Toast.makeText(anketgosterx.this, "Bağlantı hatası, oyunuz gönderilemedi", Toast.LENGTH_SHORT).show();
					return;
				}
				// The results screen gets the poll id as a string extra under the key "anketid",
				// the same key anketkatilimx reads and forwards.
				Bundle bnd = new Bundle();
				Intent intent = new Intent("com.evnetra.sivasbelediye.ANKETSONUCX");
				bnd.putString("anketid", anketid+"");
				intent.putExtras(bnd);
				startActivity(intent);
				}
				}.execute();

			}
		});	    
	}
	/**
	 * Returns the ANDROID_ID setting. Only if that lookup throws does it try the SIM serial
	 * number, and if that throws too the result is "bos". A lookup that returns null yields null.
	 */
	private String get_mac_address()
	{

		String deviceidsi="bos";
		try
		{
			deviceidsi=android.provider.Settings.System.getString(this.getContentResolver(), 
					android.provider.Settings.Secure.ANDROID_ID);
		}
		catch(Exception ex)	
		{

		}


		// == compares references, so this branch runs only while deviceidsi still holds the "bos"
		// literal, that is, when the lookup above threw; a returned string or null skips it.
		if (deviceidsi=="bos")
		{


			deviceidsi="bos";

			try
			{
				TelephonyManager telemamanger = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
				// Any exception here leaves the "bos" set just above as the result.
				deviceidsi=telemamanger.getSimSerialNumber();
			}
			catch(Exception ex)
			{

			}

		}


		return deviceidsi;

	}




}
