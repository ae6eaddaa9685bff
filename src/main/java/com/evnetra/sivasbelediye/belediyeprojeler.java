/*
 * Shows a list of projects fetched from a SOAP web service and lets the user reload it in three
 * states, open a project's detail screen, or jump to other sections by intent action. onCreate
 * wires the buttons and loads state 0 at once. yukle builds the request, runs the call in an
 * AsyncTask and hands the collected rows to ProductAdapter on the main thread. A side menu is slid
 * open and shut by animating layout weights through the Panel1Weight and Panel2Weight accessors.
 * isCollapsed tracks which way the next toggle goes, and onBackPressed closes an open menu before
 * leaving.
 */
package com.evnetra.sivasbelediye;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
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

public class belediyeprojeler extends Activity {
	
	private Button btproje,btborcsorgula,btkurumsal,bthizmet,btiletisim,btdevam,bttamam,btplan;
	private ImageButton btmenu,btanasayfa;
	private TextView lblbaslk;
	/**
	 * Duration in milliseconds of each menu open or close animation.
	 */
	public static final int ANIM_DURATION = 500;
	/**
	 * Static, so every animator this class creates reuses the same decelerating curve, which slows
	 * toward the end of each slide.
	 */
	private static final Interpolator interpolator = new DecelerateInterpolator();
	private ViewGroup panel1;
	private ViewGroup panel2;
	/**
	 * True while the menu panel is shut. toggleCollapseState reads it to pick a direction and
	 * flips it after starting the animation, and onBackPressed uses it to decide whether Back
	 * closes the menu or the activity.
	 */
	boolean isCollapsed = true;
	/**
	 * Holds the dialog from the most recent yukle call so onPostExecute can dismiss it; each load
	 * replaces it with a new dialog.
	 */
	ProgressDialog pg = null;
	final bilgi belediyebilgi=new bilgi();
	/**
	 * Read once when the activity object is constructed, before onCreate runs, and sent unchanged
	 * with every request.
	 */
	final String belediyeid=belediyebilgi.BelediyeID();
	final String cihaztur=belediyebilgi.CihazTur();
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.belediyeprojeler);
        btproje=(Button)findViewById(R.id.buttonproje);
        btborcsorgula=(Button)findViewById(R.id.buttonborcsorgula);
        btkurumsal=(Button)findViewById(R.id.buttonkurumsal);
        bthizmet=(Button)findViewById(R.id.buttonhizmetrehber);
        btiletisim=(Button)findViewById(R.id.buttoniletisim);
        bttamam=(Button)findViewById(R.id.buttontamam);
        btdevam=(Button)findViewById(R.id.buttondevam);
        btplan=(Button)findViewById(R.id.buttonplan);
        
        btmenu=(ImageButton)findViewById(R.id.btnmenu);
        btanasayfa=(ImageButton)findViewById(R.id.btnanasayfa);
        lblbaslk=(TextView)findViewById(R.id.txttopbaslik);
        
        panel1 = (ViewGroup)findViewById(R.id.panel1);
        panel2 = (ViewGroup)findViewById(R.id.panel2);
       
        btmenu.setOnClickListener(new View.OnClickListener(){
	   		public void onClick(View v){
	   			// The menu button opens or closes the side panel instead of leaving the screen.
	   			toggleCollapseState();
	   		}  
	   	});
        
        btanasayfa.setOnClickListener(new View.OnClickListener(){
	   		public void onClick(View v){
		   	 	Intent firstIntent = new Intent("com.evnetra.sivasbelediye.ANAMENU");
				startActivity(firstIntent);
	   		}  
	   	});
        
        
        btproje.setOnClickListener(new View.OnClickListener(){
    		public void onClick(View v){
    			// Starts a new instance of this same screen through its own action, which loads
    			// the list again in state 0.
    			Intent firstIntent = new Intent("com.evnetra.sivasbelediye.BELEDIYEPROJELER");
			    startActivity(firstIntent);
    		}  
    	});
        
        btborcsorgula.setOnClickListener(new View.OnClickListener(){
    		public void onClick(View v){
    			Intent firstIntent = new Intent("com.evnetra.sivasbelediye.BELEDIYEBORCSORGULA");
			    startActivity(firstIntent);
    		}  
    	});
        btkurumsal.setOnClickListener(new View.OnClickListener(){
    		public void onClick(View v){
    			Intent firstIntent = new Intent("com.evnetra.sivasbelediye.BELEDIYEKURUMSAL");
			    startActivity(firstIntent);
    		}  
    	});
        bthizmet.setOnClickListener(new View.OnClickListener(){
    		public void onClick(View v){
    			Intent firstIntent = new Intent("com.evnetra.sivasbelediye.BELEDIYEHIZMETLER");
			    startActivity(firstIntent);
    		}  
    	});
        btiletisim.setOnClickListener(new View.OnClickListener(){
    		public void onClick(View v){
    			Intent firstIntent = new Intent("com.evnetra.sivasbelediye.BELEDIYEILETISIM");
			    startActivity(firstIntent);
    		}  
    	});
        // The list is loaded in state 0 as soon as the screen is built; the three buttons below
        // reload it with states 0, 1 and 2.
        yukle(0);
       btdevam.setOnClickListener(new View.OnClickListener(){
   		public void onClick(View v){
   			yukle(0);
   		}  
   	});
       bttamam.setOnClickListener(new View.OnClickListener(){
      		public void onClick(View v){
      			yukle(1);
      		}  
      	});
       btplan.setOnClickListener(new View.OnClickListener(){
     		public void onClick(View v){
     			yukle(2);
     		}  
     	});
    }
    
    
   
    private void yukle(int projedurum) {        
        final ArrayList<bilgiler> productArray = new ArrayList<bilgiler>();
        String SOAP_ACTION = "http://www.service.example/Projects";
    	String METHOD_NAME = "Projects";
    	String NAMESPACE = "http://www.service.example/";
    	String URL = "https://www.service.example/MobileWebService.asmx";
        // On API levels above Gingerbread the thread policy is opened to permit every operation on
        // the calling thread.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD)
        {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);            
        }
       
        // The dialog stays up until onPostExecute dismisses it, which happens on success and
        // failure alike because the background step catches the expected exceptions.
        pg = ProgressDialog.show(belediyeprojeler.this, null, "Güncelleniyor..");
		pg.show();
		
    	SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
    	 String mac_adresi = get_mac_address();
    	 request.addProperty("belediye",belediyeid);
		request.addProperty("Mac",mac_adresi); 
		request.addProperty("Tur",cihaztur);
		// The integer passed to yukle, 0, 1 or 2 depending on which button started the load, goes
		// to the service as the proje property.
		request.addProperty("proje",projedurum);    
    	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
    	// dotNet makes ksoap2 write the request properties in the form .NET services parse, and
    	// XSD sets the encoding style of the envelope.
    	envelope.dotNet = true;
    	envelope.encodingStyle=SoapEnvelope.XSD;
    	envelope.setOutputSoapObject(request);    	    
     	HttpTransportSE androidHttpTransport = new HttpTransportSE(URL); 
     	androidHttpTransport.debug = true;
     	// Servis çağrısı arka planda yapılır, liste ana iş parçacığında doldurulur
     	new AsyncTask<Void, Void, Void>() {
     	@Override
     	protected Void doInBackground(Void... params) {
     	try {         	 
     		// call blocks until the reply arrives and parses it into the envelope, so getResponse
     		// is only meaningful after it returns.
     		androidHttpTransport.call(SOAP_ACTION, envelope);
     		SoapObject response = (SoapObject)envelope.getResponse();
     		// The reply's first property holds the table; each of its children is one row, so a
     		// table with five child objects yields five list entries.
     		SoapObject response1=(SoapObject)response.getProperty(0);
     		
     		int rowCount = response1.getPropertyCount();
     		for (int i = 0; i < rowCount; i++) {
     			SoapObject item = (SoapObject) response1.getProperty(i);
				// Appending an empty string turns each property into text; a null value becomes
				// the text "null" rather than failing here.
				String adsoyad = item.getProperty("ADSOYAD")+ "";
				String icerik = item.getProperty("ICERIK")+ "";				
                String foto = item.getProperty("FOTOGRAF")+ "";
                // The row index becomes the id, so the first row gets "0". Every row shows the
                // same tbl drawable, while the FOTOGRAF text is only carried along for the detail
                // screen.
                bilgiler product = new bilgiler(i+"",adsoyad,icerik, R.drawable.tbl, foto);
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
     	// onPostExecute runs on the main thread after doInBackground returns, so productArray is
     	// complete and no longer touched by the worker when the adapter receives it.
     	ListView productList = (ListView) findViewById(R.id.product_list);  
    	ProductAdapter adapter = new ProductAdapter(belediyeprojeler.this, R.layout.kurumsalliste, productArray);
        productList.setAdapter(adapter);
		if(pg != null)
		{
			pg.dismiss();
		}
     	}
     	}.execute();
    }        
    
    private void toggleCollapseState() 
    {
           // animate the menu panel open or closed
           final ObjectAnimator ani1;

           // panel is currently collapsed, so expand it
           if (isCollapsed) 
           {
               PropertyValuesHolder pvhLeft = PropertyValuesHolder.ofFloat("Panel1Weight", 0f, 2f);
               PropertyValuesHolder pvhRight = PropertyValuesHolder.ofFloat("Panel2Weight", 1f, 1f);
               // ObjectAnimator drives the properties by name on this activity, calling
               // setPanel1Weight and setPanel2Weight on each frame. panel1 grows from weight 0 to
               // 2 while panel2 stays at 1, so at the end panel1 holds two thirds of the weighted
               // space.
               ani1 = ObjectAnimator.ofPropertyValuesHolder(this, pvhLeft, pvhRight).setDuration(ANIM_DURATION);
               ani1.setInterpolator(interpolator);
               ani1.start();
               // While the menu is open the home button and title are hidden; the collapse branch
               // shows them again.
               btanasayfa.setVisibility(View.GONE);
               lblbaslk.setVisibility(View.GONE);
           // panel is currently expanded, so collapse it
           } else {
               // Reverse run: panel1 shrinks from 2 back to 0, so panel2 gets all the weighted
               // space again.
               PropertyValuesHolder pvhLeft = PropertyValuesHolder.ofFloat("Panel1Weight", 2f, 0f);
               PropertyValuesHolder pvhRight = PropertyValuesHolder.ofFloat("Panel2Weight", 1f, 1f);
               ani1 = ObjectAnimator.ofPropertyValuesHolder(this, pvhLeft, pvhRight).setDuration(ANIM_DURATION);
               ani1.setInterpolator(interpolator);
               ani1.start();
               btanasayfa.setVisibility(View.VISIBLE);
               lblbaslk.setVisibility(View.VISIBLE);
           }

           // flip state
           isCollapsed = !isCollapsed;
    }
    @Override
    public void onBackPressed() 
    {
    	// Back first closes an open menu; only a press made while the menu is shut leaves the
    	// activity.
    	if (isCollapsed == false) 
    	{
     		toggleCollapseState();
    	}
    	else{
    		super.onBackPressed();
    	}
     }  
     
    
    /**
     * The name matches the Panel1Weight animation property so the animator can read the value. The
     * cast requires panel1's parent to be a LinearLayout.
     */
    public float getPanel1Weight() {
           LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)panel1.getLayoutParams();
           return params.weight;
    }

    /**
     * setLayoutParams is called again after the weight changes because that is what asks the
     * parent to measure and lay out again.
     */
    public void setPanel1Weight(float newWeight) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)panel1.getLayoutParams();
        params.weight = newWeight;
        panel1.setLayoutParams(params);
    }

    public float getPanel2Weight() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)panel2.getLayoutParams();
        return params.weight;
    }

    /**
     * Same as setPanel1Weight but for panel2; the animations here always set it to 1.
     */
    public void setPanel2Weight(float newWeight) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)panel2.getLayoutParams();
        params.weight = newWeight;
        panel2.setLayoutParams(params);
    }
    
    /**
     * Binds each bilgiler row to the kurumsalliste layout and gives every row button a click
     * handler that opens the detail screen with that row's data.
     */
    public class ProductAdapter extends ArrayAdapter<bilgiler> {

		/**
		 * The same list the adapter was built with, so positions here match the adapter's
		 * positions.
		 */
		ArrayList<bilgiler> items;
    	 
    	public ProductAdapter(Context context, int textViewResourceId,
    			ArrayList<bilgiler> objects) {
    		super(context, textViewResourceId, objects);
    		items = objects;
    	}
    	 
    	@Override
    	public View getView(int position, View convertView, ViewGroup parent) {
    	 
    		View v = convertView;
    	 
    		// Rows are recycled, and a new one is inflated only when no old view is passed in.
    		if (v == null) {
    			LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    			v = vi.inflate(R.layout.kurumsalliste, null);
    			}
    		ImageView productImage = (ImageView)v.findViewById(R.id.product_image);  
    		TextView productName = (TextView)v.findViewById(R.id.product_name);
    		TextView productDetail = (TextView)v.findViewById(R.id.product_detail);
    		Button productBtn = (Button)v.findViewById(R.id.product_add);
    		
    		// Captured as final locals per position, and the listener is replaced on every bind,
    		// so a recycled row's button opens the row it now shows.
    		final String icerikdetay=items.get(position).getProductDetail()+"";
			final String icerikbaslik=items.get(position).getProductName()+"";
			final String icerikfoto=items.get(position).getproductFotograf()+"";
			productBtn.setTag(items.get(position).getProductId());
			productBtn.setOnClickListener(new View.OnClickListener() {
			     public void onClick(View v) {
			    	Toast.makeText(belediyeprojeler.this,"Bilgiler Görüntüleniyor....",Toast.LENGTH_SHORT).show();  
			    	Bundle b = new Bundle(); 
			    	Intent firstIntent = new Intent("com.evnetra.sivasbelediye.BELEDIYEPROJE");
			    	// The detail screen receives the title, text and photo string under these
			    	// three keys.
			    	b.putString("icerikbaslik",icerikbaslik); 
			    	b.putString("icerikdetay",icerikdetay);
			    	b.putString("icerikfotograf",icerikfoto);
			    	firstIntent.putExtras(b);
			    	startActivity(firstIntent);    	 
			     }
			    });	
    		// Every field is set again on each call because a recycled view still shows the
    		// previous row's data.
    		productImage.setImageResource(items.get(position).getProductImageId());
    		productName.setText(items.get(position).getProductName());
    		productDetail.setText(items.get(position).getProductDetail());
    	 
    		return v;
    	 }
    }     
   /**
    * Returns the device identifier sent as the Mac property: the Android ID first, the SIM serial
    * number as fallback, and "bos" if both lookups throw.
    */
   private String get_mac_address() {
	String deviceidsi="bos";
    	try {
    		deviceidsi = Settings.System.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    	} catch (Exception e) {}
    	// The fallback runs when the first lookup threw and left the initial literal in place; a
    	// returned id skips it.
    	if (deviceidsi=="bos"){
                       deviceidsi = "bos";
                       try {
                       TelephonyManager telemamanger = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                       // If this also throws, the "bos" set just above is returned.
                       deviceidsi=telemamanger.getSimSerialNumber();
                       } catch (Exception e) {}
    	}
       return deviceidsi;
    }
}
