package cn.callalin.rendavik.android.model;

/** The prices the evaluation returns, in yuan: the private-sale price, the dealer's sale and buy prices and the new-car price. */
public class CarEvaluationResult {
    public Float evalPrice;
    public Float dealerPrice;
    public Float dealerBuyPrice;
    public Float price;
    public CarImage seriesImage;
}
