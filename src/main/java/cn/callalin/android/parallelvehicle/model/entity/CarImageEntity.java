package cn.callalin.android.parallelvehicle.model.entity;

import java.io.Serializable;

/**
 * 车图片：所属车款和各尺寸图片地址
 */
public class CarImageEntity implements Serializable {
    private long id;
    private ProductEntity product;
    private Image image;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public ProductEntity getProduct() {
        return product;
    }

    public void setProduct(ProductEntity product) {
        this.product = product;
    }

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public static class Image implements Serializable {
        private String bigUrl;

        public String getBigUrl() {
            return bigUrl;
        }

        public void setBigUrl(String bigUrl) {
            this.bigUrl = bigUrl;
        }
    }
}
