/*
 * Shows a camera preview, takes one picture, saves it as sikayet.jpg and forwards its path to
 * SIKAYETFOTOGONDER, together with the location data received from the complaint form. onCreate
 * builds the Preview, locks portrait orientation and wires three buttons to one ButtonListener.
 * Taking a picture shows a progress dialog, which the picture callbacks dismiss after writing the
 * file and setting fotografyolu. The same slide-out menu as on the complaint form is driven by the
 * Panel1Weight and Panel2Weight accessors and isCollapsed.
 */
package com.evnetra.sivasbelediye;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class sikayetfotocek extends Activity {
private ImageButton btmenu,btanasayfa;
private Button btsikayet,btsikayetfoto,btsikayetlerim;
/**
 * Path of the saved picture. It is set only inside the picture callbacks, stays null until one has
 * run, and is passed on by the OK button.
 */
private String fotografyolu;
private TextView lblbaslk;
boolean isCollapsed=true;
public static final int ANIM_DURATION=500;
private ViewGroup panel1,panel2;
private static final Interpolator interpolator=new DecelerateInterpolator();
/**
 * Created when a picture is taken and dismissed by each picture callback that receives data.
 */
ProgressDialog pg= null;
private Preview preview;
Button click_button,ok_button,cancel_button;

/**
 * Only logs to standard output.
 */
Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
	public void onShutter() {
	System.out.println("In ShutterCallback");
	}
	};
	/**
	 * Runs before jpegCallback, with raw data when the camera supplies it. It deletes any earlier
	 * sikayet.jpg and writes the bytes to that path.
	 */
	Camera.PictureCallback rawCallback = new Camera.PictureCallback() {
	public void onPictureTaken(byte[] data, Camera camera) {
		//cekilen fotoğrafı kaydet
		if(data!=null)
		{
		File sdCard = new File("sdcard/"); 
	  		try {
		            // The external storage directory is used whenever the state string is
		            // non-null, and the data directory otherwise. The initial "sdcard/" path is
		            // replaced in either branch.
		            if(Environment.getExternalStorageState()==null)
		            {
		                sdCard=new File(Environment.getDataDirectory()+"/");
		            }
		            else if(Environment.getExternalStorageState()!=null){
		                sdCard=new File(Environment.getExternalStorageDirectory()+"/"); //realSDcard
		                          }
		            String fpath = sdCard.toString();
		            // file name
		             File file = new File(fpath, "sikayet.jpg");
		             fotografyolu=file.toString();
		            if (file.exists()) file.delete();
		            if (!file.exists()) file.createNewFile();
		             FileOutputStream fOut = new FileOutputStream(file);			         
		             fOut.write(data);
		             fOut.close();
		          }
	        catch (FileNotFoundException e1) {e1.printStackTrace();} 
	  		catch (Exception e) {e.printStackTrace();}
		    //progressi kapat
		    if(pg!=null)
		    {pg.dismiss();}
		   
		}
      
	}
	};
	
	/**
	 * Runs last, with the compressed picture, and writes to the same sikayet.jpg path.
	 * FileOutputStream truncates the file, so these bytes replace whatever the raw callback wrote.
	 */
	Camera.PictureCallback jpegCallback = new Camera.PictureCallback() {
	public void onPictureTaken(byte[] data, Camera camera) {
		// cekilen fotoğrafı kaydet
		if(data!=null)
		{
		 File sdCard = new File("sdcard/"); 
	  		try {
		            if(Environment.getExternalStorageState()==null)
		            {
		                sdCard=new File(Environment.getDataDirectory()+"/");
		            }
		            else if(Environment.getExternalStorageState()!=null){
		                sdCard=new File(Environment.getExternalStorageDirectory()+"/"); //realSDcard
		                          }
		            String fpath = sdCard.toString();
		            // create a file on sdcard to save image
		            File file = new File(fpath, "sikayet.jpg");
		            fotografyolu=file.toString();
		            if (!file.exists()) file.createNewFile();
		             FileOutputStream fOut = new FileOutputStream(file);
		             fOut.write(data);			          
			         fOut.close();
			        	 	 
		          }
	        catch (FileNotFoundException e1) {e1.printStackTrace();} catch (Exception e) {e.printStackTrace();}
	  		//progressi kapat
		    if(pg!=null)
		    {pg.dismiss();  }    
		  
		}
		
		
	}
	};


/** Called when the activity is first created. */
@Override
public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.sikayetfotocek);  
    
    btsikayet=(Button) findViewById(R.id.buttonsikayet);
    btsikayetfoto=(Button) findViewById(R.id.buttonfotograflisikayet);
    btsikayetlerim=(Button) findViewById(R.id.buttonsikayetlerim);
	btmenu=(ImageButton) findViewById(R.id.btnmenu);
	btanasayfa=(ImageButton) findViewById(R.id.btnanasayfa);
	lblbaslk=(TextView) findViewById(R.id.txttopbaslik);    
	 panel1=(ViewGroup) findViewById(R.id.panel1);
     panel2=(ViewGroup) findViewById(R.id.panel2);
     btmenu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				toggleCollapseState();
			}
	  });
        btanasayfa.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent("com.evnetra.sivasbelediye.ANAMENU"));
			}
         }); 
        
        //alt bar nav
        btsikayetlerim.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent("com.evnetra.sivasbelediye.SIKAYETLERIM"));
			}
         });
        btsikayet.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent("com.evnetra.sivasbelediye.SIKAYET"));
			}
         });
        btsikayetfoto.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent("com.evnetra.sivasbelediye.SIKAYETFOTO"));
			}
         });
	 // Relaxes the thread policy as on the complaint form, so the file writes in the callbacks are
	 // not reported by StrictMode.
	 if(Build.VERSION.SDK_INT>Build.VERSION_CODES.GINGERBREAD){
		 StrictMode.ThreadPolicy policy=new StrictMode.ThreadPolicy.Builder().permitAll().build();
		 StrictMode.setThreadPolicy(policy);
	 }
	 // The Preview is placed inside the preview FrameLayout, and its camera field is what the take
	 // button calls.
	 preview = new Preview(this);
		// Portrait is locked before the preview is shown.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		((FrameLayout) findViewById(R.id.preview)).addView(preview);
		
			
		findViewById(R.id.preview).setVisibility(View.VISIBLE);
		
		ButtonListener buttonListener = new ButtonListener();
		
		click_button = (Button) findViewById(R.id.cekbuton);
		click_button.setVisibility(View.VISIBLE);
		click_button.setOnClickListener(buttonListener);
		
		cancel_button = (Button) findViewById(R.id.iptalbuton);
		cancel_button.setVisibility(View.VISIBLE);
		cancel_button.setOnClickListener(buttonListener);
		
		ok_button = (Button) findViewById(R.id.tamambuton);
		ok_button.setVisibility(View.VISIBLE);
		// OK starts disabled and is enabled once a picture has been requested.
		ok_button.setEnabled(false);
		ok_button.setOnClickListener(buttonListener);
		
	
	
}

