/*
 * Holds a dealer's name, id, certification status, avatar, address, main brands, contacts and
 * panorama address as plain public fields.
 */
package cn.callalin.android.parallelvehicle.model.entity;

import java.io.Serializable;
import java.util.List;

public class ParallelImportDealer implements Serializable {

    public String name;   //经销商名称
    public long id;    // 经销商id
    public int identityStatus;  //经销商的认证状态
    public String headImageUrl; //经销商头像
    public String address;  //地址
    public List<String> mainBrandList; //主营品牌
    public List<ParallelImportContact> contactList;   // 经销商联系人
    public String panoramaUrl;  //全景地址

}
