/*
 * A plain menu screen with no expanding panel. Each button starts a new activity through an
 * X-suffixed implicit action string, stacked on top of this one, and btmenu starts this same menu
 * action again. The list and detail screens use the same actions, so the X screens only link to
 * one another.
 */
package com.evnetra.sivasbelediye;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

public class duyurumenux extends Activity {
	 private Button bthaber,btetkinlik,btnobetci,btvefat,btbroadcast;
	 private TextView txtyukseklik, lblbaslk;
	 private ImageButton btmenu,btanasayfa;
	 /**
	  * Nothing in this class reads or changes isCollapsed or ANIM_DURATION.
	  */
	 boolean isCollapsed = true;
	 public static final int ANIM_DURATION = 500;

	
	public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
		    requestWindowFeature(Window.FEATURE_NO_TITLE);
		    setContentView(R.layout.duyurumenux);	
		    bthaber=(Button) findViewById(R.id.buttonhaberler);
		    btetkinlik=(Button) findViewById(R.id.buttonetkinlikler);
		    btnobetci=(Button) findViewById(R.id.buttonnobetcieczane);
		    btvefat=(Button) findViewById(R.id.buttonvefatedenler);
		    btbroadcast=(Button) findViewById(R.id.buttonmobildemokrasi);
		    txtyukseklik=(TextView) findViewById(R.id.txtyuksekduyuru);
		    btmenu=(ImageButton) findViewById(R.id.btnmenu);
		    btanasayfa=(ImageButton) findViewById(R.id.btnanasayfa);
		    lblbaslk=(TextView) findViewById(R.id.txttopbaslik);
		    
		    
		    // Unlike the non-X menu, this button does not toggle a panel. It opens another copy of
		    // this menu.
		    btmenu.setOnClickListener(new View.OnClickListener() {
		  	  public void onClick(View view) {
			  		
					Intent myIntent = new Intent("com.evnetra.sivasbelediye.DUYURUMENUX");
					duyurumenux.this.startActivity(myIntent); 
			 
		    }});	
		    // Goes to the home action with the X suffix; the non-X menu uses the home action
		    // without it.
		    btanasayfa.setOnClickListener(new View.OnClickListener() {
		    	  public void onClick(View view) {
					Intent myIntent = new Intent("com.evnetra.sivasbelediye.ANAMENUX");
					duyurumenux.this.startActivity(myIntent); 
			 
		    }});	
		    // The news button opens the list screen, which calls the service each time it is
		    // created.
		    bthaber.setOnClickListener(new View.OnClickListener() {
		    	  public void onClick(View view) {
					Intent myIntent = new Intent("com.evnetra.sivasbelediye.DUYURUHABERLERX");
					duyurumenux.this.startActivity(myIntent); 
			 
		    }});	
		    btetkinlik.setOnClickListener(new View.OnClickListener() {
		    	  public void onClick(View view) {
					Intent myIntent = new Intent("com.evnetra.sivasbelediye.DUYURUETKINLIKLERX");
					duyurumenux.this.startActivity(myIntent); 
			 
		    }});	
		    btvefat.setOnClickListener(new View.OnClickListener() {
		    	  public void onClick(View view) {
					Intent myIntent = new Intent("com.evnetra.sivasbelediye.DUYURUVEFATLARX");
					duyurumenux.this.startActivity(myIntent); 
			 
		    }});	
		    btbroadcast.setOnClickListener(new View.OnClickListener() {
		    	  public void onClick(View view) {
					Intent myIntent = new Intent("com.evnetra.sivasbelediye.DUYURUBROADCASTX");
					duyurumenux.this.startActivity(myIntent); 
			 
		    }});	
		    btnobetci.setOnClickListener(new View.OnClickListener() {
		    	  public void onClick(View view) {
					Intent myIntent = new Intent("com.evnetra.sivasbelediye.DUYURUNOBETCIECZANEX");
					duyurumenux.this.startActivity(myIntent); 
			 
		    }});	

	}
	
	

}
