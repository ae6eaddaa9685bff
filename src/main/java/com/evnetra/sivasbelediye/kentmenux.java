/*
 * Same set of buttons as kentmenu, but without the animated panel: every button, the menu button
 * included, starts a screen through an intent action ending in X. The home button fires ANAMENUX,
 * and the photo, bus and hospital buttons fire the same X actions that kenthastanex uses.
 * requestWindowFeature has to come before setContentView, because window features can't be
 * requested once content has been added.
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

public class kentmenux extends Activity {

	private Button btfotograf, bthastane, btotobus;
	private ImageButton btmenu, btanasayfa;
	public static final int ANIM_DURATION = 500;
	private TextView lblbaslk, txtyukseklik;
	boolean isCollapsed = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Define Window features. It remove title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// set Content view
		setContentView(R.layout.kentmenux);
		btfotograf = (Button) findViewById(R.id.buttonfotograf);
		bthastane = (Button) findViewById(R.id.buttonhastane);
		btotobus = (Button) findViewById(R.id.buttonotobus);
		btmenu = (ImageButton) findViewById(R.id.btnmenu);
		btanasayfa = (ImageButton) findViewById(R.id.btnanasayfa);
		lblbaslk = (TextView) findViewById(R.id.txttopbaslik);
		txtyukseklik = (TextView) findViewById(R.id.txtyuksekkent);

		btmenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Fires the KENTMENUX action instead of toggling a panel as kentmenu's menu button
				// does.
				startActivity(new Intent("com.evnetra.sivasbelediye.KENTMENUX"));
			}
		});
		btanasayfa.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent("com.evnetra.sivasbelediye.ANAMENUX"));
			}
		});

		btfotograf.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(
						"com.evnetra.sivasbelediye.KENTFOTOGRAFX"));
			}
		});

		btotobus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(
						"com.evnetra.sivasbelediye.KENTOTOBUSX"));
			}
		});

		bthastane.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(
						"com.evnetra.sivasbelediye.KENTHASTANEX"));
			}
		});

	}

}
