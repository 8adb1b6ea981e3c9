/*
 * A card built with 0 for BaseCard that carries a UserBanner list. The list stays null until
 * setBanners stores one as given.
 */
package com.tordavia.android.activities.home.adapter.model;

import com.tordavia.android.activities.base.adapter.BaseCard;
import com.tordavia.android.model.UserBanner;

import java.util.List;

public class HeaderCard extends BaseCard {
    public List<UserBanner> banners;

    public HeaderCard() {
        super(0);
    }

    public List<UserBanner> getBanners() {
        return banners;
    }

    public void setBanners(List<UserBanner> banners) {
        this.banners = banners;
    }
}
