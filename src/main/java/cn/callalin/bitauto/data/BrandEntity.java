/*
 * Brand record that can travel as a Parcelable between Android components and through Java
 * serialization. writeToParcel and the Parcel constructor handle all six fields in one fixed
 * order, and CREATOR lets the framework rebuild instances from that stream.
 */
package cn.callalin.bitauto.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class BrandEntity implements Parcelable,Serializable{
	private static final long serialVersionUID = 1L;
	private String country;    
    private String Spell;    
    private int BsID;    
    private String Logo;    
    private String ILogo;    
    private String BsName;

	public String getCountry() {
		return country;
	}
	
	public void setCountry(String country) {
		this.country = country;
	}
	
	public String getSpell() {
		return Spell;
	}
	
	public void setSpell(String spell) {
		Spell = spell;
	}
	
	public int getBsID() {
		return BsID;
	}
	
	public void setBsID(int bsID) {
		BsID = bsID;
	}
	
	public String getLogo() {
		return Logo;
	}
	
	public void setLogo(String logo) {
		Logo = logo;
	} 
	
	public String getILogo() {
		return ILogo;
	}
	
	public void setILogo(String iLogo) {
		ILogo = iLogo;
	}
	
	public String getBsName() {
		return BsName;
	}
	
	public void setBsName(String bsName) {
		BsName = bsName;
	}

	@Override
	public int describeContents() {
		// Zero means the parcelled contents hold no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format. It must match the reads in the Parcel constructor one for
        // one, since Parcel values carry no field names.
        dest.writeString(this.country);
        dest.writeString(this.Spell);
        dest.writeInt(this.BsID);
        dest.writeString(this.Logo);
        dest.writeString(this.ILogo);
        dest.writeString(this.BsName);
	}
	
	public BrandEntity() {
	}

    protected BrandEntity(Parcel in) {
        this.country = in.readString();
        this.Spell = in.readString();
        this.BsID = in.readInt();
        this.Logo = in.readString();
        this.ILogo = in.readString();
        this.BsName = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to unparcel the class. newArray only
     * allocates an array whose slots are null.
     */
    public static final Parcelable.Creator<BrandEntity> CREATOR = new Parcelable.Creator<BrandEntity>() {
        @Override
        public BrandEntity createFromParcel(Parcel source) {
            return new BrandEntity(source);
        }

        @Override
        public BrandEntity[] newArray(int size) {
            return new BrandEntity[size];
        }
    };

}
