package cn.callalin.android.butchermall.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;

/*
** 车型: the model a group buy or an order is for
*/
public class Model implements Parcelable, Serializable, BaseModel {

    private long id; // 车型ID
    private String name; // 车型名称
    private String image; // 车型图片
    private long price; // 团购价，元
    private int buyerNum; // 参团人数
    private long saved; // 累计为用户节省，元

    public Model() {
    }

    protected Model(Parcel in) {
        id = in.readLong();
        name = in.readString();
        image = in.readString();
        price = in.readLong();
        buyerNum = in.readInt();
        saved = in.readLong();
    }

    public static final Creator<Model> CREATOR = new Creator<Model>() {
        @Override
        public Model createFromParcel(Parcel in) {
            return new Model(in);
        }

        @Override
        public Model[] newArray(int size) {
            return new Model[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(image);
        dest.writeLong(price);
        dest.writeInt(buyerNum);
        dest.writeLong(saved);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public int getBuyerNum() {
        return buyerNum;
    }

    public void setBuyerNum(int buyerNum) {
        this.buyerNum = buyerNum;
    }

    public long getSaved() {
        return saved;
    }

    public void setSaved(long saved) {
        this.saved = saved;
    }
}
