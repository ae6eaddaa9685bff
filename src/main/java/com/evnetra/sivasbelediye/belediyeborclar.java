/*
 * Shows the debt records for the subscriber number passed in the launching intent, and also serves
 * as a navigation screen with a slide-out menu panel. onCreate wires the menu buttons, opens a
 * progress dialog, builds a ksoap2 request and runs the SOAP call in an AsyncTask. The worker
 * thread parses each returned record into productArray, and onPostExecute binds that list to a
 * ListView through ProductAdapter, dismisses the dialog and reports any failure. Tapping a row's
 * button forwards that record's fields as string extras to another activity, while the menu opens
 * and closes by animating the layout weights of panel1 and panel2 through the public weight
 * accessors.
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
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class belediyeborclar extends Activity {
	
	/**
	 * Length in milliseconds of each menu open or close animation.
	 */
	public static final int ANIM_DURATION = 500;
	/**
	 * One static decelerating interpolator is shared by both animation directions, so the panel
	 * slows down as it nears its end weight.
	 */
	private static final Interpolator interpolator = new DecelerateInterpolator();
	
	
	/**
	 * True while panel1 is hidden. toggleCollapseState reads it to pick the animation direction
	 * and flips it afterwards, and onBackPressed reads it to decide whether back closes the menu
	 * or leaves the screen.
	 */
	boolean isCollapsed = true;
	ProgressDialog pg = null;
	final bilgi belediyebilgi = new bilgi();
	final String belediyeid=belediyebilgi.BelediyeID();
	/**
	 * Read from bilgi when the activity object is constructed, before onCreate runs, and later
	 * sent as the Tur request property.
	 */
	final String cihaztur=belediyebilgi.CihazTur();
	
	private static final String SOAP_ACTION = "http://service.example/SivasBorcBul";
	private static final String METHOD_NAME = "SivasBorcBul";
	private static final String NAMESPACE = "http://service.example/";
	private static final String URL = "https://service.example/MobileWebService.asmx";
	/**
	 * Set from the aboneno extra in onCreate and sent to the service as the sicilno property.
	 */
	private String aboneno;
	
	/**
	 * Filled by the background task and passed by reference to ProductAdapter, so the list shows
	 * exactly what was parsed. If the call fails partway, any records added before the failure
	 * stay in it and are still displayed.
	 */
	ArrayList<belediyeborcbilgiler> productArray = new ArrayList<belediyeborcbilgiler>();
	
	private Button btproje;
	private Button btborcsorgula;
	private Button btkurumsal;
	private Button bthizmet;
	private Button btiletisim;
	private ImageButton btmenu;
	private ImageButton btanasayfa;
	private TextView lblbaslk;
	private ViewGroup panel1;
	private ViewGroup panel2;
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.belediyeborclar);
        
        // Requires the launching intent to carry extras; getExtras returns null when there are
        // none, and the next line would then throw.
        Bundle veriler = getIntent().getExtras();
		aboneno = veriler.getString("aboneno");
		
        btproje = (Button)findViewById(R.id.buttonproje);
        btborcsorgula = (Button)findViewById(R.id.buttonborcsorgula);
        btkurumsal = (Button)findViewById(R.id.buttonkurumsal);
        bthizmet = (Button)findViewById(R.id.buttonhizmetrehber);
        btiletisim = (Button)findViewById(R.id.buttoniletisim);
        
        btmenu = (ImageButton)findViewById(R.id.btnmenu);
        btanasayfa = (ImageButton)findViewById(R.id.btnanasayfa);
        lblbaslk = (TextView)findViewById(R.id.txttopbaslik);
        panel1 = (ViewGroup) findViewById(R.id.panel1);
        panel2 = (ViewGroup) findViewById(R.id.panel2);
                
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
        
        btproje.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent("com.evnetra.sivasbelediye.BELEDIYEPROJELER"));
				
			}
		});
        
        btborcsorgula.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent("com.evnetra.sivasbelediye.BELEDIYEBORCSORGULA"));
				
			}
		});
        
        btkurumsal.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent("com.evnetra.sivasbelediye.BELEDIYEKURUMSAL"));
				
			}
		});
        
        bthizmet.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent("com.evnetra.sivasbelediye.BELEDIYEHIZMETLER"));
				
			}
		});
        
        btiletisim.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent("com.evnetra.sivasbelediye.BELEDIYEILETISIM"));
				
			}
		});
        
        // On API levels above GINGERBREAD, this replaces the main thread's policy with one that
        // permits everything, so StrictMode flags no disk or network work done on this thread.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        
        // The dialog stays up until onPostExecute dismisses it, whether or not the call succeeded.
        pg = ProgressDialog.show(this,null,"Güncelleniyor..");
		pg.show();

                // The property names and their order form the service's parameter list: the
                // subscriber number, a device identifier, the device type and a fixed tck of "0".
                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
                
                String mac_adresi = get_mac_address();
                
                request.addProperty("sicilno", aboneno);
                request.addProperty("Mac",mac_adresi );
                request.addProperty("Tur",cihaztur );
                request.addProperty("tck","0");
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                // The dotNet flag makes ksoap2 serialize parameters the way an ASMX service
                // expects them.
                envelope.dotNet = true;
                envelope.encodingStyle = SoapEnvelope.XSD;
                envelope.setOutputSoapObject(request);

                HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
                androidHttpTransport.debug = true;
                
                // Servis çağrısı arka planda yapılır, liste ana iş parçacığında doldurulur
                new AsyncTask<Void, Void, Void>() {
                // Set on the worker thread when any exception is caught, and read by
                // onPostExecute, which AsyncTask runs after doInBackground has finished.
                boolean hata = false;
                @Override
                protected Void doInBackground(Void... params) {
                try {

                	// Blocking network call, which is why it runs in doInBackground rather than on
                	// the UI thread.
                	androidHttpTransport.call(SOAP_ACTION, envelope);
                	SoapObject response = (SoapObject) envelope.getResponse();
                	
                    // The response's first property is a container whose children are the
                    // individual debt records, each read by field name below.
                    SoapObject resultRes = (SoapObject) response.getProperty(0);
                    int countt = resultRes.getPropertyCount();
                    for (int i = 0; i < countt; i++) {
                    	SoapObject result = (SoapObject) resultRes.getProperty(i);
                                                                
                    	// Prefixing "" turns each property into a String, so a null value becomes
                    	// the text "null" instead of throwing.
                    	String xaciklama = "" + result.getProperty("ACIKLAMA");
                        String xtoplamborc = "" + result.getProperty("TOPLAMBORC");
                        String xsonodemetarih = "" + result.getProperty("SONODEMETARIH");
                        String xborctutar = "" + result.getProperty("BORCTUTAR");
                        String xdonem = "" + result.getProperty("DONEM");
                        String xgecikmefaiz = "" + result.getProperty("GECIKMEFAIZ");
                        String xgecikmezam = "" + result.getProperty("GECIKMEZAM");
                        String xyil = "" + result.getProperty("YIL");
                        String xid = "" + result.getProperty("ID");
                        String xdurum = "" + result.getProperty("DURUM");
                        
                        // Builds the row's second line; for example, a SONODEMETARIH of "A" and a
                        // TOPLAMBORC of "150" give "(A)   150".
                        String xdetay = "(" +xsonodemetarih + ")   " + xtoplamborc;
                        
                        // The loop index becomes the record's id string, so ids run "0", "1", "2"
                        // and so on in response order.
                        belediyeborcbilgiler product = new belediyeborcbilgiler(i + "",
                        		xaciklama,
                        		xdetay,
                        		xsonodemetarih,
                        		xborctutar,
                        		xdonem,
                        		xgecikmefaiz,
                        		xyil,
                        		xid,
                        		xdurum,
                        		xtoplamborc,
                        		xgecikmezam);
            
                        productArray.add(product); 
                        
                    }

			} catch (IOException e) {
				e.printStackTrace();
				hata = true;
			} catch (XmlPullParserException e) {
				e.printStackTrace();
				hata = true;
			} catch (RuntimeException e) {
				e.printStackTrace();
				hata = true;
			}
                return null;
                }

                @Override
                protected void onPostExecute(Void result) {
                                
            // Runs on the UI thread, so the ListView can be touched here; the adapter is attached
            // even after an error, which shows whatever records were parsed.
            ListView productList = (ListView) findViewById(R.id.product_list);
            ProductAdapter adapter = new ProductAdapter(belediyeborclar.this, R.layout.kurumsalliste, productArray);
            productList.setAdapter(adapter);
            if(pg!=null){pg.dismiss();}
            // The failure toast only appears after the dialog is gone, so the two never overlap.
            if(hata){Toast.makeText(belediyeborclar.this,"Bağlantı hatası, borç bilgileri alınamadı",Toast.LENGTH_LONG).show();}
                }
                }.execute();
    }
    
    /**
     * Each call reverses the previous one. ObjectAnimator drives the Panel1Weight and Panel2Weight
     * properties through the setPanel1Weight and setPanel2Weight methods below.
     */
    private void toggleCollapseState() {
        // Animates both panel weights (custom properties of this Activity)
    	if (isCollapsed) {
    	    // Opening takes panel1 from weight 0 to 2 while panel2 stays at 1. If they are the
    	    // only weighted children, panel1 ends with two thirds of the shared space (2 of 3).
    	    PropertyValuesHolder pvhLeft =
    	            PropertyValuesHolder.ofFloat("Panel1Weight", 0.0f, 2.0f);
    	    PropertyValuesHolder pvhRight =
    	            PropertyValuesHolder.ofFloat("Panel2Weight", 1.0f, 1.0f);
    	    
    	    ObjectAnimator animator =
    	            ObjectAnimator.ofPropertyValuesHolder(this,pvhLeft, pvhRight).setDuration(ANIM_DURATION);
    	    animator.setInterpolator(interpolator);
    	    animator.start();
    	    // The home button and title are hidden while the menu is open and restored when it
    	    // closes.
    	    btanasayfa.setVisibility(View.GONE);
            lblbaslk.setVisibility(View.GONE);
    	} else {
    	    PropertyValuesHolder pvhLeft =
    	            PropertyValuesHolder.ofFloat("Panel1Weight", 2.0f, 0.0f);
    	    PropertyValuesHolder pvhRight =
    	            PropertyValuesHolder.ofFloat("Panel2Weight", 1.0f, 1.0f);
    	    ObjectAnimator animator =
    	            ObjectAnimator.ofPropertyValuesHolder(this,pvhLeft, pvhRight).setDuration(ANIM_DURATION);
    	    animator.setInterpolator(interpolator);
    	    animator.start();
    	    btanasayfa.setVisibility(View.VISIBLE);
            lblbaslk.setVisibility(View.VISIBLE);
    	}
    	// Flipped after the animator starts, so isCollapsed always describes the state being
    	// animated toward.
    	isCollapsed = !isCollapsed;
    }
    
    @Override
    public void onBackPressed() {
        // Closes the open panel instead of leaving
        if (!isCollapsed) 
        {
            // The first back press only closes the open menu; the next one finishes the activity.
            toggleCollapseState();
        }
        else
        {
        	super.onBackPressed();
        }
    }
    
    // Accessor for this object, required by ObjectAnimator
    public float getPanel1Weight() {
    	// Assumes panel1 sits in a LinearLayout; any other parent makes this cast throw.
    	LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) panel1.getLayoutParams();
        return params.weight;
    }
    
    // Accessor for this object, required by ObjectAnimator
    public void setPanel1Weight(float newWeight) {
    	LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) panel1.getLayoutParams();    
        params.weight = newWeight;
        // Reassigning the params asks the layout to re-measure, so each animation frame resizes
        // the panel.
        panel1.setLayoutParams(params);
    }
    
    // Accessor for this object, required by ObjectAnimator
    public float getPanel2Weight() {
    	LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) panel2.getLayoutParams();
        return params.weight;
    }
    // Accessor for this object, required by ObjectAnimator
    public void setPanel2Weight(float newWeight) {
    	LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) panel2.getLayoutParams();
        params.weight = newWeight;
        panel2.setLayoutParams(params);
    }
    
    /**
     * Returns the ANDROID_ID setting if that lookup doesn't throw. Otherwise it falls back to the
     * SIM serial number, and if both throw it returns the literal "bos". The result is sent as the
     * Mac property.
     */
    private String get_mac_address(){
    	String deviceidsi="bos";
    	
		try{
		deviceidsi = Settings.System.getString(getContentResolver(),Settings.Secure.ANDROID_ID);}
		catch (Exception e)
		{
		}
		// This is an identity check against the initial literal, so the fallback runs when the
		// lookup above threw before assigning.
		if(deviceidsi=="bos"){
			deviceidsi="bos";
			try{
			TelephonyManager telemamanger = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
			deviceidsi = telemamanger.getSimSerialNumber();}
			catch (Exception e)
			{
			}
		}
		
		return deviceidsi;
    }
    
    /**
     * Binds each belediyeborcbilgiler to a kurumsalliste row. items is the same list the activity
     * fills, not a copy.
     */
    public class ProductAdapter extends ArrayAdapter<belediyeborcbilgiler> {

        ArrayList<belediyeborcbilgiler> items = null;

        public ProductAdapter(Context context, int textViewResourceId, ArrayList<belediyeborcbilgiler> objects) {
            super(context, textViewResourceId, objects);
            items = objects;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View v = convertView;

            // Recycled rows are reused, so every field and listener below is set again on each
            // call to avoid showing a previous position's data.
            if (v == null) {
                LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.kurumsalliste, null);
            }

            TextView productName = (TextView) v.findViewById(R.id.product_name);
            TextView productDetail = (TextView) v.findViewById(R.id.product_detail);
            Button productBtn = (Button) v.findViewById(R.id.product_add);
            
            // The values are captured as finals so each listener sends the fields of the position
            // it was bound for, even after the view is recycled.
            final String xxaciklama = "" + items.get(position).getproductAciklama();
            final String xxtoplamborc = "" + items.get(position).getproductToplamborc();
            final String xxsonodemetarih = "" + items.get(position).getproductTarih();
            final String xxborctutar = "" + items.get(position).getproductBorctutar();
            final String xxdonem = "" + items.get(position).getproductDonem();
            final String xxgecikmefaiz = "" + items.get(position).getproductGecikmefaiz();
            final String xxgecikmezam = "" + items.get(position).getproductGecikmezam();
            final String xxyil = "" + items.get(position).getproductYil();
            final String xxdurum = "" + items.get(position).getproductdurum();

            // The tag holds the record's id (its index string); the listener itself uses the
            // captured strings.
            productBtn.setTag(items.get(position).getProductId());
            productBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                	
                	Toast.makeText(belediyeborclar.this,"Bilgiler Görüntüleniyor....",Toast.LENGTH_SHORT).show();
                	Bundle bundle = new Bundle();
                	// The detail screen receives the nine fields under xx-prefixed keys; the id
                	// and the built detail line are not passed.
                	Intent intent = new Intent("com.evnetra.sivasbelediye.BELEDIYEBORC");
                	bundle.putString("xxaciklama",xxaciklama);
                	bundle.putString("xxtoplamborc",xxtoplamborc);
                	bundle.putString("xxsonodemetarih",xxsonodemetarih);
                	bundle.putString("xxborctutar",xxborctutar);
                	bundle.putString("xxdonem",xxdonem);
                	bundle.putString("xxgecikmefaiz",xxgecikmefaiz);
                	bundle.putString("xxgecikmezam",xxgecikmezam);
                	bundle.putString("xxyil",xxyil);
                	bundle.putString("xxdurum",xxdurum);
                	intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            
           // The first line shows ACIKLAMA, and the second shows the "(date)   total" text built
           // during parsing.
           productName.setText(items.get(position).getproductAciklama());
           productDetail.setText(items.get(position).getproductDetail());
            
            return v;
        }
    }
}