/**
 * Tells the three buttons apart by comparing the clicked view with the view found for each id.
 */
private class ButtonListener implements View.OnClickListener {
	public void onClick(View v) {
	if (v.equals(findViewById(R.id.cekbuton))) 
	{//progress göster
		 pg = ProgressDialog.show(sikayetfotocek.this,null,"Fotograf Gösteriliyor..");
		    pg.show();
		    // takePicture returns before the callbacks run, so OK becomes enabled before the file
		    // is written and fotografyolu is set.
		    preview.camera.takePicture(shutterCallback, rawCallback, jpegCallback);		   
		
		ok_button.setEnabled(true);
	} 
	else if (v.equals(findViewById(R.id.iptalbuton))) 
	{
		// Cancel closes this screen and returns to the complaint form that started it.
		finish();
	} 
	else if (v.equals(findViewById(R.id.tamambuton))) 
	{
		
		  //çekilen fotoğrafı ve bilgileri gönder.
	       Bundle veriler =getIntent().getExtras(); 
		   // Reads the extras put in by sikayetfoto. Appending "" turns a missing key into the
		   // text "null".
		   final String ltt =veriler.getString("latit")+"";
		   final String lnt =veriler.getString("lntit")+"";
		   final String konumum =veriler.getString("konumum")+"";
		 
		  
		   // Forwards the identifier and coordinates under the same keys, plus the picture path
		   // under fotografyolu.
		   Bundle bundle =new Bundle();
			Intent i=new Intent("com.evnetra.sivasbelediye.SIKAYETFOTOGONDER");
			
			bundle.putString("konumum", konumum);
			bundle.putString("latit", ltt);
			bundle.putString("lntit", lnt);	
			bundle.putString("fotografyolu", fotografyolu);	
			i.putExtras(bundle);
			startActivity(i);
	}
	} }
 
 
//SLIDEABLE PANEL
private void toggleCollapseState(){

    // Same weight animation as on the complaint form. Panel1 goes from 0 to 2 against panel2's
    // fixed 1, taking two thirds of the row when open, and the animator calls the public setters
    // by name.
    if(isCollapsed)
    {
     
        ObjectAnimator anim=ObjectAnimator.ofPropertyValuesHolder(this, PropertyValuesHolder.ofFloat("Panel1Weight", 0f,2), PropertyValuesHolder.ofFloat("Panel2Weight", 1f, 1));

        anim.setDuration(ANIM_DURATION);
        anim.setInterpolator(interpolator);
        anim.start();
        btanasayfa.setVisibility(View.GONE);
		lblbaslk.setVisibility(View.GONE);

    }
    else
    {
      

           ObjectAnimator anim=ObjectAnimator.ofPropertyValuesHolder(this, PropertyValuesHolder.ofFloat("Panel1Weight", 2,0), PropertyValuesHolder.ofFloat("Panel2Weight", 1f, 1));

           anim.setDuration(ANIM_DURATION);
           anim.setInterpolator(interpolator);
           anim.start();
           btanasayfa.setVisibility(View.VISIBLE);
   		lblbaslk.setVisibility(View.VISIBLE);

    }
    isCollapsed=!isCollapsed;

}

@Override
public void onBackPressed() {
     // Back closes an open menu first and only leaves the screen when the menu is already closed.
     if(!isCollapsed)
    {
        toggleCollapseState();
    }
    else
    {
     super.onBackPressed();
    }
}
/**
 * Read by the animator. panel1 must sit in a LinearLayout or the cast throws.
 */
public float getPanel1Weight() {
    LinearLayout.LayoutParams params=(LinearLayout.LayoutParams) panel1.getLayoutParams();

    return params.weight;
}

/**
 * Reassigning the params makes the parent lay out again with the new weight on each frame.
 */
public void setPanel1Weight(float weight) {
    LinearLayout.LayoutParams params=(LinearLayout.LayoutParams) panel1.getLayoutParams();
    params.weight=weight;
    panel1.setLayoutParams(params);
}
public float getPanel2Weight() {
  LinearLayout.LayoutParams params=(LinearLayout.LayoutParams) panel2.getLayoutParams();

  return params.weight;
}

public void setPanel2Weight(float weight) {
  LinearLayout.LayoutParams params=(LinearLayout.LayoutParams) panel2.getLayoutParams();
  params.weight=weight;
  panel2.setLayoutParams(params);
}
}
