/*
 * Shows a single news item. onCreate reads the title, text and photo name from the launching
 * intent's extras and puts the two texts into their views. It then starts DownloadImageTask, which
 * fetches the photo on a background thread and sets it on the image view when done. The navigation
 * bar works as on the list screen. The screen depends on being started with those extras, as the
 * list screen's row button does.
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

public class duyuruhaberx extends Activity {
	 public static final int ANIM_DURATION = 500;
	 private TextView  lblbaslk;
	private Button bthaber,btetkinlik,btnobetci,btvefat,btbroadcast;
	 private ImageButton btmenu,btanasayfa;
	 private TextView txticerik,txticerikbaslik;
	/**
	 * The photo file name from the extras. It is appended unchanged to a fixed base URL.
	 */
	String imjpath;
	 
	
	public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
		    requestWindowFeature(Window.FEATURE_NO_TITLE);
		    setContentView(R.layout.duyuruhaberx);	
		    
		    bthaber=(Button) findViewById(R.id.buttonhaberler);
		    btetkinlik=(Button) findViewById(R.id.buttonetkinlikler);
		    btnobetci=(Button) findViewById(R.id.buttonnobetcieczane);
		    btvefat=(Button) findViewById(R.id.buttonvefatedenler);
		    btbroadcast=(Button) findViewById(R.id.buttonmobildemokrasi);
		    btmenu=(ImageButton) findViewById(R.id.btnmenu);
		    btanasayfa=(ImageButton) findViewById(R.id.btnanasayfa);
		    lblbaslk=(TextView) findViewById(R.id.txttopbaslik);
		   	txticerik=(TextView) findViewById(R.id.txticerik);
		    txticerikbaslik=(TextView) findViewById(R.id.txtbaslik);

		    // getExtras returns null for an intent with no extras. Starting this screen without
		    // them therefore fails here, with a NullPointerException on the next line.
		    Bundle veriler = this.getIntent().getExtras();
	    	imjpath = veriler.getString("icerikfotograf");
	    	
	    	txticerikbaslik.setText(veriler.getString("icerikbaslik"));
	    	txticerik.setText(veriler.getString("icerikdetay"));
	    	// A missing photo key yields null, which concatenation turns into the text "null" at
	    	// the end of the URL. The download then fails and the image stays empty.
	    	new DownloadImageTask((ImageView) findViewById(R.id.imageicerik)).execute("http://www.cityportal.example/iphone/"+imjpath);

	    	
		    btmenu.setOnClickListener(new View.OnClickListener() {
		  	  public void onClick(View view) {
					Intent myIntent = new Intent("com.evnetra.sivasbelediye.DUYURUMENUX");
					duyuruhaberx.this.startActivity(myIntent); 
			 
		    }});	
		    btanasayfa.setOnClickListener(new View.OnClickListener() {
		    	  public void onClick(View view) {
					Intent myIntent = new Intent("com.evnetra.sivasbelediye.ANAMENUX");
					duyuruhaberx.this.startActivity(myIntent); 
			 
		    }});	
		    bthaber.setOnClickListener(new View.OnClickListener() {
		    	  public void onClick(View view) {
					Intent myIntent = new Intent("com.evnetra.sivasbelediye.DUYURUHABERLERX");
					duyuruhaberx.this.startActivity(myIntent); 
			 
		    }});	
		    btetkinlik.setOnClickListener(new View.OnClickListener() {
		    	  public void onClick(View view) {
					Intent myIntent = new Intent("com.evnetra.sivasbelediye.DUYURUETKINLIKLERX");
					duyuruhaberx.this.startActivity(myIntent); 
			 
		    }});	
		    btvefat.setOnClickListener(new View.OnClickListener() {
		    	  public void onClick(View view) {
					Intent myIntent = new Intent("com.evnetra.sivasbelediye.DUYURUVEFATLARX");
					duyuruhaberx.this.startActivity(myIntent); 
			 
		    }});	
		    btbroadcast.setOnClickListener(new View.OnClickListener() {
		    	  public void onClick(View view) {
					Intent myIntent = new Intent("com.evnetra.sivasbelediye.DUYURUBROADCASTX");
					duyuruhaberx.this.startActivity(myIntent); 
			 
		    }});	
		    btnobetci.setOnClickListener(new View.OnClickListener() {
		    	  public void onClick(View view) {
					Intent myIntent = new Intent("com.evnetra.sivasbelediye.DUYURUNOBETCIECZANEX");
					duyuruhaberx.this.startActivity(myIntent); 
			 
		    }});	
		    
	    
	}
	  /**
	   * One instance fetches one image. Only urls[0] is used. The target ImageView is captured at
	   * construction and updated on the main thread.
	   */
	  private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
		    ImageView bmImage;

		    public DownloadImageTask(ImageView bmImage) {
		        this.bmImage = bmImage;
		    }

		    protected Bitmap doInBackground(String... urls) {
		        String urldisplay = urls[0];
		        Bitmap mIcon11 = null;
		        try {
		          InputStream in = new URL(urldisplay).openStream();
		          // decodeStream returns null for data it cannot decode. Any network or URL
		          // exception is caught and also yields null.
		          mIcon11 = BitmapFactory.decodeStream(in);
		        } catch (Exception e) {
		            e.printStackTrace();
		        }
		        return mIcon11;
		    }

		    protected void onPostExecute(Bitmap result) {
		        // A null result clears the image view rather than leaving a previous bitmap.
		        bmImage.setImageBitmap(result);
		    }
		}	
}
