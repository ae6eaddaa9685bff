/*
 * Shows the photo saved as sikayet.jpg in the external storage root and, when the send button is
 * pressed, uploads it to the complaint web service's interaktifFotograf SOAP method. onCreate
 * wires the navigation buttons, puts the photo's directory in fotoyolu and previews the file.
 * ButtonListener then either closes the screen or starts a background task that reads the same
 * file, shrinks and recompresses it, Base64-encodes it and posts it with the municipality id,
 * device type and device id. The dialog in pg opens before the task and is dismissed in
 * onPostExecute, which shows a toast and, on success, opens the complaints list.
 */
package com.evnetra.sivasbelediye;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import org.kobjects.base64.Base64;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.MarshalBase64;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class sikayetfotogonderx extends Activity {
	public static final int ANIM_DURATION = 500;
	boolean isCollapsed = true;
	/**
	 * The namespace of the webservice.
	 */
	private static final String NAMESPACE = "http://www.complaint-service.example/";
	/**
	 * The URL of the asmx file of the webservice.
	 */
	private static final String URL = "https://www.complaint-service.example/MobileWebService.asmx";
	private static final String METHOD_NAME = "interaktifFotograf";
	private static final String SOAP_ACTION = "http://www.complaint-service.example/"
			+ METHOD_NAME;
	
	private Button btsikayet,btsikayetfoto,btsikayetlerim;
	private ImageButton btmenu,btanasayfa;
	private TextView lblbaslk;

	private String foto, fotoyolu;
	Button ok_button, try_again_button;

	ProgressDialog pg = null;
	/**
	 * Field initializers run when the activity is constructed, before onCreate, so belediyeid and
	 * cihaztur are fixed for the life of the screen and reused by every upload.
	 */
	final bilgi belediyebilgi = new bilgi();
	final String belediyeid = belediyebilgi.BelediyeID();
	final String cihaztur = belediyebilgi.CihazTur();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sikayetfotogonderx);
		// Above Gingerbread the thread policy is set to permit everything, so disk or network work
		// on the main thread does not trigger StrictMode penalties.
		if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD) { //android versiyonu için.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		btsikayet = (Button) findViewById(R.id.buttonsikayet);
		btsikayetfoto = (Button) findViewById(R.id.buttonfotograflisikayet);
		btsikayetlerim = (Button) findViewById(R.id.buttonsikayetlerim);
		btmenu = (ImageButton) findViewById(R.id.btnmenu);
		btanasayfa = (ImageButton) findViewById(R.id.btnanasayfa);
		lblbaslk = (TextView) findViewById(R.id.txttopbaslik);
		// Each navigation button starts another screen by its intent action string. This activity
		// is not finished, so it stays on the back stack.
		btmenu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) { 
				Intent i = new Intent(
						"com.evnetra.sivasbelediye.SIKAYETMENUX");
				startActivity(i);
			}
		});
		btanasayfa.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) { 
				Intent i = new Intent(
						"com.evnetra.sivasbelediye.ANAMENUX");
				startActivity(i);
			}
		});
		btsikayetlerim.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) { 
				Intent i = new Intent(
						"com.evnetra.sivasbelediye.SIKAYETLERIMX");
				startActivity(i);
			}
		});
		btsikayet.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) { 
				Intent i = new Intent(
						"com.evnetra.sivasbelediye.SIKAYETX");
				startActivity(i);
			}
		});
		btsikayetfoto.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) { 
				Intent i = new Intent(
						"com.evnetra.sivasbelediye.SIKAYETFOTOX");
				startActivity(i);
			}
		});
		// One shared listener serves both the send and retry buttons and tells them apart by the
		// clicked view.
		ButtonListener listener = new ButtonListener();
		try_again_button = (Button) findViewById(R.id.tekrarbuton);
		try_again_button.setOnClickListener(listener);
		ok_button = (Button) findViewById(R.id.gonderbuton);
		ok_button.setOnClickListener(listener);
		// locate the photo stored on the sdcard
		File sdCard = new File("sdcard/sikayet.jpg");
		// The two conditions cover every case, so one branch always runs and the initial
		// sdcard/sikayet.jpg File is always replaced by a directory. fotoyolu therefore holds a
		// directory path, and the upload later appends /sikayet.jpg to it.
		if (Environment.getExternalStorageState() == null) {
			// create a File object for the parent directory
			sdCard = new File(Environment.getDataDirectory() + "/");
		} else if (Environment.getExternalStorageState() != null) {
			// create a File object for the parent directory
			sdCard = new File(Environment.getExternalStorageDirectory() + "/");
		}
		String path = sdCard.toString();
		File imgFile = new File(path, "sikayet.jpg");
		fotoyolu = path;
		// If no photo exists, the preview stays empty but the send button still works; the upload
		// then fails inside the background task.
		if (imgFile.exists()) {

			Bitmap myBitmap = BitmapFactory.decodeFile(imgFile
					.getAbsolutePath());

			// get an image view for displaying the photograph
			ImageView image =  (ImageView) findViewById(R.id.img);

			// display the photograph
			image.setImageBitmap(myBitmap);
		}
	}// onCreate deki işlemler son

	private class ButtonListener implements OnClickListener {
		public void onClick(View v) {
			if (v.equals(findViewById(R.id.gonderbuton))) {
				if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD) {
					StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
							.permitAll().build();
					StrictMode.setThreadPolicy(policy);
				}
				// pg is a field so that onPostExecute, which runs on the main thread after the
				// upload, can dismiss it.
				pg = ProgressDialog.show(sikayetfotogonderx.this, null,
						"Gönderiliyor..");
				pg.show();

				// fotoğraf arka planda hazırlanıp gönderilir, sonuç ana iş parçacığında gösterilir
				new AsyncTask<Void, Void, Void>() {
				// Written in doInBackground and read in onPostExecute. It becomes true only when
				// the SOAP call returns without throwing; the response itself is not inspected.
				boolean gonderildi = false;
				@Override
				protected Void doInBackground(Void... params) {
				try {
					File imagefile = new File(fotoyolu + "/sikayet.jpg");
					FileInputStream fis = null;
					// A missing file is only logged and fis stays null. No bitmap is decoded, the
					// following steps throw, and the outer catch leaves gonderildi false, so the
					// user sees the connection-error toast.
					try {
						fis = new FileInputStream(imagefile);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
			        // We need to scale the image.
			        BitmapFactory.Options options = new BitmapFactory.Options();
			        // inSampleSize 2 halves width and height while decoding, so a 2048x1536 photo
			        // arrives as 1024x768, a quarter of the pixels.
			        options.inSampleSize = 2; //<-----Change this to modify the scale. 
			        Bitmap bmp = BitmapFactory.decodeStream(fis, null, options);
					MarshalBase64 marshal = new MarshalBase64();
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					// Re-encoding at JPEG quality 40 shrinks the payload further. Base64 then
					// grows it by a third, so 90,000 raw bytes become a 120,000-character foto
					// string.
					bmp.compress(Bitmap.CompressFormat.JPEG, 40, out);
					byte[] raw = out.toByteArray();

					foto = Base64.encode(raw);
					SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
					// The device id fills both the Mac and konum properties, and filename is
					// always sikayet.
					String mac_adresi =get_mac_address();
					request.addProperty("belediye",belediyeid);
					request.addProperty("Mac",mac_adresi);
					request.addProperty("Tur",cihaztur);
					request.addProperty("konum",mac_adresi);
					request.addProperty("filename","sikayet");
					request.addProperty("foto",foto);
					
					SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
							SoapEnvelope.VER11);
					envelope.dotNet = true;
					envelope.setOutputSoapObject(request);
					marshal.register(envelope);
					// android http transport
					HttpTransportSE androidHttpTransport = new HttpTransportSE(
							URL);
					androidHttpTransport.debug = true;
					try {

						androidHttpTransport.call(SOAP_ACTION, envelope);
						gonderildi = true;
					} catch (Exception e) {

						e.printStackTrace();
					}
					
					// These run whether or not the call succeeded, because the call's own
					// exception is caught just above. Clearing foto drops the large Base64 string
					// from the field after the upload.
					fis.close();
					foto="";
					out.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
				}

				@Override
				protected void onPostExecute(Void result) {
					// On failure it stops after the error toast and leaves the user on this screen
					// to try again.
					if (pg != null)
						pg.dismiss();
					if (!gonderildi) {
						android.widget.Toast.makeText(getApplicationContext(),
								"Bağlantı hatası, mesajınız gönderilemedi",
								android.widget.Toast.LENGTH_LONG).show();
						return;
					}
					
		            android.widget.Toast toast = 
		            android.widget.Toast.makeText(getApplicationContext(),
		               "Mesajınız iletilmiştir.",
		               android.widget.Toast.LENGTH_LONG);
		            toast.show();
		            Intent i = new Intent(
							"com.evnetra.sivasbelediye.SIKAYETLERIMX");
					startActivity(i);
				}
				}.execute();
			}
			else if (v.equals(findViewById(R.id.tekrarbuton))) {
				// The retry button closes this screen and returns to the activity that started it.
				finish();
		        
				
				
			}

		}
	}
	
	/**
	 * Returns the Settings ANDROID_ID and falls back to the SIM serial number; no MAC address is
	 * read. The fallback runs only when the lookup threw, because deviceidsi then still refers to
	 * the same "bos" literal; a null result skips it. If the fallback throws, "bos" is returned.
	 */
	private String get_mac_address() { 
		//cihaz kimliğini (android_id, yoksa SIM seri numarası) döndürür.
		String deviceidsi = "bos";
		
		try {
			deviceidsi = Settings.System.getString(getContentResolver(),	  Settings.System.ANDROID_ID);
		} 
		catch (Exception e) 
		{
		}
		
		if(deviceidsi==("bos"))
		{
			deviceidsi = "bos";
			
			try {
			TelephonyManager telemamanger=(TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
			deviceidsi = telemamanger.getSimSerialNumber();
			}
			catch(Exception e)
			{
			}
		
		}
		
	      return deviceidsi;
	  }// get_mac_address  son
} // class
