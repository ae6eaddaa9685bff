/*
 * Shows a title-less splash screen, reads or requests a GCM registration id, and sends that id to
 * a token web service on a background thread. A second thread waits one second, opens the main
 * menu by action string (with a separate action below Honeycomb) and then finishes the splash. The
 * id is kept in the registernumara field, which onCreate fills before either thread starts.
 */
package com.evnetra.sivasbelediye;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;

import com.google.android.gcm.GCMRegistrar;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class MainActivity extends Activity {
	private String registernumara;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		registernumara="";
	
		// checkDevice and checkManifest throw if the device or manifest cannot support GCM, so
		// they run before any registration call.
		GCMRegistrar.checkDevice(this);
		GCMRegistrar.checkManifest(this);
		if(GCMRegistrar.isRegistered(this))
		{
			registernumara=GCMRegistrar.getRegistrationId(this)+"";
		}
		String regId = GCMRegistrar.getRegistrationId(this)+"";
		
		if(registernumara.equals(""))
		{
			registernumara=regId;
		}
		// An empty regId means no registration is stored; register only starts one, so the id read
		// back right after may still be empty.
		if (regId.equals("")) {
			
			
			String senderId="YOUR_GCM_SENDER_ID";
			GCMRegistrar.register(this, senderId);
			
			
			if(registernumara.equals(""))
			{
				registernumara=GCMRegistrar.getRegistrationId(this)+"";
				
			}
			
		}
		else
		{
			
			if(registernumara.equals(""))
			{
				registernumara=GCMRegistrar.getRegistrationId(this)+"";
			}
			
		}
		
        // Android refuses network calls on the main thread, so the report runs in its own thread.
        new Thread() {
        	public void run() {
        		gonder(registernumara);
        	}
        }.start();
        
		
	  Thread ekran=new Thread()
	    {
	    	public void run()
	    	{
	    		try{
	    			sleep(1000);
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            			startActivity(new Intent("com.evnetra.sivasbelediye.ANAMENUX"));  	
                    } else {
                    			startActivity(new Intent("com.evnetra.sivasbelediye.ANAMENU"));	
                    }	    			
	    		
	    		}catch (InterruptedException e) {
					e.printStackTrace();
				}finally{
					// Runs even after an interrupted sleep, so the splash always closes.
					finish();
				}
				
	    	}
	    };
	   ekran.start(); 
	}
	
	public void gonder(String txtreg){
		try{
		HttpClient client = new DefaultHttpClient();
        // The id is appended unencoded, so an empty id sends an empty tokenId.
        String getURL = "http://www.token-service.example/itoken.aspx?app=YOUR_APP_ID&tokenId="+txtreg;
        HttpGet get = new HttpGet(getURL);                
        HttpResponse responseGet = client.execute(get);  
        responseGet.getEntity();  
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
}
