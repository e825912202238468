/*
 * The user's VIP state from the server: a VipStatus value and the expiry time.
 */
package cn.callalin.calmetec.vip.bean;

import java.io.Serializable;

public class VipData implements Serializable {

    public int status;
    public long expireDate;
}
