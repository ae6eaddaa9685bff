/*
 * Shows the departure and return times of one bus route, fetched from a SOAP web service, with the
 * same slide-out panel and navigation buttons as the route list screen. onCreate reads the route
 * ID and title from the launching intent, shows the title in the header, and sends the ID along
 * with the municipality ID, a device identifier and the device type. An AsyncTask runs the call
 * and turns each response row into a Product that holds KALKIS and DONUS text. onPostExecute then
 * binds the list through ProductAdapter and closes the progress dialog.
 */
package com.evnetra.sivasbelediye;

import android.animation.Animator;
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
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class kentotobussaat extends Activity{
	// SOAP web service settings
		private static final String URL = "https://www.civicportal.example/MobileWebService.asmx";			
			private static final String NAMESPACE = "http://www.civicportal.example/";
			private static final String METHOD_NAME = "OtobusGuzergahDetay";
			private static final String SOAP_ACTION ="http://www.civicportal.example/OtobusGuzergahDetay";
	private ViewGroup panel1;
	private ViewGroup panel2;
	private Button btfotograf;
	private Button bthastane;
	private Button btotobus;
	private ImageButton btmenu;
	private ImageButton btanasayfa;
	private TextView txtbaslik;
	private TextView lblbaslk;
	/**
	 * Length in milliseconds of both the expand and the collapse animation.
	 */
	public static final int ANIM_DURATION = 500;
	private static final Interpolator interpolator = new DecelerateInterpolator();
	/**
	 * True while panel1 has weight 0; toggleCollapseState flips it when it starts an animation,
	 * and onBackPressed reads it.
	 */
	boolean isCollapsed = true;
	/**
	 * Route ID from the "idno" extra, sent to the service as detayid.
	 */
	private String    idguzergah;
	/**
	 * Header text from the "baslik" extra.
	 */
	private String    basliklar;
    ProgressDialog    pg=null;
	
	/**
	 * bilgi is built during field initialisation, before onCreate, and supplies the municipality
	 * ID and device type for the request.
	 */
	final bilgi      belediyebilgi=new bilgi();
	final String     belediyeid=belediyebilgi.BelediyeID();
	final String     cihaztur=belediyebilgi.CihazTur();
	/**
	 * Filled by doInBackground on a worker thread and read only in onPostExecute, after that step
	 * has ended.
	 */
	ArrayList<Product>  productArray = new ArrayList<Product>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because window features can't be requested once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.kentotobussaat);
		btfotograf = (Button)findViewById(R.id.buttonfotograf);
		bthastane = (Button)findViewById(R.id.buttonhastane);
		btotobus = (Button)findViewById(R.id.buttonotobus);
		txtbaslik = (TextView)findViewById(R.id.txtyuksekkent);
		btmenu = (ImageButton)findViewById(R.id.btnmenu);
		btanasayfa = (ImageButton)findViewById(R.id.btnanasayfa);
		lblbaslk =(TextView)findViewById(R.id.txttopbaslik);

		// The launching intent must carry extras, as the list button in kentotobus does; getExtras
		// returns null when there are none.
		Bundle veriler=getIntent().getExtras();
		basliklar=veriler.getString("baslik");
		idguzergah=veriler.getString("idno");
		txtbaslik.setText(basliklar);
		panel1 =(ViewGroup)findViewById(R.id.panel1);
		panel2=(ViewGroup)findViewById(R.id.panel2);
		
		btmenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				toggleCollapseState();
			}
		});
		btanasayfa.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent nexScreen = new Intent("com.evnetra.sivasbelediye.ANAMENU");
				startActivity(nexScreen);
			}
		});
		btfotograf.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent nexScreen = new Intent("com.evnetra.sivasbelediye.KENTFOTOGRAF");
				startActivity(nexScreen);
			}
		});
		btotobus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent nexScreen = new Intent("com.evnetra.sivasbelediye.KENTOTOBUS");
				startActivity(nexScreen);
			}
		});
		bthastane.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent nexScreen = new Intent("com.evnetra.sivasbelediye.KENTHASTANE");
				startActivity(nexScreen);
			}
		});
		// On API levels above Gingerbread, the main-thread policy is replaced with one that
		// permits all operations.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
		
		
		
  // The dialog is closed in onPostExecute even when the call fails, because the exceptions are
  // caught in doInBackground.
  pg = ProgressDialog.show(this,null, "Güncelleniyor..");
  pg.show();
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		
		String mac_adresi=get_mac_address();
		request.addProperty("belediye", belediyeid);
		request.addProperty("Mac", mac_adresi);		
		request.addProperty("Tur",cihaztur);

		// The route ID from the list screen selects the route, and haftaici is always sent as the
		// fixed string "0".
		request.addProperty("detayid",idguzergah);
		request.addProperty("haftaici","0");


		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		// dotNet makes ksoap2 write the parameters in the namespace-qualified form that .asmx
		// services read.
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
			androidHttpTransport.call(SOAP_ACTION, envelope);
			SoapObject response = (SoapObject) envelope.getResponse();
			// The response must be a wrapper whose first property holds one child per time row.
			// Other shapes make these casts throw ClassCastException, which is caught below as a
			// RuntimeException.
			SoapObject envUrun = (SoapObject) response.getProperty(0);
			int rowCount = envUrun.getPropertyCount();
			for(int i=0;i<rowCount;i++)
			{
		    SoapObject envUrun2 = (SoapObject) envUrun.getProperty(i);
		    // Concatenating with "" turns each value into text, and a null value becomes "null".
		    String baslik1="" + envUrun2.getProperty("KALKIS");
		    String baslik2="" + envUrun2.getProperty("DONUS");
		    // The row index becomes the ID text, so the third row gets "2". The name holds KALKIS
		    // and DONUS joined by a spaced dash, such as "A  -  B", and the detail is one space.
		    Product product = new Product(i+"", baslik1 + "  -  " + baslik2, " ", R.drawable.bos);	    	   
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
		// Runs on the UI thread after doInBackground has returned, so the views can be touched
		// here.
		ListView productList = (ListView) findViewById(R.id.product_list);
		ProductAdapter adapter = new ProductAdapter(kentotobussaat.this, R.layout.kentotobuslist, productArray);
		productList.setAdapter(adapter);
				 
		if (pg != null) {
            pg.dismiss();	
          }
		}
		}.execute();

	}
	
	/**
	 * Binds each Product to a kentotobuslist row and shows only its name; the rows have no click
	 * handling.
	 */
	public class ProductAdapter extends ArrayAdapter<Product> {
		ArrayList<Product> items;
		public ProductAdapter(Context context, int textViewResourceId, ArrayList<Product> objects) {
			super(context, textViewResourceId, objects);
			items = objects;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View view = convertView;
			// A recycled row is reused and only its text is reset; a new row is inflated only when
			// none is offered.
			if (view == null) {
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = inflater.inflate(R.layout.kentotobuslist, null);
			}

			TextView productName = (TextView) view.findViewById(R.id.product_name);
			productName.setText(items.get(position).getProductName());
			return view;
		}
	}
	
