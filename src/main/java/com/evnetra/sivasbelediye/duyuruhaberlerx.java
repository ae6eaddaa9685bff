/*
 * Shows the news list. onCreate wires the shared navigation bar, shows a progress dialog and
 * starts an AsyncTask. The task's background step calls the Haberler SOAP operation with the
 * values from bilgi's BelediyeID and CihazTur plus a device identifier, and turns each returned
 * row into a bilgiler item in productArray. onPostExecute then runs on the main thread: it binds
 * that list to ProductAdapter and dismisses the dialog. Each row's button opens the detail screen,
 * passing that row's title, text and photo name as intent extras.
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

public class duyuruhaberlerx extends Activity {
	boolean isCollapsed = true;
	 public static final int ANIM_DURATION = 500;
	private Button bthaber,btetkinlik,btnobetci,btvefat,btbroadcast;
	 private ImageButton btmenu,btanasayfa;
	 private TextView  lblbaslk;
	 /**
	  * Created in onCreate and dismissed in onPostExecute; the null check there guards the
	  * dismiss.
	  */
	 ProgressDialog pg = null;
	 /**
	  * These three fields are set when the activity object is constructed, before onCreate. The
	  * two strings are read once from a single bilgi instance and reused for every request.
	  */
	 final bilgi belediyebilgi = new bilgi();
	final String belediyeid = belediyebilgi.BelediyeID();
	 final String cihaztur =  belediyebilgi.CihazTur();
	 /**
	  * Written only by doInBackground and read only in onPostExecute. AsyncTask runs the second
	  * strictly after the first finishes, so the list needs no locking.
	  */
	 ArrayList<bilgiler> productArray = new ArrayList<bilgiler>();

	 /**
	  * SOAP_ACTION is NAMESPACE followed by METHOD_NAME. Keep the three in step, because the
	  * service matches the operation on them.
	  */
	 private static final String SOAP_ACTION = "http://www.cityportal.example/Haberler";
	 private static final String METHOD_NAME = "Haberler";
	 private static final String NAMESPACE = "http://www.cityportal.example/";
	 private static final String URL = "https://www.cityportal.example/MobileWebService.asmx";
	
	public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
		    requestWindowFeature(Window.FEATURE_NO_TITLE);
		    setContentView(R.layout.duyuruhaberlerx);	
		    bthaber=(Button) findViewById(R.id.buttonhaberler);
		    btetkinlik=(Button) findViewById(R.id.buttonetkinlikler);
		    btnobetci=(Button) findViewById(R.id.buttonnobetcieczane);
		    btvefat=(Button) findViewById(R.id.buttonvefatedenler);
		    btbroadcast=(Button) findViewById(R.id.buttonmobildemokrasi);
		    btmenu=(ImageButton) findViewById(R.id.btnmenu);
		    btanasayfa=(ImageButton) findViewById(R.id.btnanasayfa);
		    lblbaslk=(TextView) findViewById(R.id.txttopbaslik);
		    
		    
		    // Every navigation button starts a new activity by an implicit action string, stacked
		    // on top of this one. bthaber opens this same screen again, which repeats the service
		    // call.
		    btmenu.setOnClickListener(new View.OnClickListener() {
		  	  public void onClick(View view) {
					Intent myIntent = new Intent("com.evnetra.sivasbelediye.DUYURUMENUX");
					duyuruhaberlerx.this.startActivity(myIntent); 
			 
		    }});	
		    btanasayfa.setOnClickListener(new View.OnClickListener() {
		    	  public void onClick(View view) {
					Intent myIntent = new Intent("com.evnetra.sivasbelediye.ANAMENUX");
					duyuruhaberlerx.this.startActivity(myIntent); 
			 
		    }});	
		    bthaber.setOnClickListener(new View.OnClickListener() {
		    	  public void onClick(View view) {
					Intent myIntent = new Intent("com.evnetra.sivasbelediye.DUYURUHABERLERX");
					duyuruhaberlerx.this.startActivity(myIntent); 
			 
		    }});	
		    btetkinlik.setOnClickListener(new View.OnClickListener() {
		    	  public void onClick(View view) {
					Intent myIntent = new Intent("com.evnetra.sivasbelediye.DUYURUETKINLIKLERX");
					duyuruhaberlerx.this.startActivity(myIntent); 
			 
		    }});	
		    btvefat.setOnClickListener(new View.OnClickListener() {
		    	  public void onClick(View view) {
					Intent myIntent = new Intent("com.evnetra.sivasbelediye.DUYURUVEFATLARX");
					duyuruhaberlerx.this.startActivity(myIntent); 
			 
		    }});	
		    btbroadcast.setOnClickListener(new View.OnClickListener() {
		    	  public void onClick(View view) {
					Intent myIntent = new Intent("com.evnetra.sivasbelediye.DUYURUBROADCASTX");
					duyuruhaberlerx.this.startActivity(myIntent); 
			 
		    }});	
		    btnobetci.setOnClickListener(new View.OnClickListener() {
		    	  public void onClick(View view) {
					Intent myIntent = new Intent("com.evnetra.sivasbelediye.DUYURUNOBETCIECZANEX");
					duyuruhaberlerx.this.startActivity(myIntent); 
			 
		    }});	

		    
		    // permitAll lifts every thread-policy check on these API levels, so StrictMode does
		    // not flag disk or network use on the main thread.
		    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
		        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		        StrictMode.setThreadPolicy(policy);	    
		    }
		        
		        // The dialog stays up until onPostExecute. That covers failures too, because
		        // doInBackground catches its exceptions and always returns null.
		        pg = ProgressDialog.show( this, null, "Güncelleniyor..");
		        pg.show();
		        // Servis çağrısı arka planda yapılır, liste ana iş parçacığında doldurulur
		        new AsyncTask<Void, Void, Void>() {
		        @Override
		        protected Void doInBackground(Void... params) {
		        // The property names belediye, Mac and Tur are the parameter names sent to the
		        // service. They must match its signature exactly.
		        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
				// The value sent as Mac is whatever get_mac_address returns: an ANDROID_ID, a SIM
				// serial, or its placeholder.
				String mac_adresi = get_mac_address();
				 request.addProperty("belediye",belediyeid);
				 request.addProperty("Mac", mac_adresi);
				 request.addProperty("Tur", cihaztur);
					SoapSerializationEnvelope envelope = 
							new SoapSerializationEnvelope(SoapEnvelope.VER11); 
					// dotNet makes ksoap2 shape the request the way a .NET ASMX service expects
					// it.
					envelope.dotNet = true; 
					envelope.encodingStyle = SoapEnvelope.XSD;
					envelope.setOutputSoapObject(request);
					HttpTransportSE androidHttpTransport = new HttpTransportSE(URL); 
					androidHttpTransport.debug = true; 
					try {		
						// This call blocks the background thread until the reply is parsed into
						// the envelope.
						androidHttpTransport.call(SOAP_ACTION,envelope);
						SoapObject response = (SoapObject)envelope.getResponse();
						
						// The reply is expected to hold a container of rows as its first property.
						// With 3 rows, the loop builds items with IDs "0", "1" and "2".
						SoapObject rows = (SoapObject)response.getProperty(0);
						int rowCount = rows.getPropertyCount();
						for(int i=0; i < rowCount; i++){	
						SoapObject row = (SoapObject)rows.getProperty(i);
						// Concatenating with "" calls toString on the field value and turns a null
						// into the text "null". Casts or field lookups that do not fit the reply
						// end in the RuntimeException catch below.
						String adsoyad = ""+row.getProperty("ADSOYAD");//ilk basligi
						String icerik = ""+row.getProperty("ICERIK");
						String foto = ""+row.getProperty("FOTOGRAF");
						
				    			// The row's loop index becomes its ID as a string, and every row
				    			// gets the same drawable R.drawable.tbl.
				    			bilgiler product = new bilgiler(i+"",adsoyad,icerik, R.drawable.tbl,foto);	    	 
				    			productArray.add(product);	
						 }			
					} catch (IOException e) {
						
						// On any failure the stack trace is printed and the loop stops. Rows added
						// before the failure stay in productArray and are still shown, so a failed
						// first call yields an empty list.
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
						// Runs on the main thread, so touching the ListView here is allowed.
						ListView productList = (ListView) findViewById(R.id.product_list);
						ProductAdapter adapter = new ProductAdapter( duyuruhaberlerx.this,R.layout.kurumsalliste, productArray);
				         productList.setAdapter(adapter);  	 
				         if(pg != null) {
				        	 pg.dismiss();
				         }
		        }
		        }.execute();
	}		
	 /**
	  * Returns ANDROID_ID, read through Settings.System. If that lookup throws, it tries the SIM
	  * serial from TelephonyManager. If that also throws, it returns the literal placeholder.
	  */
	 private String get_mac_address(){
			String deviceidsi = "bos";
			try{	
	    	deviceidsi = Settings.System.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
			}catch(Exception ex)
			{}
			// The variable still holds the same literal only when the lookup above threw. So the
			// SIM fallback runs only in that case, not when getString returns null.
			if(deviceidsi == "bos")
			{
		    	deviceidsi = "bos";
		    	try{
		    	TelephonyManager telemamanger = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		    	// A SecurityException or missing telephony service lands in the empty catch,
		    	// leaving the placeholder in place.
		    	deviceidsi = telemamanger.getSimSerialNumber();	
			}catch(Exception ex)
			{}
			}	
			return deviceidsi;
		}	 

	    /**
	     * Binds bilgiler items to rows inflated from R.layout.kurumsalliste. items holds the same
	     * list reference passed to the superclass.
	     */
	    public class ProductAdapter extends ArrayAdapter<bilgiler> {
	    	 ArrayList<bilgiler> items = new ArrayList<bilgiler>();
	         public ProductAdapter(Context context, int textViewResourceId,
	                 ArrayList<bilgiler> objects) {
	             super(context, textViewResourceId, objects);
	             this.items = objects;
	         }
	         @Override
	         public View getView(int position, View convertView, ViewGroup parent) {
	        	 View v = convertView;
	             // A recycled row arrives as convertView. Every view in it is therefore rebound
	             // below, including the click listener, so the row never keeps a previous item's
	             // data.
	             if (v == null) {
	                 LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	                 v = vi.inflate(R.layout.kurumsalliste, null);
	            }
	             ImageView  productImage = (ImageView)v.findViewById(R.id.product_image);
	            TextView  productName = (TextView)v.findViewById(R.id.product_name);
	            TextView productDetail = (TextView)v.findViewById(R.id.product_detail);
	            Button  productBtn = (Button)v.findViewById(R.id.product_add);
	            // Final copies are captured by the listener below. Appending "" turns a null field
	            // into the text "null" before it is put in the extras.
	            final String icerikdetay = items.get(position).getProductDetail()+"";
	            final String icerikbaslik = items.get(position).getProductName()+"";
	            final String icerikfoto = items.get(position).getproductFotograf()+"";

	             // Product ID
	             productBtn.setTag(items.get(position).getProductId());
	             // Action button
	             productBtn.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Toast.makeText(duyuruhaberlerx.this, "Bilgiler Görüntüleniyor....", Toast.LENGTH_SHORT).show();
						
						   Bundle bundle = new Bundle();
						    // The keys icerikbaslik, icerikdetay and icerikfotograf are the exact
						    // keys the detail screen reads. Renaming one here requires the same
						    // change there.
						    Intent i = new Intent("com.evnetra.sivasbelediye.DUYURUHABERX");
						    bundle.
						    putString("icerikbaslik",icerikbaslik);
					    	bundle.
						    putString("icerikdetay",icerikdetay);
						    bundle.
						    putString("icerikfotograf",icerikfoto);
						    i.putExtras(bundle);
						    
						    duyuruhaberlerx.this.startActivity(i);
					}
				});	             
	             productImage.setImageResource(items.get( position).getProductImageId());
	             productName.setText(items.get( position).getProductName());
	             productDetail.setText(items.get( position).getProductDetail());
	             return v;
	        }
	    }
	
}
