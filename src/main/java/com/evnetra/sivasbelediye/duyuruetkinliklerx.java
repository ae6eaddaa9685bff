/*
 * Shows a list of events fetched from a SOAP web service, under a row of navigation buttons that
 * each start another activity by intent action, the menu button included. onCreate wires those
 * buttons, shows a progress dialog and runs an AsyncTask. Its worker thread fills productArray
 * from the service response, then its UI-thread step attaches ProductAdapter and dismisses the
 * dialog. Tapping a row's button opens a detail activity with that row's title, text and photo
 * value.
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

public class duyuruetkinliklerx extends Activity {

	public static final int ANIM_DURATION = 500;
	private Button bthaber, btetkinlik, btnobetci,btvefat,btbroadcast;
	private TextView txtyukseklik,lblbaslk;
	private ImageButton btmenu,btanasayfa;

	ProgressDialog pg = null;
	

	/**
	 * Field initializers run in declaration order, so belediyebilgi must precede the two fields
	 * that call it. Both values are read once per instance.
	 */
	final bilgi belediyebilgi = new bilgi();
	final String belediyeid = belediyebilgi.BelediyeID();
	final String cihaztur = belediyebilgi.CihazTur();

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.duyuruetkinliklerx);

		bthaber = (Button) findViewById(R.id.buttonhaberler);
		btetkinlik = (Button) findViewById(R.id.buttonetkinlikler);
		btnobetci = (Button) findViewById(R.id.buttonnobetcieczane);
		btvefat = (Button) findViewById(R.id.buttonvefatedenler);
		btbroadcast = (Button) findViewById(R.id.buttonmobildemokrasi);
		txtyukseklik = (TextView) findViewById(R.id.txtyuksekduyuru);
		btmenu = (ImageButton) findViewById(R.id.btnmenu);
  	    btanasayfa = (ImageButton) findViewById(R.id.btnanasayfa);
		lblbaslk = (TextView) findViewById(R.id.txttopbaslik);
		
		// The menu button opens a separate activity rather than changing this layout.
		btmenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent("com.evnetra.sivasbelediye.DUYURUMENUX"));
			}
		});
		
		btanasayfa.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent("com.evnetra.sivasbelediye.ANAMENUX"));
				
			}
		});
		
		bthaber.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent("com.evnetra.sivasbelediye.DUYURUHABERLERX"));
			}
		});
		btetkinlik.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent("com.evnetra.sivasbelediye.DUYURUETKINLIKLERX"));
			}
		});
		btvefat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent("com.evnetra.sivasbelediye.DUYURUVEFATLARX"));
			}
		});
		btbroadcast.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent("com.evnetra.sivasbelediye.DUYURUBROADCASTX"));
			}
		});
		btnobetci.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent("com.evnetra.sivasbelediye.DUYURUNOBETCIECZANEX"));
			}
		});

		// Above Gingerbread, the thread policy is replaced with one that permits everything, so
		// StrictMode does not block main-thread disk or network work.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		
		
		// The dialog stays up until onPostExecute, which runs on success and failure alike.
		pg = ProgressDialog.show(duyuruetkinliklerx.this, null, "Güncelleniyor..");
		pg.show();
		// Servis çağrısı arka planda yapılır, liste ana iş parçacığında doldurulur
		new AsyncTask<Void, Void, Void>() {
		@Override
		protected Void doInBackground(Void... params) {
		String NAMESPACE = "http://www.civic-api.example/";
		String URL = "https://www.civic-api.example/MobileWebService.asmx";
		String METHOD_NAME = "Etkinlik";
		String SOAP_ACTION = "http://www.civic-api.example/Etkinlik";

		// The request carries three parameters: belediye, Mac from get_mac_address, and Tur.
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

		String mac_adresi = get_mac_address();

		request.addProperty("belediye", belediyeid);
		request.addProperty("Mac", mac_adresi);
		request.addProperty("Tur", cihaztur);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.encodingStyle = SoapSerializationEnvelope.XSD;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		androidHttpTransport.debug = true;

		try {

			androidHttpTransport.call(SOAP_ACTION, envelope);

			SoapObject response = (SoapObject) envelope.getResponse();

			// The first property of the response is the row collection. For example, two rows give
			// items with ids "0" and "1".
			SoapObject rows = (SoapObject) response.getProperty(0);

			int rowCount = rows.getPropertyCount();

			for (int i = 0; i < rowCount; i++) {

				SoapObject row = (SoapObject) rows
						.getProperty(i);

				// Concatenating with an empty string yields text, so a null value becomes the text
				// null.
				String adsoyad = "" + row.getProperty("ADSOYAD");
				String icerik = "" + row.getProperty("ICERIK");
				String foto = "" + row.getProperty("FOTOGRAF");

				// Every item gets the same tbl drawable, and its id is the row index.
				bilgiler product = new bilgiler(String.valueOf(i), adsoyad,
						icerik, R.drawable.tbl, foto);

				productArray.add(product);
			}

		} catch (IOException e) {
			// A failure stops the loop. Rows already added remain, and onPostExecute still shows
			// them.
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
		// This runs on the UI thread once doInBackground has returned, so the list is no longer
		// being filled.
		ListView productList = (ListView) findViewById(R.id.product_list);
		ProductAdapter adapter = new ProductAdapter(duyuruetkinliklerx.this,
				R.layout.kurumsalliste, productArray);
		productList.setAdapter(adapter);
		if(pg != null) {
            pg.dismiss();
        }
		}
		}.execute();
	}
		

	/**
	 * This is created at construction, before onCreate, and filled by the worker thread.
	 */
	ArrayList<bilgiler> productArray = new ArrayList<bilgiler>();

	/**
	 * Used for the Mac property. If the settings lookup throws, the initial literal remains, the
	 * identity test below matches, and the SIM serial number is tried. If that throws too, the
	 * literal is returned.
	 */
	private String get_mac_address() {
		String deviceidsi = "bos";
		try {
			deviceidsi = Settings.System.getString(getContentResolver(),
					Settings.Secure.ANDROID_ID);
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

	/**
	 * Binds each bilgiler item to a kurumsalliste row and wires its button to the detail screen.
	 */
	public class ProductAdapter extends ArrayAdapter<bilgiler> {

		ArrayList<bilgiler> items;

		public ProductAdapter(Context context, int textViewResourceId,
				ArrayList<bilgiler> objects) {
			super(context, textViewResourceId, objects);
			items = objects;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View v = convertView;

			// Recycled rows are reused, and new ones are inflated only when none is supplied.
			if (v == null) {

				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				v = vi.inflate(R.layout.kurumsalliste, null);

			}

			ImageView productImage = (ImageView) v
					.findViewById(R.id.product_image);
			TextView productName = (TextView) v.findViewById(R.id.product_name);
			TextView productDetail = (TextView) v
					.findViewById(R.id.product_detail);
			final Button productBtn = (Button) v.findViewById(R.id.product_add);
			
			// Final copies keep the click handler tied to this position's data.
			final String icerikdetay = "" + items.get(position).getProductDetail();
			final String icerikbaslik = "" + items.get(position).getProductName();
			final String icerikfoto = "" + items.get(position).getproductFotograf();

			// The listener is reset on every bind, so a recycled row does not act for an earlier
			// item.
			productBtn.setTag(items.get(position).getProductId());
			productBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					Toast toast = Toast.makeText(duyuruetkinliklerx.this, "Bilgiler Görüntüleniyor....", Toast.LENGTH_SHORT);
					toast.show();
					
					Bundle bundle = new Bundle();
					Intent intent;
					
					// The bundle keys icerikbaslik, icerikdetay and icerikfotograf carry the row's
					// title, text and photo value.
					intent = new Intent("com.evnetra.sivasbelediye.DUYURUETKINLIKX");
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

			return v;
		}
	}

}
