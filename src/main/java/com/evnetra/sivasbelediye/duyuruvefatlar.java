/*
 * Shows a list of entries fetched from a SOAP web service, with a side panel that slides open by
 * animating layout weights. onCreate wires the navigation buttons, each of which starts another
 * screen by intent action. It then runs a background task that sends the belediye id, a device
 * identifier and the device type, and turns each returned row into a bilgiler item. On the main
 * thread the shared productArray is handed to ProductAdapter, whose row button opens a detail
 * screen. The menu button and the back key both go through toggleCollapseState, which flips
 * isCollapsed and drives the weight accessors through ObjectAnimator.
 */
package com.evnetra.sivasbelediye;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class duyuruvefatlar extends Activity {
/**
 * True while panel1 sits at weight 0 and the home button and title are visible.
 * toggleCollapseState flips it after starting each animation, and onBackPressed reads it to choose
 * between closing the panel and leaving the screen.
 */
boolean isCollapsed = true;
/**
 * Created in onCreate just before the fetch starts and dismissed in onPostExecute, which checks it
 * for null first.
 */
ProgressDialog pg=null;
private static final String SOAP_ACTION = "http://www.service.example/Vefatlar";
    private static final String METHOD_NAME = "Vefatlar";
    private static final String NAMESPACE = "http://www.service.example/";
    private static final String URL = "https://www.service.example/MobileWebService.asmx";
    /**
     * These are read once per instance, during field initialisation, and are sent with every
     * request as the "belediye" and "Tur" properties.
     */
    final bilgi belediyebilgi=new bilgi();
    final String belediyeid=belediyebilgi.BelediyeID();
    final String cihaztur=belediyebilgi.CihazTur();
    public static final int ANIM_DURATION = 500;
	private ImageButton btanasayfa,btmenu;
	private TextView lblbaslk,txtyukseklik;
	private Button bthaber,btetkinlik,btnobetci,btvefat,btbroadcast;
    private ViewGroup panel1, panel2;
    private static final Interpolator interpolator = new DecelerateInterpolator();
    /**
     * Filled on the worker thread and read by the adapter only from onPostExecute, which AsyncTask
     * runs after doInBackground returns, so the two threads never touch it at the same time.
     */
    ArrayList <bilgiler> productArray = new ArrayList<bilgiler>(); 
  
    @SuppressLint("NewApi")
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This has to come before setContentView, because the framework rejects window feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.duyuruvefatlar);
    	bthaber=(Button)findViewById(R.id.buttonhaberler);
    	btetkinlik=(Button)findViewById(R.id.buttonetkinlikler);
    	btnobetci=(Button)findViewById(R.id.buttonnobetcieczane);
    	btvefat=(Button)findViewById(R.id.buttonvefatedenler);
    	btbroadcast=(Button)findViewById(R.id.buttonmobildemokrasi);
    	txtyukseklik=(TextView)findViewById(R.id.txtyuksekduyuru);
    	btmenu=(ImageButton)findViewById(R.id.btnmenu);
    	btanasayfa=(ImageButton)findViewById(R.id.btnanasayfa);
    	lblbaslk=(TextView)findViewById(R.id.txttopbaslik);
  		 panel1 = (ViewGroup) findViewById(R.id.panel1);
  		 panel2 = (ViewGroup) findViewById(R.id.panel2);  	 
  		 // The menu button does not open a screen; it expands or collapses panel1 in place.
  		 btmenu.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				toggleCollapseState();
				
			}
     	});
  		 btanasayfa.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {				
				// Each navigation button fires an implicit intent by action string, so it resolves
				// only if some activity declares a matching intent filter.
				Intent i = new Intent("com.evnetra.sivasbelediye.ANAMENU");
				startActivity(i);			
			}
     	});	
  		 bthaber.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {				
				Intent i = new Intent("com.evnetra.sivasbelediye.DUYURUHABERLER");
				startActivity(i);				
			}
     	});	
  		 btetkinlik.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {				
				Intent i = new Intent("com.evnetra.sivasbelediye.DUYURUETKINLIKLER");
				startActivity(i);				
			}
     	});	
  		 btvefat.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {				
				Intent i = new Intent("com.evnetra.sivasbelediye.DUYURUVEFATLAR");
				startActivity(i);				
			}
     	});	
  		 btbroadcast.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {				
				Intent i = new Intent("com.evnetra.sivasbelediye.DUYURUBROADCAST");
				startActivity(i);				
			}
     	});	
  		 btnobetci.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {				
				Intent i = new Intent("com.evnetra.sivasbelediye.DUYURUNOBETCIECZANE");
				startActivity(i);				
			}
     	});	
  		// Above Gingerbread this installs a thread policy that permits everything, so StrictMode
  		// applies no penalty to disk or network work done on the main thread.
  		if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD) {
  	      StrictMode.ThreadPolicy policy = 
  	        new StrictMode.ThreadPolicy.Builder().permitAll().build();
  	      StrictMode.setThreadPolicy(policy);
  	    }	
  		// The dialog stays up until onPostExecute dismisses it. That happens even when the call
  		// fails, because every exception is caught inside doInBackground.
  		pg= ProgressDialog.show(this,null,"Güncelleniyor..");
  		pg.show();
  		// Servis çağrısı arka planda yapılır, liste ana iş parçacığında doldurulur
  		new AsyncTask<Void, Void, Void>() {
  		@Override
  		protected Void doInBackground(Void... params) {
		SoapObject request = new SoapObject(NAMESPACE,METHOD_NAME);
		// The identifier is looked up on the worker thread, and whatever get_mac_address returns
		// is sent as the "Mac" property.
		String mac_adresi=get_mac_address();
		request.addProperty("belediye", belediyeid);
        request.addProperty("Mac", mac_adresi);
		request.addProperty("Tur", cihaztur);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		// dotNet set to true, together with XSD encoding, makes ksoap2 serialize the request the
		// way .NET ASMX services expect.
		envelope.dotNet = true;
		envelope.encodingStyle = SoapEnvelope.XSD;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		androidHttpTransport.debug=true;
		 try
	        {
			 androidHttpTransport.call(SOAP_ACTION, envelope);
			 // The response is expected to have, as its first property, a container whose children
			 // are rows. Each row carries ADSOYAD, ICERIK and FOTOGRAF. If the shape differs, the
			 // casts throw ClassCastException, which the RuntimeException handler below catches.
			 SoapObject response = (SoapObject)envelope.getResponse();
			 SoapObject rows = (SoapObject)response.getProperty(0);
			 int rowCount=rows.getPropertyCount();
			 for (int i = 0; i< rowCount; i++)
		        {
				 SoapObject row = (SoapObject)rows.getProperty(i);
		            // Concatenating with "" turns each property into its string form, so a null
		            // value becomes the text "null" rather than a null reference.
		            String adsoyad = "" + row.getProperty("ADSOYAD");
		            String icerik = "" + row.getProperty("ICERIK");
		            String foto = "" + row.getProperty("FOTOGRAF");
		            		            
		            Log.i("dd",foto);
		            // The id is the row index as a string, so the third row gets "2". Every row
		            // uses the same tbl drawable as its image, and the photo value is kept only as
		            // text.
		            bilgiler product1 = new bilgiler(""+i, adsoyad, icerik,R.drawable.tbl,foto);
		            productArray.add(product1);
		           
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
		 return null;
  		}

  		@Override
  		protected void onPostExecute(Void result) {
		 ListView productList = (ListView) findViewById(R.id.product_list);
		 ProductAdapter adapter = new ProductAdapter(duyuruvefatlar.this,R.layout.kurumsalliste,productArray);
		 // The adapter is attached only after the worker finishes. With zero rows, or a call that
		 // failed before the loop, the list is empty.
		 productList.setAdapter(adapter);
		if(pg!=null)
  		{
  			pg.dismiss();
  		}
  		}
  		}.execute();
    }
    //DUYURU ÇEKİLMESİ İŞLEMİ VEFAT ILANLARI ****
   
 private void toggleCollapseState() {
        // Expanding animates Panel1Weight from 0 to 2 over ANIM_DURATION (500 ms) with
        // deceleration, while Panel2Weight stays at 1, so at the end panel1 has twice panel2's
        // weight. The home button and title are hidden at once rather than when the animation
        // ends.
        if (isCollapsed) {
            // calling expand
            PropertyValuesHolder panel1Holder = PropertyValuesHolder.ofFloat("Panel1Weight", 0f, 2f);
            
            PropertyValuesHolder panel2Holder = PropertyValuesHolder.ofFloat("Panel2Weight", 1f, 1f);
          
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(this, panel1Holder, panel2Holder).
                    setDuration(ANIM_DURATION);
            animator.setInterpolator(interpolator);
            
            
            animator.start();         
            btanasayfa.setVisibility(View.GONE);
            lblbaslk.setVisibility(View.GONE);
           
        
        } else {
            // calling collapse
            PropertyValuesHolder panel1Holder = PropertyValuesHolder.ofFloat("Panel1Weight", 2f, 0f);           
            PropertyValuesHolder panel2Holder = PropertyValuesHolder.ofFloat("Panel2Weight", 1f, 1f);
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(this, panel1Holder, panel2Holder).
                    setDuration(ANIM_DURATION);
            animator.setInterpolator(interpolator);
            animator.start();
            btanasayfa.setVisibility(View.VISIBLE);
            lblbaslk.setVisibility(View.VISIBLE);
                
        }
        // The flag flips right after start, so it records the target state rather than the
        // animation's progress. A tap during an animation starts the opposite one from its fixed
        // start value.
        isCollapsed = !isCollapsed;
    }
 
  @Override
    public void onBackPressed() {
        // if backpress while panel is open, first collapse it, else depart to previous activity
        if (!isCollapsed) {
            toggleCollapseState();
        } else {
            super.onBackPressed();
        }
    }
    // accessors looked up by the ObjectAnimator through the "Panel1Weight" / "Panel2Weight" property names
    public float getPanel1Weight() {
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) panel1.getLayoutParams();
        return param.weight;
    }

    public void setPanel1Weight(float weight) {
        // Setting weight alone does not trigger a re-layout; passing the params back through
        // setLayoutParams requests a layout, so each animation frame actually resizes the panel.
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) panel1.getLayoutParams();
        param.weight = weight;
        panel1.setLayoutParams(param);
    }

    public float getPanel2Weight() {
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) panel2.getLayoutParams();
        return param.weight;
    }

    public void setPanel2Weight(float weight) {
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) panel2.getLayoutParams();
        param.weight = weight;
        panel2.setLayoutParams(param);
    }

    /**
     * Binds each bilgiler item to a kurumsalliste row. It is an inner class so that it can call
     * the activity's getSystemService and startActivity.
     */
    public class ProductAdapter extends ArrayAdapter<bilgiler>{
        ArrayList<bilgiler> items;
       
        public ProductAdapter( Context context,int textViewResourceId,ArrayList<bilgiler> objects){
                super(context, textViewResourceId, objects);
                items = objects;
        }
       
        @Override
        public View getView(int position, View convertView,ViewGroup parent){
                View view = convertView;
               
                // A recycled row is reused as it is, and a new one is inflated only when the list
                // supplies none.
                if (view == null){
                       
                              LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                              
                              view = vi.inflate(R.layout.kurumsalliste, null);
                              
                }
                       
                    ImageView productImage = (ImageView) view.findViewById(R.id.product_image);
                    TextView productName= (TextView) view.findViewById(R.id.product_name);
                    TextView productDetail= (TextView)view.findViewById(R.id.product_detail);
                    final Button productBtn= (Button)view.findViewById(R.id.product_add);
                   
                    // The values are copied into final locals so the click listener captures this
                    // position's data. The listener is replaced on every bind, so a recycled row
                    // never opens the item it showed before.
                    final String icerikdetay="" + items.get(position).getProductDetail();
                    final String icerikbaslik="" + items.get(position).getProductName();
                    final String icerikfoto="" + items.get(position).getproductFotograf();
                   
                    productBtn.setTag(items.get(position).getProductId());
                   
                    productBtn.setOnClickListener(new OnClickListener() {                            
                                   @Override
                                   public void onClick(View v) {
                                	   Toast.makeText(duyuruvefatlar.this, "Bilgiler Görüntüleniyor....", Toast.LENGTH_SHORT).show();
                                          Bundle b = new Bundle();
                                          // The detail screen receives the name, the text and the
                                          // photo string under the keys icerikbaslik, icerikdetay
                                          // and icerikfotograf.
                                          Intent i = new Intent("com.evnetra.sivasbelediye.DUYURUVEFAT");
                                                         b.putString("icerikbaslik", icerikbaslik);
                                                         b.putString("icerikdetay", icerikdetay);
                                                         b.putString("icerikfotograf", icerikfoto);
                                                         i.putExtras(b);
                                                         startActivity(i);
                                        
                                   }
                            });                                  
                   
                    productImage.setImageResource(items.get(position).getProductImageId());
                    productName.setText(items.get(position).getProductName());
                    productDetail.setText(items.get(position).getProductDetail());
                   
                    return view;
                   
        }
 
    }
  /**
   * Returns a device identifier rather than a hardware address. It first reads the ANDROID_ID
   * setting and swallows any exception from that lookup.
   */
  private String get_mac_address(){
      String  deviceidsi="bos";
      try {
      deviceidsi =Settings.System.getString(getContentResolver(),Settings.Secure.ANDROID_ID);
      }catch (Exception ex)
      	{}
      // The fallback runs when deviceidsi still holds the initial literal, as it does after the
      // first lookup throws. It then tries the SIM serial number, and if that also throws, the
      // literal is returned unchanged.
      if(deviceidsi=="bos"){
           deviceidsi="bos";
    	  try {
          	TelephonyManager telemamanger = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
          	deviceidsi=telemamanger.getSimSerialNumber();
          	  }catch (Exception ex)
          	{}
    	  }             
      return deviceidsi;
      }
}
