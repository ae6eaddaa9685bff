/*
 * Shows one service-guide entry. Its title and text come from the extras that belediyehizmetlerx's
 * row button puts in the launching intent, and the same navigation bar as the list screen opens
 * sibling screens by action string. Nothing is loaded from the network here.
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

public class belediyehizmetx extends Activity {
	public static final int ANIM_DURATION = 500;
	private Button btproje;
	private Button btborcsorgula, btkurumsal, bthizmet, btiletisim;
	private ImageButton btmenu, btanasayfa;
	private TextView lblbaslk;
	private TextView txticerik, txticerikbaslik;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.belediyehizmetx);
		btproje = (Button) findViewById(R.id.buttonproje);
		btborcsorgula = (Button) findViewById(R.id.buttonborcsorgula);
		btkurumsal = (Button) findViewById(R.id.buttonkurumsal);
		bthizmet = (Button) findViewById(R.id.buttonhizmetrehber);
		btiletisim = (Button) findViewById(R.id.buttoniletisim);
		btmenu = (ImageButton) findViewById(R.id.btnmenu);
		btanasayfa = (ImageButton) findViewById(R.id.btnanasayfa);
		lblbaslk = (TextView) findViewById(R.id.txttopbaslik);
		txticerik=(TextView) findViewById(R.id.txticerik);
		txticerikbaslik=(TextView) findViewById(R.id.txtbaslik);
		// The launching intent must carry extras; without them veriler is null and onCreate throws
		// NullPointerException. A missing key makes getString return null, which leaves that
		// TextView empty.
		Bundle veriler = getIntent().getExtras();
		txticerikbaslik.setText(veriler.getString("icerikbaslik"));
		txticerik.setText(veriler.getString("icerikdetay"));
		
		
		// All seven buttons start activities by the X-suffixed action strings, the same set that
		// belediyehizmetlerx uses, so this screen and the list lead to the same places.
		btmenu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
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
				startActivity(new Intent("com.evnetra.sivasbelediye.BELEDIYEPROJELERX"));
			}
		});
		btborcsorgula.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent("com.evnetra.sivasbelediye.BELEDIYEBORCSORGULAX"));
			}
		});
		btkurumsal.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent("com.evnetra.sivasbelediye.BELEDIYEKURUMSALX"));
			}
		});
		bthizmet.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent("com.evnetra.sivasbelediye.BELEDIYEHIZMETLERX"));
			}
		});
		btiletisim.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent("com.evnetra.sivasbelediye.BELEDIYEILETISIMX"));
			}
		});
		
		
	}
}
