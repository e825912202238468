package cn.callalin.xiaomi.android.wz.sollera.model;

import cn.callalin.android.core.api.ImageUploadResult;
import cn.callalin.android.saturn.sdk.model.SolleRaListJsonData;

import java.io.Serializable;
import java.util.List;

/**
 * 一辆认证车：服务端的车主认证记录（车牌、车型、审核状态与行驶证照片）
 */
public class SolleRaResponseModel extends SolleRaListJsonData {

    /** 审核中 */
    public static final int STATUS_CHECKING = 0;
    /** 已认证 */
    public static final int STATUS_PASSED = 1;
    /** 未通过 */
    public static final int STATUS_REFUSED = 2;

    private String id;
    private String carNo;
    private String carType;
    private String carName;
    private int status;
    private String reason;
    private List<ImageListModel> driverImageList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public List<ImageListModel> getDriverImageList() {
        return driverImageList;
    }

    public void setDriverImageList(List<ImageListModel> driverImageList) {
        this.driverImageList = driverImageList;
    }

    /**
     * 一张照片：list 是列表里显示的小图，detail 是原图
     */
    public static class ImageListModel implements Serializable {
        private ImageUploadResult list;
        private ImageUploadResult detail;

        public ImageUploadResult getList() {
            return list;
        }

        public void setList(ImageUploadResult list) {
            this.list = list;
        }

        public ImageUploadResult getDetail() {
            return detail;
        }

        public void setDetail(ImageUploadResult detail) {
            this.detail = detail;
        }
    }
}
