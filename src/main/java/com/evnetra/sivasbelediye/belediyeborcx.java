/*
 * Displays one debt record: onCreate fills seven text fields once from string extras of the intent
 * that opened the screen, and binds every side button to start another screen by an implicit
 * intent action. Nothing is fetched here. A nested AsyncTask can load a bitmap from a URL off the
 * main thread and place it into an ImageView.
 */
package com.evnetra.sivasbelediye;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;

/**
 * Shows one debt's details, all taken from the launching intent's extras.
 * Each side-panel button starts another screen by its action string.
 */
public class belediyeborcx extends Activity 
{
	public static final int ANIM_DURATION = 500;
	private ImageButton btmenu,btanasayfa;
	private Button btproje,btborcsorgula,btkurumsal,bthizmet,btiletisim;
	private TextView txtaciklama,txttarih,txtborctutar,txtgecikmezam,txttoplamborc,txtdonem,txtyil,lblbaslk;
    
    String imjpath;
	
    boolean isCollapsed = true;

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView adds content; requesting
        // it afterwards throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.belediyeborcx);
		
		btproje=(Button)findViewById(R.id.buttonproje);
		btborcsorgula=(Button)findViewById(R.id.buttonborcsorgula);
		btkurumsal=(Button)findViewById(R.id.buttonkurumsal);
		bthizmet=(Button)findViewById(R.id.buttonhizmetrehber);
		btiletisim=(Button)findViewById(R.id.buttoniletisim);
		btmenu=(ImageButton)findViewById(R.id.btnmenu);
		btanasayfa=(ImageButton)findViewById(R.id.btnanasayfa);
		lblbaslk=(TextView)findViewById(R.id.txttopbaslik);
		txtaciklama=(TextView)findViewById(R.id.txtaciklama);
		txttarih=(TextView)findViewById(R.id.txttarih);
		txtborctutar=(TextView)findViewById(R.id.txtborctutar);
		txtgecikmezam=(TextView)findViewById(R.id.txtgecikmezam);
		txttoplamborc=(TextView)findViewById(R.id.txttoplamborc);
		txtdonem=(TextView)findViewById(R.id.txtdonem);
		txtyil=(TextView)findViewById(R.id.txtyil);
		// getExtras returns null when the intent has no extras. The launcher (belediyeborclar or
		// belediyeborclarx) puts the debt under the "xx..." keys.
		Bundle veriler =getIntent().getExtras();
		// A missing key makes getString return null, and TextView treats null text as empty, so a
		// partly filled bundle still shows the fields it has.
		txtaciklama.setText(veriler.getString("xxaciklama"));
		txttarih.setText(veriler.getString("xxsonodemetarih"));
		txtborctutar.setText(veriler.getString("xxborctutar"));
		txtgecikmezam.setText(veriler.getString("xxgecikmezam"));
		txttoplamborc.setText(veriler.getString("xxtoplamborc"));
		txtdonem.setText(veriler.getString("xxdonem"));
		txtyil.setText(veriler.getString("xxyil"));
		
		btmenu.setOnClickListener(
				new View.OnClickListener() 
				{
				public void onClick(View v) 
				{
			     // Here the menu button opens a separate menu screen instead of toggling a side
			     // panel. An implicit action only resolves if some activity declares a matching
			     // intent filter; otherwise startActivity throws ActivityNotFoundException.
			     Intent i=new Intent("com.evnetra.sivasbelediye.BELEDIYEMENUX");
				 startActivity(i);
				}
				});
		btanasayfa.setOnClickListener(
				new View.OnClickListener() 
				{
				public void onClick(View v) 
				{
			     // No handler calls finish, so each press stacks the new screen on top and Back
			     // returns to these debt details.
			     Intent i=new Intent("com.evnetra.sivasbelediye.ANAMENUX");
				 startActivity(i);
				}
				});
		btproje.setOnClickListener(
				new View.OnClickListener() 
				{
				public void onClick(View v) 
				{
			     Intent i=new Intent("com.evnetra.sivasbelediye.BELEDIYEPROJELERX");
				 startActivity(i);
				}
				});
		btborcsorgula.setOnClickListener(
				new View.OnClickListener() 
				{
				public void onClick(View v) 
				{
			     Intent i=new Intent("com.evnetra.sivasbelediye.BELEDIYEBORCSORGULAX");
				 startActivity(i);
				}
				});
		btkurumsal.setOnClickListener(
				new View.OnClickListener() 
				{
				public void onClick(View v) 
				{
			     Intent i=new Intent("com.evnetra.sivasbelediye.BELEDIYEKURUMSALX");
				 startActivity(i);
				}
				});
		bthizmet.setOnClickListener(
				new View.OnClickListener() 
				{
				public void onClick(View v) 
				{
			     Intent i=new Intent("com.evnetra.sivasbelediye.BELEDIYEHIZMETLERX");
				 startActivity(i);
				}
				});
		btiletisim.setOnClickListener(
				new View.OnClickListener() 
				{
				public void onClick(View v) 
				{
			     Intent i=new Intent("com.evnetra.sivasbelediye.BELEDIYEILETISIMX");
				 startActivity(i);
				}
				});
		
	}
	
	/**
	 * doInBackground runs on a worker thread and onPostExecute on the main thread, so only the
	 * bitmap crosses threads and the ImageView is touched only from the main thread.
	 */
	private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
	    ImageView bmImage;

	    public DownloadImageTask(ImageView bmImage) {
	        this.bmImage = bmImage;
	    }

	    protected Bitmap doInBackground(String... urls) {
	        // Only the first URL passed to execute is read; any further ones are ignored.
	        String urldisplay = urls[0];
	        Bitmap mIcon11 = null;
	        try {
	            InputStream in = new URL(urldisplay).openStream();
	            mIcon11 = BitmapFactory.decodeStream(in);
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	        return mIcon11;
	    }

	    protected void onPostExecute(Bitmap result) {
	        bmImage.setImageBitmap(result);
	    }
	}
	
}
