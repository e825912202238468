/*
 * A search filter pairing a sort value with an oil number. It has value equality, so two filters
 * with the same strings compare equal.
 */
package cn.callalin.calmetec.sollarel.model;

import android.text.TextUtils;

import cn.callalin.android.core.db.IdEntity;

/***
 * 加油站搜索条件：排序方式与油品号
 */
public class GasStationSearchDate extends IdEntity {

    public GasStationSearchDate() {

    }

    public GasStationSearchDate(String sort, String oilNo) {
        this.sort = sort;
        this.oilNo = oilNo;
    }

    public String sort;
    public String oilNo;


    @Override
    public int hashCode() {
        // The hash comes from both fields joined by three spaces, so sort "a" with oilNo "92"
        // hashes as "a   92". Equal objects always get equal hashes, and a null field becomes
        // "null" in the joined text.
        String newTag = sort + "   " + oilNo;
        return newTag.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj instanceof GasStationSearchDate) {
            GasStationSearchDate other = (GasStationSearchDate) obj;
            return TextUtils.equals(other.sort, sort)
                    && TextUtils.equals(other.oilNo, oilNo);

        } else {
            return false;
        }
    }

}
