/*
 * Holds a driver's licence record: holder name, ID number, licence file number, score, query time,
 * issue date and licence class. It extends IdEntity for storage and can be built from a
 * recognition result. The score starts as "-" on every construction path, so callers can show it
 * before any score query has run.
 */
package cn.callalin.calmetec.weizhang.model;

import cn.callalin.android.core.db.IdEntity;

import com.callalin.takepicture.api.ParseDriverLicenseData;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DrivingLicenseEntity extends IdEntity {


    private String name;

    private String idCode; //身份证号码

    private String number; //驾驶证档案编号
    /**
     * "-" is the value used before a score is known, so new entities never hold a null score.
     */
    private String score = "-";
    /**
     * Starts at 0 until something sets it, since no constructor assigns it.
     */
    private long queryTime; //查询时间

    /**
     * Stored as formatted text rather than a timestamp. tranOcrData writes it in yyyy-MM-dd form.
     */
    private String grantTime; // 发证日期
    private String licenseType; // A1

    public DrivingLicenseEntity() {

    }

    public DrivingLicenseEntity(String name, String idCode, String number) {
        this.name = name;
        this.idCode = idCode;
        this.number = number;
        this.score = "-";
    }

    public DrivingLicenseEntity(String name, String idCode, String number, String grantTime, String licenseType) {
        this.name = name;
        this.idCode = idCode;
        this.number = number;
        this.grantTime = grantTime;
        this.licenseType = licenseType;
        this.score = "-";
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdCode() {
        return idCode;
    }

    public void setIdCode(String idCode) {
        this.idCode = idCode;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }


    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public long getQueryTime() {
        return queryTime;
    }

    public void setQueryTime(long queryTime) {
        this.queryTime = queryTime;
    }

    public String getGrantTime() {
        return grantTime;
    }

    public void setGrantTime(String grantTime) {
        this.grantTime = grantTime;
    }

    public String getLicenseType() {
        return licenseType;
    }

    public void setLicenseType(String licenseType) {
        this.licenseType = licenseType;
    }

    @Override
    public String toString() {
        // Leaves out grantTime and licenseType, so log output does not show them.
        return "DrivingLicenseEntity{" +
                "name='" + name + '\'' +
                ", idCode='" + idCode + '\'' +
                ", number='" + number + '\'' +
                ", score='" + score + '\'' +
                ", queryTime=" + queryTime +
                '}';
    }

    /**
     * Maps recognition fields onto the entity: fileNo becomes number and allowCarType becomes
     * licenseType. The data argument must not be null.
     */
    public static DrivingLicenseEntity tranOcrData(ParseDriverLicenseData data) {
        DrivingLicenseEntity entity = new DrivingLicenseEntity();
        entity.setName(data.name);
        entity.setIdCode(data.idCode);
        entity.setNumber(data.fileNo);
        entity.setLicenseType(data.allowCarType);
        // Treats licenseTime as milliseconds since the epoch and formats it in the device's
        // default time zone. For example, 0 becomes "1970-01-01" on a UTC device, but the previous
        // day on devices west of UTC.
        entity.setGrantTime(new SimpleDateFormat("yyyy-MM-dd").format(new Date(data.licenseTime)));
        entity.setScore("-");
        return entity;
    }


}
