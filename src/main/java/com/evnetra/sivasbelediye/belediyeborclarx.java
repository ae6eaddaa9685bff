/*
 * Shows the debts for one subscriber number. onCreate reads the aboneno extra, wires the
 * navigation buttons, builds a SivasBorcBul SOAP request and runs it in an AsyncTask. The
 * background step turns each returned row into a belediyeborcbilgiler and appends it to
 * productArray. onPostExecute, which runs only after that step has finished, binds the list
 * through ProductAdapter, closes the progress dialog and shows a toast on failure. Each row's
 * button opens a detail screen that carries that row's fields as string extras.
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

public class belediyeborclarx extends Activity {

	public static final int ANIM_DURATION = 500;

	private Button btproje;
	private Button btborcsorgula;
	private Button btkurumsal;
	private Button bthizmet;
	private Button btiletisim;
	private ImageButton btmenu;
	private ImageButton btanasayfa;
	private TextView lblbaslk;
	private String aboneno;

	// Progress Dialog Objesi
	ProgressDialog pg = null;

	final bilgi belediyebilgi = new bilgi();

	final String belediyeid = belediyebilgi.BelediyeID();
	/**
	 * Field initializers run when the activity is constructed, before onCreate, so cihaztur is
	 * ready when the request is built and sent as the Tur property.
	 */
	final String cihaztur = belediyebilgi.CihazTur();

	// soap işlemleri.
	private static final String SOAP_ACTION = "http://www.soapservis.example/SivasBorcBul";
	private static final String METHOD_NAME = "SivasBorcBul";
	private static final String NAMESPACE = "http://www.soapservis.example/";
	private static final String URL = "https://www.soapservis.example/MobileWebService.asmx";

	/**
	 * Only the background task fills this list, and it is read after onPostExecute. It is never
	 * cleared, and ProductAdapter keeps a reference to this same list as items.
	 */
	ArrayList<belediyeborcbilgiler> productArray = new ArrayList<belediyeborcbilgiler>();

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.belediyeborclarx);

		Bundle veriler = getIntent().getExtras();

		// The starting intent must carry extras, as belediyeborcsorgulax supplies them. With no
		// extras at all, veriler is null and this line throws. A missing key gives null, which is
		// then sent as sicilno.
		aboneno = veriler.getString("aboneno");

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
			public void onClick(View v) {
				// Each navigation button starts whatever activity is registered for its action
				// string. This screen stays on the back stack underneath it.
				startActivity(new Intent(
						"com.evnetra.sivasbelediye.BELEDIYEMENUX"));
			}
		});

		btanasayfa.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent("com.evnetra.sivasbelediye.ANAMENUX"));
			}
		});

		btproje.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(
						"com.evnetra.sivasbelediye.BELEDIYEPROJELERX"));
			}
		});

		btborcsorgula.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(
						"com.evnetra.sivasbelediye.BELEDIYEBORCSORGULAX"));
			}
		});

		btkurumsal.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(
						"com.evnetra.sivasbelediye.BELEDIYEKURUMSALX"));
			}
		});

		bthizmet.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(
						"com.evnetra.sivasbelediye.BELEDIYEHIZMETLERX"));
			}
		});

		btiletisim.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(
						"com.evnetra.sivasbelediye.BELEDIYEILETISIMX"));
			}
		});

		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		// onPostExecute dismisses the dialog, so it stays up for the whole call whether the call
		// succeeds or fails.
		pg = ProgressDialog.show(this, null, "Güncelleniyor..");
		pg.show();

		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

		// get_mac_address returns the Android ID, or the SIM serial when that lookup throws. The
		// result is sent as the Mac property.
		String mac_adresi = this.get_mac_address();

		request.addProperty("sicilno", aboneno);
		request.addProperty("Mac", mac_adresi);
		request.addProperty("Tur", cihaztur);
		// This screen always sends tck as the fixed string "0".
		request.addProperty("tck", "0");

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.encodingStyle = SoapSerializationEnvelope.XSD;
		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		androidHttpTransport.debug = true;

		// Servis çağrısı arka planda yapılır, liste ana iş parçacığında doldurulur
		new AsyncTask<Void, Void, Void>() {
		// doInBackground sets this flag and onPostExecute reads it. AsyncTask runs onPostExecute
		// on the main thread only after doInBackground has returned, so both the flag and
		// productArray are complete when they are read there.
		boolean hata = false;
		@Override
		protected Void doInBackground(Void... params) {
		try {
			// The call blocks on the network, which is why it runs in doInBackground and not
			// directly in onCreate.
			androidHttpTransport.call(SOAP_ACTION, envelope);
			SoapObject response = (SoapObject) envelope.getResponse();

			// The first child of the response holds the table. Each of that child's children is
			// one row with named fields, so three children give three list entries.
			SoapObject resultRes = (SoapObject) response.getProperty(0);

			int rowCount = resultRes.getPropertyCount();

			for (int i = 0; i < rowCount; i++) {
				SoapObject result = (SoapObject) resultRes
						.getProperty(i);

				// Appending "" turns each property into text. A property that comes back null
				// becomes the string "null".
				String xaciklama = result.getProperty("ACIKLAMA") + "";
				String xtoplamborc = result.getProperty("TOPLAMBORC") + "";
				String xsonodemetarih = result.getProperty("SONODEMETARIH")
						+ "";
				String xborctutar = result.getProperty("BORCTUTAR") + "";
				String xdonem = result.getProperty("DONEM") + "";
				String xgecikmefaiz = result.getProperty("GECIKMEFAIZ")
						+ "";
				String xgecikmezam = result.getProperty("GECIKMEZAM") + "";
				String xyil = result.getProperty("YIL") + "";
				String xid = result.getProperty("ID") + "";
				String xdurum = result.getProperty("DURUM") + "";
				
				// Builds the second line of the list entry. For example, a due date T and a total
				// of 150 give "(T)   150".
				String xdetay ="("+ xsonodemetarih+")   "+ xtoplamborc ;

				// The row index becomes the product id, so rows get "0", "1", "2" in response
				// order. getView later puts this id on the row button as its tag.
				belediyeborcbilgiler product = new belediyeborcbilgiler(
						i + "", xaciklama, xdetay, xsonodemetarih,
						xborctutar, xdonem, xgecikmefaiz, xyil, xid, xdurum,
						xtoplamborc, xgecikmezam);

				productArray.add(product);
			}

		} catch (IOException e) {
			e.printStackTrace();
			// Any failure stops the loop but keeps the rows already added, so onPostExecute can
			// show a partial list together with the error toast.
			hata = true;
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			hata = true;
		} catch (RuntimeException e) {
			// This also covers a ClassCastException when the response or a row is not a
			// SoapObject.
			e.printStackTrace();
			hata = true;
		}
		return null;
		}

		@Override
		protected void onPostExecute(Void result) {
		// The adapter is created here on the main thread, only after every row is in. If no rows
		// arrived, the list is simply empty.
		ListView productList = (ListView) findViewById(R.id.product_list);
		ProductAdapter adapter = new ProductAdapter(belediyeborclarx.this,
				R.layout.kurumsalliste, productArray);

		productList.setAdapter(adapter);

		if (pg != null) {
			pg.dismiss();
		}
		if (hata) {
			Toast.makeText(belediyeborclarx.this,
					"Bağlantı hatası, borç bilgileri alınamadı", Toast.LENGTH_LONG).show();
		}
		}
		}.execute();

	}

	/**
	 * Reads the Android ID through the settings provider. If that read throws, deviceidsi still
	 * holds the "bos" placeholder and the SIM serial is tried instead. If that also throws, "bos"
	 * is returned. A read that succeeds can still return null, and that null is returned as is.
	 */
	private String get_mac_address() {
		String deviceidsi = "bos";
		// cihaz kimliği (android id) alınır.
		try {
			deviceidsi = Settings.System.getString(
					this.getContentResolver(),
					Settings.Secure.ANDROID_ID);
		} catch (Exception e) {

		}

		// android id alınamadıysa sim seri numarası alınır.
		if (deviceidsi == "bos") {
			try {
				// Any exception here, such as a missing phone permission, is swallowed and leaves
				// the placeholder in place.
				TelephonyManager telemamanger = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
				deviceidsi = telemamanger.getSimSerialNumber();
			} catch (Exception e) {

			}
		}

		return deviceidsi;
	}

	/**
	 * This is an inner class so it can call the activity's getSystemService and startActivity.
	 * items is the same list that is passed to the superclass.
	 */
	public class ProductAdapter extends ArrayAdapter<belediyeborcbilgiler> {

		ArrayList<belediyeborcbilgiler> items;

		public ProductAdapter(Context ctx, int textViewResourceId,
				ArrayList<belediyeborcbilgiler> objects) {
			super(ctx, textViewResourceId, objects);
			this.items = objects;

		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			 
			 
			// A recycled row view is reused as is; only a new row is inflated.
			if (convertView == null) {
				 
				LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
				// Inflating with a null root means the row uses default layout params rather than
				// its parent's.
				convertView = inflater.inflate(R.layout.kurumsalliste, null);
			}

			final TextView productName = (TextView) convertView
					.findViewById(R.id.product_name);
			
			
			
			final TextView productDetail = (TextView) convertView
					.findViewById(R.id.product_detail);

			  // The values are copied into finals so the click listener captures this row's data.
			  // A recycled view gets a new listener on every getView call, which replaces the old
			  // one, so the button never sends stale data.
			  final String xxaciklama=items.get(position)
					.getproductAciklama()+"";
			  final String xxtoplamborc=items.get(position)
						.getproductToplamborc()+"";
			  final String xxsonodemetarih=items.get(position)
						.getproductTarih()+"";
			  final String xxborctutar=items.get(position)
						.getproductBorctutar()+"";
			  final String xxdonem=items.get(position)
						.getproductDonem()+"";
			  final String xxgecikmefaiz=items.get(position)
						.getproductGecikmefaiz()+"";
			  final String xxgecikmezam=items.get(position)
						.getproductGecikmezam()+"";
			  final String xxyil=items.get(position)
						.getproductYil()+"";
			  final String xxdurum=items.get(position)
						.getproductdurum()+"";
			  
			
			final Button productBtn = (Button) convertView
					.findViewById(R.id.product_add);
			// The tag holds the row index id set when the response was parsed.
			productBtn.setTag(items.get(position).getProductId());
			productBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					 
					Toast.makeText(belediyeborclarx.this,
							"Bilgiler Görüntüleniyor....", Toast.LENGTH_SHORT)
							.show();
					
					Bundle bundle=new Bundle();
					
					// The activity that handles this action receives the fields under these
					// xx-prefixed keys and has to read these exact names.
					Intent intent = new Intent("com.evnetra.sivasbelediye.BELEDIYEBORCX");
					
					 
	   				bundle.putString("xxaciklama", xxaciklama);
	   				bundle.putString("xxtoplamborc", xxtoplamborc);  
	   				bundle.putString("xxsonodemetarih", xxsonodemetarih);  
	   				bundle.putString("xxborctutar", xxborctutar);  
	   				bundle.putString("xxdonem", xxdonem);  
	   				bundle.putString("xxgecikmefaiz", xxgecikmefaiz);  
	   				bundle.putString("xxgecikmezam", xxgecikmezam);  
	   				bundle.putString("xxyil", xxyil);  
	   				bundle.putString("xxdurum", xxdurum);  
	   				
	   				intent.putExtras(bundle);

	   				startActivity(intent); 
					
				}
			});

			// The two text lines come from the stored fields: the first is ACIKLAMA, the second is
			// the "(date)   total" text built when the response was parsed.
			productName.setText(items.get(position).getproductAciklama());
			productDetail.setText(items.get(position).getproductDetail());
			return convertView;

		}
	}

}
