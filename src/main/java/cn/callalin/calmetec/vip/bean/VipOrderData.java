/*
 * The order the goods service creates for a VIP purchase.
 */
package cn.callalin.calmetec.vip.bean;

import java.io.Serializable;

public class VipOrderData implements Serializable {
}
