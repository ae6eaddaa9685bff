/*
 * Shows a list of people for one of three groups (kurumtur 0, 1 or 2), read from a SOAP web
 * service, plus a bar of buttons that each start another screen by an implicit intent action.
 * onCreate wires the buttons and loads group 0 at once, and the three group buttons call yukle
 * again with their own number. yukle builds the request on the main thread and runs the call in an
 * AsyncTask that fills an ArrayList. Its onPostExecute then sets a new ProductAdapter and
 * dismisses the progress dialog. Each row's button opens a detail screen, passing the row's title,
 * text and photo value as extras.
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

public class belediyekurumsalx extends Activity {

	public static final int ANIM_DURATION = 500;
	private Button btproje;
	private Button btborcsorgula;
	private Button btkurumsal;
	private Button bthizmet;
	private Button btiletisim;
	private Button btmeclis;
	private Button btencumen;
	private Button btyonetim;
	private ImageButton btmenu;
	private ImageButton btanasayfa;
	private TextView lblbaslk;
	/**
	 * Set by each yukle call before its task starts and dismissed in that task's onPostExecute; a
	 * second call before the first finishes replaces the reference.
	 */
	ProgressDialog pg = null;
	final bilgi belediyebilgi = new bilgi();
	/**
	 * Field initializers run in declaration order, so belediyebilgi already exists when BelediyeID
	 * and CihazTur are called on it; moving these two above it would not compile.
	 */
	final String belediyeid = belediyebilgi.BelediyeID();
	final String cihaztur = belediyebilgi.CihazTur();
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before setContentView, because Android throws if a window feature is requested
		// after content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.belediyekurumsalx);

		// Id leri Tanımlama İşlemi
		btproje = (Button) findViewById(R.id.buttonproje);
		btborcsorgula = (Button) findViewById(R.id.buttonborcsorgula);
		btkurumsal = (Button) findViewById(R.id.buttonkurumsal);
		bthizmet = (Button) findViewById(R.id.buttonhizmetrehber);
		btiletisim = (Button) findViewById(R.id.buttoniletisim);
		btmeclis = (Button) findViewById(R.id.buttonmeclis);
		btencumen = (Button) findViewById(R.id.buttonencumen);
		btyonetim = (Button) findViewById(R.id.buttonyonetim);
		btmenu = (ImageButton) findViewById(R.id.btnmenu);
		btanasayfa = (ImageButton) findViewById(R.id.btnanasayfa);
		lblbaslk = (TextView) findViewById(R.id.txttopbaslik);

		// Menu düzeni Sayfası
		btmenu.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(
						"com.evnetra.sivasbelediye.BELEDIYEMENUX");
				startActivity(i);
			}
		});

		// Anamenu Sayfası
		btanasayfa.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(
						"com.evnetra.sivasbelediye.ANAMENUX");
				startActivity(i);
			}
		});

		// Belediye Projeleri
		btproje.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(
						"com.evnetra.sivasbelediye.BELEDIYEPROJELERX");
				startActivity(i);
			}
		});

		// Borç Sorgulama
		btborcsorgula.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(
						"com.evnetra.sivasbelediye.BELEDIYEBORCSORGULAX");
				startActivity(i);
			}
		});
		// Belediye Kurumsal
		btkurumsal.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(
						"com.evnetra.sivasbelediye.BELEDIYEKURUMSALX");
				startActivity(i);
			}
		});
		// Belediye Hizmet Sayfası
		bthizmet.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(
						"com.evnetra.sivasbelediye.BELEDIYEHIZMETLERX");
				startActivity(i);
			}
		});
		// Belediye İletisim Sayfası
		btiletisim.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(
						"com.evnetra.sivasbelediye.BELEDIYEILETISIMX");
				startActivity(i);
			}
		});
		// Loads group 0, the same call the yönetim button makes, so the first list appears without
		// a tap.
		yukle(0);
		// Belediye Yonetim Sayfası
		btyonetim.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
			yukle(0);
			}
		});
		// Belediye Meclis Sayfası
		btmeclis.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
			yukle(1);
			}
		});
		// Belediye Encumen Sayfası
		btencumen.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				yukle(2);
			}
		});
	}
	/**
	 * Builds the SOAP call for kurumtur 0, 1 or 2, then fills the list with the result. The call
	 * runs in the background. On any exception the list shows the items read so far, and is empty
	 * if the call itself failed.
	 */
	private void yukle(int kurumtur) {
		// Filled on the worker thread and read in onPostExecute; AsyncTask runs onPostExecute only
		// after doInBackground returns, so the list is complete when the adapter receives it.
		final ArrayList<bilgiler> productArray = new ArrayList<bilgiler>();
		// webserviste çalışacak fonksiyon ve adımız
		String SOAP_ACTION = "http://www.servis.example/";
		String METHOD_NAME = "";
		String NAMESPACE = "http://www.servis.example/";
		String URL = "https://www.servis.example/MobileWebService.asmx";
		// Example: kurumtur 1 adds "KurumsalMeclis" to the action base and uses it as the method
		// name; any value other than 0, 1 or 2 leaves METHOD_NAME empty and the action as the bare
		// base.
		if (kurumtur == 0) {
			SOAP_ACTION = SOAP_ACTION+"KurumsalYonetim";
			METHOD_NAME = "KurumsalYonetim";
		}
		if (kurumtur == 1) {
			SOAP_ACTION = SOAP_ACTION+"KurumsalMeclis";
			METHOD_NAME = "KurumsalMeclis";
		}
		if (kurumtur == 2) {
			SOAP_ACTION = SOAP_ACTION+"KurumsalEncumen";
			METHOD_NAME = "KurumsalEncumen";
		}
		// Policy tanımlamaları
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		// The dialog stays up until onPostExecute dismisses it, which runs whether the call
		// succeeded or threw, since doInBackground catches its exceptions.
		pg = ProgressDialog.show(this, null, "Güncelleniyor..");
		pg.show();
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		// The value sent as Mac comes from get_mac_address, which returns the ANDROID_ID setting
		// or the SIM serial, not a network address.
		String mac_adresi=get_mac_address();
		request.addProperty("belediye", belediyeid);
		request.addProperty("Mac",mac_adresi);
		request.addProperty("Tur",cihaztur);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		// dotNet makes ksoap2 write the request in the style .NET ASMX services expect, with
		// parameters qualified by the method namespace.
		envelope.dotNet = true;
		envelope.encodingStyle = SoapEnvelope.XSD;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		androidHttpTransport.debug = true;
		// SOAP_ACTION is reassigned above, so the anonymous task cannot capture it; this final
		// copy carries the chosen action into doInBackground.
		final String soapAction = SOAP_ACTION;

		// Servis çağrısı arka planda yapılır, liste ana iş parçacığında doldurulur
		new AsyncTask<Void, Void, Void>() {
		@Override
		protected Void doInBackground(Void... params) {
		try {
			androidHttpTransport.call(soapAction, envelope);
			SoapObject response = (SoapObject) envelope.getResponse();
			// The response is read as one wrapper whose first property holds the rows, and each
			// row is itself a SoapObject with ADSOYAD, ICERIK and FOTOGRAF fields.
			SoapObject rows = (SoapObject) response.getProperty(0);
			int rowCount = rows.getPropertyCount();
			for (int i = 0; i < rowCount; i++) {
				SoapObject item = (SoapObject) rows
						.getProperty(i);
				// Concatenating with an empty string turns each property into text; a null
				// property becomes the four letters null instead of failing.
				String adsoyad = "" + item.getProperty("ADSOYAD");
				String icerik = "" + item.getProperty("ICERIK");
				String foto = "" + item.getProperty("FOTOGRAF");
				// The row id is the loop index as text, so the third row gets "2"; every row uses
				// the same drawable tbl as its image.
				bilgiler product = new bilgiler(i
						+ "", adsoyad, icerik,
						 R.drawable.tbl,foto);
				productArray.add(product);
			}
		} catch (IOException e) {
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
		// Listeyi doldurma
		ListView productList = (ListView) findViewById(R.id.product_list);
		// A new adapter replaces any earlier one, so switching groups shows only the latest result
		// and never appends to the previous list.
		ProductAdapter adapter = new ProductAdapter(belediyekurumsalx.this,
				R.layout.kurumsalliste, productArray);
		productList.setAdapter(adapter);
		if (pg != null) {
			pg.dismiss();
		}
		}
		}.execute();

	}

	/**
	 * Reads ANDROID_ID and may fall back to the SIM serial number. The == test compares
	 * references, so it is true only when the first lookup threw and left the literal "bos" in
	 * place. A null from the lookup is therefore returned as null, and if both lookups throw the
	 * result is "bos".
	 */
	private String get_mac_address() {
		String deviceidsi = "bos";
		try {
			deviceidsi = Settings.System.getString(
					getContentResolver(), Settings.Secure.ANDROID_ID);
		} catch (Exception e) {
		}
		if (deviceidsi == "bos") {
			deviceidsi = "bos";
			try {
				TelephonyManager telemamanger = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
				deviceidsi = telemamanger.getSimSerialNumber();
			} catch (Exception e) {
			}
		}
		return deviceidsi;

	}

	/**
	 * Binds each bilgiler row to the kurumsalliste layout; items is the same list passed to the
	 * superclass, so the row count and get(position) both read what the task produced.
	 */
	public class ProductAdapter extends ArrayAdapter<bilgiler> {
		ArrayList<bilgiler> items;

		public ProductAdapter(Context context, int textViewResourceId,
				ArrayList<bilgiler> objects) {
			super(context, textViewResourceId, objects);
			items = objects;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			// Recycled rows arrive with convertView set and are reused; only a fresh row is
			// inflated, and inflating with no parent skips the root layout params of
			// kurumsalliste.
			if (convertView == null) {

				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = vi.inflate(R.layout.kurumsalliste, null);
			}

			ImageView productImage = (ImageView) convertView
					.findViewById(R.id.product_image);
			TextView productName = (TextView) convertView
					.findViewById(R.id.product_name);
			TextView productDetail = (TextView) convertView
					.findViewById(R.id.product_detail);
			Button productBtn = (Button) convertView
					.findViewById(R.id.product_add);

			// Copied into finals so the click listener captures this position's values; because
			// rows are recycled, the listener is replaced on every call to keep it matching the
			// item shown.
			final String icerikdetay = items.get(position).getProductDetail()
					+ "";
			final String icerikbaslik = items.get(position).getProductName()
					+ "";
			final String icerikfoto = items.get(position).getproductFotograf()
					+ "";
			productBtn.setTag(items.get(position).getProductId());
			productBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Toast.makeText(belediyekurumsalx.this,
							"Bilgiler Görüntüleniyor....", Toast.LENGTH_SHORT)
							.show();
					Bundle bundle = new Bundle();
					Intent intent = new Intent(
							"com.evnetra.sivasbelediye.BELEDIYEKURUMSALDETAYX");

					// The detail screen receives the photo value under the key icerikfotograf,
					// while the other two keys match the variable names.
					bundle.putString("icerikbaslik", icerikbaslik);
					bundle.putString("icerikdetay", icerikdetay);
					bundle.putString("icerikfotograf", icerikfoto);
					intent.putExtras(bundle);
					startActivity(intent);
				}

			});

			productImage.setImageResource(items.get(position)
					.getProductImageId());
			productName.setText(items.get(position).getProductName());
			productDetail.setText(items.get(position).getProductDetail());

			return convertView;
		}
	}
}
