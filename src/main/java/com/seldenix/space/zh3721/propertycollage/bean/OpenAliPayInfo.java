/*
 * Carries the Alipay account, the account name and the amount for one withdrawal as three fields
 * with plain accessors.
 */
package com.seldenix.space.zh3721.propertycollage.bean;

/** 提现的支付宝账户信息 */
public class OpenAliPayInfo {
    private String alipayAccount;
    private String alipayName;
    /**
     * This is a double, so 0.1 is held as the nearest binary value, and callers that need exact
     * cents must round.
     */
    private double withdrawAmount;

    public String getAlipayAccount() {
        return alipayAccount;
    }

    public void setAlipayAccount(String alipayAccount) {
        this.alipayAccount = alipayAccount;
    }

    public String getAlipayName() {
        return alipayName;
    }

    public void setAlipayName(String alipayName) {
        this.alipayName = alipayName;
    }

    public double getWithdrawAmount() {
        return withdrawAmount;
    }

    public void setWithdrawAmount(double withdrawAmount) {
        this.withdrawAmount = withdrawAmount;
    }
}
