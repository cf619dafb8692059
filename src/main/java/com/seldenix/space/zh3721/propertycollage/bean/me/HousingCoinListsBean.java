package com.seldenix.space.zh3721.propertycollage.bean.me;

import java.util.List;

public class HousingCoinListsBean {


    /**
     * incomeAmount : 0.07
     * payOutAmount : 2
     * details : [{"id":68,"accountId":2001,"type":1,"housingCoin":1.26,"createTime":"2018-04-22 00:14:12"},{"id":66,"accountId":2001,"type":1,"housingCoin":0.01,"createTime":"2018-04-21 18:16:00"},{"id":-2,"accountId":2001,"type":2,"housingCoin":1,"createTime":"2018-04-21 18:16:00"},{"id":65,"accountId":2001,"type":1,"housingCoin":0.07,"createTime":"2018-04-21 18:16:00"}]
     * date : 2018-04-24
     * payOutdateAmount : 2
     */

    private double incomeAmount;
    private double payOutAmount;
    private String date;
    private double payOutdateAmount;
    private List<DetailsBean> details;

    public double getIncomeAmount() {
        return incomeAmount;
    }

    public void setIncomeAmount(double incomeAmount) {
        this.incomeAmount = incomeAmount;
    }

    public double getPayOutAmount() {
        return payOutAmount;
    }

    public void setPayOutAmount(double payOutAmount) {
        this.payOutAmount = payOutAmount;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public double getPayOutdateAmount() {
        return payOutdateAmount;
    }

    public void setPayOutdateAmount(double payOutdateAmount) {
        this.payOutdateAmount = payOutdateAmount;
    }

    public List<DetailsBean> getDetails() {
        return details;
    }

    public void setDetails(List<DetailsBean> details) {
        this.details = details;
    }

    public static class DetailsBean {

        private int id;           // -1代表当前账户总余额
        private int accountId;
        private int type;
        private double housingCoin;
        private String createTime;

        private String handleId;
        public String getHandleId() {
            return handleId;
        }

        public void setHandleId(String handleId) {
            this.handleId = handleId;
        }

        private int orderType;

        public int getOrderType() {
            return orderType;
        }

        public void setOrderType(int orderType) {
            this.orderType = orderType;
        }

        public int getAccountId() {
            return accountId;
        }

        public void setAccountId(int accountId) {
            this.accountId = accountId;
        }

        public double getHousingCoin() {
            return housingCoin;
        }

        public void setHousingCoin(double housingCoin) {
            this.housingCoin = housingCoin;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
