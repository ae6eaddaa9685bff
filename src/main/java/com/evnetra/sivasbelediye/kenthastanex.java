/*
 * Builds a SOAP request from the BelediyeID() and CihazTur() values and a device identifier, sends
 * it on a background thread, and turns each returned record into a Product in productArray.
 * onCreate wires the navigation buttons and assembles the request and envelope before it starts
 * the task. When the task finishes, onPostExecute hands the filled list to ProductAdapter, which
 * draws the name and the detail of each Product. A failed call or a malformed reply is only
 * printed, and the list keeps whatever records were added before the failure, possibly none.
 */
package com.evnetra.sivasbelediye;

import android.app.Activity;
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
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Screen that fetches entries from the SOAP service in an AsyncTask started in onCreate and shows
 * each name and address in a ListView.
 */
public class kenthastanex extends Activity {

	private Button btfotograf, bthastane, btotobus;
	private ImageButton btmenu, btanasayfa;
	public static final int ANIM_DURATION = 500;
	/**
	 * Declared before the two fields that call it, which matters because field initializers run in
	 * order; belediyeid and cihaztur are read once, when the object is constructed.
	 */
	final bilgi belediyebilgi = new bilgi();
	final String belediyeid = belediyebilgi.BelediyeID();
	final String cihaztur = belediyebilgi.CihazTur();
	private TextView lblbaslk;
	
	/**
	 * Written on the background thread in doInBackground and read on the UI thread in
	 * onPostExecute; the adapter is given this same list object.
	 */
	ArrayList<Product> productArray = new ArrayList<Product>();

	/**
	 * The action is NAMESPACE followed by METHOD_NAME, the same pair the request object is built
	 * from.
	 */
	private static final String SOAP_ACTION = "http://www.cityservice.example/Hastaneler";
	private static final String METHOD_NAME = "Hastaneler";
	private static final String NAMESPACE = "http://www.cityservice.example/";
	private static final String URL = "https://www.cityservice.example/MobileWebService.asmx";

	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Define Window features. It remove title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// set Content view
		setContentView(R.layout.kenthastanex);
		btfotograf = (Button) findViewById(R.id.buttonfotograf);
		bthastane = (Button) findViewById(R.id.buttonhastane);
		btotobus = (Button) findViewById(R.id.buttonotobus);
		btmenu = (ImageButton) findViewById(R.id.btnmenu);
		btanasayfa = (ImageButton) findViewById(R.id.btnanasayfa);
		lblbaslk = (TextView) findViewById(R.id.txttopbaslik);
		

		btmenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent("com.evnetra.sivasbelediye.KENTMENUX"));
			}
		});
		btanasayfa.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent("com.evnetra.sivasbelediye.ANAMENUX"));
			}
		});
		
		btfotograf.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent("com.evnetra.sivasbelediye.KENTFOTOGRAFX"));
			}
		});

		btotobus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent("com.evnetra.sivasbelediye.KENTOTOBUSX"));
			}
		});

		bthastane.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent("com.evnetra.sivasbelediye.KENTHASTANEX"));
			}
		});
		// Above Gingerbread this thread's StrictMode policy is replaced with one that permits
		// everything, so no disk or network check on this thread raises.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		
		String mac_adresi = get_mac_address();
		request.addProperty("belediye", belediyeid );
		request.addProperty("Mac", mac_adresi );
		request.addProperty("Tur", cihaztur );

		

		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		// dotNet makes ksoap2 write the parameters in the form .NET ASMX services read, matching
		// the .asmx endpoint in URL.
		envelope.dotNet = true;
		envelope.encodingStyle = SoapEnvelope.XSD;

		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		androidHttpTransport.debug = true;

		// The SOAP call runs in the background; the list is set on the UI thread afterwards.
		new AsyncTask<Void, Void, Void>() {
		@Override
		protected Void doInBackground(Void... params) {
		try {
			androidHttpTransport.call(SOAP_ACTION, envelope); // Burda bizim
																		// action
																		// ve
																		// envelopumuz
																		// kullanlyor.Baarl
																		// ise
																		// execute
																		// ediliyor.
			SoapObject response = (SoapObject) envelope
					.getResponse();

			// The reply is read as nested SoapObjects: the first child of the result holds one
			// child per record, so a reply with no records gives rowCount 0 and an empty list.
			SoapObject uyeler = (SoapObject) response.getProperty(0);

			int rowCount = uyeler.getPropertyCount();

			for (int i = 0; i < rowCount; i++) {
				SoapObject uye = (SoapObject) uyeler
						.getProperty(i);

				// A record without ISIM or ADRES makes getProperty throw; the catch below takes it.
				String adsoyad = "" + uye.getProperty("ISIM");
				String	adres = "" + uye.getProperty("ADRES");
				// The id is the index with the text 2 appended, so index 0 gives "02" and index 12
				// gives "122"; every row gets the same drawable.
				Product product = new Product(i+"2", adsoyad, adres, R.drawable.bos );
    		   
    		    
    		    productArray.add(product);
    		    
    		    
			}

		} catch (IOException e) {
			// Each failure is only logged, and the task still returns normally, so onPostExecute
			// runs and shows the rows added before it.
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
		// Runs on the UI thread after doInBackground, which is why the list view is only touched
		// here.
		ListView productList = (ListView) findViewById(R.id.product_list);
		 
        ProductAdapter myadapter = new ProductAdapter(kenthastanex.this, R.layout.kenthastanelist,
                productArray);
       
        productList.setAdapter(myadapter);
		}
		}.execute();

	}

	/**
	 * Returns the ANDROID_ID setting, or the SIM serial number as a fallback; each lookup swallows
	 * its own exception.
	 */
	private String get_mac_address() {
		String android_id = "bos";
		try {
		 android_id = Settings.System.getString(getContentResolver(),
                     Settings.System.ANDROID_ID); 
		} catch (Exception e) {
		}
		// android_id still holds this same literal only when the settings lookup threw, so only
		// then is the SIM serial tried; a returned value, even null, skips the fallback.
		if (android_id == "bos") {
			android_id = "bos";
			try {
				TelephonyManager telemamanger = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
				 
		         android_id = telemamanger.getSimSerialNumber();
			} catch (Exception e) {
			}
		}
		return android_id;
	}
	/**
	 * Inner class, so it uses the activity's getSystemService to get an inflater; items is the
	 * same list passed to ArrayAdapter.
	 */
	public class ProductAdapter extends ArrayAdapter<Product> {
        ArrayList<Product> items;
 
        public ProductAdapter(Context context, int textViewResourceId,
                ArrayList<Product> objects) {
            super(context, textViewResourceId, objects);
            items = objects;
 
        }
 
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused when the ListView passes one, and the row layout is
            // inflated only for new rows; with a null parent the root layout parameters from the
            // XML are not applied.
            if (convertView == null) {
                LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = vi.inflate(R.layout.kenthastanelist, null);
            }
            TextView productName = (TextView) convertView
                    .findViewById(R.id.product_name);
            TextView productDetail = (TextView) convertView
                    .findViewById(R.id.product_detail);
            
            productName.setText(items.get(position).getProductName());
            productDetail.setText(items.get(position).getProductDetail());
            return convertView;
        }
    }

}
