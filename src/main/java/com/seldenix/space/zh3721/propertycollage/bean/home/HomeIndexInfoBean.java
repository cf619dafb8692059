/*
 * Gathers what one home-page load returns: lists of banners, activities, recommended products and
 * second-level categories. It also holds a TitleBean with two section headings, several flags and
 * a group QR code string. It only brings together the other home beans in this package, and every
 * accessor reads or replaces a field directly. The lists and the title object are held by
 * reference and are null until set.
 */
package com.seldenix.space.zh3721.propertycollage.bean.home;

import java.util.List;

/** 首页数据 */
public class HomeIndexInfoBean {
    private List<BannerListBean> bannerList;
    private List<SopActivitytBean> sopActivityList;
    private List<ProductListBean> productList;
    private List<ProHomeTypeSecondBean> proHomeTypeSecondList;
    private TitleBean title;
    /**
     * A primitive int, so an unset value reads as 0.
     */
    private int isRecharge;
    /**
     * These three flags are Integer, unlike isRecharge, so an absent value stays null. Unboxing
     * one, for example in a comparison with 1, throws NullPointerException when it is null.
     */
    private Integer isOpenPaymentHousingFee;
    private Integer isOpenDomesticService;
    private Integer isOpenConvenientMaintenance;
    /**
     * Kept as a string, and nothing here checks its content or format.
     */
    private String socialGroupQrcode;

    public List<BannerListBean> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<BannerListBean> bannerList) {
        this.bannerList = bannerList;
    }

    public List<SopActivitytBean> getSopActivityList() {
        return sopActivityList;
    }

    public void setSopActivityList(List<SopActivitytBean> sopActivityList) {
        this.sopActivityList = sopActivityList;
    }

    public List<ProductListBean> getProductList() {
        return productList;
    }

    public void setProductList(List<ProductListBean> productList) {
        this.productList = productList;
    }

    public List<ProHomeTypeSecondBean> getProHomeTypeSecondList() {
        return proHomeTypeSecondList;
    }

    public void setProHomeTypeSecondList(List<ProHomeTypeSecondBean> proHomeTypeSecondList) {
        this.proHomeTypeSecondList = proHomeTypeSecondList;
    }

    public TitleBean getTitle() {
        return title;
    }

    public void setTitle(TitleBean title) {
        this.title = title;
    }

    public int getIsRecharge() {
        return isRecharge;
    }

    public void setIsRecharge(int isRecharge) {
        this.isRecharge = isRecharge;
    }

    /**
     * Returns null when the flag was never set, so check before unboxing.
     */
    public Integer getIsOpenPaymentHousingFee() {
        return isOpenPaymentHousingFee;
    }

    public void setIsOpenPaymentHousingFee(Integer isOpenPaymentHousingFee) {
        this.isOpenPaymentHousingFee = isOpenPaymentHousingFee;
    }

    public Integer getIsOpenDomesticService() {
        return isOpenDomesticService;
    }

    public void setIsOpenDomesticService(Integer isOpenDomesticService) {
        this.isOpenDomesticService = isOpenDomesticService;
    }

    public Integer getIsOpenConvenientMaintenance() {
        return isOpenConvenientMaintenance;
    }

    public void setIsOpenConvenientMaintenance(Integer isOpenConvenientMaintenance) {
        this.isOpenConvenientMaintenance = isOpenConvenientMaintenance;
    }

    public String getSocialGroupQrcode() {
        return socialGroupQrcode;
    }

    public void setSocialGroupQrcode(String socialGroupQrcode) {
        this.socialGroupQrcode = socialGroupQrcode;
    }

    /**
     * Nested holder for the two section headings. It is null as a whole when never set on the
     * outer bean, so check getTitle() for null before calling its getters.
     */
    public static class TitleBean {
        private String indexActivityTitle;
        private String indexCommendTitle;

        public String getIndexActivityTitle() {
            return indexActivityTitle;
        }

        public void setIndexActivityTitle(String indexActivityTitle) {
            this.indexActivityTitle = indexActivityTitle;
        }

        public String getIndexCommendTitle() {
            return indexCommendTitle;
        }

        public void setIndexCommendTitle(String indexCommendTitle) {
            this.indexCommendTitle = indexCommendTitle;
        }
    }
}
