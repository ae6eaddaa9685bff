/*
 * Shows a menu screen whose buttons each start another screen by an implicit intent action, using
 * the X-suffixed action names. This includes the menu button, which starts BELEDIYEMENUX instead
 * of toggling a panel.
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

public class belediyemenux extends Activity {

	public static final int ANIM_DURATION = 500;
	private TextView txtyukseklik;
	private TextView lblbaslk;
	private Button btproje;
	private Button btborcsorgula;
	private Button btkurumsal;
	private Button bthizmet;
	private Button btiletisim;
	private ImageButton btmenu;
	private ImageButton btanasayfa;
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature must run before setContentView, because Android throws once content
		// has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.belediyemenux);

		// Id leri Tanımlama İşlemi
		btproje = (Button) findViewById(R.id.buttonproje);
		btborcsorgula = (Button) findViewById(R.id.buttonborcsorgula);
		btkurumsal = (Button) findViewById(R.id.buttonkurumsal);
		bthizmet = (Button) findViewById(R.id.buttonhizmetrehber);
		btiletisim = (Button) findViewById(R.id.buttoniletisim);
		btmenu = (ImageButton) findViewById(R.id.btnmenu);
		btanasayfa = (ImageButton) findViewById(R.id.btnanasayfa);
		lblbaslk = (TextView) findViewById(R.id.txttopbaslik);

		// Menu düzeni Sayfası
		btmenu.setOnClickListener(new Button.OnClickListener() {
			// Starts the activity registered for BELEDIYEMENUX on every tap; this screen keeps no
			// open or closed menu state of its own.
			public void onClick(View v) {
				Intent i = new Intent(
						"com.evnetra.sivasbelediye.BELEDIYEMENUX");
				startActivity(i);
			}
		});

		// Anamenu Sayfası
		btanasayfa.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(
						"com.evnetra.sivasbelediye.ANAMENUX");
				startActivity(i);
			}
		});

		// Belediye Projeleri
		btproje.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(
						"com.evnetra.sivasbelediye.BELEDIYEPROJELERX");
				startActivity(i);
			}
		});

		// Borç Sorgulama
		btborcsorgula.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(
						"com.evnetra.sivasbelediye.BELEDIYEBORCSORGULAX");
				startActivity(i);
			}
		});
		// Belediye Kurumsal
		btkurumsal.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(
						"com.evnetra.sivasbelediye.BELEDIYEKURUMSALX");
				startActivity(i);
			}
		});
		// Belediye Hizmet Sayfası
		bthizmet.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(
						"com.evnetra.sivasbelediye.BELEDIYEHIZMETLERX");
				startActivity(i);
			}
		});
		// Belediye İletisim Sayfası
		btiletisim.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(
						"com.evnetra.sivasbelediye.BELEDIYEILETISIMX");
				startActivity(i);
			}
		});
	}

}
