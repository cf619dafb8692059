package com.seldenix.space.zh3721.propertycollage.bean.me;

public class WithdrawalListBean {


    /**
     * withdrawMethod : 3
     * withdrawDate : 2018-05-04
     * withdrawAmount : 6
     */

    private int withdrawMethod;
    private String withdrawDate;
    private double withdrawAmount;

    public int getWithdrawMethod() {
        return withdrawMethod;
    }

    public void setWithdrawMethod(int withdrawMethod) {
        this.withdrawMethod = withdrawMethod;
    }

    public String getWithdrawDate() {
        return withdrawDate;
    }

    public void setWithdrawDate(String withdrawDate) {
        this.withdrawDate = withdrawDate;
    }

    public double getWithdrawAmount() {
        return withdrawAmount;
    }

    public void setWithdrawAmount(double withdrawAmount) {
        this.withdrawAmount = withdrawAmount;
    }
}
