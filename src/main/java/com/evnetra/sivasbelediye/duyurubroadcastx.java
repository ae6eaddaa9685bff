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

/**
 * On start, calls HucreYayin and lists each returned "icerik" text. The menu button opens
 * DUYURUMENUX instead of sliding a panel.
 */
public class duyurubroadcastx extends Activity {


	public static final int ANIM_DURATION = 500;


	boolean isCollapsed = true;
	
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
     * These values come from bilgi and are set before onCreate builds the request.
     */
    final String belediyeid=belediyebilgi.BelediyeID();
    final String cihaztur=belediyebilgi.CihazTur();
    /**
     * SOAP_ACTION must stay NAMESPACE followed by METHOD_NAME when any of them changes.
     */
    private static final String SOAP_ACTION 			= "http://www.civicportal.example/HucreYayin";
	private static final String METHOD_NAME             = "HucreYayin";
	private static final String NAMESPACE 				= "http://www.civicportal.example/";
	private static final String URL 					= "https://www.civicportal.example/MobileWebService.asmx";
   @Override
   public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.duyurubroadcastx);
        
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
        
        
		
      //==========================================//
      //--------- buton ve label tanimlarýnýn sonu -----------//

      //--------- buton ve label týklama -----------//
        //--------- buton yer Ýslem yapmamýz gereken yer -----------//
        ///---------Ana Sayfaya Geçis -----------// 
        btmenu.setOnClickListener( new View.OnClickListener() {
			public void onClick(View v) {
			// Every navigation button starts its screen by action name; each action must be
			// declared by some activity or startActivity throws.
			startActivity(new Intent("com.evnetra.sivasbelediye.DUYURUMENUX"));
			}
		});
        
        btanasayfa.setOnClickListener( new View.OnClickListener() {
			public void onClick(View v) {
			startActivity(new Intent("com.evnetra.sivasbelediye.ANAMENUX"));
			}
		});
      //-------- Ana Sayfaya Geçis Sonu -----------//
        
        bthaber.setOnClickListener( new View.OnClickListener() {
			public void onClick(View v) {
			startActivity(new Intent("com.evnetra.sivasbelediye.DUYURUHABERLERX"));
			}
		});
        
        btetkinlik.setOnClickListener( new View.OnClickListener() {
			public void onClick(View v) {
			
			startActivity(new Intent("com.evnetra.sivasbelediye.DUYURUETKINLIKLERX"));
			}
		});
        
        btvefat.setOnClickListener( new View.OnClickListener() {
			public void onClick(View v) {
			
			startActivity(new Intent("com.evnetra.sivasbelediye.DUYURUVEFATLARX"));
			}
		});
        
        btbroadcast.setOnClickListener( new View.OnClickListener() {
			public void onClick(View v) {
			
			startActivity(new Intent("com.evnetra.sivasbelediye.DUYURUBROADCASTX"));
			}
		});
        
     

        btnobetci.setOnClickListener( new View.OnClickListener() {
			public void onClick(View v) {

			startActivity(new Intent("com.evnetra.sivasbelediye.DUYURUNOBETCIECZANEX"));
			}
		});
      //-------- buton yer Ýslemlerinin sonu -----------//    
        
        //ksoap taraflý saglayýcýya deger dondurme baslangýcý 
        if(Build.VERSION.SDK_INT>Build.VERSION_CODES.GINGERBREAD)
		 {
			 StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			 StrictMode.setThreadPolicy(policy);
			 }
		 pg= ProgressDialog.show(duyurubroadcastx.this,null,"Güncelleniyor..");
       pg.show();
		// Servis çağrısı arka planda yapılır, liste ana iş parçacığında doldurulur
		new AsyncTask<Void, Void, Void>() {
		@Override
		protected Void doInBackground(Void... params) {
		//Ana menuden bilgilerin gidiþi
		SoapObject request = new SoapObject(NAMESPACE,METHOD_NAME);
		// Sent as "Mac" but holds an Android ID, a SIM serial, "bos" or null.
		String mac_adresi=get_mac_address();
		
		//gelen degeri saglayýcýya gönderme 
		request.addProperty("belediye",belediyeid);
		request.addProperty("Mac",mac_adresi);
		request.addProperty("Tur",cihaztur);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11); 
		// ASMX services expect namespace-qualified parameters, which this flag turns on.
		envelope.dotNet = true; 
		envelope.encodingStyle = SoapSerializationEnvelope.XSD;
		envelope.setOutputSoapObject(request);

		// .Net tarfý saglayýcý adresi için 
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL); 
		androidHttpTransport.debug = true;
		
		try 
		{ 
			androidHttpTransport.call(SOAP_ACTION, envelope);
	        // The result's first property must hold the rows, each with an "icerik" field. IO and
	        // XML errors, an empty reply or a failed cast leave the list empty or partly filled.
	        SoapObject response = (SoapObject) envelope.getResponse();
	        SoapObject rows=(SoapObject)response.getProperty(0);
	        int rowCount =rows.getPropertyCount();
	        for (int i=0; i<rowCount; ++i) {  
            	SoapObject item = (SoapObject)rows.getProperty(i);
            	String icerk =""+item.getProperty("icerik");
            	
            	//listelemeye ekleme yapýlýyor baslýyor 
            	 // Create a new product object and add it to the productArray ArrayList
        		Product product = new Product(i+"",icerk+"", " ", R.drawable.bos);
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
			e.printStackTrace(); 
		}
		//*********************** KSOAP SONU *******************//
		return null;
		}

		@Override
		protected void onPostExecute(Void result) {
		// Find the ListView that will be populated with Product objects
		ListView productList = (ListView) findViewById(R.id.product_list);

		// Create the adapter to convert the array to views
		ProductAdapter adapter = new ProductAdapter(duyurubroadcastx.this, R.layout.kentotobuslist, productArray);

		// Attach the adapter to the ListView
		productList.setAdapter(adapter);
		//listelemeye ekleme yapýlýyor sonu
        if(pg!=null)
            pg.dismiss();
		}
		}.execute();
    }
  
    /* ------------Android ID AL-----------*/ 
    private String get_mac_address()
    {
    	
 	           String deviceidsi="bos";
 	           try{
 	        	   deviceidsi = Settings.System.getString( getContentResolver(), Settings.Secure.ANDROID_ID);
 	           }
 	           catch(Exception e)
 	           {
 	        	   
 	           }
 	           // Reached with "bos" only after the ANDROID_ID lookup threw. If the SIM serial
 	           // lookup also throws, for example without phone permission, "bos" is returned.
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
		ArrayList<Product> items;
		
		public ProductAdapter(Context context, int textViewResourceId, ArrayList<Product> objects) {
			super(context, textViewResourceId, objects);
			// Shares the list with ArrayAdapter, so productArray is what getView reads.
			items=objects;
		}

		/**
		 * Reused row views keep their old content except product_name, which is overwritten for
		 * each position.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Check if an existing view is being reused, otherwise inflate the view
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.kentotobuslist, null);
			}

			// Lookup view for data population
			TextView productName = (TextView) convertView.findViewById(R.id.product_name);

			// Populate the data into the template view using the data object
			productName.setText(items.get(position).getProductName());

			return convertView;
		}
	}
}
