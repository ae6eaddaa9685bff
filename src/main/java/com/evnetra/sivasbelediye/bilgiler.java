/*
 * Plain data holder for one content item: an id, a name, detail text, a drawable resource id and a
 * photo path. The constructor sets all five together, and each can be read and replaced through
 * its own getter and setter, with no checks on the values.
 */
package com.evnetra.sivasbelediye;

public class bilgiler {
	
	private String productId;
	private String productName;
	private String productDetail;
	/**
	 * Android drawable resource id, not a pixel size or a position.
	 */
	private int productImageId;
	private String productFotograf;
	public bilgiler(String id, String name, String details, int imageId,String fotograf) {
		this.productId = id;
           this.productName = name;
           this.productDetail=details;
           this.productImageId=imageId;
           this.productFotograf=fotograf;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String id) {
		this.productId = id;
	}
	public String getproductFotograf() {
		return productFotograf;
	}
	
	public String getProductName() {
		return productName;
	}

	public void setProductName(String name) {
		this.productName = name;
	}
	public String getProductDetail() {
		return productDetail;
	}

	public void setProductDetail(String details) {
		this.productDetail = details;
	}
	public int getProductImageId() {
		return productImageId;
	}

	public void setProductImageId(int imageId) {
		this.productImageId = imageId;
	}
	public void setproductFotograf(String productFotograf) {
		this.productFotograf = productFotograf;
	}
}