//kaydır ayarları    
	 private void toggleCollapseState() {
		    PropertyValuesHolder pvhPanel1Weight;
		    PropertyValuesHolder pvhPanel2Weight;
		    if (isCollapsed) {
		      //expand animation
		      pvhPanel1Weight = PropertyValuesHolder.ofFloat("Panel1Weight", 0f, 2f);
		      pvhPanel2Weight = PropertyValuesHolder.ofFloat("Panel2Weight", 1f, 1f);


		      Animator expand = ObjectAnimator.ofPropertyValuesHolder(this, pvhPanel1Weight, pvhPanel2Weight).setDuration(ANIM_DURATION);
		      expand.setInterpolator(interpolator);
		      expand.start();
		      
		      btanasayfa.setVisibility(View.GONE);
		      lblbaslk.setVisibility(View.GONE);
		    } else {
		      //collapse animation
		      pvhPanel1Weight = PropertyValuesHolder.ofFloat("Panel1Weight", 2f, 0f);
		      pvhPanel2Weight = PropertyValuesHolder.ofFloat("Panel2Weight", 1f, 1f);
		      Animator collapse = ObjectAnimator.ofPropertyValuesHolder(this, pvhPanel1Weight, pvhPanel2Weight).setDuration(ANIM_DURATION);
		      collapse.setInterpolator(interpolator);
		      collapse.start();
		      btanasayfa.setVisibility(View.VISIBLE);
		      lblbaslk.setVisibility(View.VISIBLE);	      
		    }
			isCollapsed = !isCollapsed;
			}
	 @Override
		public void onBackPressed() {
			// Back closes the open panel first, and finishes the screen while it is closed.
			if(!isCollapsed){
				toggleCollapseState();
			}else{
				super.onBackPressed();
			}	
		} 
		/**
		 * Called by ObjectAnimator through the "Panel1Weight" name; the cast requires panel1 to be
		 * a child of a LinearLayout.
		 */
		public float getPanel1Weight() {
		    LayoutParams params = (LayoutParams) panel1.getLayoutParams();
		    return params.weight;
		  }

		  public void setPanel1Weight(float newWeight) {
		    LayoutParams params = (LayoutParams) panel1.getLayoutParams();
		    params.weight = newWeight;
		     // Reassigning the params requests a new layout, so each animation frame shows on
		     // screen.
		     panel1.setLayoutParams(params);
		  }
		  public float getPanel2Weight() {
			    LayoutParams params = (LayoutParams) panel2.getLayoutParams();
			    return params.weight;
			  }

			  public void setPanel2Weight(float newWeight) {
			    LayoutParams params = (LayoutParams) panel2.getLayoutParams();
			    params.weight = newWeight;
			     panel2.setLayoutParams(params);
			  }
			  
			  /**
			   * Returns the Android ID setting, or else the SIM serial number. Exceptions are
			   * swallowed, so the result can be the starting literal or null.
			   */
			  private String get_mac_address(){
				    String deviceidsi="bos";
				    try{ 
			             
				    	deviceidsi=Settings.System.getString(getContentResolver(),
					            Settings.System.ANDROID_ID);
				    }
				    catch(Exception hata){
				    	
				    }
				    // Runs when deviceidsi still refers to the starting literal, as happens when
				    // the first lookup throws.
				    if(deviceidsi=="bos")
				    {
				    deviceidsi="bos";
				   try{
			            TelephonyManager telemamanger = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
				        // A SecurityException, or a null telephony service, ends in the empty
				        // catch and leaves the literal in place.
				        deviceidsi=telemamanger.getSimSerialNumber();
				   }
				   catch(Exception hata){
					   
				   }
				    }
				    return deviceidsi;
				}


}
