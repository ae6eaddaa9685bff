/*
 * Shows a fixed main menu of six image buttons, each opening a different screen through an
 * implicit intent whose action string ends in X. Nothing is animated or toggled: all listeners are
 * attached once in onCreate, and the activity keeps no state of its own.
 */
package com.evnetra.sivasbelediye;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;

public class anamenux extends Activity {

	
	
  /** Called when the activity is first created. */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
	  
    super.onCreate(savedInstanceState);
    //acılan screenle başlık çubugu kalkıyor.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    //acılan layout anamenux
    setContentView(R.layout.anamenux);
    
    // These view IDs match those used by the animated menu, but here every button is wired
    // immediately rather than after an opening.
    final ImageButton btnanket = (ImageButton) findViewById(R.id.buttonanket);
    final ImageButton btnbaskan = (ImageButton) findViewById(R.id.buttonbaskan);
    final ImageButton btnbelediye = (ImageButton) findViewById(R.id.buttonbelediye);
    final ImageButton btnkent = (ImageButton) findViewById(R.id.buttonkent);
    final ImageButton btnsikayet = (ImageButton) findViewById(R.id.buttonsikayet);
    final ImageButton btnduyuru = (ImageButton) findViewById(R.id.buttonduyuru);
    
    // Each action string must match an intent filter of some activity; if none matches,
    // startActivity throws ActivityNotFoundException.
    btnbaskan.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
            startActivity(new Intent("com.evnetra.sivasbelediye.BASKANMENUX"));
        }
    });   
    
    btnbelediye.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
            startActivity(new Intent("com.evnetra.sivasbelediye.BELEDIYEMENUX"));
        }
    });  
    
    btnsikayet.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
            startActivity(new Intent("com.evnetra.sivasbelediye.SIKAYETMENUX"));
        }
    });  
    
    btnkent.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
            startActivity(new Intent("com.evnetra.sivasbelediye.KENTMENUX"));
        }
    });  
    
    btnanket.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
            startActivity(new Intent("com.evnetra.sivasbelediye.ANKETMENUX"));
        }
    });  
    
    btnduyuru.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
            startActivity(new Intent("com.evnetra.sivasbelediye.DUYURUMENUX"));
        }
    });  
    
    
    
  }
  
  
}
