package com.evnetra.sivasbelediye;

/**
 * Supplies the belediye and Tur values that the screens send with their SOAP requests.
 */
public class bilgi {
	private String belediye;
	private String cihaz;

	public bilgi(){
		belediye="YOUR_MUNICIPALITY_ID";
		cihaz="YOUR_DEVICE_TYPE_KEY";
		
	}
public 	String BelediyeID(){
	return belediye;
}

public 	String CihazTur(){
	return cihaz;
}
}
