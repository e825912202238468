package cn.callalin.android.butchermall.product.model;

import java.io.Serializable;

/*
** 订单附加费用 (服务费、运费、加装服务…)
*/
public class Fee implements Serializable {

    private String name; // 费用名称
    private long price; // 金额，元

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }
}
