/*
 * Shows a list of announcements fetched from a SOAP web service, plus a collapsible panel.
 * onCreate wires the navigation buttons, shows a progress dialog and runs an AsyncTask. Its
 * background step sends the municipality id, a device identifier and the device type to
 * HucreYayin, then appends one Product per returned row to productArray. Its main-thread step
 * binds that list to the ListView through ProductAdapter and dismisses the dialog. The menu button
 * and Back drive toggleCollapseState, which animates panel1's layout weight through the
 * Panel1Weight accessors and tracks the open state in isCollapsed.
 */
package com.evnetra.sivasbelediye;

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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class duyurubroadcast extends Activity {


	public static final int ANIM_DURATION = 500;
	

	/**
	 * The animator changes these panels' LinearLayout weights, so their layout params must be
	 * LinearLayout.LayoutParams or the weight accessors throw ClassCastException.
	 */
	private ViewGroup panel1;
	private ViewGroup panel2;
	
	/**
	 * Shared by both animation directions, so the weight change slows down as it nears its end
	 * value.
	 */
	private static final Interpolator interpolator = new DecelerateInterpolator();

	/**
	 * True while panel1 is closed at weight 0; changed only inside toggleCollapseState.
	 */
	boolean isCollapsed = true;
	
	/**
	 * Created just before the service call and dismissed in onPostExecute once the list is bound.
	 */
	ProgressDialog pg = null;
	//sayfaya ozel 
	private Button bthaber;
    private Button btetkinlik;
    private Button btnobetci;
    private Button btvefat;
    private Button btbroadcast;
    private TextView txtyukseklik;
    
    //ana menu
    private ImageButton btmenu;
    private ImageButton btanasayfa;
    private TextView lblbaslk;
    
    //ksoap2 icin gerekenler 
    final bilgi belediyebilgi = new bilgi();
    /**
     * Read once per activity instance from bilgi and sent as the belediye and Tur SOAP parameters.
     */
    final String belediyeid=belediyebilgi.BelediyeID();
    final String cihaztur=belediyebilgi.CihazTur();
    /**
     * SOAP_ACTION is NAMESPACE followed by METHOD_NAME, and the request object below is built from
     * the same two values.
     */
    private static final String SOAP_ACTION 			= "http://www.civicportal.example/HucreYayin";
	private static final String METHOD_NAME             = "HucreYayin";
	private static final String NAMESPACE 				= "http://www.civicportal.example/";
	private static final String URL 					= "https://www.civicportal.example/MobileWebService.asmx";
   @Override
   public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.duyurubroadcast);
        
      //--------- buton ve label tanimlarýmlasý -----------//
        bthaber=(Button) findViewById(R.id.buttonhaberler);
        btetkinlik=(Button) findViewById(R.id.buttonetkinlikler);
        btnobetci=(Button) findViewById(R.id.buttonnobetcieczane);
        btvefat=(Button) findViewById(R.id.buttonvefatedenler);
        btbroadcast=(Button) findViewById(R.id.buttonmobildemokrasi);
        txtyukseklik=(TextView) findViewById(R.id.txtyuksekduyuru);
        btmenu=(ImageButton) findViewById(R.id.btnmenu);
        btanasayfa=(ImageButton) findViewById(R.id.btnanasayfa);
        lblbaslk=(TextView) findViewById(R.id.txttopbaslik);
        
        panel1 = (ViewGroup) findViewById(R.id.panel1);
		panel2 = (ViewGroup) findViewById(R.id.panel2);
		
      //==========================================//
      //--------- buton ve label tanimlarýnýn sonu -----------//

      //--------- buton ve label týklama -----------//
        //--------- buton yer Ýslem yapmamýz gereken yer -----------//
        ///---------Ana Sayfaya Geçis -----------// 
        btmenu.setOnClickListener( new View.OnClickListener() {
			public void onClick(View v) {
			// The menu button opens or closes the panel rather than leaving the screen.
			toggleCollapseState();
			}
		});
        
        btanasayfa.setOnClickListener( new View.OnClickListener() {
			public void onClick(View v) {
			startActivity(new Intent("com.evnetra.sivasbelediye.ANAMENU"));
			}
		});
      //-------- Ana Sayfaya Geçis Sonu -----------//
        
        bthaber.setOnClickListener( new View.OnClickListener() {
			public void onClick(View v) {
			startActivity(new Intent("com.evnetra.sivasbelediye.DUYURUHABERLER"));
			}
		});
        
        btetkinlik.setOnClickListener( new View.OnClickListener() {
			public void onClick(View v) {
			
			startActivity(new Intent("com.evnetra.sivasbelediye.DUYURUETKINLIKLER"));
			}
		});
        
        btvefat.setOnClickListener( new View.OnClickListener() {
			public void onClick(View v) {
			
			startActivity(new Intent("com.evnetra.sivasbelediye.DUYURUVEFATLAR"));
			}
		});
        
        btbroadcast.setOnClickListener( new View.OnClickListener() {
			public void onClick(View v) {
			
			startActivity(new Intent("com.evnetra.sivasbelediye.DUYURUBROADCAST"));
			}
		});
        
     

        btnobetci.setOnClickListener( new View.OnClickListener() {
			public void onClick(View v) {

			startActivity(new Intent("com.evnetra.sivasbelediye.DUYURUNOBETCIECZANE"));
			}
		});
      //-------- buton yer Ýslemlerinin sonu -----------//    
        
        //ksoap taraflý saglayýcýya deger dondurme baslangýcý 
        if(Build.VERSION.SDK_INT>Build.VERSION_CODES.GINGERBREAD)
		 {
			 StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			 StrictMode.setThreadPolicy(policy);
			 }
		 // ProgressDialog.show both creates the dialog and displays it, and it stays up until
		 // onPostExecute dismisses it.
		 pg= ProgressDialog.show(duyurubroadcast.this,null,"Güncelleniyor..");
       pg.show();
		// Servis çağrısı arka planda yapılır, liste ana iş parçacığında doldurulur
		new AsyncTask<Void, Void, Void>() {
		@Override
		protected Void doInBackground(Void... params) {
		//Ana menuden bilgilerin gidiþi
		SoapObject request = new SoapObject(NAMESPACE,METHOD_NAME);
		// Runs on the background thread. The identifier it returns may be null or the placeholder,
		// and it is sent as the Mac parameter either way.
		String mac_adresi=get_mac_address();
		
		//gelen degeri saglayýcýya gönderme 
		request.addProperty("belediye",belediyeid);
		request.addProperty("Mac",mac_adresi);
		request.addProperty("Tur",cihaztur);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11); 
		// dotNet makes ksoap2 write the parameters in the namespace-qualified form that .NET
		// services read.
		envelope.dotNet = true; 
		envelope.encodingStyle = SoapSerializationEnvelope.XSD;
		envelope.setOutputSoapObject(request);

		// .Net tarfý saglayýcý adresi için 
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL); 
		// With debug on, the transport keeps the raw request and response XML on the object.
		androidHttpTransport.debug = true;
		
		try 
		{ 
			// Blocks the background thread until the reply arrives. A network failure throws
			// IOException and malformed XML throws XmlPullParserException; both are caught below.
			androidHttpTransport.call(SOAP_ACTION, envelope);
	        // Expected shape: the result's first property holds one child per row, each with an
	        // "icerik" field. An empty or differently shaped reply leaves the list empty or partly filled.
	        SoapObject response = (SoapObject) envelope.getResponse();
	        SoapObject rows=(SoapObject)response.getProperty(0);
	        int rowCount =rows.getPropertyCount();
	        for (int i=0; i<rowCount; ++i) {  
            	// A row that is not a SoapObject throws ClassCastException, which is caught below;
            	// that stops the loop but keeps the rows already added.
            	SoapObject item = (SoapObject)rows.getProperty(i);
            	// The concatenation turns the property into text, and a null property becomes the
            	// text null.
            	String icerk =""+item.getProperty("icerik");
            	
            	//listelemeye ekleme yapýlýyor baslýyor 
            	 // Create a new product object and add it to the productArray ArrayList
        		Product product = new Product(i+"",icerk+"", " ", R.drawable.bos);
        		// productArray is written only here, on the background thread, and read in
        		// onPostExecute. AsyncTask runs that only after doInBackground returns, so the
        		// list is complete when it is bound. Ids follow the loop index, so three rows get
        		// ids 0, 1 and 2 in reply order.
        		productArray.add(product);
            }  
		} 
		catch (IOException e) 
		{ 
			e.printStackTrace(); 
		} 
		catch (XmlPullParserException e) 
		{ 
			e.printStackTrace(); 
		}
		catch (RuntimeException e) 
		{ 
			// Catching RuntimeException also covers failed casts and a null response, so a bad
			// reply still reaches onPostExecute and the dialog is dismissed.
			e.printStackTrace(); 
		}
		//*********************** KSOAP SONU *******************//
		return null;
		}

		// Runs on the main thread after the background step, whether the call succeeded or not; an
		// empty productArray shows an empty list.
		@Override
		protected void onPostExecute(Void result) {
		// Find the ListView that will be populated with Product objects
		ListView productList = (ListView) findViewById(R.id.product_list);

		// Create the adapter to convert the array to views
		ProductAdapter adapter = new ProductAdapter(duyurubroadcast.this, R.layout.kentotobuslist, productArray);

		// Attach the adapter to the ListView
		productList.setAdapter(adapter);
		//listelemeye ekleme yapýlýyor sonu
        if(pg!=null)
            pg.dismiss();
		}
		}.execute();
    }
   //---------*Animasyon Görünümü--------*/
   private void toggleCollapseState() {
		// Opening animates panel1's weight from 0 to 2 while panel2 stays at 1, so the weights end
		// at 2 to 1. The home button and title are hidden while the panel is open.
		if (isCollapsed) {
			PropertyValuesHolder holder1 = PropertyValuesHolder.ofFloat("Panel1Weight", 0, 2);
			// Panel2Weight goes from 1 to 1, so panel2 keeps its weight even though it is set on
			// every frame.
			PropertyValuesHolder holder2 = PropertyValuesHolder.ofFloat("Panel2Weight", 1, 1);
			ObjectAnimator o = ObjectAnimator.ofPropertyValuesHolder(this, holder1, holder2).setDuration(ANIM_DURATION);
			o.setInterpolator(interpolator);
			o.start();
			btanasayfa.setVisibility(View.GONE);
			lblbaslk.setVisibility(View.GONE);
		} else {
			// Closing runs the same animation in reverse, from 2 back to 0, and shows the hidden
			// views again.
			PropertyValuesHolder holder1 = PropertyValuesHolder.ofFloat("Panel1Weight", 2, 0);
			PropertyValuesHolder holder2 = PropertyValuesHolder.ofFloat("Panel2Weight", 1, 1);
			ObjectAnimator o = ObjectAnimator.ofPropertyValuesHolder(this, holder1, holder2).setDuration(ANIM_DURATION);
			o.setInterpolator(interpolator);
			o.start();
			btanasayfa.setVisibility(View.VISIBLE);
			lblbaslk.setVisibility(View.VISIBLE);
		}
		
		// Flipped as soon as the animation starts, not when it ends. A tap within the 500 ms run
		// starts the other direction from its fixed start value.
		isCollapsed = !isCollapsed;
	}
	
	@Override
	public void onBackPressed() {
		// While the panel is open, Back closes it; otherwise Back leaves the screen.
		if (!isCollapsed) {
			this.toggleCollapseState();
		} else {
			super.onBackPressed();
		}
	}
	
	// property set/get methods
	public float getPanel1Weight() {
		// ObjectAnimator calls these accessors by reflection through the names Panel1Weight and
		// Panel2Weight, so renaming them breaks the animation without any compile error.
		LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) panel1.getLayoutParams();
		return param.weight;
	}
	
	
	public void setPanel1Weight(float newWeight) {
		LinearLayout.LayoutParams param = (LinearLayout.LayoutParams)panel1 .getLayoutParams();
		param.weight = newWeight;
		// Setting the params again requests a new layout, so the changed weight takes effect on
		// the next layout pass.
		panel1.setLayoutParams(param);
	}
	
	public float getPanel2Weight() {
		LinearLayout.LayoutParams param = (LinearLayout.LayoutParams)panel2 .getLayoutParams();
		return param.weight;
	}
	
	public void setPanel2Weight(float newWeight) {
		LinearLayout.LayoutParams param = (LinearLayout.LayoutParams)panel2 .getLayoutParams();
		param.weight = newWeight;
		panel2.setLayoutParams(param);
	}
    /* ------------Android ID AL-----------*/ 
    private String get_mac_address()
    {
    	
 	           // Placeholder value that is kept when a lookup throws.
 	           String deviceidsi="bos";
 	           try{
 	        	   // Reads the device's Android ID; any exception leaves the placeholder in place.
 	        	   deviceidsi = Settings.System.getString( getContentResolver(), Settings.Secure.ANDROID_ID);
 	           }
 	           catch(Exception e)
 	           {
 	        	   
 	           }
 	           // This is true only when the lookup above threw, because deviceidsi then still
 	           // refers to the same placeholder literal. In that case the SIM serial number is
 	           // tried, and if that call also throws, the placeholder is returned.
 	           if(deviceidsi=="bos"){
 	        	   deviceidsi="bos";
 	           try{
 	       TelephonyManager telemamanger = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
 	      deviceidsi = telemamanger.getSimSerialNumber(); 
 	           }
 	           catch(Exception e)
 	           {
 	        	   
 	           }
 	           }
 	       
 	          return deviceidsi;
    }

  //--------------------------------//
    // Create an ArrayList of Product objects
	ArrayList<Product> productArray = new ArrayList<Product>();

	/**
	 * Custom adapter for displaying an array of Product objects.
	 */
	public class ProductAdapter extends ArrayAdapter<Product> {
		/**
		 * The same list object is passed to the base adapter, so both read the rows the background
		 * step added.
		 */
		ArrayList<Product> items;
		
		public ProductAdapter(Context context, int textViewResourceId, ArrayList<Product> objects) {
			super(context, textViewResourceId, objects);
			items=objects;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Check if an existing view is being reused, otherwise inflate the view
			if (convertView == null) {
				// New rows are inflated without a parent. Recycled rows skip inflation and only
				// get new text.
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.kentotobuslist, null);
			}

			// Lookup view for data population
			TextView productName = (TextView) convertView.findViewById(R.id.product_name);

			// Populate the data into the template view using the data object
			productName.setText(items.get(position).getProductName());

			// Only the name is bound; no other Product field appears in the row.
			return convertView;
		}
	}
}
