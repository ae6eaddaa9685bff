/*
 * Same subscriber-number entry screen as belediyeborcsorgula, but without the sliding panel. The
 * menu button starts the BELEDIYEMENUX action, and all navigation uses the X-suffixed actions. The
 * query button sends the typed number as the aboneno extra to the BELEDIYEBORCLARX action, and
 * belediyeborclarx reads that key in onCreate.
 */
package com.evnetra.sivasbelediye;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

public class belediyeborcsorgulax extends Activity {

	private Button btproje;
	private Button btborcsorgula;
	private Button btkurumsal;
	private Button bthizmet;
	private Button btiletisim;
	private Button btsorgula;
	private EditText txtabone; 
	private ImageButton btmenu;
	private ImageButton btanasayfa;
	private TextView lblbaslk;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.belediyeborcsorgulax);

		btproje = (Button) findViewById(R.id.buttonproje);
		btborcsorgula = (Button) findViewById(R.id.buttonborcsorgula);
		btkurumsal = (Button) findViewById(R.id.buttonkurumsal);
		bthizmet = (Button) findViewById(R.id.buttonhizmetrehber);
		btiletisim = (Button) findViewById(R.id.buttoniletisim);
		btsorgula = (Button) findViewById(R.id.buttonsorgula);
		txtabone = (EditText) findViewById(R.id.editTextabone); 
		btmenu = (ImageButton) findViewById(R.id.btnmenu);
		btanasayfa = (ImageButton) findViewById(R.id.btnanasayfa);
		lblbaslk = (TextView) findViewById(R.id.txttopbaslik);

		btmenu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Here the menu button opens a separate menu screen instead of toggling a panel.
				startActivity(new Intent("com.evnetra.sivasbelediye.BELEDIYEMENUX"));
			}
		});
 
		btanasayfa.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent("com.evnetra.sivasbelediye.ANAMENUX"));
			}
		});

		btproje.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(
						"com.evnetra.sivasbelediye.BELEDIYEPROJELERX"));
			}
		});

		btborcsorgula.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(
						"com.evnetra.sivasbelediye.BELEDIYEBORCSORGULAX"));
			}
		});

		btkurumsal.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(
						"com.evnetra.sivasbelediye.BELEDIYEKURUMSALX"));
			}
		});

		bthizmet.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(
						"com.evnetra.sivasbelediye.BELEDIYEHIZMETLERX"));
			}
		});

		btiletisim.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(
						"com.evnetra.sivasbelediye.BELEDIYEILETISIMX"));
			}
		});

		btsorgula.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				// The text is passed as typed, with no trimming or check for an empty field. An
				// empty string reaches the list screen as sicilno.
				String aboneno = txtabone.getText().toString();
				
				Bundle bundle=new Bundle();
				
				Intent intent = new Intent("com.evnetra.sivasbelediye.BELEDIYEBORCLARX");
				
				// The key must stay "aboneno", because belediyeborclarx reads that exact name and
				// sends it as sicilno.
				bundle.putString("aboneno", aboneno);

				intent.putExtras(bundle);

				startActivity(intent);

			}
		});
	}
	
	boolean isCollapsed = true;
	public static final int ANIM_DURATION = 500;
	
}
