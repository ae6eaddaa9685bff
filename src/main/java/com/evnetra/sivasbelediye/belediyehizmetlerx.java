/*
 * Shows a municipal service-guide list loaded from a SOAP web service, with a bar of buttons that
 * open sibling screens by intent action string. onCreate wires the buttons, shows a progress
 * dialog, builds the HizmetRehberi request from the bilgi values and a device identifier, and
 * hands it to an AsyncTask. The background step fills productArray from the response.
 * onPostExecute always runs after it on the main thread; it binds that list to the ListView
 * through ProductAdapter and dismisses the dialog. Tapping a row's button sends that row's title
 * and text to the detail screen that belediyehizmetx shows.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class belediyehizmetlerx extends Activity {
	ProgressDialog pg = null;
	public static final int ANIM_DURATION = 500;
	private Button btproje;
	private Button btborcsorgula, btkurumsal, bthizmet, btiletisim;
	private ImageButton btmenu, btanasayfa;
	private TextView lblbaslk;

	// web servis
	final bilgi belediyebilgi = new bilgi();
	/**
	 * Both values are read from bilgi when the activity object is constructed, before onCreate
	 * runs, and are sent unchanged as the belediye and Tur request properties.
	 */
	final String belediyeid = belediyebilgi.BelediyeID();
	final String cihaztur = belediyebilgi.CihazTur();

	// servis tanimlari
	private static final String NAMESPACE = "http://www.soapservis.example/";
	private static final String URL = "https://www.soapservis.example/MobileWebService.asmx";
	private static final String SOAP_ACTION = "http://www.soapservis.example/HizmetRehberi ";
	private static final String METHOD_NAME = "HizmetRehberi ";

	/**
	 * Filled only on the background thread and read only in onPostExecute, which AsyncTask runs
	 * after doInBackground returns, so the two threads never use it at the same time.
	 */
	ArrayList<bilgiler> productArray = new ArrayList<bilgiler>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.belediyehizmetlerx);
		btproje = (Button) findViewById(R.id.buttonproje);
		btborcsorgula = (Button) findViewById(R.id.buttonborcsorgula);
		btkurumsal = (Button) findViewById(R.id.buttonkurumsal);
		bthizmet = (Button) findViewById(R.id.buttonhizmetrehber);
		btiletisim = (Button) findViewById(R.id.buttoniletisim);
		btmenu = (ImageButton) findViewById(R.id.btnmenu);
		btanasayfa = (ImageButton) findViewById(R.id.btnanasayfa);
		lblbaslk = (TextView) findViewById(R.id.txttopbaslik);

		btmenu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(
						"com.evnetra.sivasbelediye.BELEDIYEMENUX"));
			}
		});
		btanasayfa.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent("com.evnetra.sivasbelediye.ANAMENUX"));
			}
		});

		btproje.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(
						"com.evnetra.sivasbelediye.BELEDIYEPROJELERX"));
			}
		});
		btborcsorgula.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(
						"com.evnetra.sivasbelediye.BELEDIYEBORCSORGULAX"));
			}
		});
		btkurumsal.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(
						"com.evnetra.sivasbelediye.BELEDIYEKURUMSALX"));
			}
		});
		bthizmet.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(
						"com.evnetra.sivasbelediye.BELEDIYEHIZMETLERX"));
			}
		});
		btiletisim.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(
						"com.evnetra.sivasbelediye.BELEDIYEILETISIMX"));
			}
		});
		// On releases after Gingerbread this lets the main thread do disk and network work without
		// StrictMode reporting it; the service call itself still runs in doInBackground.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		// show is a static ProgressDialog method, so calling it through the still-null field is
		// legal; the returned dialog is kept in pg so onPostExecute can dismiss it.
		pg = pg.show(this, null, "Güncelleniyor..");
		pg.show();

		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

		String mac_adresi = get_mac_address();
		request.addProperty("belediye", belediyeid);
		request.addProperty("Mac", mac_adresi);
		request.addProperty("Tur", cihaztur);
		// grup is always sent as "1"; the other three properties carry the bilgi values and the
		// identifier from get_mac_address.
		request.addProperty("grup", "1");

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		// dotNet makes ksoap2 serialise the request in the form ASP.NET services expect, which
		// this .asmx endpoint uses; debug keeps the raw request and response text on the
		// transport.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		envelope.encodingStyle = SoapSerializationEnvelope.XSD;
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		androidHttpTransport.debug = true;

		// Servis çağrısı arka planda yapılır, liste ana iş parçacığında doldurulur
		new AsyncTask<Void, Void, Void>() {
		@Override
		protected Void doInBackground(Void... params) {
		try {
			androidHttpTransport.call(SOAP_ACTION, envelope);

			// The response is read as nested SoapObjects: property 0 holds the row list, and each
			// child is one row with ADSOYAD and ICERIK fields; a different shape throws
			// ClassCastException, which the RuntimeException handler below catches.
			SoapObject response = (SoapObject) envelope.getResponse();
			SoapObject liste = (SoapObject) response.getProperty(0);
			int rowCount = liste.getPropertyCount();

			for (int i = 0; i < rowCount; i++) {
				SoapObject entry = (SoapObject) liste.getProperty(i);

				// Concatenating with "" turns a null property into the text "null" instead of a
				// null reference.
				String adsoyad = "" + entry.getProperty("ADSOYAD");
				String icerik = "" + entry.getProperty("ICERIK");

				// Each row's id is its index as text, so the third row gets "2"; every row uses
				// the same tbl image and an empty last field.
				bilgiler product = new bilgiler("" + i, adsoyad, icerik,
						R.drawable.tbl, "");
				productArray.add(product);
			}

		} catch (IOException e) {
			// On any failure the rows added so far stay in the list and onPostExecute still runs,
			// so the screen shows a partial or empty list and the dialog is still dismissed.
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		return null;
		}

		@Override
		protected void onPostExecute(Void result) {
		ListView productList = (ListView) findViewById(R.id.product_list);

		ProductAdapter adapter = new ProductAdapter(belediyehizmetlerx.this,
				R.layout.kurumsalliste, productArray);
		productList.setAdapter(adapter);

		if (pg != null) {
			pg.dismiss();
		}
		}
		}.execute();

	}

	// cihaz kimligi: android_id, alinamazsa SIM seri numarasi
	private String get_mac_address() {
		// Returns the identifier sent as the Mac property. It starts at "bos" and tries the
		// ANDROID_ID setting; only when that lookup threw and left the starting value does it try
		// the SIM serial number, and if both throw, "bos" itself is returned.
		String deviceidsi = "bos";

		try {
			deviceidsi = Settings.System.getString(getContentResolver(),
					Settings.Secure.ANDROID_ID);
		} catch (Exception ex) {
		}
		if (deviceidsi == "bos") {
			deviceidsi = "bos";
			try {
				TelephonyManager telemamanger = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
				deviceidsi = telemamanger.getSimSerialNumber();
			} catch (Exception ex) {
			}
		}
		return deviceidsi;
	}

	/**
	 * Binds each bilgiler row to a kurumsalliste view; items keeps the list given to the
	 * constructor, and getView reads it by position.
	 */
	public class ProductAdapter extends ArrayAdapter<bilgiler> {

		ArrayList<bilgiler> items;

		public ProductAdapter(Context context, int textViewResourceId,
				ArrayList<bilgiler> objects) {
			super(context, textViewResourceId, objects);
			items = objects;

		}

		public View getView(int position, View converView, ViewGroup parent) {
			// A recycled row view is reused when one is offered; otherwise a new one is inflated
			// without a parent.
			View view = converView;

			if (view == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = vi.inflate(R.layout.kurumsalliste, null);
			}

			ImageView productImage = (ImageView) view
					.findViewById(R.id.product_image);
			TextView productName = (TextView) view
					.findViewById(R.id.product_name);
			TextView productDetail = (TextView) view
					.findViewById(R.id.product_detail);
			Button productBtn = (Button) view.findViewById(R.id.product_add);
			// Title and text are copied into finals so the click listener keeps this row's values.
			// The listener is replaced on every bind, so a recycled view never opens the row it
			// showed before.
			final String icerikdetay = "" + items.get(position).getProductDetail();
			final String icerikbaslik = "" + items.get(position).getProductName();
			
			productBtn.setTag(items.get(position).getProductId());
			productBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					Toast.makeText(belediyehizmetlerx.this,
							"Bilgiler Görüntüleniyor....",Toast.LENGTH_SHORT).show();
					
					
					// The keys icerikbaslik and icerikdetay must match the ones belediyehizmetx
					// reads in its onCreate.
					Bundle bundle = new Bundle();
					Intent intent = new Intent("com.evnetra.sivasbelediye.BELEDIYEHIZMETX");
					bundle.putString("icerikbaslik", icerikbaslik); 
					bundle.putString("icerikdetay",icerikdetay);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});

			productImage.setImageResource(items.get(position)
					.getProductImageId());
			productName.setText(items.get(position).getProductName());
			productDetail.setText(items.get(position).getProductDetail());

			return view;

		}

	}
}
