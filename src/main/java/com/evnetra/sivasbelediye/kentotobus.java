/*
 * Shows a list of bus routes fetched from a SOAP web service, with a slide-out menu panel and
 * buttons that open other screens by intent action. onCreate wires the buttons and shows a
 * progress dialog. It then builds the request from the municipality ID, a device identifier from
 * get_mac_address and the device type, and runs the call in an AsyncTask. The background step
 * turns each response row into a Product in productArray, and onPostExecute binds that list
 * through ProductAdapter and closes the dialog. Tapping a row's button opens the route detail
 * screen with that row's ID and titles.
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
import android.widget.ImageView;
import android.widget.LinearLayout.LayoutParams;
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

public class kentotobus extends Activity{
	// SOAP web service settings
		private static final String URL = "https://www.civicportal.example/MobileWebService.asmx";			
			private static final String NAMESPACE = "http://www.civicportal.example/";
			private static final String METHOD_NAME = "OtobusGuzergah";
			private static final String SOAP_ACTION ="http://www.civicportal.example/OtobusGuzergah";
	private ViewGroup panel1;
	private ViewGroup panel2;
	private Button btfotograf;
	private Button bthastane;
	private Button btotobus;
	private ImageButton btmenu;
	private ImageButton btanasayfa;
	private TextView lblbaslk;
	/**
	 * Length in milliseconds of both the expand and the collapse animation.
	 */
	public static final int ANIM_DURATION = 500;
	/**
	 * One shared decelerating interpolator, so each weight animation starts fast and slows toward
	 * its end value.
	 */
	private static final Interpolator interpolator = new DecelerateInterpolator();
	/**
	 * True while panel1 has weight 0; toggleCollapseState flips it as soon as it starts an
	 * animation, and onBackPressed reads it.
	 */
	boolean isCollapsed = true;
	
	ProgressDialog pg=null;
	
	/**
	 * bilgi is built during field initialisation, before onCreate, and supplies the municipality
	 * ID and device type sent with the request.
	 */
	final bilgi      belediyebilgi=new bilgi();
	final String     belediyeid=belediyebilgi.BelediyeID();
	final String     cihaztur=belediyebilgi.CihazTur();
	/**
	 * Filled by doInBackground on a worker thread and read only after that step ends, in
	 * onPostExecute; the adapter is handed this same list object.
	 */
	ArrayList<Product>  productArray = new ArrayList<Product>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because window features can't be requested once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.kentotobus);
		btfotograf = (Button)findViewById(R.id.buttonfotograf);
		bthastane = (Button)findViewById(R.id.buttonhastane);
		btotobus = (Button)findViewById(R.id.buttonotobus);
		btmenu = (ImageButton)findViewById(R.id.btnmenu);
		btanasayfa = (ImageButton)findViewById(R.id.btnanasayfa);
		lblbaslk =(TextView)findViewById(R.id.txttopbaslik);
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
		// permits all operations, so disk or network work on this thread is not flagged.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
		
		
		
  // The dialog is dismissed in onPostExecute whether the call succeeds or fails, because the
  // exceptions are caught in doInBackground.
  pg = ProgressDialog.show(this,null, "Güncelleniyor..");
  pg.show();
		// The property names belediye, Mac and Tur are sent unchanged as element names in the
		// request body.
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		
		// May be null, since both lookups inside get_mac_address can return null.
		String mac_adresi=get_mac_address();
		request.addProperty("belediye", belediyeid);
		request.addProperty("Mac", mac_adresi);		
		request.addProperty("Tur",cihaztur);


		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		// dotNet makes ksoap2 write the parameters in the namespace-qualified form that .asmx
		// services read.
		envelope.dotNet = true;
		envelope.encodingStyle = SoapEnvelope.XSD;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		// With debug on, the transport keeps the raw request and response text for inspection.
		androidHttpTransport.debug = true;
		// The SOAP call runs in the background; the list is set on the UI thread afterwards.
		new AsyncTask<Void, Void, Void>() {
		@Override
		protected Void doInBackground(Void... params) {
		try {
			androidHttpTransport.call(SOAP_ACTION, envelope);
			// The response must be a wrapper whose first property holds one child per route row.
			// Any other shape makes these casts throw ClassCastException, which is caught below as
			// a RuntimeException.
			SoapObject response = (SoapObject) envelope.getResponse();
			SoapObject envUrun = (SoapObject) response.getProperty(0);
			int rowCount = envUrun.getPropertyCount();
			for(int i=0;i<rowCount;i++)
			{
		    SoapObject envUrun2 = (SoapObject) envUrun.getProperty(i);
		    // Concatenating with "" turns each value into text, and a null value becomes the text
		    // "null".
		    String adsoyad="" + envUrun2.getProperty("ADSOYAD");
		    String baslik1="" + envUrun2.getProperty("BASLIK1");
		    String baslik2="" + envUrun2.getProperty("BASLIK2");
		    String IDNO="" + envUrun2.getProperty("ID");
		    
		    // Each row's name is ADSOYAD, and its detail is BASLIK1 and BASLIK2 joined by a spaced
		    // dash, so "A" and "B" give "A  -  B". Every row uses the same tbl image.
		    Product product = new Product(IDNO,adsoyad, baslik1 + "  -  " + baslik2, R.drawable.tbl);	    	   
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
		// Runs on the UI thread once doInBackground has returned, which is why the views are
		// touched here and not there.
		ListView productList = (ListView) findViewById(R.id.product_list);
		ProductAdapter adapter = new ProductAdapter(kentotobus.this, R.layout.kurumsalliste, productArray);
		productList.setAdapter(adapter);
				 
		if (pg != null) {
            pg.dismiss();	
          }
		}
		}.execute();

	}
	
	/**
	 * Binds each Product to a row of the kurumsalliste layout. items is the same list given to the
	 * superclass, so a position indexes both alike.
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
			// A recycled row is reused, and only its content and listener are reset below; a new
			// row is inflated only when none is offered.
			if (view == null) {
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = inflater.inflate(R.layout.kurumsalliste, null);
			}	
			ImageView productImage = (ImageView) view.findViewById(R.id.product_image);
			TextView productName = (TextView) view.findViewById(R.id.product_name);
			TextView productDetail = (TextView) view.findViewById(R.id.product_detail);
			final Button productBtn = (Button) view.findViewById(R.id.product_add);
			// Captured on each bind, so the click handler passes this row's detail text and not
			// that of the row this view showed before.
			final String basliklar=items.get(position).getProductDetail()+"";
			// The product ID rides on the button's tag and the handler reads it back from the
			// clicked view, so a recycled button reports the row it now shows.
			productBtn.setTag(items.get(position).getProductId());
			productBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String productId = (String) v.getTag();
					Toast.makeText(kentotobus.this, "Bilgiler Görüntüleniyor....", Toast.LENGTH_SHORT).show();
					Bundle bundle = new Bundle();
					Intent nexScreen = new Intent("com.evnetra.sivasbelediye.KENTOTOBUSSAAT");
					// kentotobussaat reads the "idno" and "baslik" keys to build its request and
					// heading, so renaming one side breaks the other. A null ID arrives as the
					// text "null".
					bundle.putString("idno",productId+"");
					bundle.putString("baslik", basliklar);
					nexScreen.putExtras(bundle);
					startActivity(nexScreen);
				}
			});
			productImage.setImageResource(items.get(position).getProductImageId());
			productName.setText(items.get(position).getProductName());
			// The detail line is left blank; the detail text only travels on to the next screen.
			productDetail.setText("");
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
			// Back closes the open panel first. Otherwise it leaves the screen.
			if(!isCollapsed){
				toggleCollapseState();
			}else{
				super.onBackPressed();
			}	
		} 
		/**
		 * ObjectAnimator calls these through the "Panel1Weight" name. The cast requires panel1 to
		 * be a child of a LinearLayout.
		 */
		public float getPanel1Weight() {
		    LayoutParams params = (LayoutParams) panel1.getLayoutParams();
		    return params.weight;
		  }

		  public void setPanel1Weight(float newWeight) {
		    LayoutParams params = (LayoutParams) panel1.getLayoutParams();
		    params.weight = newWeight;
		     // Reassigning the params requests a new layout, which makes each animation frame take
		     // effect on screen.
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
			   * Returns the Android ID setting, or else the SIM serial number. Exceptions from
			   * either lookup are swallowed, so the result can be the starting literal or null.
			   */
			  private String get_mac_address(){
				    String deviceidsi="bos";
				    try{ 
			             
				    	deviceidsi=Settings.System.getString(getContentResolver(),
					            Settings.System.ANDROID_ID);
				    }
				    catch(Exception hata){
				    	
				    }
				    // This branch runs when deviceidsi still refers to the starting literal, as
				    // happens when the first lookup throws.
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
