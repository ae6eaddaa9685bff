/*
 * Shows one announcement item whose title, body and photo path arrive as extras on the launching
 * Intent, and fetches the photo in the background. onCreate copies the title and body extras into
 * the two text views. It then gives DownloadImageTask a URL made of a fixed site prefix plus the
 * photo path; the task decodes the bitmap off the main thread and sets it on the ImageView in
 * onPostExecute. The other buttons only start other screens by implicit intent action, and they
 * share no state.
 */
package com.evnetra.sivasbelediye;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;

public class duyuruvefatx extends Activity{
	private Button bthaber,btetkinlik,btnobetci,btvefat,btbroadcast;
	 private ImageButton btanasayfa,btmenu;
	 private TextView lblbaslk;
	 private TextView txticerik,txticerikbaslik;
		/**
		 * Relative photo path from the icerikfotograf extra; it is appended unchanged to the site
		 * prefix, so any leading slash or spaces in it end up in the requested URL.
		 */
		String imjpath;
	 
     public static final int ANIM_DURATION=500;
     
     
     
@Override
public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	  requestWindowFeature(Window.FEATURE_NO_TITLE);
	  setContentView(R.layout.duyuruvefatx);
	  bthaber=(Button)findViewById(R.id.buttonhaberler);
	  btetkinlik=(Button)findViewById(R.id.buttonetkinlikler);
	  btnobetci=(Button)findViewById(R.id.buttonnobetcieczane);
	  btvefat=(Button)findViewById(R.id.buttonvefatedenler);
	  btbroadcast=(Button)findViewById(R.id.buttonmobildemokrasi);
	  btmenu=(ImageButton)findViewById(R.id.btnmenu);
	  btanasayfa=(ImageButton)findViewById(R.id.btnanasayfa);
	  lblbaslk=(TextView)findViewById(R.id.txttopbaslik);
	  
	  txticerik=(TextView)findViewById(R.id.txticerik);
	  txticerikbaslik=(TextView)findViewById(R.id.txtbaslik);
	  
	    // getExtras() returns null when the launching Intent carries no extras, so callers must
	    // supply icerikfotograf, icerikbaslik and icerikdetay for the reads below to succeed.
	    Bundle veriler = getIntent().getExtras();
		

			imjpath=veriler.getString("icerikfotograf");
			txticerikbaslik.setText(veriler.getString("icerikbaslik"));
			txticerik.setText(veriler.getString("icerikdetay"));
		   

		       

		       Log.i("","http://www.civicportal.example/iphone/"+imjpath);
		       
		       // The task keeps the ImageView and fills it later; onCreate goes on without
		       // waiting, so the image can appear after the buttons are already wired.
		       new DownloadImageTask((ImageView) findViewById(R.id.imageicerik))
		     
                                 .execute("http://www.civicportal.example/iphone/"+imjpath);

		       
	  btmenu.setOnClickListener(new View.OnClickListener()
	  {
		
		public void onClick(View v)
		{
			Intent i=new Intent("com.evnetra.sivasbelediye.DUYURUMENUX");
			startActivity(i);
		}
	});
	  btanasayfa.setOnClickListener(new View.OnClickListener()
	  {
		
		public void onClick(View v)
		{
			Intent i=new Intent("com.evnetra.sivasbelediye.ANAMENUX");
			startActivity(i);
		}
	});
	  bthaber.setOnClickListener(new View.OnClickListener()
	  {
		
		public void onClick(View v)
		{
			Intent i=new Intent("com.evnetra.sivasbelediye.DUYURUHABERLERX");
			startActivity(i);
		}
	});
	  btetkinlik.setOnClickListener(new View.OnClickListener()
	  {
		
		public void onClick(View v)
		{
			Intent i=new Intent("com.evnetra.sivasbelediye.DUYURUETKINLIKLERX");
			startActivity(i);
		}
	});  
	  btvefat.setOnClickListener(new View.OnClickListener()
	  {
		
		public void onClick(View v)
		{
			Intent i=new Intent("com.evnetra.sivasbelediye.DUYURUVEFATLARX");
			startActivity(i);
		}
	});
	  btbroadcast.setOnClickListener(new View.OnClickListener()
	  {
		
		public void onClick(View v)
		{
			Intent i=new Intent("com.evnetra.sivasbelediye.DUYURUBROADCASTX");
			startActivity(i);
		}
	});
	  btnobetci.setOnClickListener(new View.OnClickListener()
	  {
		
		public void onClick(View v)
		{
			Intent i=new Intent("com.evnetra.sivasbelediye.DUYURUNOBETCIECZANEX");
			startActivity(i);
		}
	});

	}
	
	// internetten resim çekiyor
	
	
	
	
	private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
	    ImageView bmImage;

	    public DownloadImageTask(ImageView bmImage) {
	        this.bmImage = bmImage;
	    }

	    /**
	     * Only urls[0] is used; any failure while opening or decoding is printed and the method
	     * returns null instead of throwing.
	     */
	    protected Bitmap doInBackground(String... urls) {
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

	    /**
	     * Runs on the main thread once doInBackground returns; a null result clears the ImageView.
	     */
	    protected void onPostExecute(Bitmap result) {
	        bmImage.setImageBitmap(result);
	    }
	}
	
}
