/*
 * Shows a form that sends a name, phone number and message to a SOAP web service, with buttons
 * that open related screens by intent action and a side panel whose width is animated. The send
 * button builds the request on the main thread and adds a municipality ID and device type from
 * bilgi and a device identifier from get_mac_address. It then runs the call in an AsyncTask whose
 * onPostExecute dismisses the progress dialog and shows the returned status text. The menu button
 * and Back both go through toggleCollapseState, which animates the panel weights through the
 * Panel1Weight and Panel2Weight getter and setter pairs and flips isCollapsed, the state they
 * share.
 */
package com.evnetra.sivasbelediye;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class baskanolsam extends Activity {
	private ImageButton btmenu,btanasayfa;
	/**
	 * Length in milliseconds of each panel open or close animation; both branches of
	 * toggleCollapseState pass it to setDuration.
	 */
	public static final int ANIM_DURATION = 500;
	private TextView lblbaslk;
	/**
	 * SOAP_ACTION is NAMESPACE with METHOD_NAME appended, so these three constants have to change
	 * together.
	 */
	private static final String SOAP_ACTION = "http://www.civic-service.example/BaskanOlsamGonder";
	private static final String METHOD_NAME = "BaskanOlsamGonder";
	private static final String NAMESPACE = "http://www.civic-service.example/";
	/**
	 * Endpoint that HttpTransportSE posts the envelope to.
	 */
	private static final String URL = "https://www.civic-service.example/MobileWebService.asmx";
	private Button bttwitter, btfacebook,btn;
	private EditText txisim,txgsm,txmesaj;

	private Button btmesaj, btolsam, btozgecmis;
	/**
	 * Progress dialog of the latest send; a tap on the send button replaces it and onPostExecute
	 * dismisses it.
	 */
	ProgressDialog pg = null;
	private ViewGroup panel1;
    private ViewGroup panel2;
    /**
     * True while panel1 has weight 0; toggleCollapseState reads it to pick the animation
     * direction, and onBackPressed reads it to decide whether Back closes the panel.
     */
    boolean isCollapsed = true;
	/**
	 * Shared by both animation directions, so the panel slows down as it nears its final width.
	 */
	private static final Interpolator interpolator = new DecelerateInterpolator();
	/**
	 * Field initializers run when the activity object is constructed, before onCreate, so
	 * belediyeid and cihaztur are fixed for the instance and go unchanged into every request.
	 */
	final bilgi belediyebilgi = new bilgi();
	final String belediyeid = belediyebilgi.BelediyeID();
	final String cihaztur = belediyebilgi.CihazTur();

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.baskanolsam);
		// On API levels above Gingerbread, the main thread's StrictMode policy is replaced by one
		// that permits every operation, so no StrictMode penalty fires for disk or network access
		// on this thread.
		if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD) {
		    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		    StrictMode.setThreadPolicy(policy);
		} 
		btozgecmis = (Button) findViewById(R.id.btnOzgecmis);
		btmesaj = (Button) findViewById(R.id.btnMesaj);
		btolsam = (Button) findViewById(R.id.btnOlsam);
		btfacebook = (Button) findViewById(R.id.btnFacebook);
		bttwitter = (Button) findViewById(R.id.btnTwitter);
		// mesajlar
		txgsm = (EditText) findViewById(R.id.editTextgsm);
		txisim = (EditText) findViewById(R.id.EditTextisim);
		txmesaj = (EditText) findViewById(R.id.editTextmesaj);
		btmenu=(ImageButton)findViewById(R.id.btnmenu);
		btanasayfa=(ImageButton)findViewById(R.id.btnanasayfa);
		lblbaslk = (TextView) findViewById(R.id.txttopbaslik);
		panel1 = (ViewGroup)findViewById(R.id.panel1);
        panel2 = (ViewGroup)findViewById(R.id.panel2);
        
        // Opens or closes the side panel; onBackPressed reaches the same toggle while the panel is
        // open.
        btmenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleCollapseState();
			}
		});
        
        btanasayfa.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Navigation uses implicit intents by action string, so each target activity must
				// declare the matching action in an intent filter, or startActivity throws
				// ActivityNotFoundException.
				Intent myintent = new Intent("com.evnetra.sivasbelediye.ANAMENU");
				startActivity(myintent);
			}
		});
       

		btozgecmis.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(
						"com.evnetra.sivasbelediye.BASKANOZGECMIS");
				startActivity(intent);
			}
		});

		btmesaj.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(
						"com.evnetra.sivasbelediye.BASKANMESAJ");
				startActivity(intent);
			}
		});

		btolsam.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(
						"com.evnetra.sivasbelediye.BASKANOLSAM");
				startActivity(intent);
			}
		});

		bttwitter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(
						"com.evnetra.sivasbelediye.BASKANTWITTER");
				startActivity(intent);
			}
		});

		btfacebook.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(
						"com.evnetra.sivasbelediye.BASKANFACEBOOK");
				startActivity(intent);
			}
		});
		
