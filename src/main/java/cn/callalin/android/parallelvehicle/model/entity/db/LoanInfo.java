package cn.callalin.android.parallelvehicle.model.entity.db;

/** The loan wishes sent with a loan lead: down payment (percent), months, and the chosen loan products (JSON ids). */
public class LoanInfo {
    private String orderId;
    private int downPaymentPercentage;
    private int repaymentMonth;
    private String loanProducts;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getDownPaymentPercentage() {
        return downPaymentPercentage;
    }

    public void setDownPaymentPercentage(int downPaymentPercentage) {
        this.downPaymentPercentage = downPaymentPercentage;
    }

    public int getRepaymentMonth() {
        return repaymentMonth;
    }

    public void setRepaymentMonth(int repaymentMonth) {
        this.repaymentMonth = repaymentMonth;
    }

    public String getLoanProducts() {
        return loanProducts;
    }

    public void setLoanProducts(String loanProducts) {
        this.loanProducts = loanProducts;
    }
}
