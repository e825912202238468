/*
 * Wraps a single float reference transaction price, which reads 0.0 until it is set.
 */
package cn.callalin.bitauto.data;

import java.io.Serializable;

public class ReferFinalPriceResult implements Serializable {
    private float referTransactionPrice;

    public float getReferTransactionPrice() {
        return referTransactionPrice;
    }

    public void setReferTransactionPrice(float referTransactionPrice) {
        this.referTransactionPrice = referTransactionPrice;
    }
}
