/*
 * Holds one record of names, image links, ids and prices as a mutable bean. It can cross Android
 * component boundaries either as a Parcelable or through Java serialization. writeToParcel writes
 * all twenty fields in a fixed order, the Parcel constructor reads them back in that same order,
 * and CREATOR is the hook the platform uses to rebuild instances.
 */
package cn.callalin.bitauto.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, Java serialization computes the version id from the class
 * structure, so adding, removing or retyping a field makes earlier serialized data unreadable.
 */
public class DnaResultEntity implements Parcelable, Serializable {
    private String CsShowName;
    private String Displacement;      // 排量
    private String Description;
    /**
     * GuidePrice, maxPrice and minPrice are doubles and travel as writeDouble, while
     * MaxDepreciatePrice below is kept as text.
     */
    private double GuidePrice;        // 指导价
    private String CoverImage;
    private String CsPic;
    private String Logo;
    private String Type;
    private double maxPrice;          // 最高价
    private int BsID;
    private String Country;           // 产地
    private int CsID;
    private int id;
    private int ImageCount;

    /**
     * Stored and parceled as a string, not a number, so its value reaches the caller exactly as it
     * was set.
     */
    private String MaxDepreciatePrice;
    private String CBName;
    private String MBName;
    private String Level;             //等级
    private double minPrice;          //最低价
    private int CbID;

    public void setCsShowName(String CsShowName) {
        this.CsShowName = CsShowName;
    }

    public void setDisplacement(String Displacement) {
        this.Displacement = Displacement;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public void setGuidePrice(double GuidePrice) {
        this.GuidePrice = GuidePrice;
    }

    public void setCoverImage(String CoverImage) {
        this.CoverImage = CoverImage;
    }

    public void setCsPic(String CsPic) {
        this.CsPic = CsPic;
    }

    public void setLogo(String Logo) {
        this.Logo = Logo;
    }

    public void setType(String Type) {
        this.Type = Type;
    }

    public void setMaxPrice(double maxPrice) {
        this.maxPrice = maxPrice;
    }

    public void setBsID(int BsID) {
        this.BsID = BsID;
    }

    public void setCountry(String Country) {
        this.Country = Country;
    }

    public void setCsID(int CsID) {
        this.CsID = CsID;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageCount(int ImageCount) {
        this.ImageCount = ImageCount;
    }

    public void setMaxDepreciatePrice(String MaxDepreciatePrice) {
        this.MaxDepreciatePrice = MaxDepreciatePrice;
    }

    public void setCBName(String CBName) {
        this.CBName = CBName;
    }

    public void setMBName(String MBName) {
        this.MBName = MBName;
    }

    public void setLevel(String Level) {
        this.Level = Level;
    }

    public void setMinPrice(double minPrice) {
        this.minPrice = minPrice;
    }

    public void setCbID(int CbID) {
        this.CbID = CbID;
    }

    public String getCsShowName() {
        return CsShowName;
    }

    public String getDisplacement() {
        return Displacement;
    }

    public String getDescription() {
        return Description;
    }

    public double getGuidePrice() {
        return GuidePrice;
    }

    public String getCoverImage() {
        return CoverImage;
    }

    public String getCsPic() {
        return CsPic;
    }

    public String getLogo() {
        return Logo;
    }

    public String getType() {
        return Type;
    }

    public double getMaxPrice() {
        return maxPrice;
    }

    public int getBsID() {
        return BsID;
    }

    public String getCountry() {
        return Country;
    }

    public int getCsID() {
        return CsID;
    }

    public int getId() {
        return id;
    }

    public int getImageCount() {
        return ImageCount;
    }

    public String getMaxDepreciatePrice() {
        return MaxDepreciatePrice;
    }

    public String getCBName() {
        return CBName;
    }

    public String getMBName() {
        return MBName;
    }

    public String getLevel() {
        return Level;
    }

    public double getMinPrice() {
        return minPrice;
    }

    public int getCbID() {
        return CbID;
    }

    /**
     * 0 because the record holds only strings and numbers, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the whole parcel format. The Parcel constructor reads the same
     * twenty values in the same sequence, and any change must be made in both places.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(CsShowName);
        parcel.writeString(Displacement);
        parcel.writeString(Description);
        parcel.writeDouble(GuidePrice);
        parcel.writeString(CoverImage);
        parcel.writeString(CsPic);
        parcel.writeString(Logo);
        parcel.writeString(Type);
        parcel.writeDouble(maxPrice);
        parcel.writeInt(BsID);
        parcel.writeString(Country);
        parcel.writeInt(CsID);
        parcel.writeInt(id);
        parcel.writeInt(ImageCount);
        parcel.writeString(MaxDepreciatePrice);
        parcel.writeString(CBName);
        parcel.writeString(MBName);
        parcel.writeString(Level);
        parcel.writeDouble(minPrice);
        parcel.writeInt(CbID);
    }

    /**
     * Leaves every string null and every number 0 until the setters fill them.
     */
    public DnaResultEntity() {
    }

    /**
     * Mirrors writeToParcel line for line. Because most neighbouring fields share a type, for
     * example several strings in a row, a misordered read would not fail but would put values in
     * the wrong fields.
     */
    protected DnaResultEntity(Parcel parcel) {
        this.CsShowName = parcel.readString();
        this.Displacement = parcel.readString();
        this.Description = parcel.readString();
        this.GuidePrice = parcel.readDouble();
        this.CoverImage = parcel.readString();
        this.CsPic = parcel.readString();
        this.Logo = parcel.readString();
        this.Type = parcel.readString();
        this.maxPrice = parcel.readDouble();
        this.BsID = parcel.readInt();
        this.Country = parcel.readString();
        this.CsID = parcel.readInt();
        this.id = parcel.readInt();
        this.ImageCount = parcel.readInt();
        this.MaxDepreciatePrice = parcel.readString();
        this.CBName = parcel.readString();
        this.MBName = parcel.readString();
        this.Level = parcel.readString();
        this.minPrice = parcel.readDouble();
        this.CbID = parcel.readInt();
    }

    /**
     * The platform looks this field up by the name CREATOR to rebuild records from a parcel and to
     * make arrays of them.
     */
    public static final Parcelable.Creator<DnaResultEntity> CREATOR = new Parcelable.Creator<DnaResultEntity>() {
        public DnaResultEntity createFromParcel(Parcel source) {
            return new DnaResultEntity(source);
        }

        public DnaResultEntity[] newArray(int size) {
            return new DnaResultEntity[size];
        }
    };
}
