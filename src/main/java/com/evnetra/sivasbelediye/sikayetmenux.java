/*
 * Shows a complaint menu like sikayetmenu but with no sliding panel: every button, the menu button
 * included, only starts another screen by Intent action, each action ending in X. No state is kept
 * between clicks, and onCreate is the only place anything is set up.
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

public class sikayetmenux extends Activity {
	public static final int ANIM_DURATION = 500;
	private Button btsikayet;
	private Button btsikayetfoto;
	private Button btsikayetlerim;
	private ImageButton btmenu;
	private ImageButton btanasayfa;
	private TextView lblbaslk;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// This layout must contain every id looked up below, or the later setOnClickListener calls
		// throw a NullPointerException.
		setContentView(R.layout.sikayetmenux);

		btsikayet = (Button) findViewById(R.id.buttonsikayet);
		btsikayetfoto = (Button) findViewById(R.id.buttonfotograflisikayet);
		btsikayetlerim = (Button) findViewById(R.id.buttonsikayetlerim);

		btmenu = (ImageButton) findViewById(R.id.btnmenu);
		btanasayfa = (ImageButton) findViewById(R.id.btnanasayfa);
		lblbaslk = (TextView) findViewById(R.id.txttopbaslik);

		// Unlike in sikayetmenu, the menu button starts an activity for the SIKAYETMENUX action
		// instead of toggling a panel.
		btmenu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(
						"com.evnetra.sivasbelediye.SIKAYETMENUX");
				startActivity(intent);
			}
		});

		btanasayfa.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// The Intent carries only an action string; which activity opens depends on how
				// the system resolves that action.
				Intent intent = new Intent(
						"com.evnetra.sivasbelediye.ANAMENUX");
				startActivity(intent);
			}
		});

		btsikayetlerim.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(
						"com.evnetra.sivasbelediye.SIKAYETLERIMX");
				startActivity(intent);
			}
		});

		btsikayet.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
                Intent intent = new Intent(
						"com.evnetra.sivasbelediye.SIKAYETX");
				startActivity(intent);  

			}
		});

		btsikayetfoto.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
                Intent intent = new Intent(
						"com.evnetra.sivasbelediye.SIKAYETFOTOX");
				startActivity(intent);  

			}
		});
	}

}
