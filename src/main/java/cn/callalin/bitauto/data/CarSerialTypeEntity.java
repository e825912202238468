/*
 * Serializable pairing of a CarEntity and a SerialEntity, with cutCount kept as a string rather
 * than a number. The setters store the references as given and check nothing.
 */
package cn.callalin.bitauto.data;

import java.io.Serializable;

public class CarSerialTypeEntity implements Serializable{
	private static final long serialVersionUID = 1L;
	private CarEntity cartype; 
    private String cutCount; 
    private SerialEntity serial;
	public CarEntity getCartype() {
		return cartype;
	}
	public void setCartype(CarEntity cartype) {
		this.cartype = cartype;
	}
	public SerialEntity getSerial() {
		return serial;
	}
	public void setSerial(SerialEntity serial) {
		this.serial = serial;
	}
	public String getCutCount() {
		return cutCount;
	}
	public void setCutCount(String cutCount) {
		this.cutCount = cutCount;
	}

    
	
    
}
