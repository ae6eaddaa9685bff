/*
 * Displays one record picked in the list screen: its title and body come from the starting
 * intent's extras, and its photo is downloaded in the background. onCreate reads the extras and
 * builds the image URL from the photo value. It then starts DownloadImageTask and wires the menu
 * and navigation buttons to action intents. DownloadImageTask fetches and decodes the image on a
 * worker thread and hands the bitmap to the ImageView on the UI thread.
 */
package com.evnetra.sivasbelediye;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;

public class belediyekurumsaldetayx extends Activity {
	public static final int ANIM_DURATION = 500;  //animasyon suresi

	private ImageButton btmenu;
	private ImageButton btanasayfa;

	private Button btproje;
	private Button btborcsorgula;
	private Button btkurumsal;
	private Button bthizmet;
	private Button btiletisim;

	private TextView lblbaslk;
	private TextView txticerik;
	private TextView txticerikbaslik;

	String imjpath;

	@Override
	public void onCreate( final Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		requestWindowFeature( Window.FEATURE_NO_TITLE );
		setContentView( R.layout.belediyekurumsaldetayx );

		btproje = (Button) findViewById( R.id.buttonproje );
		btborcsorgula = (Button) findViewById( R.id.buttonborcsorgula );
		btkurumsal = (Button) findViewById( R.id.buttonkurumsal );
		bthizmet = (Button) findViewById( R.id.buttonhizmetrehber );
		btiletisim = (Button) findViewById( R.id.buttoniletisim );

		btmenu = (ImageButton) findViewById( R.id.btnmenu );
		btanasayfa = (ImageButton) findViewById( R.id.btnanasayfa );

		lblbaslk = (TextView) findViewById( R.id.txttopbaslik );
		txticerik = (TextView) findViewById( R.id.txticerik );
		txticerikbaslik = (TextView) findViewById( R.id.txtbaslik );

		// The extras must carry icerikbaslik, icerikdetay and icerikfotograf, as the list adapter
		// sets them. Starting this screen without extras makes getExtras return null, and onCreate
		// then fails.
		final Bundle veriler = getIntent().getExtras();

		imjpath = veriler.getString( "icerikfotograf" );

		txticerikbaslik.setText( veriler.getString( "icerikbaslik" ) );
		txticerik.setText( veriler.getString( "icerikdetay" ) );

		// The photo value is appended as a relative path. If the key is missing, getString returns
		// null and the URL ends in "null".
		final String link = "http://www.soapservice.example/iphone/" + imjpath;

		final ImageView bimage = (ImageView) findViewById( R.id.imageicerik );

		// Runs asynchronously, so the title and body appear before the image arrives.
		new DownloadImageTask( bimage ).execute( link );

		// Each button opens another screen by its action name. These are the X-suffixed actions,
		// not the ones used by the list screen.
		btmenu.setOnClickListener( new OnClickListener() {
			public void onClick( final View view ) {

				Intent im1 = new Intent( "com.evnetra.sivasbelediye.BELEDIYEMENUX" );
				startActivity( im1 );

			}

		} );

		btanasayfa.setOnClickListener( new OnClickListener() {
			public void onClick( final View view ) {

				Intent im1 = new Intent( "com.evnetra.sivasbelediye.ANAMENUX" );
				startActivity( im1 );

			}

		} );

		btproje.setOnClickListener( new OnClickListener() {
			public void onClick( final View view ) {
				Intent im1 = new Intent( "com.evnetra.sivasbelediye.BELEDIYEPROJELERX" );
				startActivity( im1 );
			}
		} );

		btborcsorgula.setOnClickListener( new OnClickListener() {
			public void onClick( final View view ) {
				Intent im1 = new Intent( "com.evnetra.sivasbelediye.BELEDIYEBORCSORGULAX" );
				startActivity( im1 );
			}
		} );
		btkurumsal.setOnClickListener( new OnClickListener() {
			public void onClick( final View view ) {
				Intent im1 = new Intent( "com.evnetra.sivasbelediye.BELEDIYEKURUMSALX" );
				startActivity( im1 );
			}
		} );

		bthizmet.setOnClickListener( new OnClickListener() {
			public void onClick( final View view ) {
				Intent im1 = new Intent( "com.evnetra.sivasbelediye.BELEDIYEHIZMETLERX" );
				startActivity( im1 );
			}
		} );

		btiletisim.setOnClickListener( new OnClickListener() {
			public void onClick( final View view ) {
				Intent im1 = new Intent( "com.evnetra.sivasbelediye.BELEDIYEILETISIMX" );
				startActivity( im1 );
			}
		} );

	}

	/**
	 * Keeps the target view so that onPostExecute can set the bitmap on the UI thread.
	 */
	private class DownloadImageTask extends AsyncTask< String, Void, Bitmap > {
		ImageView bmImage;

		public DownloadImageTask( final ImageView bmImage ) {
			this.bmImage = bmImage;
		}

		@Override
		protected Bitmap doInBackground( final String... urls ) {
			// Only the first URL is used; execute is called with exactly one.
			final String urldisplay = urls[0];
			Bitmap mIcon11 = null;
			try {
				final InputStream in = new java.net.URL( urldisplay ).openStream();
				// decodeStream returns null when the data cannot be decoded, so a bad image and a
				// failed download both reach onPostExecute as null.
				mIcon11 = BitmapFactory.decodeStream( in );
			}
			catch ( final Exception e ) {
				// Network or decode errors are only logged, and the task then returns null.
				e.printStackTrace();
			}
			return mIcon11;
		}

		@Override
		protected void onPostExecute( final Bitmap result ) {
			// A null bitmap clears the ImageView instead of throwing.
			bmImage.setImageBitmap( result );
		}
	}

}
