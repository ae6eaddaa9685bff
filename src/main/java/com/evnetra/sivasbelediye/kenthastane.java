/*
 * Lists hospitals returned by a SOAP web service for this municipality, beside the same slide-out
 * panel used by kentfotograf. onCreate builds a Hastaneler request carrying the municipality id, a
 * device id from get_mac_address and the device type, then runs the call in an AsyncTask. The
 * task's doInBackground turns each returned record into a Product in productArray, and
 * onPostExecute binds that list to a ProductAdapter on the product_list ListView. productArray is
 * written only in the background step and read only after that step returns. The menu button
 * toggles the panel through the weight accessors, and Back closes an open panel first.
 */
package com.evnetra.sivasbelediye;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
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

@SuppressWarnings({ "deprecation", "unchecked", "rawtypes" })
public class kenthastane extends Activity {
    private static final Interpolator interpolator = new DecelerateInterpolator();
	private ViewGroup panel1;
    private ViewGroup panel2;
    public static final int ANIM_DURATION=500;
    
    
    private Button btfotograf,bthastane,btotobus;
    private ImageButton btanasayfa,btmenu;
    private TextView lblbaslk;
   
    @SuppressWarnings("unused")
	boolean isCollapsed=true;
    
    
    	final  bilgi belediyebilgi=new  bilgi();
    	final String belediyeid=belediyebilgi.BelediyeID();
    	// Both values come from bilgi when the activity object is constructed; cihaztur is sent as
    	// the Tur request property.
    	final String cihaztur=belediyebilgi.CihazTur();
	 	// Filled only in doInBackground and handed to the adapter only in onPostExecute, which
	 	// AsyncTask runs after the background step has finished.
	 	ArrayList<Product> productArray = new ArrayList<Product>();
	 
	   	
    	
	// The SOAP action is NAMESPACE followed by METHOD_NAME, so these constants describe one
	// operation and must change together.
	private static final String SOAP_ACTION = "http://www.civicportal.example/Hastaneler";
    private static final String METHOD_NAME = "Hastaneler";
    private static final String NAMESPACE = "http://www.civicportal.example/";
	private static final String URL = "https://www.civicportal.example/MobileWebService.asmx";
  
	@Override
    public void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
          requestWindowFeature(Window.FEATURE_NO_TITLE);
          setContentView(R.layout.kenthastane);
          
          btfotograf=(Button)findViewById(R.id.buttonfotograf);
          bthastane=(Button)findViewById(R.id.buttonhastane);
          btotobus=(Button)findViewById(R.id.buttonotobus);
          btmenu=(ImageButton)findViewById(R.id.btnmenu);
          btanasayfa=(ImageButton)findViewById(R.id.btnanasayfa);
          lblbaslk=(TextView)findViewById(R.id.txttopbaslik);
          panel1 = (ViewGroup)findViewById(R.id.panel1);
          panel2 = (ViewGroup)findViewById(R.id.panel2);
          
        //////Menu butonunca
          
          btmenu.setOnClickListener(new View.OnClickListener()
		  {
			
			public void onClick(View v)
			{
				toggleCollapseState();
			}
		});
          btanasayfa.setOnClickListener(new View.OnClickListener()
		  {
			
			public void onClick(View v)
			{
				Intent i=new Intent("com.evnetra.sivasbelediye.ANAMENU");
				startActivity(i);  
			}
		});
          btfotograf.setOnClickListener(new View.OnClickListener()
		  {
			
			public void onClick(View v)
			{
				Intent i=new Intent("com.evnetra.sivasbelediye.KENTFOTOGRAF");
				startActivity(i);  
			}
		});
          btotobus.setOnClickListener(new View.OnClickListener()
		  {
			
			public void onClick(View v)
			{
				Intent i=new Intent("com.evnetra.sivasbelediye.KENTOTOBUS");
				startActivity(i);
			}
		});
          bthastane.setOnClickListener(new View.OnClickListener()
		  {
			
			public void onClick(View v)
			{
				Intent i=new Intent("com.evnetra.sivasbelediye.KENTHASTANE");
				startActivity(i);  
			}
		});
          
