/*
 * Shows a list of names and addresses fetched from the NobetciEczane SOAP operation, with a side
 * menu panel that opens by animating layout weights. onCreate wires the navigation buttons, which
 * each start another screen by intent action. It then shows a progress dialog and starts an
 * AsyncTask whose background step sends the bilgi ids and a device identifier from get_mac_address
 * and fills productArray. onPostExecute then binds productArray to the ListView through
 * ProductAdapter on the main thread and dismisses the dialog. The menu button and the back key
 * drive toggleCollapseState, which animates the panels through the public weight getters and
 * setters.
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

public class duyurunobetcieczane extends Activity {
	private ImageButton btmenu,btanasayfa;
	private Button bthaber,btetkinlik,btvefat,btbroadcast,btnobetci;
	private ViewGroup panel1, panel2;
	private TextView lblbaslk; 
	
	/**
	 * True while panel1 sits at weight 0; toggleCollapseState flips it after starting each
	 * animation, and onBackPressed reads it to decide whether back closes the menu or leaves the
	 * screen.
	 */
	boolean isCollapsed = true;
	
	/**
	 * Set in onCreate and dismissed in onPostExecute, so the dialog covers the whole service call.
	 */
	ProgressDialog pg = null;
	/**
	 * Field initializers run at construction, before onCreate, so both ids are fixed for the
	 * activity's life and sent unchanged with every request.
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
	
	/**
	 * Length in milliseconds of each open or close animation.
	 */
	public static final int ANIM_DURATION = 500;
    /**
     * Static, so one interpolator is shared by every instance; it makes the weight change fast at
     * first and slow near its end value.
     */
    private static final Interpolator interpolator = new DecelerateInterpolator();
	
	/**
	 * Written only in doInBackground and read by the adapter after onPostExecute; AsyncTask runs
	 * onPostExecute only after doInBackground returns, so the list is complete when it is bound.
	 */
	ArrayList<bilgiler> productArray = new ArrayList<bilgiler>();//nesneden bir liste oluşturuyoruz.(product dizisi)
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Must come before setContentView, because a window feature requested after content is set
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//ACTİONBAR KALDIRILIYOR.

		        
        setContentView(R.layout.duyurunobetcieczane);
        
        bthaber = (Button) findViewById(R.id.buttonhaberler);
        btetkinlik = (Button) findViewById(R.id.buttonetkinlikler);
        btnobetci = (Button) findViewById(R.id.buttonnobetcieczane); 
		btvefat = (Button) findViewById(R.id.buttonvefatedenler);
		btbroadcast = (Button) findViewById(R.id.buttonmobildemokrasi);
		btmenu = (ImageButton) findViewById(R.id.btnmenu);
		btanasayfa = (ImageButton) findViewById(R.id.btnanasayfa);
		lblbaslk = (TextView) findViewById(R.id.txttopbaslik);
		
        // Both panels must carry LinearLayout.LayoutParams, since the weight accessors below cast
        // to that type.
        panel1 = (ViewGroup) findViewById(R.id.panel1);
        panel2 = (ViewGroup) findViewById(R.id.panel2);
        
		// Unlike the other buttons, the menu button opens or closes the panel in place instead of
		// starting another screen.
		btmenu.setOnClickListener(new View.OnClickListener() {
			@Override
		    public void onClick(View v) {
		      toggleCollapseState();
		    }
		});
        
        btanasayfa.setOnClickListener(new View.OnClickListener() {
			@Override
		    public void onClick(View v) {
		       startActivity(new Intent("com.evnetra.sivasbelediye.ANAMENU"));
		    }
		});
        
        bthaber.setOnClickListener(new View.OnClickListener() {
			@Override
		    public void onClick(View v) {
		       startActivity(new Intent("com.evnetra.sivasbelediye.DUYURUHABERLER"));
		    }
		});
		btetkinlik.setOnClickListener(new View.OnClickListener() {
			@Override
		    public void onClick(View v) {
		       startActivity(new Intent("com.evnetra.sivasbelediye.DUYURUETKINLIKLER"));
		    }
		});
		btvefat.setOnClickListener(new View.OnClickListener() {
			@Override
		    public void onClick(View v) {
		       startActivity(new Intent("com.evnetra.sivasbelediye.DUYURUVEFATLAR"));
		    }
		});
		btbroadcast.setOnClickListener(new View.OnClickListener() {
			@Override
		    public void onClick(View v) {
		       startActivity(new Intent("com.evnetra.sivasbelediye.DUYURUBROADCAST"));
		    }
		});
		btnobetci.setOnClickListener(new View.OnClickListener() {
			@Override
		    public void onClick(View v) {
		       startActivity(new Intent("com.evnetra.sivasbelediye.DUYURUNOBETCIECZANE"));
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
				// Rows are read by property name, and concatenating with the empty string turns
				// each value into text, so a null value becomes the text "null".
				String adsoyad = soapTemp.getProperty("ISIM") + "";
				String adres=soapTemp.getProperty("ADRES") + "";
				
				// The first argument is the row position as text, for example "0" for the first
				// row and "1" for the second; every row gets R.drawable.bos and an empty last
				// field.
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
        ProductAdapter adapter = new ProductAdapter(duyurunobetcieczane.this, R.layout.duyurunobetcilist, productArray);//burada yaratıldı       
        productList.setAdapter(adapter);//listview set edilmesi lazım. 
		
	if (pg != null) {pg.dismiss();}
        }
        }.execute();
	}
    
    /**
     * ObjectAnimator finds setPanel1Weight and setPanel2Weight on this activity by reflection from
     * the names "Panel1Weight" and "Panel2Weight", so renaming those methods breaks the animation.
     * Opening moves panel1 from 0 to 2 while panel2 is held at 1, giving panel1 two shares of
     * space for each share of panel2; closing runs 2 back to 0. The home button and title are
     * hidden while open and shown when closed.
     */
    private void toggleCollapseState() {
	    if (isCollapsed) {
	      PropertyValuesHolder p1 = PropertyValuesHolder.ofFloat("Panel1Weight", 0f, 2f);
	      PropertyValuesHolder p2 = PropertyValuesHolder.ofFloat("Panel2Weight", 1f, 1f);
	      ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(this, p1, p2).setDuration(ANIM_DURATION);
	      animator.setInterpolator(interpolator);
	      animator.start();
	      
	      btanasayfa.setVisibility(View.GONE);
		  lblbaslk.setVisibility(View.GONE);
	    } else {
	      PropertyValuesHolder p1 = PropertyValuesHolder.ofFloat("Panel1Weight", 2f, 0f);
	      PropertyValuesHolder p2 = PropertyValuesHolder.ofFloat("Panel2Weight", 1f, 1f);
	      ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(this, p1, p2).setDuration(ANIM_DURATION);
	      animator.setInterpolator(interpolator);
	      animator.start();
	      
	      btanasayfa.setVisibility(View.VISIBLE);
		  lblbaslk.setVisibility(View.VISIBLE);
	    }
	    // Flipped as soon as the animation starts, not when it ends.
	    isCollapsed = !isCollapsed;
	}
  
    @Override
	public void onBackPressed() {
	    // When the menu is open, back closes it; only a closed menu lets back leave the screen.
	    if (!isCollapsed) {
	      toggleCollapseState();
	    } else {
	      super.onBackPressed();
	    }
	}
  
    /**
     * Read by ObjectAnimator; returns panel1's current weight from its LinearLayout.LayoutParams.
     */
    public float getPanel1Weight() {
	    LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) panel1.getLayoutParams();
	    return p.weight;
	}
  
    /**
     * Setting the params back through setLayoutParams requests a new layout, which makes each
     * animation frame visible; changing p.weight alone would not redraw.
     */
    public void setPanel1Weight(float weight) {
	    LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) panel1.getLayoutParams();
	    p.weight = weight;
	    panel1.setLayoutParams(p);
	}
  
    /**
     * Read by ObjectAnimator for panel2, whose weight the animation holds at 1.
     */
    public float getPanel2Weight() {
	    LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) panel2.getLayoutParams();
	    return p.weight;
	}
  
    /**
     * Same as setPanel1Weight, applied to panel2.
     */
    public void setPanel2Weight(float weight) {
	    LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) panel2.getLayoutParams();
	    p.weight = weight;
	    panel2.setLayoutParams(p);
	}
    
    /**
     * Returns the value stored under the key Settings.Secure.ANDROID_ID, read through
     * Settings.System. When that read throws, deviceidsi still refers to the same "bos" literal,
     * so the reference comparison matches and the SIM serial number is tried instead. A null from
     * getString does not trigger that fallback. If both reads throw, the text "bos" is returned.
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

                    // Inflates duyurunobetcilist only when the ListView has no recycled row to
                    // pass in. Both branches then refill the two text views, so a reused row never
                    // keeps the text of its previous position.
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
