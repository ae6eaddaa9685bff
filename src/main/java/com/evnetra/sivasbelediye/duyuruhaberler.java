/*
 * Lists news items fetched from a SOAP web service. onCreate wires the buttons, shows a progress
 * dialog and starts an AsyncTask. Its background half calls the Haberler method with the
 * municipality id, device id and device type, and turns each child of the response into a bilgiler
 * item in productArray. Its UI half binds productArray to the ListView through ProductAdapter and
 * dismisses the dialog. The menu button does not navigate: it animates two panel weights through
 * ObjectAnimator, which finds the Panel1Weight and Panel2Weight accessors by name, and back first
 * closes an open menu.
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

public class duyuruhaberler extends Activity {

	  public static final int ANIM_DURATION = 500;
	  /**
	   * One shared decelerating interpolator serves both directions of the panel animation.
	   */
	  private static final Interpolator interpolator = new DecelerateInterpolator();
	  private Button bthaber,btetkinlik,btnobetci,btvefat,btbroadcast;
	    private ImageButton btanasayfa,btmenu;
	    private TextView lblbaslk;
	  private ViewGroup panel1;
	  private ViewGroup panel2;
	  /**
	   * True while the side panel has weight 0; toggleCollapseState flips it and onBackPressed
	   * reads it.
	   */
	  boolean isCollapsed = true;
	  ProgressDialog pg = null;
	

	
	    
	  //-- API Parametreleri
	   final bilgi belediyebilgi  =new bilgi();
	   
	   
	   /**
	    * Both values are read once when the activity is constructed and are sent unchanged with
	    * every request.
	    */
	   final String belediyeid=belediyebilgi.BelediyeID();
	   final String cihaztur=belediyebilgi.CihazTur();
	 
	   /**
	    * SOAP_ACTION must equal NAMESPACE followed by METHOD_NAME for the service to route the
	    * call.
	    */
	   private static final String NAMESPACE = "http://www.service.example/";
	        private static final String URL = "https://www.service.example/MobileWebService.asmx";
	        private static final String METHOD_NAME = "Haberler";
	        private static final String SOAP_ACTION = "http://www.service.example/Haberler";
	        
	@Override
	public void onCreate(Bundle savedInstanceState) {
	  super.onCreate(savedInstanceState);
	  requestWindowFeature(Window.FEATURE_NO_TITLE);
	  setContentView(R.layout.duyuruhaberler);

	  bthaber = (Button) findViewById(R.id.buttonhaberler);
	  btetkinlik = (Button) findViewById(R.id.buttonetkinlikler);
	  btnobetci = (Button) findViewById(R.id.buttonnobetcieczane);
	  btvefat = (Button) findViewById(R.id.buttonvefatedenler);
	  btbroadcast = (Button) findViewById(R.id.buttonmobildemokrasi);
	  btmenu = (ImageButton) findViewById(R.id.btnmenu);
	  btanasayfa = (ImageButton) findViewById(R.id.btnanasayfa);
	  lblbaslk = (TextView) findViewById(R.id.txttopbaslik);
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
			public void onClick(View view) {
			Intent intent = new Intent("com.evnetra.sivasbelediye.ANAMENU");
			startActivity(intent);
	        }
	    });
	 bthaber.setOnClickListener(new View.OnClickListener() {
	        @Override
			public void onClick(View view) {
			Intent intent = new Intent("com.evnetra.sivasbelediye.DUYURUHABERLER");
			startActivity(intent);
	        }
	    });
	    btetkinlik.setOnClickListener(new View.OnClickListener() {
	        @Override
			public void onClick(View view) {
			Intent intent = new Intent("com.evnetra.sivasbelediye.DUYURUETKINLIKLER");
			startActivity(intent);
	        }
	    });
	    btvefat.setOnClickListener(new View.OnClickListener() {
	        @Override
			public void onClick(View view) {
			Intent intent = new Intent("com.evnetra.sivasbelediye.DUYURUVEFATLAR");
			startActivity(intent);
	        }
	    });
	    btbroadcast.setOnClickListener(new View.OnClickListener() {
	        @Override
			public void onClick(View view) {
			Intent intent = new Intent("com.evnetra.sivasbelediye.DUYURUBROADCAST");
			startActivity(intent);
	        }
	    });
	    btnobetci.setOnClickListener(new View.OnClickListener() {
	        @Override
			public void onClick(View view) {
			Intent intent = new Intent("com.evnetra.sivasbelediye.DUYURUNOBETCIECZANE");
			startActivity(intent);
	        }
	    });
	    
	    //-- Api Kodları 
	    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) 
	        {
	             StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
	               StrictMode.setThreadPolicy(policy);
	        }
	        
	 // The dialog is shown before the task starts and is dismissed only in onPostExecute, so it
	 // covers the whole fetch.
	 pg = ProgressDialog.show(this, null, "Güncelleniyor..");
	 pg.show();
	 // Servis çağrısı arka planda yapılır, liste ana iş parçacığında doldurulur
	 new AsyncTask<Void, Void, Void>() {
	 @Override
	 protected Void doInBackground(Void... params) {
		try
	        {

		//cihaz kimliği çekiliyor
String mac_adresi=get_mac_address();


	     
	        // The property names belediye, Mac and Tur must match the parameter names of the
	        // service method exactly.
	        SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
	        Request.addProperty("belediye", belediyeid);
	        Request.addProperty("Mac", mac_adresi);
	        Request.addProperty("Tur", cihaztur);
	       
	        SoapSerializationEnvelope soapEnvelope=new SoapSerializationEnvelope(SoapEnvelope.VER11);
	        // dotNet mode makes ksoap2 serialize parameters the way an ASMX service expects.
	        soapEnvelope.dotNet=true;
	        soapEnvelope.encodingStyle=SoapEnvelope.XSD;
	        
	        soapEnvelope.setOutputSoapObject(Request);
	        HttpTransportSE httpTransport = new HttpTransportSE(URL);
	       
	          httpTransport.debug = true;
	           
	                    httpTransport.call(SOAP_ACTION, soapEnvelope);
	           // The response is expected to have a container as its first property, with one
	           // SoapObject child per item. Any other shape throws ClassCastException, which is
	           // caught as a RuntimeException, so the list keeps only the items added before the
	           // failure.
	           SoapObject response = (SoapObject) soapEnvelope.getResponse();
	           
	                     SoapObject root = (SoapObject) response.getProperty(0);
	            
	           for(int i=0;i<root.getPropertyCount();i++)
	           {
	            SoapObject child = (SoapObject)root.getProperty(i);
	        	
	            // Concatenating with an empty string turns each property into text. A null value
	            // would therefore appear as the word null in the list.
	            String adsoyad = "" + child.getProperty("ADSOYAD");
	            String icerik = ""+child.getProperty("ICERIK");
	           String foto ="" + child.getProperty("FOTOGRAF");
	           
	            // The item id is just the loop index, for example 0 for the first child, and every
	            // row uses the same tbl drawable.
	            bilgiler product = new bilgiler(i+"", adsoyad, icerik,R.drawable.tbl,foto);
				 productArray.add(product);
	            
	           }

	        } catch (IOException e) {
	            e.printStackTrace();
	        } catch (XmlPullParserException e) {
	            e.printStackTrace();
	        } catch (RuntimeException e) {
	            e.printStackTrace();
	        }
		// Always returns null, since errors are only printed. A failed call still reaches
		// onPostExecute and shows an empty or partial list.
		return null;
	 }

	 @Override
	 protected void onPostExecute(Void result) {
	     
	 // The adapter is created only after the background work has finished, so it never sees
	 // productArray while it is still being filled.
	 ListView productList = (ListView) findViewById(R.id.product_list);
	 ProductAdapter adapter = new ProductAdapter(duyuruhaberler.this,R.layout.kurumsalliste, productArray);
	 
	  productList.setAdapter(adapter);

	  if(pg != null) {

	         pg.dismiss();

	  }
	 }
	 }.execute();
	 }
	 
	 // ************** Menu Untility Function Definations **************
	 private void toggleCollapseState() {
	  // Opening animates panel1 from weight 0 to 2 while panel2 stays at 1. The menu therefore
	  // ends up with 2 of 3 shares of the row, about 67 percent, and the home button and title are
	  // hidden to make room.
	  if (isCollapsed) {
	   PropertyValuesHolder pvhPanel1 = PropertyValuesHolder.ofFloat(
	     "Panel1Weight", 0f, 2f);
	   PropertyValuesHolder pvhPanel2 = PropertyValuesHolder.ofFloat(
	     "Panel2Weight", 1f, 1f);
	   ObjectAnimator changeWeight = ObjectAnimator.ofPropertyValuesHolder(
	     this, pvhPanel1, pvhPanel2).setDuration(ANIM_DURATION);
	   changeWeight.setInterpolator(interpolator);
	   changeWeight.start();
	  
	   btanasayfa.setVisibility(btanasayfa.GONE);
	   lblbaslk.setVisibility(lblbaslk.GONE);
	  } else {
	   // Closing runs the same animation in reverse, from 2 back to 0, and restores the home
	   // button and title.
	   PropertyValuesHolder pvhPanel1 = PropertyValuesHolder.ofFloat(
	     "Panel1Weight", 2f, 0f);
	   PropertyValuesHolder pvhPanel2 = PropertyValuesHolder.ofFloat(
	     "Panel2Weight", 1f, 1f);
	   ObjectAnimator changeWeight = ObjectAnimator.ofPropertyValuesHolder(
	     this, pvhPanel1, pvhPanel2).setDuration(ANIM_DURATION);
	   changeWeight.setInterpolator(interpolator);
	   changeWeight.start();
	  
	   btanasayfa.setVisibility(btanasayfa.VISIBLE);
	   lblbaslk.setVisibility(lblbaslk.VISIBLE);
	  }
	  // The flag flips as soon as the animation starts, not when it ends. A second tap within the
	  // 500 ms runs the reverse animation from its fixed start value, so the panel jumps.
	  isCollapsed = !isCollapsed;
	 }

	 @Override
	 public void onBackPressed() {
	  // Back first closes an open menu; only a second press leaves the activity.
	  if (!isCollapsed)
	   toggleCollapseState();
	  else
	   super.onBackPressed();
	 }

	 // ******** Helper Property Setter & Getter for panels'
	 // weight **********
	 public float getPanel1Weight() {
	  // ObjectAnimator calls these four accessors by reflection, using the property names given in
	  // toggleCollapseState, so renaming either side stops the animation. Both panels must sit
	  // inside a LinearLayout or the cast fails.
	  LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) panel1
	    .getLayoutParams();
	  return param.weight;
	 }

	 public void setPanel1Weight(float newWeight) {
	  LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) panel1
	    .getLayoutParams();
	  param.weight = newWeight;
	  // Reassigning the layout params requests a new layout, which makes each animation frame take
	  // effect.
	  panel1.setLayoutParams(param);
	 }

	 public float getPanel2Weight() {
	  LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) panel2
	    .getLayoutParams();
	  return param.weight;
	 }

	 public void setPanel2Weight(float newWeight) {
	  LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) panel2
	    .getLayoutParams();
	  param.weight = newWeight;
	  panel2.setLayoutParams(param);
	 }
	 //-Cihaz kimliği: ANDROID_ID, alınamazsa SIM seri numarası
	 private String get_mac_address()
	    {
	        // The string bos marks that no id has been obtained yet.
	        String mc="bos";
	        try
	        {
	            mc = Settings.System.getString(getContentResolver(),  Settings.Secure.ANDROID_ID);
	        } catch(Exception ex){}
	            if(mc=="bos")
	            {
	                try
	                {
	                     mc="bos";
	                    TelephonyManager telemamanger = (TelephonyManager)
	                    getSystemService(TELEPHONY_SERVICE);
	                    mc = telemamanger.getSimSerialNumber();
	                } catch(Exception ex){}
	            }
	       return mc;
	    }
	 /**
	  * Binds one bilgiler item per row and opens the detail screen from the row's button.
	  */
	 public class ProductAdapter extends ArrayAdapter<bilgiler> {

		 ArrayList<bilgiler> items;

		 public ProductAdapter(Context context, int textViewResourceId ,ArrayList<bilgiler> objects){
		 super(context, textViewResourceId, objects);
		 this.items = objects;

		 }

		 @Override
		 public View getView(int position, View convertView, ViewGroup parent) {

		 View v = convertView;
		 // Recycled rows are reused, so every field and the click listener must be set again on
		 // each call.
		 if (v == null) {
		 LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		 v = vi.inflate(R.layout.kurumsalliste, null);
		 }

		 ImageView productImage = (ImageView) v.findViewById(R.id.product_image);
		 TextView productName = (TextView) v.findViewById(R.id.product_name);
		 TextView productDetail = (TextView) v.findViewById(R.id.product_detail);
		 Button productBtn = (Button) v.findViewById(R.id.product_add);
		 // These final copies are captured by the click listener, so each row's button opens its
		 // own item even after the row view is recycled.
		 final String icerikdetay=items.get(position).getProductDetail()+"";
		 final String icerikbaslik=items.get(position).getProductName()+"";
		 final String icerikfoto=items.get(position).getproductFotograf()+"";
		 productBtn.setTag(items.get(position).getProductId());

		 productBtn.setOnClickListener(new View.OnClickListener() {

		 @Override
		 public void onClick(View v) {
			 
			 Toast.makeText(duyuruhaberler.this, "Bilgiler Görüntüleniyor....", Toast.LENGTH_SHORT).show();
			 Bundle bundle = new Bundle() ;
			 // These extras use the same keys that duyuruetkinlikx reads in its onCreate.
			 Intent i = new Intent("com.evnetra.sivasbelediye.DUYURUHABER") ;
			 bundle.putString("icerikbaslik", icerikbaslik);
			 bundle.putString("icerikdetay", icerikdetay);
			 bundle.putString("icerikfotograf", icerikfoto);
			 i.putExtras(bundle) ;  
			 startActivity(i);
		 }
		 });

		 productImage.setImageResource(items.get(position).getProductImageId());
		 productName.setText(items.get(position).getProductName());
		 productDetail.setText(items.get(position).getProductDetail());
		 

		 return v;
		 }
		 }
		//**************Arraylist********************//

		 ArrayList<bilgiler> productArray = new ArrayList<bilgiler>();


}
