/*
 * Serializable description of a dealer: identity, address, represented brands, contacts,
 * membership and certification codes, and display-style codes for its shop and showroom. Equality
 * and hash code depend only on the dealer id, so two instances with differing fields but the same
 * id count as the same dealer in sets and maps.
 */
package cn.callalin.android.parallelvehicle.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 商家
 */
public class DealerEntity implements Serializable {
    /**
     * 商家id
     */
    public long id;
    /**
     * 商家名称
     */
    public String name;
    /**
     * 地址
     */
    public String address;
    /**
     * 全景连接
     */
    public String panoramaUrl;
    /**
     * 代理品牌
     */
    public List<String> mainBrandList;
    /***
     * 承诺
     */
    public String promise;
    /***
     * 担保
     */
    public String guaranty;
    public List<ContactEntity> contactList;
    /**
     * 商家身份，1-4S店，2-经销商
     */
    public int identityType;
    /**
     * 商家收费会员类型
     */
    public int chargesMemberType;
    /**
     * 认证状态，1-未认证，2-认证
     */
    public int identityStatus;
    /**
     * 卖车官方商家的会员店铺展示样式，0-无样式，1-带有入驻信息，2-带有店招、优惠券，3-带有悬浮球/气泡，4-全部
     */
    public int exhibitionType;
    /**
     * 商家类型,0-普通店铺，1-4S旗舰店，2-经销商店铺，3-二手店铺
     */
    public int storeType;
    /**
     * 商家对应的用户id
     */
    public String callalinId;
    /**
     * 品牌头像
     */
    public String headImageUrl;
    /**
     * 车商展厅样式（0-无展厅样式，1-展厅可访问，2-展厅不可访问），默认0
     */
    public int shopPanoramaType;

    /**
     * 按商家id判断相等。
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // getClass comparison rather than instanceof, so an instance of a subclass never equals a
        // plain DealerEntity.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        DealerEntity that = (DealerEntity) obj;

        return id == that.id;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR of its high and low halves, in step with equals,
        // which also looks only at id; e.g. id 5 hashes to 5.
        return (int) (id ^ (id >>> 32));
    }
}
