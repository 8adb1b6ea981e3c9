/*
 * Serializable record for one user card as the adapter displays it. Every String getter returns ""
 * instead of null, and getSkuList returns an empty list when none is set, so callers can use
 * results without null checks. Unset int fields read as 0, which puts a card in the active style
 * with a 0-minute countdown.
 */
package com.tordavia.android.activities.card.mode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CardInfo implements Serializable {
    public int userCardCouponId;
    public int userId;
    public int cardConfigId;
    public String cardCouponName;
    public String cardCouponImage;
    public String cardCode;
    public String exchangeEndDate;
    /**
     * The adapter treats values above 1 as no longer usable and picks the status image for 2, 4 or
     * any other value.
     */
    public int exchangeStatus;
    /**
     * Measured in minutes; the adapter divides by 60 and 24 to get days.
     */
    public int remainMinute;
    public List<CardSkuInfo> skuList;
    public String exchangeStatusDesc;

    public int getUserCardCouponId() {
        return userCardCouponId;
    }

    public void setUserCardCouponId(int userCardCouponId) {
        this.userCardCouponId = userCardCouponId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getCardConfigId() {
        return cardConfigId;
    }

    public void setCardConfigId(int cardConfigId) {
        this.cardConfigId = cardConfigId;
    }

    public String getCardCouponName() {
        return cardCouponName == null ? "" : cardCouponName;
    }

    public void setCardCouponName(String cardCouponName) {
        this.cardCouponName = cardCouponName;
    }

    public String getExchangeEndDate() {
        return exchangeEndDate == null ? "" : exchangeEndDate;
    }

    public void setExchangeEndDate(String exchangeEndDate) {
        this.exchangeEndDate = exchangeEndDate;
    }

    public String getCardCouponImage() {
        return cardCouponImage == null ? "" : cardCouponImage;
    }

    public void setCardCouponImage(String cardCouponImage) {
        this.cardCouponImage = cardCouponImage;
    }

    public String getCardCode() {
        return cardCode == null ? "" : cardCode;
    }

    public void setCardCode(String cardCode) {
        this.cardCode = cardCode;
    }

    /**
     * When the field is null, the returned empty list is new on each call and not stored, so
     * adding to it changes nothing in the card.
     */
    public List<CardSkuInfo> getSkuList() {
        return skuList == null ? new ArrayList<>() : skuList;
    }

    public void setSkuList(List<CardSkuInfo> skuList) {
        this.skuList = skuList;
    }

    public int getExchangeStatus() {
        return exchangeStatus;
    }

    public void setExchangeStatus(int exchangeStatus) {
        this.exchangeStatus = exchangeStatus;
    }
    public String getExchangeStatusDesc() {
        return exchangeStatusDesc==null?"":exchangeStatusDesc;
    }

    public void setExchangeStatusDesc(String exchangeStatusDesc) {
        this.exchangeStatusDesc = exchangeStatusDesc;
    }

    public int getRemainMinute() {
        return remainMinute;
    }

    public void setRemainMinute(int
                                        remainMinute) {
        this.remainMinute = remainMinute;
    }
    
}