btn=(Button)findViewById(R.id.button1);
		
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// ProgressDialog.show with these arguments creates a non-cancelable dialog, so it
				// blocks the form until onPostExecute dismisses it.
				pg = ProgressDialog.show(baskanolsam.this, null, "Güncelleniyor..");
				pg.show();
			   // Read on the main thread before the background task starts, and sent as the Mac
			   // property.
			   final String	mac_adresi=get_mac_address();
		

 				
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			request.addProperty("adsoyad",txisim.getText().toString());
			// The single phone field fills both telefon and gsmno, and adres is always a single
			// space because the form has no address field.
			request.addProperty("telefon",txgsm.getText().toString());
			request.addProperty("gsmno",txgsm.getText().toString());
			request.addProperty("icerik",txmesaj.getText().toString());
			request.addProperty("adres"," ");
			request.addProperty("belediye",belediyeid);
			request.addProperty("Mac",mac_adresi);
			request.addProperty("Tur",cihaztur);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			// dotNet makes ksoap2 serialize parameters in the form .NET ASMX services parse; the
			// property names above must match the service method's parameter names exactly.
			envelope.dotNet = true;	
			envelope.encodingStyle =SoapEnvelope.XSD;
			envelope.setOutputSoapObject(request);

			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
			// debug keeps the raw request and response XML on the transport so they can be
			// inspected after call returns.
			androidHttpTransport.debug = true;

			// Gönderim arka planda yapılır, sonuç ana iş parçacığında gösterilir
			new AsyncTask<Void, Void, Void>() {
			// Status text from the response; it stays null whenever the call or the parsing below
			// throws, and onPostExecute treats that null as failure.
			String sonucc;
			@Override
			protected Void doInBackground(Void... params) {
			try {

				// Blocking network call, run on the AsyncTask worker thread.
				androidHttpTransport.call(SOAP_ACTION, envelope);
				// The status is expected two levels down, with each first child a SoapObject. Any
				// other shape throws into the catch, and then the error toast appears.
				SoapObject response = (SoapObject) envelope.getResponse();
				SoapObject rows = (SoapObject)response.getProperty(0);
				SoapObject row = (SoapObject) rows.getProperty(0);
				// Concatenating with an empty string turns whatever object MESAJDURUM holds into
				// the text that the toast shows.
				sonucc= ""+row.getProperty("MESAJDURUM");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
			}

			@Override
			protected void onPostExecute(Void result) {

			// The dialog closes either way; the form clears only after a successful send, so a
			// failed send keeps the typed input.
			if (pg != null)
			{	pg.dismiss();	}

			if (sonucc == null) {
				Toast.makeText(getApplicationContext(), "Bağlantı hatası, mesajınız gönderilemedi",Toast.LENGTH_LONG).show();
				return;
			}
			Toast.makeText(getApplicationContext(), "" + sonucc,Toast.LENGTH_LONG).show();
			txgsm.setText("");
			txisim.setText("");
			txmesaj.setText("");
			}
			}.execute();
			}

		});
	}
	/**
	 * Opening animates panel1 from weight 0 to 2 while panel2 stays at 1, so panel1 ends with 2/3
	 * of the shared weight; closing runs 2 back to 0. ObjectAnimator finds setPanel1Weight and
	 * setPanel2Weight by reflection from the names Panel1Weight and Panel2Weight, so renaming
	 * those methods breaks the animation.
	 */
	private void toggleCollapseState() 
    {
          if (isCollapsed) 
            {
                PropertyValuesHolder panel1Weight = PropertyValuesHolder.ofFloat("Panel1Weight", 0.0f, 2.0f);
                        // The 1 to 1 holder leaves panel2's weight unchanged, but setPanel2Weight
                        // is still called on every frame.
                        PropertyValuesHolder panel2Weight = PropertyValuesHolder.ofFloat("Panel2Weight", 1.0f, 1.0f);
                        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(this, panel1Weight, panel2Weight).setDuration(ANIM_DURATION);
                animator.setInterpolator(interpolator);
                animator.start();
                // The home button and title are hidden while the panel is open, and the other
                // branch restores them.
                btanasayfa.setVisibility(View.GONE);
                lblbaslk.setVisibility(View.GONE);
            }
            else
            {
                PropertyValuesHolder panel1Weight = PropertyValuesHolder.ofFloat("Panel1Weight", 2.0f, 0.0f);
                        PropertyValuesHolder panel2Weight = PropertyValuesHolder.ofFloat("Panel2Weight", 1.0f, 1.0f);
                        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(this, panel1Weight, panel2Weight).setDuration(ANIM_DURATION);
                animator.setInterpolator(interpolator);
                animator.start();
                btanasayfa.setVisibility(View.VISIBLE);
                lblbaslk.setVisibility(View.VISIBLE);
            }
          
          // Flipped right after the animation starts rather than when it ends, so a second tap
          // within 500 ms runs the reverse animation from its fixed start value.
          isCollapsed = !isCollapsed;
    }

    @Override
    public void onBackPressed()
    {
        // While the panel is open, Back closes it instead of leaving the screen.
        if (!isCollapsed)
        {
            toggleCollapseState();
        }
        else
        {
            super.onBackPressed();
        }
    }
    
    /**
     * Used for animating panel weight property.
     */
    public float getPanel1Weight()
    {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)panel1.getLayoutParams();
            return params.weight;
    }
    
    /**
     * Called on each animation frame; reassigning the layout params makes the parent measure again
     * with the new weight. The cast assumes panel1 sits in a LinearLayout.
     */
    public void setPanel1Weight(float newWeight)
    {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)panel1.getLayoutParams();
        params.weight = newWeight;
        panel1.setLayoutParams(params);
    }
    
    /**
     * Used for animating panel weight property.
     */
    public float getPanel2Weight()
    {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)panel2.getLayoutParams();
            return params.weight;
    }
    
    /**
     * Works like setPanel1Weight for panel2; toggleCollapseState only ever sets it to 1.
     */
    public void setPanel2Weight(float newWeight)
    {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)panel2.getLayoutParams();
        params.weight = newWeight;
        panel2.setLayoutParams(params);
    }
 
    
    /**
     * Returns the device identifier sent as the Mac property. It is the Android ID from Settings,
     * with the SIM serial number from TelephonyManager as the fallback. Exceptions from either
     * read are swallowed, so the method itself does not throw.
     */
    private String get_mac_address()
    {   String deviceidsi = "bos";
        try
                    {
                        deviceidsi = android.provider.Settings.System.getString(getContentResolver(), android.provider.Settings.System.ANDROID_ID);
                    }
                    catch (Exception ex)
                    {
                     
                    }

                    // still the initial marker only when reading the Android ID failed
                    if (deviceidsi == "bos")
                    {    deviceidsi = "bos";
                         try
                                {
                                    TelephonyManager telemamanger = (TelephonyManager)getSystemService(this.TELEPHONY_SERVICE);
                                    deviceidsi = telemamanger.getSimSerialNumber();
                                }
                                catch (Exception ex)
                                {
                                }

                    }
                    return deviceidsi;

    }

}
