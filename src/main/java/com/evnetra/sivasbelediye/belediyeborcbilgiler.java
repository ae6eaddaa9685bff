/*
 * Holds one debt record as twelve String fields, set by the constructor and read or replaced
 * through plain getters and setters. No value is parsed or checked, so amounts, dates and status
 * stay as the text the caller supplied and may be null. The class has no behaviour beyond storage,
 * so any conversion or formatting is left to its callers.
 */
package com.evnetra.sivasbelediye;

public class belediyeborcbilgiler {
	private String productId;
	private String productAciklama;
	private String productDetail;
	private String productTarih;
	private String productBorctutar;
	private String productDonem;
	private String productGecikmefaiz;
	private String productYil;
	private String productidno;
	private String productdurum;
	private String productToplamborc;
	private String productGecikmezam;

	/**
	 * Arguments are taken by position in field declaration order and are all Strings, so swapping
	 * two of them compiles silently and stores each value under the wrong field.
	 */
	public belediyeborcbilgiler(String productId, String productAciklama,
			String productDetail, String productTarih, String productBorctutar,
			String productDonem, String productGecikmefaiz,
			String productYil, String productidno, String productdurum , String productToplamborc, String productGecikmezam) {
		super();
		this.productId = productId;
		this.productAciklama = productAciklama;
		this.productDetail = productDetail;
		this.productTarih = productTarih;
		this.productBorctutar = productBorctutar;
		this.productDonem = productDonem;
		this.productGecikmefaiz = productGecikmefaiz;
		this.productYil = productYil;
		this.productidno = productidno;
		this.productdurum = productdurum;
		this.productToplamborc = productToplamborc;
		this.productGecikmezam=productGecikmezam;
	}

	/**
	 * Accessor names mix casing, with getProductId beside getproduct names, so callers must match
	 * each name exactly.
	 */
	public String getproductGecikmezam() {
		return productGecikmezam;
	}
	public void setproductGecikmezam(String productGecikmezam) {
		this.productGecikmezam = productGecikmezam;
	}
	public String getproductToplamborc() {
		return productToplamborc;
	}
	public void setproductToplamborc(String productToplamborc) {
		this.productToplamborc = productToplamborc;
	}
	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getproductAciklama() {
		return productAciklama;
	}

	public void setproductAciklama(String productAciklama) {
		this.productAciklama = productAciklama;
	}

	public String getproductDetail() {
		return productDetail;
	}

	public void setproductDetail(String productDetail) {
		this.productDetail = productDetail;
	}

	public String getproductTarih() {
		return productTarih;
	}

	public void setproductTarih(String productTarih) {
		this.productTarih = productTarih;
	}

	public String getproductBorctutar() {
		return productBorctutar;
	}

	public void setproductBorctutar(String productBorctutar) {
		this.productBorctutar = productBorctutar;
	}

	public String getproductDonem() {
		return productDonem;
	}

	public void setproductDonem(String productDonem) {
		this.productDonem = productDonem;
	}

	public String getproductGecikmefaiz() {
		return productGecikmefaiz;
	}

	public void setproductGecikmefaiz(String productGecikmefaiz) {
		this.productGecikmefaiz = productGecikmefaiz;
	}

	public String getproductYil() {
		return productYil;
	}
	public void setproductYil(String productYil) {
		this.productYil = productYil;
	}
	public String getproductidno() {
		return productidno;
	}
	public void setproductidno(String productidno) {
		this.productidno = productidno;
	}
	public String getproductdurum() {
		return productdurum;
	}
	public void setproductdurum(String productdurum) {
		this.productdurum = productdurum;
	}
	
}
