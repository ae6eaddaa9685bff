/*
 * Participation screen without the animated panel: the menu button opens the ANKETMENUX screen and
 * the home button opens ANAMENUX. The main button forwards the "anketid" extra from the starting
 * intent to the ANKETSONUCX results screen, the same action and key anketgosterx uses after a
 * vote.
 */
package com.evnetra.sivasbelediye;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

public class anketkatilimx extends Activity {

	private ImageButton btmenu;
	private ImageButton btanasayfa;
	private Button btn1;
	private TextView lblbaslk;
	public static final int ANIM_DURATION = 500;
	boolean isCollapsed = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.anketkatilimx);

		btmenu = (ImageButton) findViewById(R.id.btnmenu);
		btanasayfa = (ImageButton) findViewById(R.id.btnanasayfa);
		lblbaslk = (TextView) findViewById(R.id.txttopbaslik);

		btmenu.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent("com.evnetra.sivasbelediye.ANKETMENUX");
				startActivity(intent);

			}
		});	    

		btanasayfa.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent("com.evnetra.sivasbelediye.ANAMENUX");
				startActivity(intent);
			}
		});	
		
		btn1 = (Button) findViewById(R.id.button1);
	
		btn1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
					
				// Concatenation means a missing key reaches the results screen as the text "null".
				Bundle aldigi2 = getIntent().getExtras();
				String anketid="" +aldigi2.getString("anketid");
			
				Bundle bnd = new Bundle();
				Intent intent = new Intent("com.evnetra.sivasbelediye.ANKETSONUCX");
				bnd.putString("anketid", anketid+"");
				intent.putExtras(bnd);
				startActivity(intent);

			}
		});	    		
		
	}

}
