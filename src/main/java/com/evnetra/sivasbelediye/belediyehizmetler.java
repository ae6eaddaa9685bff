/*
 * Lists service guide entries fetched from a SOAP web service, and lets each row open the detail
 * screen with that entry's title and text. onCreate wires the navigation buttons and the same
 * collapsible side panel used on the detail screen. It then shows a progress dialog, builds the
 * request and runs the call in an AsyncTask. doInBackground parses the response rows into
 * productArray. onPostExecute then binds that list to the ListView through ProductAdapter on the
 * main thread and closes the dialog. The list is written only by the background step and read only
 * after it, so the two never touch it at the same time.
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

public class belediyehizmetler extends Activity 
{
	/**
	 * Length in milliseconds of each side panel animation.
	 */
	public static final int ANIM_DURATION = 500;
    /**
     * The {@link Interpolator} that is used for the collapse/expand animation.
     */
    private static final Interpolator interpolator = new DecelerateInterpolator();
	private ImageButton btmenu,btanasayfa;
	private Button btproje,btborcsorgula,btkurumsal,bthizmet,btiletisim;
    
    /**
     * Defines whether Panel1 currently is collapsed or expanded.
     */
    boolean isCollapsed = true;

	/**
	 * Panel 1, which is collapsable.
	 */
	private ViewGroup panel1;
	private TextView lblbaslk;

	private ViewGroup panel2;
	/**
	 * Created in onCreate and dismissed in onPostExecute; the null check there covers the field's
	 * initial value.
	 */
	ProgressDialog pg = null;
	   /**
	    * SOAP_ACTION is the namespace followed by the method name, the form ASMX web services
	    * expect in the SOAPAction header. All four strings must match the service's contract.
	    */
	   private static final String SOAP_ACTION = "http://www.portal.example/HizmetRehberi "; 
	    private static final String METHOD_NAME = "HizmetRehberi ";
	    private static final String NAMESPACE = "http://www.portal.example/"; 
	    private static final String URL ="https://www.portal.example/MobileWebService.asmx";
	    /**
	     * Field initializers run when the activity object is constructed, before onCreate, so the
	     * municipality id and device type are fixed for the life of this screen.
	     */
	    final bilgi belediyebilgi =new bilgi();
	    
	    final String belediyeid=belediyebilgi.BelediyeID();
	     final String cihaztur=belediyebilgi.CihazTur();
	     
	     
	     
	     /**
	      * Rows parsed from the service response. They are added only in doInBackground and handed
	      * to the adapter in onPostExecute.
	      */
	     ArrayList<bilgiler> productArray = new ArrayList<bilgiler>();

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.belediyehizmetler);
		btproje=(Button)findViewById(R.id.buttonproje);
		btborcsorgula=(Button)findViewById(R.id.buttonborcsorgula);
		btkurumsal=(Button)findViewById(R.id.buttonkurumsal);
		bthizmet=(Button)findViewById(R.id.buttonhizmetrehber);
		btiletisim=(Button)findViewById(R.id.buttoniletisim);
		btmenu=(ImageButton)findViewById(R.id.btnmenu);
		btanasayfa=(ImageButton)findViewById(R.id.btnanasayfa);
		lblbaslk=(TextView)findViewById(R.id.txttopbaslik);
		
		panel1 = (ViewGroup) findViewById(R.id.panel1);
		panel2 = (ViewGroup) findViewById(R.id.panel2);
		btmenu.setOnClickListener(
				new View.OnClickListener() 
				{
				public void onClick(View v) 
				{
				    toggleCollapseState();
				}
				});
		btanasayfa.setOnClickListener(
				new View.OnClickListener() 
				{
				public void onClick(View v) 
				{
			     Intent i=new Intent("com.evnetra.sivasbelediye.ANAMENU");
				 startActivity(i);
				}
				});
		btproje.setOnClickListener(
				new View.OnClickListener() 
				{
				public void onClick(View v) 
				{
			     Intent i=new Intent("com.evnetra.sivasbelediye.BELEDIYEPROJELER");
				 startActivity(i);
				}
				});
		btborcsorgula.setOnClickListener(
				new View.OnClickListener() 
				{
				public void onClick(View v) 
				{
			     Intent i=new Intent("com.evnetra.sivasbelediye.BELEDIYEBORCSORGULA");
				 startActivity(i);
				}
				});
		btkurumsal.setOnClickListener(
				new View.OnClickListener() 
				{
				public void onClick(View v) 
				{
			     Intent i=new Intent("com.evnetra.sivasbelediye.BELEDIYEKURUMSAL");
				 startActivity(i);
				}
				});
		bthizmet.setOnClickListener(
				new View.OnClickListener() 
				{
				public void onClick(View v) 
				{
			     Intent i=new Intent("com.evnetra.sivasbelediye.BELEDIYEHIZMETLER");
				 startActivity(i);
				}
				});
		btiletisim.setOnClickListener(
				new View.OnClickListener() 
				{
				public void onClick(View v) 
				{
			     Intent i=new Intent("com.evnetra.sivasbelediye.BELEDIYEILETISIM");
				 startActivity(i);
				}
				});
		
		 
			
		  // On API levels above Gingerbread, this replaces the thread policy with one that permits
		  // every disk and network operation on the current thread.
		  if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD)
	         {
	             StrictMode.ThreadPolicy policy =
	                     new StrictMode.ThreadPolicy.Builder().permitAll().build();
	             StrictMode.setThreadPolicy(policy);   
	         }
		
		    // The dialog stays up until onPostExecute. That callback runs whether or not the call
		    // succeeded, because every failure is caught inside doInBackground.
		    pg=ProgressDialog.show(belediyehizmetler.this, null, "Güncelleniyor..");
			pg.show();
			// The request sends four parameters: the municipality id, the device identifier from
			// get_mac_address, the device type and the group "1". Their names must match the
			// service method's parameters.
			SoapObject request = new SoapObject(NAMESPACE,METHOD_NAME);
			String mac_adresi=get_mac_address();
			request.addProperty("belediye", belediyeid);
			request.addProperty("Mac", mac_adresi);
			request.addProperty("Tur", cihaztur);
			request.addProperty("grup", "1");

			SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			// dotNet makes ksoap2 serialize the body in the style .NET services expect, and XSD
			// sets the envelope's encoding style attribute.
			soapEnvelope.dotNet = true;
			soapEnvelope.encodingStyle = SoapSerializationEnvelope.XSD;
			soapEnvelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
			// With debug on, the transport keeps the raw request and response XML for inspection.
			androidHttpTransport.debug = true;
			
			// Servis çağrısı arka planda yapılır, liste ana iş parçacığında doldurulur
			new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
			try 
			{
				androidHttpTransport.call(SOAP_ACTION, soapEnvelope);
				// The first property of the response is taken as the row list. Each row must
				// itself be a SoapObject with ADSOYAD and ICERIK fields; a response of another
				// shape fails with a runtime exception, which the last catch absorbs.
				SoapObject response = (SoapObject) soapEnvelope.getResponse();
				SoapObject liste = (SoapObject) response.getProperty(0); 
			    int rowCount = liste.getPropertyCount();
				
				for(int i=0;i<rowCount;i++)
	             {
					SoapObject entry =(SoapObject) liste.getProperty(i);
				    // Concatenating with "" turns each property into its string form, and turns a
				    // null property into the text "null".
				    String adsoyad=""+entry.getProperty("ADSOYAD");
					String icerik=""+entry.getProperty("ICERIK");
			    	// The first argument is the row index as a string, e.g. "3" for the fourth
			    	// row. The adapter later stores it as the row button's tag.
			    	bilgiler product = new bilgiler(i+"", adsoyad,icerik, R.drawable.tbl,"");
		            productArray.add(product);
	             }
			}
			catch (IOException e) {
				// On any failure the loop stops where it was. Rows already added stay in
				// productArray, so the list shows a partial or empty result and the dialog still
				// closes.
				e.printStackTrace();
			} 
			catch (XmlPullParserException e) {
				e.printStackTrace();
			}
			catch (RuntimeException e) {
				e.printStackTrace();
			}
			return null;
			}

			@Override
			protected void onPostExecute(Void result) {
		    //liste oluşturma
		    ListView productList = (ListView) findViewById(R.id.product_list);
		    // The adapter holds the same ArrayList, so it shows exactly the rows collected in the
		    // background step.
		    ProductAdapter adapter = new ProductAdapter(belediyehizmetler.this,R.layout.kurumsalliste, productArray);
		    productList.setAdapter(adapter);
		   if(pg!=null)
			{
				pg.dismiss();
			}
			}
			}.execute();
	}
		   
		   
		   
		  

	/**
	 * Switch the state from collapsed to expanded or vice-versa. The state switch is executed
	 * by animating the value of the <b>weight</b>-attribute in the layout (of panel1).
	 */
	private void toggleCollapseState() 
	{
		// Same weight animation as on the detail screen: panel1 goes from 0 to 2 when opening and
		// from 2 to 0 when closing, while panel2 stays at 1.
		PropertyValuesHolder[] panelWeightsProperties = new PropertyValuesHolder[2];
		if(isCollapsed) {
			/* Expand panel 1 */

			panelWeightsProperties[0] = 
					PropertyValuesHolder.ofFloat("Panel1Weight", 0, 2);		// Collapsed: weight = 0

			panelWeightsProperties[1] =
					PropertyValuesHolder.ofFloat("Panel2Weight", 1, 1);

			ObjectAnimator collapseAnimator = ObjectAnimator.ofPropertyValuesHolder(this, 
					panelWeightsProperties).setDuration(ANIM_DURATION);
			collapseAnimator.setInterpolator(interpolator);
			collapseAnimator.start();
			btanasayfa.setVisibility(View.GONE);
			lblbaslk.setVisibility(View.GONE);
		}
		else {
			/*  Collapse panel 1 */

			panelWeightsProperties[0] =
					PropertyValuesHolder.ofFloat("Panel1Weight", 2, 0);		// Collapsed: weight = 0

			panelWeightsProperties[1] =
					PropertyValuesHolder.ofFloat("Panel2Weight", 1, 1);

			ObjectAnimator collapseAnimator = 
					ObjectAnimator.ofPropertyValuesHolder(this, panelWeightsProperties).setDuration(ANIM_DURATION);
			collapseAnimator.setInterpolator(interpolator);
			collapseAnimator.start();
			btanasayfa.setVisibility(View.VISIBLE);
			lblbaslk.setVisibility(View.VISIBLE);
		}
		// The flag changes before the animation ends, so a Back press during it already takes the
		// branch for the new state.
		isCollapsed = !isCollapsed;

	}
	
	@Override
	public void onBackPressed() {
		/* If panel1 is not yet collapsed, we collapse it on back-press */
		if(!isCollapsed) 
			toggleCollapseState();
		else 
			super.onBackPressed();
	}
	
	/*
	 * The following methods are used by the ObjectAnimator to modify
	 * the weight property of the layout.
	 */
	/** Used for animation. Returns the weight of panel 1. */
	public float getPanel1Weight()
	{
		// The cast needs a LinearLayout parent; the weight is read straight from the panel's
		// current params.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) panel1.getLayoutParams();
		return layoutParams.weight;					
	}
	/** Used for animation. Sets the weight of panel 1. */
	public void setPanel1Weight(float newWeight) {
		LinearLayout.LayoutParams layoutParams = 
				(LinearLayout.LayoutParams) panel1.getLayoutParams();
		layoutParams.weight = newWeight;
		// Reassigning the params through setLayoutParams triggers the relayout that makes each
		// frame's new weight take effect.
		panel1.setLayoutParams(layoutParams);
	}

	/** Used for animation. Returns the weight of panel 2. */
	public float getPanel2Weight() {
		LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) panel2.getLayoutParams();
		return layoutParams.weight;					
	}
	
	/** Used for animation. Sets the weight of panel 2. */
	public void setPanel2Weight(float newWeight) {
		LinearLayout.LayoutParams layoutParams= 
				(LinearLayout.LayoutParams) panel2.getLayoutParams();
		layoutParams.weight = newWeight;
		panel2.setLayoutParams(layoutParams);
	}
	
	
	 /**
	  * Binds each bilgiler entry to a kurumsalliste row and makes the row's button open the detail
	  * screen with that entry's name and detail.
	  */
	 public class ProductAdapter extends ArrayAdapter<bilgiler> {

		    ArrayList<bilgiler> items;
		    
		    public ProductAdapter(Context context, int textViewResourceId,ArrayList<bilgiler> objects) 
		    {
		        super(context, textViewResourceId, objects);
		       
		        items = objects;
		    }
		    
		    @Override
		    public View getView(final int position, View convertView, ViewGroup parent) {

		        View rowView = convertView;

		        // A recycled row keeps its child views; a new row is inflated only when the list
		        // offers none.
		        if(rowView == null)
		        {
		            LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		            rowView = vi.inflate(R.layout.kurumsalliste, null);
		        }
		       
		     
		        ImageView productImage = (ImageView) rowView.findViewById(R.id.product_image);
		        TextView productName = (TextView) rowView.findViewById(R.id.product_name);
		        TextView productDetail = (TextView) rowView.findViewById(R.id.product_detail);
		        Button productBtn = (Button) rowView.findViewById(R.id.product_add);
		        // These are final so the click listener created below keeps this position's
		        // values. Each bind installs a new listener, so a reused row opens the entry it
		        // currently shows.
		        final String icerikdetay=items.get(position).getProductDetail()+"";
		        final String icerikbaslik=items.get(position).getProductName()+"";
		     
		   
		        // The tag is the entry's product id, which for parsed rows is the row index
		        // string.
		        productBtn.setTag(items.get(position).getProductId());
		    	
		        productBtn.setOnClickListener(new View.OnClickListener() 
		        {
		            @Override
		            public void onClick(View arg0) 
		            {
		            	Toast.makeText(belediyehizmetler.this, "Bilgiler Görüntüleniyor....", Toast.LENGTH_SHORT).show();
					
						Bundle bundle=new Bundle();
						// The extras keys here must match the ones belediyehizmet reads in its
						// onCreate.
						Intent i=new Intent("com.evnetra.sivasbelediye.BELEDIYEHIZMET");
						bundle.putString("icerikbaslik",icerikbaslik);
						bundle.putString("icerikdetay",icerikdetay);
						i.putExtras(bundle);
						startActivity(i);
		            }
		        });

		        // Every parsed row was built with R.drawable.tbl, so all rows show the same image.
		        productImage.setImageResource(items.get(position).getProductImageId());
		        productName.setText(items.get(position).getProductName());
		        productDetail.setText(items.get(position).getProductDetail());
		       
		        return rowView;
		    }
		    
		    }
	 
	  /**
	   * First reads the ANDROID_ID setting. If that lookup throws, it asks TelephonyManager for
	   * the SIM serial number; if that throws too, the result stays "bos". The returned value is
	   * sent as the "Mac" request property.
	   */
	  private String get_mac_address() {
		    String deviceidsi = "bos";
		    try {
		      deviceidsi = Settings.System.getString(getContentResolver(),
		          Settings.Secure.ANDROID_ID);
		    } catch (Exception e) {

		    }

		    // Still the literal only when the lookup above threw
		    if (deviceidsi == "bos") {
		      deviceidsi = "bos";
		      try {
		        TelephonyManager telemamanger = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		        deviceidsi = telemamanger.getSimSerialNumber();
		      } catch (Exception e) {

		      }
		    }
		    return deviceidsi;
		  }
}
