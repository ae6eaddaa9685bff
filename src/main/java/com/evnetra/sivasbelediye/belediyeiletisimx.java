/*
 * A contact screen variant with the same direct-call button as belediyeiletisim, but with no
 * collapsible panel. The menu button opens the BELEDIYEMENUX screen, and all navigation uses the
 * X-suffixed action strings shared with belediyehizmetlerx and belediyehizmetx.
 */
package com.evnetra.sivasbelediye;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

public class belediyeiletisimx extends Activity {
	public static final int ANIM_DURATION = 500;
	private Button btproje;
	private Button btborcsorgula, btkurumsal, bthizmet, btiletisim;
	private ImageButton btmenu, btanasayfa, btncall;
	private TextView lblbaslk;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.belediyeiletisimx);
		btproje = (Button) findViewById(R.id.buttonproje);
		btborcsorgula = (Button) findViewById(R.id.buttonborcsorgula);
		btkurumsal = (Button) findViewById(R.id.buttonkurumsal);
		bthizmet = (Button) findViewById(R.id.buttonhizmetrehber);
		btiletisim = (Button) findViewById(R.id.buttoniletisim);

		btmenu = (ImageButton) findViewById(R.id.btnmenu);
		btanasayfa = (ImageButton) findViewById(R.id.btnanasayfa);
		lblbaslk = (TextView) findViewById(R.id.txttopbaslik);
		btncall = (ImageButton) findViewById(R.id.imageButtoncall);

		btncall.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// As in belediyeiletisim, ACTION_CALL dials without user confirmation and needs
				// the CALL_PHONE permission; the number is fixed in code.
				Intent callMe = new Intent(Intent.ACTION_CALL,
						Uri.parse("tel:5550100"));
				startActivity(callMe);
			}

		});
		// menu ve anasayfa
		btmenu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// The menu opens a separate activity here instead of animating a panel. Back is
				// not overridden, so it simply leaves this screen.
				startActivity(new Intent("com.evnetra.sivasbelediye.BELEDIYEMENUX"));
			}
		});
		btanasayfa.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent("com.evnetra.sivasbelediye.ANAMENUX"));
			}
		});

		btproje.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(
						"com.evnetra.sivasbelediye.BELEDIYEPROJELERX"));
			}
		});
		btborcsorgula.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(
						"com.evnetra.sivasbelediye.BELEDIYEBORCSORGULAX"));
			}
		});
		btkurumsal.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(
						"com.evnetra.sivasbelediye.BELEDIYEKURUMSALX"));
			}
		});
		bthizmet.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(
						"com.evnetra.sivasbelediye.BELEDIYEHIZMETLERX"));
			}
		});
		btiletisim.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(
						"com.evnetra.sivasbelediye.BELEDIYEILETISIMX"));
			}
		});

	}
}
