/*
 * Holds one group-buy promotion's display data as a plain bean that can travel between Android
 * components either as a Parcelable or through Java serialization. Values are filled through the
 * setters or rebuilt from a Parcel. writeToParcel and the Parcel constructor must handle the
 * twelve fields in exactly the same order and with matching types (long, String or int), because a
 * Parcel carries no field names.
 */
package cn.callalin.android.butchermall.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/*
** 参团信息模型
*/
public class SpecialGroupPromotion implements Parcelable,Serializable{

    private long id; // 拼团ID
    private String title; //标题
    private String subTitle; //副标题
    private String action; //行为
    private String promotionUserCountText; //参团人数文案
    private long restTime; //团剩余时间
    private String brandLogo; //品牌Logo
    private String headImage; //头像：单张
    private String actionLabel; //底部行为文案
    private int promotionStatus; //拼团活动状态
    private String payFeeText; //待付尾款文案
    private String payPawnText; //已付大定文案

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getPromotionUserCountText() {
        return promotionUserCountText;
    }

    public void setPromotionUserCountText(String promotionUserCountText) {
        this.promotionUserCountText = promotionUserCountText;
    }

    public long getRestTime() {
        return restTime;
    }

    public void setRestTime(long restTime) {
        this.restTime = restTime;
    }

    public String getBrandLogo() {
        return brandLogo;
    }

    public void setBrandLogo(String brandLogo) {
        this.brandLogo = brandLogo;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getActionLabel() {
        return actionLabel;
    }

    public void setActionLabel(String actionLabel) {
        this.actionLabel = actionLabel;
    }

    public int getPromotionStatus() {
        return promotionStatus;
    }

    public void setPromotionStatus(int promotionStatus) {
        this.promotionStatus = promotionStatus;
    }

    public String getPayFeeText() {
        return payFeeText;
    }

    public void setPayFeeText(String payFeeText) {
        this.payFeeText = payFeeText;
    }

    public String getPayPawnText() {
        return payPawnText;
    }

    public void setPayPawnText(String payPawnText) {
        this.payPawnText = payPawnText;
    }

    /**
     * Leaves every field at its default: 0 for id, restTime and promotionStatus, and null for all
     * the strings.
     */
    public SpecialGroupPromotion() {
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order is id, title, subTitle, action, promotionUserCountText, restTime, brandLogo,
        // headImage, actionLabel, promotionStatus, payFeeText, payPawnText. A new field must be
        // added at the same position here and in the Parcel constructor, or every later read picks
        // up the wrong value.
        parcel.writeLong(this.id);
        parcel.writeString(this.title);
        parcel.writeString(this.subTitle);
        parcel.writeString(this.action);
        parcel.writeString(this.promotionUserCountText);
        parcel.writeLong(this.restTime);
        parcel.writeString(this.brandLogo);
        parcel.writeString(this.headImage);
        parcel.writeString(this.actionLabel);
        parcel.writeInt(this.promotionStatus);
        parcel.writeString(this.payFeeText);
        parcel.writeString(this.payPawnText);
    }

    /**
     * The framework looks up this public static field by the name CREATOR to rebuild instances
     * from a Parcel.
     */
    public static final Creator<SpecialGroupPromotion> CREATOR = new Creator<SpecialGroupPromotion>() {
        @Override
        public SpecialGroupPromotion createFromParcel(Parcel parcel) {
            return new SpecialGroupPromotion(parcel);
        }

        @Override
        public SpecialGroupPromotion[] newArray(int i) {
            // Returns an array of nulls of the requested length, which the caller then fills.
            return new SpecialGroupPromotion[i];
        }
    };

    /**
     * Reads the values back in the order writeToParcel wrote them. A String that was null when
     * written comes back as null.
     */
    protected SpecialGroupPromotion(Parcel parcel) {
        this.id = parcel.readLong();
        this.title = parcel.readString();
        this.subTitle = parcel.readString();
        this.action = parcel.readString();
        this.promotionUserCountText = parcel.readString();
        this.restTime = parcel.readLong();
        this.brandLogo = parcel.readString();
        this.headImage = parcel.readString();
        this.actionLabel = parcel.readString();
        this.promotionStatus = parcel.readInt();
        this.payFeeText = parcel.readString();
        this.payPawnText = parcel.readString();
    }
}
