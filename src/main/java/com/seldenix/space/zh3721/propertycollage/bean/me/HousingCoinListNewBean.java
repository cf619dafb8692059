package com.seldenix.space.zh3721.propertycollage.bean.me;

public class HousingCoinListNewBean {

    private String settledHousingCoinList;  //=面额1+面额2
    private double housingCoin;                   //  账户=已结算两条加在一起

    public String getSettledHousingCoinList() {
        return settledHousingCoinList;
    }

    public void setSettledHousingCoinList(String settledHousingCoinList) {
        this.settledHousingCoinList = settledHousingCoinList;
    }

    public double getHousingCoin() {
        return housingCoin;
    }

    public void setHousingCoin(double housingCoin) {
        this.housingCoin = housingCoin;
    }


    private int userId;
    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }


    private double unsettledHousingCoinTotal;    //  未结算互生币合计=未结算两条加在一起
    private String records;                    //余额或者互生币记录
    private String unsettledHousingCoinList;

    public double getUnsettledHousingCoinTotal() {
        return unsettledHousingCoinTotal;
    }

    public void setUnsettledHousingCoinTotal(double unsettledHousingCoinTotal) {
        this.unsettledHousingCoinTotal = unsettledHousingCoinTotal;
    }

    public String getRecords() {
        return records;
    }

    public void setRecords(String records) {
        this.records = records;
    }

    public String getUnsettledHousingCoinList() {
        return unsettledHousingCoinList;
    }

    public void setUnsettledHousingCoinList(String unsettledHousingCoinList) {
        this.unsettledHousingCoinList = unsettledHousingCoinList;
    }
}
