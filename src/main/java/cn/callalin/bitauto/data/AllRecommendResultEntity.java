/*
 * Serializable pair of strings, brands and serials, with plain getters and setters. It declares no
 * serialVersionUID, so the JVM derives one from the class shape.
 */
package cn.callalin.bitauto.data;

import java.io.Serializable;

public class AllRecommendResultEntity implements Serializable{
    private String brands;
    private String serials;
	public String getBrands() {
		return brands;
	}
	public void setBrands(String brands) {
		this.brands = brands;
	}
	public String getSerials() {
		return serials;
	}
	public void setSerials(String serials) {
		this.serials = serials;
	}

    
    
    
    
}
