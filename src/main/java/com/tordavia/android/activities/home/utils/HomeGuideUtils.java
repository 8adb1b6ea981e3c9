/*
 * Keeps in-memory state for the home screen's step-by-step guide overlays and decides which step
 * may show. Step 1 must come first, then step 2, then the large and small card guides. The
 * completed steps are read from persisted flags through CommonUtils.getSysBoolMap, and every step
 * is blocked while currentTab is above 0.
 */
package com.tordavia.android.activities.home.utils;

import com.tordavia.android.utils.CommonUtils;

public class HomeGuideUtils {


    /**
     * Index of the selected home tab; any value above 0 suppresses all guides.
     */
    public int currentTab;
    public boolean alreadyShowGuide;
    public boolean alreadyShowGuide2;
    public boolean alreadyShowLarge;
    public boolean alreadyShowSmall;
    /**
     * Holder class: the JVM creates the single instance the first time getInstance runs.
     */
    public  static  class HomeGuideInstance {
        public static  final HomeGuideUtils instance = new HomeGuideUtils();
    }
    public static HomeGuideUtils getInstance  () {
        return HomeGuideInstance.instance;
    }

    private HomeGuideUtils() {

    }


    public int getCurrentTab() {
        return currentTab;
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
    }

    public boolean isAlreadyShowGuide() {
        return alreadyShowGuide;
    }

    public void setAlreadyShowGuide(boolean alreadyShowGuide) {
        this.alreadyShowGuide = alreadyShowGuide;
    }

    public boolean isAlreadyShowGuide2() {
        return alreadyShowGuide2;
    }

    public void setAlreadyShowGuide2(boolean alreadyShowGuide2) {
        this.alreadyShowGuide2 = alreadyShowGuide2;
    }

    public boolean isAlreadyShowLarge() {
        return alreadyShowLarge;
    }

    public void setAlreadyShowLarge(boolean alreadyShowLarge) {
        this.alreadyShowLarge = alreadyShowLarge;
    }

    public boolean isAlreadyShowSmall() {
        return alreadyShowSmall;
    }

    public void setAlreadyShowSmall(boolean alreadyShowSmall) {
        this.alreadyShowSmall = alreadyShowSmall;
    }

    /**
     * When the persisted GUIDE_HOME_FIRST flag is already true, this syncs the in-memory flag and
     * refuses, so the first guide shows at most until that flag is stored.
     */
    public boolean canShowGuide1 () {
        if (this.currentTab > 0) {
            return false;
        }
        if (CommonUtils.getSysBoolMap(CommonUtils.getAppContext(), "GUIDE_HOME_FIRST", false)) {
            this.alreadyShowGuide = true;
            return false;
        }
        return !alreadyShowGuide;
    }
    /**
     * Requires step 1 to be both persisted and marked shown in memory. A persisted
     * GUIDE_HOME_THIRD flag marks step 2 as done.
     */
    public boolean canShowGuide2 () {
        if (this.currentTab > 0) {
            return false;
        }
        //第一个都还没，怎么能给第二个机会呢
        if (!CommonUtils.getSysBoolMap(CommonUtils.getAppContext(), "GUIDE_HOME_FIRST", false)) {
            return false;
        }

        if (CommonUtils.getSysBoolMap(CommonUtils.getAppContext(), "GUIDE_HOME_THIRD", false)) {
            this.alreadyShowGuide2 = true;
            return false;
        }
        return alreadyShowGuide && !alreadyShowGuide2;
    }

    /**
     * Runs only after both earlier steps are persisted; then the GUIDE_HOME_CARD_LARGE flag or the
     * in-memory flags decide.
     */
    public boolean canShowGuideLarge () {
        if (this.currentTab > 0) {
            return false;
        }
        if (CommonUtils.getSysBoolMap(CommonUtils.getAppContext(), "GUIDE_HOME_FIRST", false) && CommonUtils.getSysBoolMap(CommonUtils.getAppContext(), "GUIDE_HOME_THIRD", false)) {
            if (CommonUtils.getSysBoolMap(CommonUtils.getAppContext(), "GUIDE_HOME_CARD_LARGE", false)) {
                alreadyShowLarge = true;
                return false;
            }
            return alreadyShowGuide && alreadyShowGuide2 && !alreadyShowLarge;
        }
        return false;

    }


    /**
     * Follows the same gating as canShowGuideLarge, using the GUIDE_HOME_CARD_SMALL flag and
     * alreadyShowSmall.
     */
    public boolean canShowGuideSmall () {
        if (this.currentTab > 0) {
            return false;
        }
        if (CommonUtils.getSysBoolMap(CommonUtils.getAppContext(), "GUIDE_HOME_FIRST", false) && CommonUtils.getSysBoolMap(CommonUtils.getAppContext(), "GUIDE_HOME_THIRD", false)) {
            if (CommonUtils.getSysBoolMap(CommonUtils.getAppContext(), "GUIDE_HOME_CARD_SMALL", false)) {
                alreadyShowSmall = true;
                return false;
            }
            return alreadyShowGuide && alreadyShowGuide2 && !alreadyShowSmall;
        }
        return false;

    }

    /**
     * A plain counter; nothing here reads or changes it beyond its getter and setter.
     */
    public int showShopTipTime;

    public int getShowShopTipTime() {
        return showShopTipTime;
    }

    public void setShowShopTipTime(int showShopTipTime) {
        this.showShopTipTime = showShopTipTime;
    }
}
