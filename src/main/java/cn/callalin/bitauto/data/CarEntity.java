/*
 * Serializable car model record holding identifiers, display strings and a price range, all
 * exposed through plain getters and setters with no checks.
 */
package cn.callalin.bitauto.data;

import java.io.Serializable;

public class CarEntity implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * The int ids default to 0 when unset, so a 0 cannot be told apart from a missing value.
	 */
	private int CarID;    
    private String CarName;    
    /**
     * Reference price, year, displacement, gearbox and power are kept as strings, so any numeric
     * use needs parsing by the caller.
     */
    private String CarReferPrice;    
    private String CarYear;    
    private String CoverImage;    
    private int CsID;    
    private String Displacement;    
    private String Gearbox;
    private String Power;  
    private int id;
    /**
     * Unlike the ints, the boxed Float bounds are null until set, and auto-unboxing a null one
     * into a float throws NullPointerException.
     */
    private Float maxPrice; 
    private Float minPrice; 
	public int getCarID() {
		return CarID;
	}
	public void setCarID(int carID) {
		CarID = carID;
	}
	public String getCarName() {
		return CarName;
	}
	public void setCarName(String carName) {
		CarName = carName;
	}
	public String getCarReferPrice() {
		return CarReferPrice;
	}
	public void setCarReferPrice(String carReferPrice) {
		CarReferPrice = carReferPrice;
	}
	public String getCarYear() {
		return CarYear;
	}
	public void setCarYear(String carYear) {
		CarYear = carYear;
	}
	public String getCoverImage() {
		return CoverImage;
	}
	public void setCoverImage(String coverImage) {
		CoverImage = coverImage;
	}
	public int getCsID() {
		return CsID;
	}
	public void setCsID(int csID) {
		CsID = csID;
	}
	public String getDisplacement() {
		return Displacement;
	}
	public void setDisplacement(String displacement) {
		Displacement = displacement;
	}
	public String getGearbox() {
		return Gearbox;
	}
	public void setGearbox(String gearbox) {
		Gearbox = gearbox;
	}
	public String getPower() {
		return Power;
	}
	public void setPower(String power) {
		Power = power;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public Float getMaxPrice() {
		return maxPrice;
	}
	public void setMaxPrice(Float maxPrice) {
		this.maxPrice = maxPrice;
	}
	public Float getMinPrice() {
		return minPrice;
	}
	public void setMinPrice(Float minPrice) {
		this.minPrice = minPrice;
	}
    
    
    
}
