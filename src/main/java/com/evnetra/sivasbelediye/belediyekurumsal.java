/*
 * Shows a list of records fetched from one of three SOAP methods (KurumsalYonetim, KurumsalMeclis
 * or KurumsalEncumen), chosen by three buttons, next to a side panel that slides open by animating
 * layout weights. onCreate wires the navigation buttons to action intents and loads the first
 * listing. yukle builds a request carrying belediyeid, a device identifier and cihaztur, then runs
 * the call in an AsyncTask. The task fills a list on the worker thread and binds it through
 * ProductAdapter on the UI thread. ObjectAnimator drives the panel weights through the Panel
 * weight getters and setters, and isCollapsed records which way the next toggle goes.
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

public class belediyekurumsal extends Activity {

	/**
	 * Length in milliseconds of each panel weight animation, passed to setDuration in both toggle
	 * directions.
	 */
	public static final int ANIM_DURATION = 500;  //animasyon suresi
	/**
	 * Shared by the opening and the closing animation, so both slow down as they approach their
	 * end weight.
	 */
	private static final Interpolator interpolator = new DecelerateInterpolator();  //animasyon hizi

	private ImageButton btmenu;
	private ImageButton btanasayfa;

	private Button btproje;
	private Button btborcsorgula;
	private Button btkurumsal;
	private Button bthizmet;
	private Button btiletisim;
	private Button btyonetim;
	private Button btencumen;
	private Button btmeclis;

	/**
	 * Both must be children of a LinearLayout, because the Panel weight accessors cast their
	 * layout params to LinearLayout.LayoutParams.
	 */
	private ViewGroup panel1;
	private ViewGroup panel2;

	private TextView lblbaslk;

	/**
	 * True while panel1 is at weight 0. It is flipped by every toggle and read by onBackPressed to
	 * decide whether back closes the panel or leaves the screen.
	 */
	boolean isCollapsed = true;

	/**
	 * Each yukle call replaces this reference with a new dialog, and that call's onPostExecute
	 * dismisses it.
	 */
	ProgressDialog pg = null;

	/**
	 * Set up when the activity object is built, before onCreate, so the id and device type are
	 * fixed for the activity's lifetime and sent unchanged with every request.
	 */
	final bilgi belediyebilgi = new bilgi();
	final String belediyeid = belediyebilgi.BelediyeID();
	final String cihaztur = belediyebilgi.CihazTur();

	@Override
	public void onCreate( final Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		requestWindowFeature( Window.FEATURE_NO_TITLE );
		setContentView( R.layout.belediyekurumsal );

		btproje = (Button) findViewById( R.id.buttonproje );
		btborcsorgula = (Button) findViewById( R.id.buttonborcsorgula );
		btkurumsal = (Button) findViewById( R.id.buttonkurumsal );
		bthizmet = (Button) findViewById( R.id.buttonhizmetrehber );
		btiletisim = (Button) findViewById( R.id.buttoniletisim );

		btmeclis = (Button) findViewById( R.id.buttonmeclis );
		btencumen = (Button) findViewById( R.id.buttonencumen );
		btyonetim = (Button) findViewById( R.id.buttonyonetim );

		btmenu = (ImageButton) findViewById( R.id.btnmenu );
		btanasayfa = (ImageButton) findViewById( R.id.btnanasayfa );
		lblbaslk = (TextView) findViewById( R.id.txttopbaslik );
		panel1 = (ViewGroup) findViewById( R.id.panel1 );
		panel2 = (ViewGroup) findViewById( R.id.panel2 );

		btmenu.setOnClickListener( new OnClickListener() {
			public void onClick( final View view ) {
				toggleCollapseState();
			}
		} );

		btanasayfa.setOnClickListener( new OnClickListener() {
			public void onClick( final View view ) {
				Intent im1 = new Intent( "com.evnetra.sivasbelediye.ANAMENU" );
				startActivity( im1 );
			}
		} );

		btproje.setOnClickListener( new OnClickListener() {
			public void onClick( final View view ) {
				Intent im1 = new Intent( "com.evnetra.sivasbelediye.BELEDIYEPROJELER" );
				startActivity( im1 );
			}
		} );

		btborcsorgula.setOnClickListener( new OnClickListener() {
			public void onClick( final View view ) {
				Intent im1 = new Intent( "com.evnetra.sivasbelediye.BELEDIYEBORCSORGULA" );
				startActivity( im1 );
			}
		} );
		btkurumsal.setOnClickListener( new OnClickListener() {
			public void onClick( final View view ) {
				Intent im1 = new Intent( "com.evnetra.sivasbelediye.BELEDIYEKURUMSAL" );
				startActivity( im1 );
			}
		} );

		bthizmet.setOnClickListener( new OnClickListener() {
			public void onClick( final View view ) {
				Intent im1 = new Intent( "com.evnetra.sivasbelediye.BELEDIYEHIZMETLER" );
				startActivity( im1 );
			}
		} );

		btiletisim.setOnClickListener( new OnClickListener() {
			public void onClick( final View view ) {
				Intent im1 = new Intent( "com.evnetra.sivasbelediye.BELEDIYEILETISIM" );
				startActivity( im1 );
			}
		} );

		// Loads listing 0 straight away, so the list is filled before any listing button is
		// pressed; btyonetim reloads the same code.
		yukle( 0 );

		// Each press of a listing button starts a new request, shows a new dialog and replaces the
		// list's adapter with that request's rows.
		btyonetim.setOnClickListener( new OnClickListener() {
			public void onClick( final View view ) {

				yukle( 0 );

			}
		} );
		btmeclis.setOnClickListener( new OnClickListener() {
			public void onClick( final View view ) {

				yukle( 1 );

			}
		} );

		btencumen.setOnClickListener( new OnClickListener() {
			public void onClick( final View view ) {
				yukle( 2 );
			}
		} );

	}

	// Kurumsal Bilgilerini Yukle ///////////////////
	private void yukle( final int kurumtur ) {

		// kurumtur selects the SOAP method: 0, 1 and 2 map to KurumsalYonetim, KurumsalMeclis and
		// KurumsalEncumen. Any other value leaves METHOD_NAME empty and SOAP_ACTION as the bare
		// namespace. productArray is filled only on the worker thread and read only in
		// onPostExecute, after the background work has finished.
		final ArrayList< bilgiler > productArray = new ArrayList< bilgiler >();

		String SOAP_ACTION = "http://www.soapservice.example/";
		String METHOD_NAME = "";
		final String NAMESPACE = "http://www.soapservice.example/";
		final String URL = "https://www.soapservice.example/MobileWebService.asmx";

		// The action is the namespace followed by the method name. For example, code 2 appends
		// KurumsalEncumen to the namespace.
		if ( kurumtur == 0 ) {
			SOAP_ACTION = SOAP_ACTION + "KurumsalYonetim";
			METHOD_NAME = "KurumsalYonetim";
		}

		if ( kurumtur == 1 ) {
			SOAP_ACTION = SOAP_ACTION + "KurumsalMeclis";
			METHOD_NAME = "KurumsalMeclis";
		}

		if ( kurumtur == 2 ) {
			SOAP_ACTION = SOAP_ACTION + "KurumsalEncumen";
			METHOD_NAME = "KurumsalEncumen";
		}

		if ( android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD ) {
			final StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy( policy );
		}

		// Shown before the request is built, so the message stays up for the whole network round
		// trip.
		pg = ProgressDialog.show( this, null, "Güncelleniyor.." );
		pg.show();

		// The dialog is dismissed only after the list is bound.
		final SoapObject request = new SoapObject( NAMESPACE, METHOD_NAME );

		// The result is sent as the "Mac" property. It is null when the first lookup returns null
		// instead of throwing.
		final String mac_adresi = get_mac_address();

		request.addProperty( "belediye", belediyeid );
		request.addProperty( "Mac", mac_adresi );
		request.addProperty( "Tur", cihaztur );

		final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11 );
		// dotNet makes ksoap2 write the parameters in the namespace-qualified form that an ASP.NET
		// .asmx service expects.
		envelope.dotNet = true;

		envelope.encodingStyle = SoapEnvelope.XSD;
		envelope.setOutputSoapObject( request );

		final HttpTransportSE androidHttpTransport = new HttpTransportSE( URL );
		androidHttpTransport.debug = true;
		// Copied into a final local because the anonymous AsyncTask can capture only effectively
		// final variables, and SOAP_ACTION is reassigned above.
		final String soapAction = SOAP_ACTION;

		// Servis cagrisi arka planda yapilir, liste ana is parcaciginda doldurulur
		new AsyncTask< Void, Void, Void >() {
		@Override
		protected Void doInBackground( final Void... params ) {
		try {
			// Blocks the worker thread until the service replies; afterwards the envelope holds
			// the parsed response.
			androidHttpTransport.call( soapAction, envelope );

			// A reply that is not a SoapObject throws ClassCastException. It is caught below as a
			// RuntimeException and leaves the list empty.
			final SoapObject response = (SoapObject) envelope.getResponse();

			// The reply's first property is the row container. Each child is cast to SoapObject.
			final SoapObject rows = (SoapObject) response.getProperty( 0 );

			final int rowCount = rows.getPropertyCount();

			for ( int i = 0; i < rowCount; i++ ) {
				final SoapObject item = (SoapObject) rows.getProperty( i );
				// Concatenating with "" turns each property into its string form; a null property
				// would become the text "null".
				final String adsoyad = "" + item.getProperty( "ADSOYAD" );
				final String icerik = "" + item.getProperty( "ICERIK" );
				final String foto = "" + item.getProperty( "FOTOGRAF" );

				// Rows get the ids "0", "1", … in reply order, and all share the R.drawable.tbl
				// image. The photo field is kept as text and later appended to the image URL in
				// the detail screen.
				final bilgiler product = new bilgiler( "" + i, adsoyad, icerik,
						R.drawable.tbl, foto );

				productArray.add( product );
			}

		} catch ( final IOException e ) {
			// Every caught failure is only logged. Rows parsed before the failure stay in
			// productArray, and onPostExecute still runs, so the list is bound and the dialog
			// dismissed even after an error.
			e.printStackTrace();
		} catch ( final XmlPullParserException e ) {
			e.printStackTrace();
		} catch ( final RuntimeException e ) {
			e.printStackTrace();
		}
		return null;
		}

		@Override
		protected void onPostExecute( final Void result ) {
		// Runs on the UI thread. A new adapter is built on each call, so the list shows only this
		// request's rows.
		final ListView productList = (ListView) findViewById( R.id.product_list );

		final ProductAdapter adapter = new ProductAdapter( belediyekurumsal.this,
				R.layout.kurumsalliste, productArray );

		productList.setAdapter( adapter );

		if ( pg != null ) {
			pg.dismiss();
		}
		}
		}.execute();

	}

	// end yukle //////

	private void toggleCollapseState() {

		// Opening animates panel1's weight from 0 to 2 while panel2 stays at 1, so the open panel1
		// takes 2 of 3 weight units, two thirds of the weighted space; closing runs the same
		// animation from 2 back to 0. ObjectAnimator finds setPanel1Weight and setPanel2Weight
		// from the names Panel1Weight and Panel2Weight, so renaming those methods breaks the
		// animation.
		if( isCollapsed ) {

			final PropertyValuesHolder[] holders = { PropertyValuesHolder.ofFloat( "Panel1Weight", 0.0f, 2.0f ),
					PropertyValuesHolder.ofFloat( "Panel2Weight", 1.0f, 1.0f ) };
			final ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder( this, holders ).setDuration( ANIM_DURATION );

			animator.setInterpolator( interpolator );
			animator.start();

			// The home button and the title are hidden while the panel is open and shown again
			// when it closes.
			btanasayfa.setVisibility( View.GONE );
			lblbaslk.setVisibility( View.GONE );
		}
		else {

			final PropertyValuesHolder[] holders = { PropertyValuesHolder.ofFloat( "Panel1Weight", 2.0f, 0.0f ),
					PropertyValuesHolder.ofFloat( "Panel2Weight", 1.0f, 1.0f ) };
			final ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder( this, holders ).setDuration( ANIM_DURATION );

			animator.setInterpolator( interpolator );
			animator.start();

			btanasayfa.setVisibility( View.VISIBLE );

			lblbaslk.setVisibility( View.VISIBLE );
		}

		// Flipped as soon as the animation starts, not when it ends. A second tap mid-animation
		// therefore starts the reverse animation from its fixed start value.
		isCollapsed = !isCollapsed;

		/*
		 * This method toggles the current state of the weights for the two
		 * panels. Each time this method is called, the state of the panels is
		 * toggled, so if the left panel is collapsed fully, calling this method
		 * will cause it to fully expand it. The actual animation of the weights
		 * is performed using the property object animator.
		 */
	}

	@Override
	public void onBackPressed() {
		// While the panel is open, back closes it instead of leaving the screen.
		if( !isCollapsed ) {
			toggleCollapseState();
		}
		else {
			super.onBackPressed();
		}
	}

	/**
	 * Read by ObjectAnimator for the Panel1Weight property.
	 */
	public float getPanel1Weight() {
		final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) panel1.getLayoutParams();
		return params.weight;
	}

	public void setPanel1Weight( final float newWeight ) {

		// Calling setLayoutParams requests a new layout pass; changing the weight field alone
		// would not resize the panels.
		final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) panel1.getLayoutParams();
		params.weight = newWeight;
		panel1.setLayoutParams( params );
	}

	public float getPanel2Weight() {
		final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) panel2.getLayoutParams();
		return params.weight;
	}

	public void setPanel2Weight( final float newWeight ) {
		final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) panel2.getLayoutParams();
		params.weight = newWeight;
		panel2.setLayoutParams( params );
	}

	/**
	 * Binds bilgiler rows to R.layout.kurumsalliste. items is the same list given to the base
	 * class, so getView reads the rows the adapter counts.
	 */
	public class ProductAdapter extends ArrayAdapter< bilgiler > {

		ArrayList< bilgiler > items = null;

		public ProductAdapter( final Context context,
				final int textViewResourceId, final ArrayList< bilgiler > objects ) {
			super( context, textViewResourceId, objects );
			items = objects;
		}

		@Override
		public View getView( final int position, View convertView, final ViewGroup parent ) {

			View v = convertView;
			// Recycled rows keep their inflated views; only new rows are inflated, without a
			// parent.
			if ( v == null ) {
				final LayoutInflater vi = (LayoutInflater) getSystemService(
						Context.LAYOUT_INFLATER_SERVICE );
				v = vi.inflate( R.layout.kurumsalliste, null );
			}

			final ImageView productImage = (ImageView) v
					.findViewById( R.id.product_image );
			final TextView productName = (TextView) v
					.findViewById( R.id.product_name );
			final TextView productDetail = (TextView) v
					.findViewById( R.id.product_detail );
			final Button productBtn = (Button) v.findViewById( R.id.product_add );
			// Captured as finals so each row's click listener carries that row's title, detail and
			// photo. Binding a recycled view sets a new listener in place of the old one.
			final String icerikdetay = "" + items.get( position ).getProductDetail();
			final String icerikbaslik = "" + items.get( position ).getProductName();
			final String icerikfoto = "" + items.get( position ).getproductFotograf();
			productBtn.setTag( items.get( position ).getProductId() );
			productBtn.setOnClickListener( new OnClickListener() {
				public void onClick( final View v ) {
					Toast.makeText( belediyekurumsal.this, "Bilgiler Görüntüleniyor....",
							Toast.LENGTH_SHORT ).show();

					Bundle bundle;

					Intent intent;

					bundle = new Bundle();

					intent = new Intent( "com.evnetra.sivasbelediye.BELEDIYEKURUMSALDETAY" );

					// These keys must match the ones belediyekurumsaldetayx reads from its extras.
					bundle.putString( "icerikbaslik", icerikbaslik );
					bundle.putString( "icerikdetay", icerikdetay );
					bundle.putString( "icerikfotograf", icerikfoto );

					intent.putExtras( bundle );

					startActivity( intent );

				}
			} );
			productImage.setImageResource( items.get( position ).getProductImageId() );
			productName.setText( items.get( position ).getProductName() );
			productDetail.setText( items.get( position ).getProductDetail() );

			return v;
		}

	}

	/**
	 * Tries the Android ID first and falls back to the SIM serial number only when that lookup
	 * threw. If both lookups throw, the initial value is returned.
	 */
	private String get_mac_address() {
		String deviceidsi = "bos";

		try {
			deviceidsi = Settings.System.getString( getContentResolver(),
					Settings.Secure.ANDROID_ID );
		}
		catch ( final Exception ex ) {
		}

		if ( deviceidsi == "bos" ) {
			deviceidsi = "bos";
			try {
				final TelephonyManager telemamanger = (TelephonyManager) getSystemService(
						Context.TELEPHONY_SERVICE );
				deviceidsi = telemamanger.getSimSerialNumber();
			}
			catch ( final Exception ex ) {
			}
		}

		return deviceidsi;

	}

}
