/*
 * Serializable guide step with title, tips, URL, button and notice text. getGuideDesc and
 * getGuideNotice compute their fallbacks each time they are read and never change the stored
 * fields.
 */
package com.tordavia.android.activities.tordaviaBleDevice.mode;

import android.text.TextUtils;

import java.io.Serializable;

public class GuideInfor implements Serializable {

    public String title;
    public String tips;
    public String guideUrlT42;

    /**
     * guideUrl and guideUrlT42 are separate fields, and nothing here chooses between them.
     */
    public String guideUrl;
    public String guideDesc;
    public String button;
    public String guideNotice;

    public String guideTitle;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getGuideUrlT42() {
        return guideUrlT42;
    }

    public void setGuideUrlT42(String guideUrlT42) {
        this.guideUrlT42 = guideUrlT42;
    }

    public String getGuideUrl() {
        return guideUrl;
    }

    public void setGuideUrl(String guideUrl) {
        this.guideUrl = guideUrl;
    }

    // falls back to title when no description is set
    public String getGuideDesc() {
        // TextUtils.isEmpty treats null and "" alike. With guideDesc "" and title "Step 1", this
        // returns "Step 1". If both are empty, title is returned as is, possibly null.
        return TextUtils.isEmpty(guideDesc) ?title:guideDesc;
    }

    public void setGuideDesc(String guideDesc) {
        this.guideDesc = guideDesc;
    }

    public String getButton() {
        return button;
    }

    public void setButton(String button) {
        this.button = button;
    }

    // falls back to tips when no notice is set
    public String getGuideNotice() {
        // Same rule as getGuideDesc: a null or empty guideNotice yields tips, which may itself be
        // null.
        return TextUtils.isEmpty(guideNotice) ? tips: guideNotice;
    }

    public void setGuideNotice(String guideNotice) {
        this.guideNotice = guideNotice;
    }

    public String getGuideTitle() {
        return guideTitle;
    }

    public void setGuideTitle(String guideTitle) {
        this.guideTitle = guideTitle;
    }

}
