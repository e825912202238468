package cn.callalin.android.saturn.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.io.Serializable;

/**
 * 草稿的图片：本地路径 imagePath，上传后的地址 imageUrl
 */
public class DraftImageEntity implements Serializable, Parcelable {
    private Long id;
    private int imageIndex;
    private String imagePath;
    private String imageUrl;
    private int width;
    private int height;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getImageIndex() {
        return imageIndex;
    }

    public void setImageIndex(int imageIndex) {
        this.imageIndex = imageIndex;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public File getImageFile() {
        return imagePath == null ? null : new File(imagePath);
    }

    public DraftImageEntity() {
    }

    protected DraftImageEntity(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        imageIndex = in.readInt();
        imagePath = in.readString();
        imageUrl = in.readString();
        width = in.readInt();
        height = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeInt(imageIndex);
        dest.writeString(imagePath);
        dest.writeString(imageUrl);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DraftImageEntity> CREATOR = new Creator<DraftImageEntity>() {
        @Override
        public DraftImageEntity createFromParcel(Parcel in) {
            return new DraftImageEntity(in);
        }

        @Override
        public DraftImageEntity[] newArray(int size) {
            return new DraftImageEntity[size];
        }
    };
}
