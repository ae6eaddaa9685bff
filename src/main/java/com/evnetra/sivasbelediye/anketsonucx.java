/*
 * Shows the results of one poll without a sliding menu. onCreate reads the poll id from the
 * intent, sends an AnketSonuc SOAP request with the municipality id, device id and device type,
 * and runs it in an AsyncTask. The background step fills option fields from the first result row,
 * and onPostExecute writes them into the views, hides options whose id is 0 and dismisses the
 * progress dialog opened before the request. The header buttons start the ANKETMENUX and ANAMENUX
 * screens by intent action.
 */
package com.evnetra.sivasbelediye;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class anketsonucx extends Activity {
	public static final int ANIM_DURATION = 500;
	private ImageButton btmenu;
	private ImageButton btanasayfa;
	private TextView lblbaslk;
	private TextView anketicerik;
	/**
	 * Option ids from the response. A value of 0, also left when parsing stops early, hides that
	 * option's row.
	 */
	private int id1,id2,id3,id4,id5;
	private ImageView imj1,imj2,imj3,imj4,imj5;
	private String a1,a2,a3,a4,a5;
	private String s1,s2,s3,s4,s5;
	private TextView cvp1,cvp2,cvp3,cvp4,cvp5;
	private TextView adet1,adet2,adet3,adet4,adet5;
	private Button btanketgoster;
	private static final String URL = "https://www.civic-poll.example/MobileWebService.asmx";//Bilgileri Çekiceğimiz Adres
	private static final String SOAP_ACTION = "http://www.civic-poll.example/AnketSonuc";// Bilgileri Çekiceğimiz SOAP Stringi
	private static final String NAMESPACE = "http://www.civic-poll.example/";//Web Serviste Ki Namespace Stringi
	private static final String METHOD_NAME = "AnketSonuc";//Bilgileri Çekeceğimiz Metodun Adı
	ProgressDialog pg = null;
	/**
	 * The municipality id and device type come from bilgi once per instance and go into every
	 * request.
	 */
	final bilgi belediyebilgi = new bilgi();
	final String belediyeid = belediyebilgi.BelediyeID();
	final String cihaztur = belediyebilgi.CihazTur();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.anketsonucx);
		btanketgoster=(Button)findViewById(R.id.buttonanketgoster);
		btmenu=(ImageButton)findViewById(R.id.btnmenu);
		btanasayfa=(ImageButton)findViewById(R.id.btnanasayfa);
		lblbaslk=(TextView)findViewById(R.id.txttopbaslik);
		
		// Both the menu button and the show-poll button open the same ANKETMENUX screen.
		btmenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent("com.evnetra.sivasbelediye.ANKETMENUX"));
			}
		});
		btanasayfa.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent("com.evnetra.sivasbelediye.ANAMENUX"));
				}
		});
		btanketgoster.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent("com.evnetra.sivasbelediye.ANKETMENUX"));
			}
		});