          //*strictmode
    	  if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
    	        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
    	        StrictMode.setThreadPolicy(policy);
    	       
    		}    
          
          //-------------------SOAP BAĞLANTISI--------------------
    	  
    	  
    	  
    	  SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
    	  // The value sent under Mac is whatever get_mac_address returns: the android_id setting
    	  // or, if reading it threw, the SIM serial.
    	  String mac_adresi=get_mac_address();
    	  request.addProperty("belediye",belediyeid);
          request.addProperty("Mac",mac_adresi);
          request.addProperty("Tur",cihaztur);
          
          SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                  SoapEnvelope.VER11);
          // dotNet makes ksoap2 write the request in the form an ASMX .NET service reads, with the
          // parameters placed in the service namespace.
          envelope.dotNet = true;
          envelope.encodingStyle= SoapSerializationEnvelope.XSD;
          envelope.setOutputSoapObject(request);
          HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
          // With debug on, the transport keeps the raw request and response text.
          androidHttpTransport.debug = true;
          
          // Servis çağrısı arka planda yapılır, liste ana iş parçacığında doldurulur
          new AsyncTask<Void, Void, Void>() {
          @Override
          protected Void doInBackground(Void... params) {
          // Any exception below, including a failed cast, ends the loop early; products already
          // added stay, so the list shows a partial or empty result instead of an error.
          try {
                  // The blocking network call runs here, off the main thread, using the envelope
                  // and transport captured from onCreate.
                  androidHttpTransport.call(SOAP_ACTION, envelope);
                  SoapObject response = (SoapObject)envelope.getResponse();
                  // The response's first property holds the records; for three hospitals sonsayi
                  // is 3 and the loop reads children 0 to 2.
                  SoapObject son=(SoapObject) response.getProperty(0);
                  int sonsayi=son.getPropertyCount();
                 
                  Product product;
                  for(int i=0;i<sonsayi;i++){
                	  SoapObject kayit= (SoapObject) son.getProperty(i);
                             
                	  // Concatenating with an empty string turns each property into text, so a
                	  // null value becomes the word null rather than raising an error.
                	  String adsoyad="" + kayit.getProperty("ISIM");
                 	  String adres="" + kayit.getProperty("ADRES");
                 	
               			// The id is the index followed by the digit 2: index 0 gives 02 and index
               			// 11 gives 112. Every row uses the bos drawable.
               			product = new Product(i+""+2,
                                   adsoyad, adres,
                                   R.drawable.bos);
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
    	// Runs on the main thread after doInBackground has finished, so this is the first point
    	// where productArray is read.
    	ListView productList = (ListView)findViewById(R.id.product_list);
   	 	ProductAdapter adapter = new ProductAdapter(kenthastane.this,
                R.layout.kenthastanelist, productArray);
     
   	 	productList.setAdapter(adapter);
          }
          }.execute();

    }
    // Uses the same weight animation as kentfotograf: opening takes panel1 from 0 to 2 against
    // panel2's constant 1 over 500 ms, and closing reverses it. The home button and title are
    // hidden while the panel is open.
    private void toggleCollapseState() {
      ObjectAnimator anim;
      if (isCollapsed) {
          PropertyValuesHolder pvhLeft =
              PropertyValuesHolder.ofFloat("Panel1Weight", 0f, 2f);
          PropertyValuesHolder pvhRight =
              PropertyValuesHolder.ofFloat("Panel2Weight", 1f, 1f);
          anim = ObjectAnimator.ofPropertyValuesHolder(this,
                  pvhLeft, pvhRight).setDuration(ANIM_DURATION);
          anim.setInterpolator(interpolator);
          anim.start();
          //----
          btanasayfa.setVisibility(View.GONE);
          lblbaslk.setVisibility(View.GONE);
      }else {
          PropertyValuesHolder pvhLeft =
              PropertyValuesHolder.ofFloat("Panel1Weight", 2f, 0f);
          PropertyValuesHolder pvhRight =
              PropertyValuesHolder.ofFloat("Panel2Weight", 1f, 1f);
          anim = ObjectAnimator.ofPropertyValuesHolder(this,
                  pvhLeft, pvhRight).setDuration(ANIM_DURATION);
          anim.setInterpolator(interpolator);
          anim.start();
          //----
          btanasayfa.setVisibility(View.VISIBLE);
          lblbaslk.setVisibility(View.VISIBLE);
      }
      isCollapsed=!isCollapsed;
  }
    @Override
    public void onBackPressed() {
      // Back closes an open panel; only with the panel closed does it leave the screen.
      if(!isCollapsed)
          toggleCollapseState();
      else
          super.onBackPressed();
  }
    //Property Setter, Getter
    public float getPanel1Weight() {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) panel1.getLayoutParams();
            return params.weight;
    }
    // Reassigning the LayoutParams after changing the weight makes the parent re-measure on every
    // animation frame; the animator finds this setter by its name.
    public void setPanel1Weight(float newWeight) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) panel1.getLayoutParams();
            params.weight = newWeight;
            panel1.setLayoutParams(params);
    }
    
    public float getPanel2Weight() {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) panel2.getLayoutParams();
            return params.weight;
    }
    public void setPanel2Weight(float newWeight) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) panel2.getLayoutParams();
            params.weight = newWeight;
            panel2.setLayoutParams(params);           
    }

    // device id: android_id, or the SIM serial if reading android_id failed
    private String get_mac_address()
    {
        // bos marks that no id has been read yet.
        String deviceidsi = "bos";

        try
        {
            deviceidsi = Settings.System.getString( getContentResolver(), Settings.Secure.ANDROID_ID);

        }
        catch ( Exception x ){}
        // This reference comparison holds only when the lookup above threw and the literal bos is
        // still in place; an id string or a null returned by getString skips the SIM fallback.
        if (deviceidsi == "bos"){

        	deviceidsi = "bos";
        	try
            {
                TelephonyManager telemamanger = (TelephonyManager) getSystemService( Context.TELEPHONY_SERVICE);
               deviceidsi = telemamanger.getSimSerialNumber();
            }
            catch ( Exception x ){}
        }
      
        return deviceidsi;
    }
   
    // Binds each Product's name and detail to a row built from kenthastanelist; items is the same
    // list that is passed to the superclass.
    public class ProductAdapter extends ArrayAdapter<Product>{

        ArrayList<Product> items;

        public ProductAdapter(Context context,
                                          int textViewResourceId,
                                          ArrayList<Product> products) {
            super(context, textViewResourceId, products);
            this.items = products;
         }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            // A recycled row is reused, and a new one is inflated only when none is offered; both
            // text views are overwritten either way, so no stale values remain.
            if (v == null) {
                LayoutInflater vi =
                    (LayoutInflater)getSystemService(
                          Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.kenthastanelist, null);
            }

            TextView productName = (TextView) v.findViewById(R.id.product_name);
            TextView productDetail = (TextView) v.findViewById(R.id.product_detail);

            productName.setText(items.get(position).getProductName());
            productDetail.setText(items.get(position).getProductDetail());

            return v;
        }
    }
}
