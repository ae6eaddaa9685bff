/*
 * Loads the current poll for one municipality from a SOAP web service, shows its question with up
 * to five radio-button choices, and submits the picked choice through a second SOAP call before
 * opening the results screen. onCreate builds the first request and runs it in an AsyncTask. The
 * task's background step fills the choice fields, and its UI step fills the radio buttons that the
 * vote button's listener later reads. A failed load sets anketid to 0, which disables voting.
 * Separately, the menu button animates the layout weights of two panels through reflective
 * property setters, toggling between an expanded and a collapsed state.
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
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class anketgoster extends Activity {

	/**
	 * False while panel1 has its full weight of 2, and true after it has been shrunk to 0. Only
	 * toggleCollapseState flips it.
	 */
	boolean isCollapsed = false;

	/**
	 * Shared by the load task and the vote task: each assigns a new dialog here and dismisses it
	 * in its onPostExecute.
	 */
	ProgressDialog pg = null;

	/**
	 * Both are set to "0" in onCreate and sent unchanged with every vote.
	 */
	private String gsmno, isim;

	private Button btn, btanketgoster;
	private ImageButton btmenu, btanasayfa;

	/**
	 * id1 to id5 hold the service's choice IDs, with 0 meaning no such choice. secim is the ID
	 * being voted for, and anketid is the loaded poll, or 0 when loading failed. These are written
	 * on the load task's background thread and read on the UI thread.
	 */
	private int id1, id2, id3, id4, id5, secim, anketid;
	private String choiceText1, choiceText2, choiceText3, choiceText4,
			choiceText5;

	private RadioButton rb1, rb2, rb3, rb4, rb5;
	private TextView anketicerik, lblbaslk;

	private ViewGroup panel1, panel2;

	// SOAP Metodu bilgileri
	private static final String METHOD_NAME = "AnketListe";
	private static final String URL = "https://www.service.example/MobileWebService.asmx";
	private static final String NAMESPACE = "http://www.service.example/";
	private static final String SOAP_ACTION = "http://www.service.example/AnketListe";

	// SOAP Metodu 2 bilgileri
	private static final String METHOD_NAME2 = "AnketCevapla";
	private static final String URL2 = "https://www.service.example/MobileWebService.asmx";
	private static final String NAMESPACE2 = "http://www.service.example/";
	private static final String SOAP_ACTION2 = "http://www.service.example/AnketCevapla";

	// belediyeID bilgisini aldım
	final bilgi belediyebilgi = new bilgi();
	final String belediyeid = belediyebilgi.BelediyeID();
	final String cihaztur = belediyebilgi.CihazTur();
	
	//animationda kullanılacak değer
	public static final int ANIM_DURATION = 500;
	/**
	 * Makes the panel animation start fast and slow toward the end.
	 */
	private static final Interpolator interpolator = new DecelerateInterpolator();

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		//acılan screenle başlık çubugu kalkıyor.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		//acılan layout anketgoster
		setContentView(R.layout.anketgoster);

		// menu butonu olusturuyorum
		btanketgoster = (Button) findViewById(R.id.buttonanketgoster);
		btmenu = (ImageButton) findViewById(R.id.btnmenu);
		btanasayfa = (ImageButton) findViewById(R.id.btnanasayfa);
		lblbaslk = (TextView) findViewById(R.id.txttopbaslik);
		panel1 = (ViewGroup) findViewById(R.id.panel1);
		panel2 = (ViewGroup) findViewById(R.id.panel2);

		btmenu.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				toggleCollapseState();
			}
		});

		btanasayfa.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent("com.evnetra.sivasbelediye.ANAMENU"));
			}
		});

		btanketgoster.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent("com.evnetra.sivasbelediye.ANKETMENU"));
			}
		});

		// Above API 9, the main thread's StrictMode policy is replaced with one that permits
		// everything, including disk and network access.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		// The dialog stays up until the load task's onPostExecute dismisses it, whether or not the
		// load worked.
		pg = ProgressDialog.show(this, null, "Güncelleniyor..");
		pg.show();

		// The device identifier is read on the UI thread and sent under the property name Mac;
		// get_mac_address describes what it actually holds.
		String mac_adresi = get_mac_address();

		// SOAP servisini çalıştırıyorum.
		anketicerik = (TextView) findViewById(R.id.txtanket);

		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME); // input
																		// Params
		request.addProperty("belediye", belediyeid);
		request.addProperty("Mac", mac_adresi);
		request.addProperty("Tur", cihaztur);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);

		// dotNet makes ksoap2 format parameters the way ASP.NET web services expect. The same
		// envelope settings are repeated for the vote request.
		envelope.dotNet = true;
		envelope.encodingStyle = SoapSerializationEnvelope.XSD;

		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

		// With debug on, the transport keeps raw request and response dumps after each call.
		androidHttpTransport.debug = true;

		new AsyncTask<Void, Void, Void>() {
		String anketstr;

		@Override
		protected Void doInBackground(Void... params) {
		try {
			androidHttpTransport.call(SOAP_ACTION, envelope);
			// The response is read as a table: its first child holds the rows, and the first row
			// is the poll, so only the first poll returned is ever shown.
			SoapObject tableSoapObject = (SoapObject) envelope.getResponse();
			SoapObject rows = (SoapObject) tableSoapObject
					.getProperty(0);
			SoapObject row = (SoapObject) rows
					.getProperty(0);

			// Fields are read in this order. If any lookup throws or an ID is not an integer, the
			// rest are skipped and the catch resets anketid, while fields already parsed keep
			// their values.
			anketstr = row.getProperty("icerik") + "";

			anketid = Integer.parseInt(row.getProperty("AnketID") + "");

			id1 = Integer.parseInt(row.getProperty("secenek1ID") + "");
			choiceText1 = row.getProperty("secenek1") + "";

			id2 = Integer.parseInt(row.getProperty("secenek2ID") + "");
			choiceText2 = row.getProperty("secenek2") + "";

			id3 = Integer.parseInt(row.getProperty("secenek3ID") + "");
			choiceText3 = row.getProperty("secenek3") + "";

			id4 = Integer.parseInt(row.getProperty("secenek4ID") + "");
			choiceText4 = row.getProperty("secenek4") + "";

			id5 = Integer.parseInt(row.getProperty("secenek5ID") + "");
			choiceText5 = row.getProperty("secenek5") + "";

		} catch (Exception e1) {
			e1.printStackTrace();
			// anket yüklenemedi: oy gönderilmesin
			anketid = 0;
		}
		return null;
		}

		@Override
		protected void onPostExecute(Void result) {
		anketicerik.setText(anketstr);

		if (pg != null) {
			pg.dismiss();
		}

		// set current radio button to id 0
		secim = 0;

		// radio buttons
		rb1 = (RadioButton) findViewById(R.id.radio1);
		rb2 = (RadioButton) findViewById(R.id.radio2);
		rb3 = (RadioButton) findViewById(R.id.radio3);
		rb4 = (RadioButton) findViewById(R.id.radio4);
		rb5 = (RadioButton) findViewById(R.id.radio5);

		rb1.setText(choiceText1);
		rb2.setText(choiceText2);
		// Choices 1 and 2 are always shown. Choices 3 to 5 are blanked and hidden when their ID is
		// 0, which is also the int default when the load failed before reaching them.
		if (id3 == 0) {
			rb3.setText("");
			rb3.setVisibility(View.GONE);
		} else {
			rb3.setText(choiceText3);
		}
		if (id4 == 0) {
			rb4.setText("");
			rb4.setVisibility(View.GONE);
		} else {
			rb4.setText(choiceText4);
		}
		if (id5 == 0) {
			rb5.setText("");
			rb5.setVisibility(View.GONE);
		} else {
			rb5.setText(choiceText5);
		}

		// This check runs after the buttons are filled, so on failure the screen still shows
		// whatever was parsed, but the vote button is disabled.
		if (anketid == 0) {
			Toast.makeText(anketgoster.this, "Bağlantı hatası, anket yüklenemedi", Toast.LENGTH_SHORT).show();
			findViewById(R.id.button1).setEnabled(false);
		}
		}
		}.execute();

		gsmno = "0";
		isim = "0";

		// find the button
		btn = (Button) findViewById(R.id.button1);

		// attach an OnClickListener
		btn.setOnClickListener(new View.OnClickListener() {

			// Takes the first checked button in order 1 to 5. With none checked, secim keeps its
			// earlier value, which is 0 right after loading.
			public void onClick(View v) {
				// which button is checked?
				if (rb1.isChecked()) {
					// set correct id
					secim = id1;
				} else if (rb2.isChecked()) {
					// set correct id
					secim = id2;
				} else if (rb3.isChecked()) {
					// set correct id
					secim = id3;
				} else if (rb4.isChecked()) {
					// set correct id
					secim = id4;
				} else if (rb5.isChecked()) {
					// set correct id
					secim = id5;
				}

				// The vote request carries the same municipality, device ID and type as the load,
				// plus poll ID, choice ID, phone and name, all sent as strings.
				SoapObject request2 = new SoapObject(NAMESPACE2, METHOD_NAME2);

				String mac_adresi = get_mac_address();

				request2.addProperty("belediye", belediyeid);
				request2.addProperty("Mac", mac_adresi);
				request2.addProperty("Tur", cihaztur);

				request2.addProperty("AnketID", "" + anketid);
				request2.addProperty("secenekID", "" + secim);
				request2.addProperty("gsm", "" + gsmno);
				request2.addProperty("adsoyad", "" + isim);

				SoapSerializationEnvelope envelope2 = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);

				envelope2.dotNet = true;
				envelope2.encodingStyle = SoapSerializationEnvelope.XSD;

				envelope2.setOutputSoapObject(request2);

				HttpTransportSE androidHttpTransport2 = new HttpTransportSE(URL2);

				androidHttpTransport2.debug = true;

				// Overwrites pg with a new dialog, which this task's onPostExecute then dismisses.
				pg = ProgressDialog.show(anketgoster.this, null, "Güncelleniyor..");
				new AsyncTask<Void, Void, Void>() {
				boolean gonderildi;

				@Override
				protected Void doInBackground(Void... params) {
				try {
					androidHttpTransport2.call(SOAP_ACTION2, envelope2);
					// Success only means the call returned without an exception; the response body
					// is never examined.
					gonderildi = true;
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				return null;
				}

				@Override
				protected void onPostExecute(Void result) {
				pg.dismiss();
				// On failure the user stays on this screen and can press the vote button again.
				if (!gonderildi) {
					Toast.makeText(anketgoster.this, "Bağlantı hatası, oyunuz gönderilemedi", Toast.LENGTH_SHORT).show();
					return;
				}

				Bundle bundle = new Bundle();
				// The results screen receives the poll ID as a string extra under the key anketid.
				Intent intent = new Intent("com.evnetra.sivasbelediye.ANKETSONUC");
				bundle.putString("anketid", anketid + "");
				intent.putExtras(bundle);
				startActivity(intent);
				}
				}.execute();
				
			}

		});

	}

	@Override
	public void onBackPressed() {
		// if the menu panel is open, close it first
		if (!isCollapsed) {
			toggleCollapseState();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Animates both panel weights for 500 ms and flips isCollapsed at once, before the animation
	 * finishes. Panel2 stays at weight 1, so with panel1 at 2 it gets a third of the weighted
	 * space, and with panel1 at 0 it gets all of it. ObjectAnimator finds setPanel1Weight and
	 * setPanel2Weight by these property names, so renaming those methods stops the animation.
	 */
	private void toggleCollapseState() {

		if (isCollapsed) {
			// grow panel1 back and hide the home button and title
			PropertyValuesHolder[] pvhs = new PropertyValuesHolder[2];
			pvhs[0] = PropertyValuesHolder.ofFloat("Panel1Weight", 0f, 2f);
			pvhs[1] = PropertyValuesHolder.ofFloat("Panel2Weight", 1f, 1f);
			ObjectAnimator oa = ObjectAnimator.ofPropertyValuesHolder(this,
					pvhs).setDuration(ANIM_DURATION);
			oa.setInterpolator(interpolator);
			oa.start();
			btanasayfa.setVisibility(View.GONE);
			lblbaslk.setVisibility(View.GONE);
		} else {
			// shrink panel1 to nothing and show the home button and title
			PropertyValuesHolder[] pvhs = new PropertyValuesHolder[2];
			pvhs[0] = PropertyValuesHolder.ofFloat("Panel1Weight", 2f, 0f);
			pvhs[1] = PropertyValuesHolder.ofFloat("Panel2Weight", 1f, 1f);
			ObjectAnimator oca = ObjectAnimator.ofPropertyValuesHolder(this,
					pvhs).setDuration(ANIM_DURATION);
			oca.setInterpolator(interpolator);
			oca.start();
			btanasayfa.setVisibility(View.VISIBLE);
			lblbaslk.setVisibility(View.VISIBLE);
		}

		isCollapsed = isCollapsed ? false : true;
	}

	/**
	 * These getters and setters are called by ObjectAnimator through reflection, not directly by
	 * this class.
	 */
	@SuppressWarnings("unused")
	public float getPanel1Weight() {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) panel1
				.getLayoutParams();
		return params.weight;
	}

	@SuppressWarnings("unused")
	public void setPanel1Weight(float newWeight) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) panel1
				.getLayoutParams();
		// The params must be set back with setLayoutParams so that a new layout pass is requested;
		// changing the weight field alone does not re-measure the panel.
		params.weight = newWeight;
		panel1.setLayoutParams(params);
	}

	@SuppressWarnings("unused")
	public float getPanel2Weight() {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) panel2
				.getLayoutParams();
		return params.weight;
	}

	@SuppressWarnings("unused")
	public void setPanel2Weight(float newWeight) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) panel2
				.getLayoutParams();
		params.weight = newWeight;
		panel2.setLayoutParams(params);
	}

	/**
	 * Returns the Settings ANDROID_ID, not a MAC address. The SIM serial fallback runs only when
	 * the settings lookup threw and left the initial "bos" value in place. If the fallback also
	 * throws, the result is "bos", and a null from either lookup is returned as is.
	 */
	private String get_mac_address() {
		String deviceidsi = "bos";

		try {
			deviceidsi = android.provider.Settings.System.getString(
					getContentResolver(),
					android.provider.Settings.Secure.ANDROID_ID);
		} catch (Exception e) {
		}

		if (deviceidsi == "bos") {
			deviceidsi = "bos";
			try {
				TelephonyManager telemamanger = (TelephonyManager) this
						.getSystemService(Context.TELEPHONY_SERVICE);
				deviceidsi = telemamanger.getSimSerialNumber();
			} catch (Exception e) {
			}
		}

		return deviceidsi;
	}

}