//Web Servis Aktivitesi	/////////////////////////////////////////////////////////
	if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD) 
	   { 
		// For SDK levels above GINGERBREAD this installs a main-thread StrictMode policy that
		// permits all operations.
		StrictMode.ThreadPolicy policy = new 
		StrictMode.ThreadPolicy.Builder().permitAll().build(); 
		StrictMode.setThreadPolicy(policy); 
	   }
	if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD) 
	{ 
	 StrictMode.ThreadPolicy policy = new 
	 StrictMode.ThreadPolicy.Builder().permitAll().build(); 
	 StrictMode.setThreadPolicy(policy); 
	}
	//Progres Bar Aktivitesi///////////////////////////////////////
	pg = ProgressDialog.show(this, null, "Güncelleniyor..");	
	// The dialog remains visible until onPostExecute dismisses it, whether the request succeeded
	// or threw.
	pg.show();
	
	anketicerik=(TextView)findViewById(R.id.txtanket);
 	//diger aktivitden gelen verileri aliyoruz
 	Bundle veriler=this.getIntent().getExtras();
 	// A missing "anketid" extra becomes the text "null" here, and that text is sent as AnketID.
 	String AnketID=""+veriler.getString("anketid");
 //Web servis
 	SoapObject request = new SoapObject(NAMESPACE,METHOD_NAME); //SOAP USER YOK,PASS YOK.//SoapObject
 	// Returns the ANDROID_ID, or the SIM serial when that lookup threw.
 	String mac_adresi=get_mac_address();
 	request.addProperty("belediye",this.belediyeid);//Web Servisteki Metoda Parametre Gönderimi
 	request.addProperty("Mac",mac_adresi);
 	request.addProperty("Tur",this.cihaztur);
 	request.addProperty("AnketID",AnketID);
 	// With SOAP 1.1 and dotNet set, ksoap2 encodes the parameters as an ASMX service expects.
 	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
 	envelope.dotNet = true;
 	envelope.encodingStyle=SoapEnvelope.XSD;
 	envelope.setOutputSoapObject(request);
 	//Bağlantı oluşturuluyor
 	HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
 	// The transport keeps the raw request and response text while debug is on.
 	androidHttpTransport.debug=true;
 	new AsyncTask<Void, Void, Void>() {
 	String anketstr;
 	@Override
 	protected Void doInBackground(Void... params) {
 	SoapObject response=null;
 	try{
 	androidHttpTransport.call(SOAP_ACTION, envelope);
 	response =(SoapObject)envelope.getResponse();
 	// Only the first row of the first result child is used; any later rows are ignored.
 	SoapObject rows = (SoapObject) response.getProperty(0);
 	SoapObject row = (SoapObject) rows.getProperty(0);
 	anketstr=""+row.getProperty("icerik");
 	// A non-numeric id throws here. The catch then leaves the remaining ids at 0, so those options
 	// are hidden.
 	id1=Integer.parseInt(""+row.getProperty("secenek1ID"));
 	a1=""+row.getProperty("secenek1");
 	s1=""+row.getProperty("sonuc1");
 	id2=Integer.parseInt(""+row.getProperty("secenek2ID"));
 	a2=""+row.getProperty("secenek2");
 	s2=""+row.getProperty("sonuc2");
 	id3=Integer.parseInt(""+row.getProperty("secenek3ID"));
 	a3=""+row.getProperty("secenek3");
 	s3=""+row.getProperty("sonuc3");
 	id4=Integer.parseInt(""+row.getProperty("secenek4ID"));
 	a4=""+row.getProperty("secenek4");
 	s4=""+row.getProperty("sonuc4");
 	id5=Integer.parseInt(""+row.getProperty("secenek5ID"));
 	a5=""+row.getProperty("secenek5");
 	s5=""+row.getProperty("sonuc5");
 	}catch(Exception e){
 	// Errors are only printed, and onPostExecute still shows whatever was filled before the
 	// failure.
 	e.printStackTrace();}// catch
 	return null;
 	}
 	@Override
 	protected void onPostExecute(Void result) {
 	anketicerik.setText(anketstr);
 	//Progress Bar İptal Tesisi////////////////
 	if(pg!=null){
 	pg.dismiss();}//if
 	cvp1=(TextView)findViewById(R.id.txtc1);
 	cvp2=(TextView)findViewById(R.id.txtc2);
 	cvp3=(TextView)findViewById(R.id.txtc3);
 	cvp4=(TextView)findViewById(R.id.txtc4);
 	cvp5=(TextView)findViewById(R.id.txtc5);
 	adet1=(TextView)findViewById(R.id.txta1);
 	adet2=(TextView)findViewById(R.id.txta2);
 	adet3=(TextView)findViewById(R.id.txta3);
 	adet4=(TextView)findViewById(R.id.txta4);
 	adet5=(TextView)findViewById(R.id.txta5);
 	imj1=(ImageView)findViewById(R.id.imageView1);
 	imj2=(ImageView)findViewById(R.id.imageView2);
 	imj3=(ImageView)findViewById(R.id.imageView3);
 	imj4=(ImageView)findViewById(R.id.imageView4);
 	imj5=(ImageView)findViewById(R.id.imageView5);
 	// Example: when secenek1ID is 0, option 1's label and count are cleared and imageView1 is
 	// removed from the layout.
 	if(id1==0){
 		cvp1.setText("");
 		adet1.setText("");
 		imj1.setVisibility(ImageView.GONE);
 		}
 	else{
		cvp1.setText(a1);
		adet1.setText(s1);}
 	if(id2==0){
 		cvp2.setText("");
 		adet2.setText("");
 		imj2.setVisibility(ImageView.GONE);
 		}
 	else{
		cvp2.setText(a2);
		adet2.setText(s2);}
 	if(id3==0){
 		cvp3.setText("");
 		adet3.setText("");
 		imj3.setVisibility(ImageView.GONE);
 		}
 	else{
		cvp3.setText(a3);
		adet3.setText(s3);}
 	if(id4==0){
 		cvp4.setText("");
 		adet4.setText("");
 		imj4.setVisibility(ImageView.GONE);
 		}
 	else{
		cvp4.setText(a4);
		adet4.setText(s4);}
 	if(id5==0){
 		cvp5.setText("");
 		adet5.setText("");
 		imj5.setVisibility(ImageView.GONE);
 		}
 	else{
		cvp5.setText(a5);
		adet5.setText(s5);}
 	}
 	}.execute();
	}
	//////////////Cihaz Kimliği Tespiti//////////
	private String get_mac_address(){
	String deviceidsi="bos";
	try{
	 deviceidsi = Settings.System.getString(this.getContentResolver(),Settings.System.ANDROID_ID);}catch(Exception e){}
	// This fallback runs only after the ANDROID_ID lookup threw, because deviceidsi then still
	// refers to the same "bos" literal.
	if(deviceidsi=="bos"){
	deviceidsi="bos";
	try{
	 TelephonyManager telemamanger = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
     deviceidsi=telemamanger.getSimSerialNumber();}catch(Exception e){}}
	// The result can be an ANDROID_ID, a SIM serial, "bos" or null.
	return deviceidsi;
	}
}
