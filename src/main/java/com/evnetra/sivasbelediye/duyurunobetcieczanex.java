/*
 * Shows a list of names and addresses fetched from the NobetciEczane SOAP operation, with buttons
 * that each open another screen by intent action, the menu button included. onCreate wires the
 * buttons, shows a progress dialog and starts an AsyncTask. Its background step sends the bilgi
 * ids and a device identifier from get_mac_address and fills productArray. onPostExecute, on the
 * main thread, binds that list to the ListView through ProductAdapter and dismisses the dialog.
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

public class duyurunobetcieczanex extends Activity {
	private ImageButton btmenu,btanasayfa;
	private Button bthaber,btetkinlik,btvefat,btbroadcast,btnobetci;
	private TextView lblbaslk; 
	
	/**
	 * Set in onCreate and dismissed in onPostExecute, so the dialog covers the whole service call.
	 */
	ProgressDialog pg = null;
	/**
	 * Field initializers run at construction, before onCreate, so both ids are fixed for the
	 * activity's life and sent with every request.
	 */
	final bilgi belediyebilgi = new bilgi();
	final String belediyeid = belediyebilgi.BelediyeID();
	final String cihaztur = belediyebilgi.CihazTur();
	
	/**
	 * These four constants name the one SOAP operation called; SOAP_ACTION is NAMESPACE followed
	 * by METHOD_NAME.
	 */
	private static final String NAMESPACE = "http://www.app-service.example/";
	private static final String METHOD_NAME = "NobetciEczane";
	private static final String URL = "https://www.app-service.example/MobileWebService.asmx";
	private static final String SOAP_ACTION = "http://www.app-service.example/NobetciEczane";
	
	public static final int ANIM_DURATION = 500;
	
	/**
	 * Written only in doInBackground and read by the adapter after onPostExecute, which AsyncTask
	 * runs only once doInBackground has returned.
	 */
	ArrayList<bilgiler> productArray = new ArrayList<bilgiler>();//nesneden bir liste oluşturuyoruz.(product dizisi)
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Must come before setContentView, because a window feature requested after content is set
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//ACTİONBAR KALDIRILIYOR.

		        
        setContentView(R.layout.duyurunobetcieczanex);
        
        bthaber = (Button) findViewById(R.id.buttonhaberler);
        btetkinlik = (Button) findViewById(R.id.buttonetkinlikler);
        btnobetci = (Button) findViewById(R.id.buttonnobetcieczane); 
		btvefat = (Button) findViewById(R.id.buttonvefatedenler);
		btbroadcast = (Button) findViewById(R.id.buttonmobildemokrasi);
		btmenu = (ImageButton) findViewById(R.id.btnmenu);
		btanasayfa = (ImageButton) findViewById(R.id.btnanasayfa);
		lblbaslk = (TextView) findViewById(R.id.txttopbaslik);
		
		// Here the menu button starts the DUYURUMENUX action instead of opening a panel on this
		// screen.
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
		
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) { //ana thread üzerinde ağ çağrılarına izin verilir.
	        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
	        StrictMode.setThreadPolicy(policy);
	    }
		
		pg = ProgressDialog.show(this, null, "Güncelleniyor..");
        pg.show();
        // Servis çağrısı arka planda yapılır, liste ana iş parçacığında doldurulur
        new AsyncTask<Void, Void, Void>() {
        @Override
        protected Void doInBackground(Void... params) {
        // The request carries three properties in this order: belediye and Tur from bilgi, and Mac
        // from get_mac_address.
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        String mac_adresi = get_mac_address();
        request.addProperty("belediye", belediyeid);
        request.addProperty("Mac", mac_adresi);
        request.addProperty("Tur", cihaztur);      
        // SOAP 1.1 envelope with dotNet set, so ksoap2 writes the parameters in the form an
        // ASP.NET .asmx endpoint reads.
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.encodingStyle = SoapEnvelope.XSD;   
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
        androidHttpTransport.debug = true;

        // On a transport, parse or shape failure (e.g. an empty reply) the list shows the rows
        // added before the failure, possibly none.
        try {
            androidHttpTransport.call(SOAP_ACTION, envelope);
            // The reply must be a SoapObject whose first child holds one child per row; any other
            // shape fails a cast, which is a RuntimeException and lands in the handler below.
            SoapObject response = (SoapObject) envelope.getResponse();
            SoapObject rows = (SoapObject) response.getProperty(0);
            
            int rowCount = rows.getPropertyCount();
			for (int i=0; i< rowCount; i++) {
				SoapObject soapTemp = (SoapObject) rows.getProperty(i);		
				// Concatenating with the empty string turns each named value into text, so a null
				// value becomes the text "null".
				String adsoyad = soapTemp.getProperty("ISIM") + "";
				String adres=soapTemp.getProperty("ADRES") + "";
				
				// The first argument is the row position as text, for example "0" for the first
				// row; every row gets R.drawable.bos and an empty last field.
				bilgiler product = new bilgiler(i + "",adsoyad,adres,R.drawable.bos,"");//bilgiler sınıfından product oluşturuyoruz ve bilgileri giriyoruz.
                productArray.add(product);  
			}    
            
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        // The result is always null; onPostExecute works from productArray, not from this return
        // value.
        return null;
        }

        @Override
        protected void onPostExecute(Void result) {
        // With no rows the adapter is still set and the ListView is simply empty.
        ListView productList = (ListView) findViewById(R.id.product_list);//listview burada tanımlanması lazım.                                 
        ProductAdapter adapter = new ProductAdapter(duyurunobetcieczanex.this, R.layout.duyurunobetcilist, productArray);//burada yaratıldı       
        productList.setAdapter(adapter);//listview set edilmesi lazım. 
		
	if (pg != null) {pg.dismiss();}
        }
        }.execute();
	}
    
    /**
     * Returns the value stored under the key Settings.Secure.ANDROID_ID, read through
     * Settings.System. When that read throws, deviceidsi still refers to the same "bos" literal,
     * so the reference comparison matches and the SIM serial number is tried. A null from
     * getString does not trigger that fallback. If both reads throw, "bos" is returned.
     */
    private String get_mac_address()
    {
    	String deviceidsi="bos";
    	try 
    	{
    	    deviceidsi= Settings.System.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID); 	
    	} 
    	catch (Exception e)      
    	{
    		
    	}
    	if(deviceidsi=="bos")
    	{
    		deviceidsi="bos";
    		try 
        	{
            	TelephonyManager telemamanger = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            	deviceidsi = telemamanger.getSimSerialNumber();
        	} 
        	catch (Exception e)
        	{
        		
        	}	
    	}
    	return deviceidsi;
    }
    
    /**
     * items refers to the same list passed to the constructor, so the adapter shows productArray
     * as it stands when bound.
     */
    public class ProductAdapter extends ArrayAdapter<bilgiler> {//listadaki verileri adaptere sokmak için gerekli, product altlarında karışıklık olmasın.
            ArrayList<bilgiler> items;

            public ProductAdapter(Context context, int textViewResourceId, ArrayList<bilgiler> items) {
                    super(context, textViewResourceId, items);
                    this.items = items;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                    View view = convertView;

                    // Inflates duyurunobetcilist only when no recycled row is passed in. Both
                    // branches then refill the two text views, so a reused row never keeps old
                    // text.
                    if (view == null) {
                            LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            view = vi.inflate(R.layout.duyurunobetcilist, null);//burada ise liste nasıl görünecek onu sağlıyoruz.
                    }

                    TextView productName = (TextView) view.findViewById(R.id.product_name);//liste içindeki elemanların ayırt edilmesi
                    TextView productDetail = (TextView) view.findViewById(R.id.product_detail);

                    productName.setText(items.get(position).getProductName());
                    productDetail.setText(items.get(position).getProductDetail());

                    return view;
            }
    }
}
