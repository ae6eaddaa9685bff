/*
 * Shows the detail screen for one project. onCreate fills the title and body text from the
 * launching intent's extras, then starts DownloadImageTask. That task fetches the photo on a
 * background thread and hands the bitmap to the image view on the main thread. The photo path from
 * the extras is kept in imjpath and appended to a fixed base URL. The remaining buttons only start
 * other screens by implicit action name, so each action must match some activity's intent filter
 * or startActivity throws.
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

public class belediyeprojex extends Activity {
	
	public static final int ANIM_DURATION = 500;
	private ImageButton btmenu;
	private TextView txticerik;
	private TextView txticerikbaslik;
	
	private ImageButton btanasayfa;
	private TextView lblbaslk;
	private Button btproje;
	private Button btborcsorgula;
	private Button btkurumsal;
	private Button bthizmet;
	private Button btiletisim;
	/**
	 * Relative photo path from the extras, appended as-is to the base URL, so a value of a.jpg
	 * yields the base followed by a.jpg.
	 */
	String imjpath;
	@Override
   public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because the platform rejects window feature requests
        // once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.belediyeprojex);
        
      //--------- buton ve label tanimlarýmlasý -----------//
        btproje=(Button) findViewById(R.id.buttonproje);
        btborcsorgula=(Button) findViewById(R.id.buttonborcsorgula);
        btkurumsal=(Button) findViewById(R.id.buttonkurumsal);
        bthizmet=(Button) findViewById(R.id.buttonhizmetrehber);
        btiletisim=(Button) findViewById(R.id.buttoniletisim);
        btmenu=(ImageButton) findViewById(R.id.btnmenu);
        btanasayfa=(ImageButton) findViewById(R.id.btnanasayfa);
        lblbaslk=(TextView) findViewById(R.id.txttopbaslik);
        txticerik=(TextView) findViewById(R.id.txticerik);
        txticerikbaslik=(TextView) findViewById(R.id.txtbaslik);
        
		// The launching intent must carry extras; with none, getExtras returns null and the next
		// line throws. A missing key gives a null string, which the concatenation below turns into
		// the text null at the end of the URL.
		Bundle veriler = getIntent().getExtras();
		 imjpath=veriler.getString("icerikfotograf");
		txticerikbaslik.setText(veriler.getString("icerikbaslik"));
		txticerik.setText(veriler.getString("icerikdetay")	);
		// The download runs on its own while the listeners below are set up. The image appears
		// whenever onPostExecute runs, which can be after the user has left this screen.
		new DownloadImageTask((ImageView) findViewById(R.id.imageicerik)).execute("http://www.civicportal.example/iphone/"+imjpath);
      //==========================================//
      //--------- buton ve label tanimlarýnýn sonu -----------//

      //--------- buton ve label týklama -----------//
       
        //---------Ana Sayfaya Geçus -----------// 
        btmenu.setOnClickListener( new View.OnClickListener() {
			public void onClick(View v) {
				// Each button starts a new activity without finishing this one, so every tap adds
				// another screen to the back stack.
				startActivity(new Intent("com.evnetra.sivasbelediye.BELEDIYEMENUX"));
			}
		});
        
        btanasayfa.setOnClickListener( new View.OnClickListener() {
			public void onClick(View v) {
			startActivity(new Intent("com.evnetra.sivasbelediye.ANAMENUX"));
			}
		});
      //-------- Ana Sayfaya Geçis Sonu -----------//

        
        //-------- Proje Sayfasýna Geçis -----------//
        btproje.setOnClickListener( new View.OnClickListener() {
			public void onClick(View v) {
			
			startActivity(new Intent("com.evnetra.sivasbelediye.BELEDIYEPROJELERX"));
			}
		});
       

        
        btborcsorgula.setOnClickListener( new View.OnClickListener() {
			public void onClick(View v) {
			
			startActivity(new Intent("com.evnetra.sivasbelediye.BELEDIYEBORCSORGULAX"));
			}
		});
        
        
        btkurumsal.setOnClickListener( new View.OnClickListener() {
			public void onClick(View v) {
			
			startActivity(new Intent("com.evnetra.sivasbelediye.BELEDIYEKURUMSALX"));
			}
		});
        
        
        bthizmet.setOnClickListener( new View.OnClickListener() {
			public void onClick(View v) {
			
			startActivity(new Intent("com.evnetra.sivasbelediye.BELEDIYEHIZMETLERX"));
			}
		});
        
        
        btiletisim.setOnClickListener( new View.OnClickListener() {
			public void onClick(View v) {
			
			startActivity(new Intent("com.evnetra.sivasbelediye.BELEDIYEILETISIMX"));
			}
		});
       
    }
    /**
     * Fetches one image per instance, since an AsyncTask can be executed only once.
     */
    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        ImageView bmImage;

        public DownloadImageTask(ImageView bmImage) {
            this.bmImage = bmImage;
        }

        /**
         * Only urls[0] is read. A bad URL, a network error or any other exception is printed and
         * yields null, and decodeStream also returns null for data it cannot decode.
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
         * Runs on the main thread, where touching the view is allowed; a null result is passed
         * straight to the view.
         */
        protected void onPostExecute(Bitmap result) {
            bmImage.setImageBitmap(result);
        }
    }
}
