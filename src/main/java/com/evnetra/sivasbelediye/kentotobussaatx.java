/*
 * Shows the departure and return times for one bus route. onCreate reads the route id and title
 * from the launching intent's extras and wires the shared navigation buttons. It then builds an
 * OtobusGuzergahDetay SOAP request carrying the municipality id, the device id, the device type,
 * the route id and a fixed haftaici value. An AsyncTask runs the call and turns each returned row
 * into a Product named after its KALKIS and DONUS times. Afterwards it binds productArray to the
 * list through ProductAdapter and dismisses the progress dialog.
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
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class kentotobussaatx extends Activity {

	public static final int ANIM_DURATION = 500;
	
	/**
	 * Route id taken from the idno extra and sent to the service as detayid.
	 */
	private String idguzergah;
	/**
	 * Title taken from the baslik extra; it is only shown in txtbaslik and is never sent to the
	 * service.
	 */
	private String basliklar;
	private Button btfotograf,bthastane,btotobus;
	private ImageButton btmenu,btanasayfa;
	private TextView lblbaslk,txtbaslik;
	ProgressDialog pg=null;
	final bilgi  belediyebilgi = new bilgi();
    /**
     * The municipality id and device type are read from bilgi once, when the activity object is
     * constructed, and are sent unchanged with every request.
     */
    final String  belediyeid = belediyebilgi.BelediyeID();
	final String  cihaztur = belediyebilgi.CihazTur();
		private static final String NAMESPACE = "http://www.municipal-api.example/";
		private static final String URL = "https://www.municipal-api.example/MobileWebService.asmx";
		private static final String SOAP_ACTION = "http://www.municipal-api.example/OtobusGuzergahDetay";
		private static final String METHOD_NAME = "OtobusGuzergahDetay";
		
		/**
		 * Only doInBackground appends to this list and only onPostExecute reads it; AsyncTask runs
		 * those two in order, so the adapter always sees the finished list. Nothing ever clears it
		 * within one activity instance.
		 */
		ArrayList<Product> productArray = new ArrayList<Product>();
		
	        @Override
			public void onCreate(Bundle savedInstanceState){
				super.onCreate(savedInstanceState);
				requestWindowFeature(Window.FEATURE_NO_TITLE);
				setContentView(R.layout.kentotobussaatx);
				
				
				btfotograf = (Button) findViewById(R.id.buttonfotograf);
				bthastane = (Button) findViewById(R.id.buttonhastane);
				btotobus = (Button) findViewById(R.id.buttonotobus);
				
				txtbaslik= (TextView) findViewById(R.id.txtyuksekkent);
				btmenu=(ImageButton) findViewById(R.id.btnmenu);
				btanasayfa=(ImageButton) findViewById(R.id.btnanasayfa);
				lblbaslk= (TextView) findViewById(R.id.txttopbaslik);
				
				// getExtras returns null when the intent carries no extras, so this screen must be
				// started with both idno and baslik, such as the extras kentotobusx puts on its
				// intent.
				Bundle veriler=this.getIntent().getExtras();//kendisinden önceki sayfadan bilgileri almak için..
				basliklar=veriler.getString("baslik");
				idguzergah=veriler.getString("idno");
				
				txtbaslik.setText(basliklar);
				
				// Each navigation button starts a screen by its intent action string; none of them
				// finishes this activity, so every press adds another entry to the back stack.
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
				
               //Read WebService
		   if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
			  // On API levels above Gingerbread this lets the main thread do any operation; the
			  // SOAP call itself still runs in the AsyncTask below.
			  StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			  StrictMode.setThreadPolicy(policy);
		   }
				
			  // The dialog stays up until onPostExecute dismisses it, and that happens whether the
			  // call succeeded or failed.
			  pg = ProgressDialog.show(this, null, "Güncelleniyor..");
			  pg.show();
		   SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		   // The device id from get_mac_address is what goes out as the Mac property.
		   String mac_adresi=get_mac_address();
		      // Property which holds input parameters
		      request.addProperty("belediye", belediyeid);
		      request.addProperty("Mac", mac_adresi);
		      request.addProperty("Tur", cihaztur);
		      request.addProperty("detayid", idguzergah);
		      // haftaici is always sent as "0" from this screen.
		      request.addProperty("haftaici", "0");
		      
		      SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		      // dotNet switches ksoap2 to the element and namespace form used by .NET ASMX
		      // services.
		      envelope.dotNet = true;
		      envelope.encodingStyle=SoapEnvelope.XSD;
		      envelope.setOutputSoapObject(request);
		      HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		      androidHttpTransport.debug = true;
		      // The SOAP call runs in the background; the list is set on the UI thread afterwards.
		      new AsyncTask<Void, Void, Void>() {
		      @Override
		      protected Void doInBackground(Void... params) {
		      try {
		         androidHttpTransport.call(SOAP_ACTION, envelope);
		         SoapObject response= (SoapObject) envelope.getResponse();
		         
		         // The result holds one container at index 0 whose children are the rows; a row
		         // that is not a SoapObject makes the cast throw ClassCastException, which the
		         // RuntimeException handler below catches.
		         SoapObject oSoapObject = (SoapObject) response.getProperty(0);
		         int rowCount = oSoapObject.getPropertyCount();
		              for (int i = 0; i < rowCount; i++) {
		              	   SoapObject tSoapObject = (SoapObject) oSoapObject.getProperty(i);
		              	 
		              // Concatenating with "" turns each property into text. With KALKIS 07:00 and
		              // DONUS 07:30 the row name becomes "07:00  -  07:30", the id is the row
		              // index as text, and the detail is a single space.
		              String baslik1 = ""+tSoapObject.getProperty("KALKIS");
			              String baslik2 = ""+tSoapObject.getProperty("DONUS");
			              Product product = new Product(i+"",baslik1+"  -  "+baslik2," ", R.drawable.tbl);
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
			
			// Runs on the UI thread once doInBackground has returned, so the views can be touched
			// here.
			ListView productList = (ListView) findViewById(R.id.product_list);
			ProductAdapter adapter = new ProductAdapter(kentotobussaatx.this,R.layout.kentotobuslist, productArray);	
			productList.setAdapter(adapter);
			
			  if (pg != null) {
    		       pg.dismiss(); //verileri xml ye cekerken gozuken bekle penceresi
    			  }
		      }
		      }.execute();
			  
	    }
		
		/**
		 * Binds only the product name into each kentotobuslist row; the id, detail and image of
		 * each Product are never displayed.
		 */
		public class ProductAdapter extends ArrayAdapter<Product> {
			
			ArrayList<Product> items;
			
			public ProductAdapter(Context context, int textViewResourceId, ArrayList<Product> objects) {
				super(context, textViewResourceId, objects);
				this.items = objects;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = convertView;
				// When the list recycles a row, convertView is reused, so inflating happens only
				// for new rows; the name is overwritten on every call so a reused view never shows
				// a stale row.
				if(view == null){
					LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					view = vi.inflate(R.layout.kentotobuslist, null);
				}
				
				TextView productName = (TextView)view.findViewById(R.id.product_name);
				
				productName.setText(items.get(position).getProductName());
				return view;
			}
			
		}
		//----------------------------------------
		// device id: ANDROID_ID, falling back to the SIM serial if reading it failed
		private String get_mac_address() {
			// bos is the starting value. The SIM fallback runs while deviceidsi is still that same
			// literal object, which is the case when the ANDROID_ID read threw. If both reads
			// throw, bos is returned as the id.
			String deviceidsi="bos";
			   try{
			   deviceidsi=Settings.System.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
			   }catch(Exception bos){};
			   
			   if(deviceidsi=="bos")
				{
				   deviceidsi="bos";
				   try{
					   TelephonyManager telemamanger = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
					   deviceidsi = telemamanger.getSimSerialNumber();
					   }catch(Exception bos){};
				}
			
			      return deviceidsi;
		}
		//---------------------
				
	}
