/*
 * Shows one complaint answer whose title, body text and photo path arrive as intent extras, and
 * offers buttons to the other complaint screens. The photo path is appended to a fixed base URL
 * and downloaded by DownloadImageTask off the main thread, which then puts the bitmap into the
 * image view.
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

public class sikayetcevapx extends Activity {
	
	boolean isCollapsed = true;
    
	private TextView lblbaslk,txticerikbaslik, txticerik,txtyukseklik;
    private Button btsikayet,btsikayetfoto,btsikayetlerim;

    private ImageButton btmenu,btanasayfa;

    public static final int ANIM_DURATION = 500;
    String imjpath;

    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.sikayetcevapx);
        
        txticerik         = (TextView) findViewById(R.id.txticerik);
        txticerikbaslik   = (TextView) findViewById(R.id.txticerikbaslik);
        
        // The launching intent must carry extras; with none, getExtras returns null and the next
        // line throws.
        Bundle veriler = getIntent().getExtras();
      
        imjpath= veriler.getString("icerikfotograf");
        txticerikbaslik.setText(veriler.getString("icerikbaslik"));
    	txticerik.setText(veriler.getString("icerikdetay"));
    	
		// A missing photo extra makes imjpath null, and the concatenated URL ends in "null".
		new DownloadImageTask((ImageView) findViewById(R.id.imageicerik)).execute("http://www.cityportal.example/iphone/"+imjpath);
    
		btsikayet       = (Button) findViewById(R.id.buttonsikayet);
		btsikayetfoto       = (Button) findViewById(R.id.buttonfotograflisikayet);
		btsikayetlerim       = (Button) findViewById(R.id.buttonsikayetlerim);
		
		btmenu      = (ImageButton) findViewById(R.id.btnmenu);
        btanasayfa  = (ImageButton) findViewById(R.id.btnanasayfa);
        lblbaslk=(TextView) findViewById(R.id.txttopbaslik);
        txtyukseklik= (TextView) findViewById(R.id.txtyukseksikayet);
               
		btmenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unlike the plain screen, the menu button here starts a separate menu screen
				// instead of animating a panel.
				startActivity(new Intent("com.evnetra.sivasbelediye.SIKAYETMENUX"));
				
			}
		});
		
		btanasayfa.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent("com.evnetra.sivasbelediye.ANAMENUX"));
			}
		});
		
		btsikayetlerim.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent("com.evnetra.sivasbelediye.SIKAYETLERIMX"));
			}
		});
		
		btsikayet.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent("com.evnetra.sivasbelediye.SIKAYETX"));
			}
		});
		
		btsikayetfoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent("com.evnetra.sivasbelediye.SIKAYETFOTOX"));
			}
		});
    }
    
	/**
	 * Downloads and decodes one image on a background thread, then sets it on the view given to
	 * the constructor.
	 */
	private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        ImageView bmImage;

        public DownloadImageTask(ImageView bmImage) {
            this.bmImage = bmImage;
        }

        @Override
        protected Bitmap doInBackground(String... urls) {
            String urldisplay = urls[0];
            // Stays null when opening the stream or decoding throws, and BitmapFactory also
            // returns null for data it cannot decode.
            Bitmap mIcon11 = null;
            try {
              InputStream in = new URL(urldisplay).openStream();
              mIcon11 = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return mIcon11;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // Runs on the main thread and is called even when the download failed, passing null.
            bmImage.setImageBitmap(result);
        }
    }
}
