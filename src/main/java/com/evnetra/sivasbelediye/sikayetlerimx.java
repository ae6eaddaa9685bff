/*
 * Lists the device's own complaints for the configured municipality, with navigation buttons that
 * start the X-suffixed actions. onCreate wires the buttons, builds a SOAP "Results" request with
 * the municipality id, a device identifier and the device type, and starts an AsyncTask that makes
 * the call off the main thread and fills productArray. onPostExecute then binds that list to a
 * ProductAdapter and closes the progress dialog. Each row's button opens the reply screen with the
 * complaint's title, text and photo as intent extras.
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

public class sikayetlerimx extends Activity {
	public static final int ANIM_DURATION = 500;
	
	boolean isCollapsed = true;
	private ImageButton btmenu;
	private ImageButton btanasayfa;
	private Button btsikayet;
	private Button btsikayetfoto;
	private Button btsikayetlerim;
	
	private TextView lblbaslk;
	
	
	ProgressDialog pg = null; 
	private static final String SOAP_ACTION = "http://www.service.example/Results";
	private static final String METHOD_NAME = "Results";
	private static final String NAMESPACE = "http://www.service.example/";
	private static final String URL = "https://www.service.example/MobileWebService.asmx";
	
	/**
	 * Created with the activity object, before onCreate; its municipality id and device type go
	 * into the request as "belediye" and "Tur".
	 */
	final bilgi belediyebilgi=new bilgi();
	final String belediyeid  =belediyebilgi.BelediyeID();
	final String cihaztur  =belediyebilgi.CihazTur();
	
	/**
	 * Filled only in doInBackground; the adapter is built after the task ends, so it sees the
	 * finished list.
	 */
	ArrayList<bilgiler> productArray=new ArrayList<bilgiler>();
	
	 @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
	        setContentView(R.layout.sikayetlerimx);
	        btsikayet=(Button)findViewById(R.id.buttonsikayet);
	        btsikayetfoto=(Button)findViewById(R.id.buttonfotograflisikayet);
	        btsikayetlerim=(Button)findViewById(R.id.buttonsikayetlerim);
	        btmenu=(ImageButton)findViewById(R.id.btnmenu);
	        btanasayfa=(ImageButton)findViewById(R.id.btnanasayfa);
	        lblbaslk=(TextView)findViewById(R.id.txttopbaslik);
	       
			
			// The menu button opens a separate menu screen, so Back keeps its default behaviour
			// here.
			btmenu.setOnClickListener(new android.view.View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent newActivity = new Intent("com.evnetra.sivasbelediye.SIKAYETMENUX");         
					startActivity(newActivity);	
				}
			});
			
			btanasayfa.setOnClickListener(new android.view.View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent newActivity = new Intent("com.evnetra.sivasbelediye.ANAMENUX");         
					startActivity(newActivity);    	
				}
			});
			
			btsikayetlerim.setOnClickListener(new android.view.View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent newActivity = new Intent("com.evnetra.sivasbelediye.SIKAYETLERIMX");         
					startActivity(newActivity);    	
				}
			});
			
			btsikayet.setOnClickListener(new android.view.View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent newActivity = new Intent("com.evnetra.sivasbelediye.SIKAYETX");         
					startActivity(newActivity);    	
				}
			});
			
			btsikayetfoto.setOnClickListener(new android.view.View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent newActivity = new Intent("com.evnetra.sivasbelediye.SIKAYETFOTOX");         
					startActivity(newActivity);    	
				}
		    });
			
			
			// On API levels above 9, removes all thread-policy checks for the main thread from
			// this point on.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
				StrictMode.ThreadPolicy policy = 
					new StrictMode.ThreadPolicy.Builder().permitAll().build();
					StrictMode.setThreadPolicy(policy);
				 }
				// Dismissed in onPostExecute, which runs whether or not the call succeeded because
				// every exception below is caught.
				pg =ProgressDialog.show(this, null,"Güncelleniyor..");
			
			pg.show();
			
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			String mac_adresi = get_mac_address();
			request.addProperty("belediye", belediyeid);
			request.addProperty("Mac", mac_adresi);
			request.addProperty("Tur", cihaztur);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			// dotNet shapes the request for an ASP.NET .asmx service, and SOAP 1.1 matches the
			// SOAP_ACTION passed to call.
			envelope.dotNet = true;
			envelope.encodingStyle = SoapEnvelope.XSD;
			envelope.setOutputSoapObject(request);
		
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
			androidHttpTransport.debug = true;
			// servis çağrısı arka planda yapılır, liste ana iş parçacığında doldurulur
			new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
			try {
				androidHttpTransport.call(SOAP_ACTION, envelope);
				SoapObject response = (SoapObject) envelope.getResponse();
				
				// Child 0 of the response holds the rows, one complaint each; no rows means
				// rowCount is zero and the list stays empty.
				SoapObject rows = (SoapObject)response.getProperty(0);
					int rowCount = rows.getPropertyCount();
					for (int i = 0; i < rowCount; i++) {
						SoapObject complaint = (SoapObject)rows.getProperty(i);
						String cevap  = complaint.getProperty("SIKAYETCEVAP") + "";
						String baslik1  = complaint.getProperty("SIKAYET") + "";
						String foto     = complaint.getProperty("FOTOGRAF") + "";
						// A non-numeric DURUM throws NumberFormatException, caught as a
						// RuntimeException; the loop stops and the rows already added remain.
						int durumbilgisiint=Integer.parseInt(complaint.getProperty("DURUM") + "");  
						
						// ksoap renders empty elements as "anyType{}"
		                if (baslik1.equals("anyType{}")) { baslik1=" "; }
		                if (cevap.equals("anyType{}")) { cevap="Mesajınız incelenmektedir."; }
		                
		                int logodurum;
		                
		                // DURUM 0 gives the unread icon; any other number, such as 2, gives the
		                // read one.
		                if (durumbilgisiint==0) {logodurum=R.drawable.mailunread;} else {logodurum=R.drawable.mailraed;}
								               
						// The loop index is passed as text, so the first complaint gets "0".
						bilgiler product = new bilgiler(
							i+"",cevap, baslik1,
							logodurum,foto);	
						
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
			// Runs on the main thread after the background call; after a failure it shows only the
			// rows parsed before it.
			ListView productList = (ListView)findViewById(R.id.product_list);
			ProductAdapter adapter = new ProductAdapter(sikayetlerimx.this,
					R.layout.kurumsalliste, productArray);
			productList.setAdapter(adapter);
			
			if (pg != null){
                pg.dismiss();
			}
			}
			}.execute();
	  }
	 
	// Device identifier: ANDROID_ID, falling back to the SIM serial number
	private String get_mac_address(){
		String deviceidsi="bos";
		try {	
			deviceidsi=Settings.System.getString(getContentResolver(),Settings.System.ANDROID_ID);
			}
			catch (Exception e)
			{
				
			}
		// Reached when the first lookup threw, because only then does the variable still hold the
		// initial literal; a null result is returned unchanged.
		if (deviceidsi=="bos") {
			try {	
			TelephonyManager telemamanger = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
			deviceidsi=telemamanger.getSimSerialNumber();
			}
			catch (Exception e)
			{
				// Both lookups failing returns "bos", which is then sent as the "Mac" property.
				deviceidsi="bos";
			}
		}
		return deviceidsi;
	}
	
	/**
	 * Binds each complaint to a kurumsalliste row; items is the very list the background task
	 * filled.
	 */
	public class ProductAdapter extends ArrayAdapter<bilgiler> {
		ArrayList<bilgiler> items;

		public ProductAdapter(Context context, int textViewResourceId, ArrayList<bilgiler> objects) {
			super(context, textViewResourceId, objects);

			items = objects;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// get view
			if (convertView == null) {
				// Uses the enclosing activity's getSystemService to get the inflater.
				LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.kurumsalliste, null);
			}
			
			// get each view
			ImageView productImage = (ImageView) convertView.findViewById(R.id.product_image);
			TextView productName = (TextView) convertView.findViewById(R.id.product_name);
			TextView productDetail = (TextView) convertView.findViewById(R.id.product_detail);
			Button productBtn = (Button) convertView.findViewById(R.id.product_add);
			
			// Taken per bind as final strings so the listener keeps this row's values; a null
			// field becomes the text "null".
			final String icerikdetay = items.get(position).getProductDetail()+"";
			final String icerikbaslik = items.get(position).getProductName()+"";
			final String icerikfoto = items.get(position).getproductFotograf()+"";
			
			// set tag and onClickListener
			productBtn.setTag(items.get(position).getProductId());
			// Set on every bind, so a recycled row's button follows the complaint now at its
			// position.
			productBtn.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v) {
					String message = "Bilgiler Görüntüleniyor....";
					Toast.makeText(sikayetlerimx.this, message, Toast.LENGTH_SHORT).show();
					
					// Extras go under icerikbaslik, icerikdetay and icerikfotograf for the reply
					// screen.
					Bundle mBundle = new Bundle();
					final Intent mIntent = new Intent("com.evnetra.sivasbelediye.SIKAYETCEVAPX");         
					 mBundle.putString("icerikbaslik",icerikbaslik);
					 mBundle.putString("icerikdetay",icerikdetay);
					 mBundle.putString("icerikfotograf",icerikfoto);
					mIntent.putExtras(mBundle);
					startActivity(mIntent);
				}
			});

			// update each view
			productImage.setImageResource(items.get(position).getProductImageId());
			productName.setText(items.get(position).getProductName());
			productDetail.setText(items.get(position).getProductDetail());

			return convertView;
		}
	}
	

}
