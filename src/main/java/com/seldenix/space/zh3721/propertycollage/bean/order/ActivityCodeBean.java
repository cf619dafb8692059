/*
 * Mutable holder for three double amounts and an int weight, each written and read through its own
 * setter and getter with no checks and no values derived from the others.
 */
package com.seldenix.space.zh3721.propertycollage.bean.order;

public class ActivityCodeBean {

    private double userTransferAmount;
    private double totalAmount;
    /**
     * The class does not require totalAmount to equal the sum of the two transfer amounts; each is
     * stored exactly as given.
     */
    private double companyTransferAmount;
    /**
     * An int, unlike the amounts, so a fractional weight cannot be stored here.
     */
    private int weight;

    public double getUserTransferAmount() {
        return userTransferAmount;
    }

    public void setUserTransferAmount(double userTransferAmount) {
        this.userTransferAmount = userTransferAmount;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public double getCompanyTransferAmount() {
        return companyTransferAmount;
    }

    public void setCompanyTransferAmount(double companyTransferAmount) {
        this.companyTransferAmount = companyTransferAmount;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
