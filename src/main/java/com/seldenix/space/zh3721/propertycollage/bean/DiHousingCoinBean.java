/*
 * Single-value holder for a coin amount as a double, which reads 0.0 until it is set.
 */
package com.seldenix.space.zh3721.propertycollage.bean;

/** 可抵扣物业费的物业币 */
public class DiHousingCoinBean {
    private double housingCoin;

    public double getHousingCoin() {
        return housingCoin;
    }

    public void setHousingCoin(double housingCoin) {
        this.housingCoin = housingCoin;
    }
}
