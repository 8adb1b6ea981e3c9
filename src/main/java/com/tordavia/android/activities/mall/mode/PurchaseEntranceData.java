/*
 * Groups optional PurchaseEntranceItem entries, one public field per key, each also reachable
 * through a getter and setter that read or write that same field with no checks. Every field
 * starts as null, and no method fills a default, so any key that is not set stays null. Each
 * PurchaseEntranceItem carries two independent URL strings. The item type is a non-static inner
 * class, so each instance is bound to an enclosing PurchaseEntranceData.
 */
package com.tordavia.android.activities.mall.mode;

public class PurchaseEntranceData {

    /**
     * No constructor or initializer assigns these fields, so code that reads one must handle null
     * for any key that was never set.
     */
    public PurchaseEntranceItem T7LITE;
    public PurchaseEntranceItem W7H;
    /**
     * Returns the field as it is, null included; the same holds for every getter in this class.
     */
    public PurchaseEntranceItem getT7LITE() {
        return T7LITE;
    }

    /**
     * Passing null clears the entry; the setters do no validation or copying.
     */
    public void setT7LITE(PurchaseEntranceItem t7LITE) {
        T7LITE = t7LITE;
    }

    public PurchaseEntranceItem getW7H() {
        return W7H;
    }

    public void setW7H(PurchaseEntranceItem w7H) {
        W7H = w7H;
    }

    /**
     * T7
     */
    public PurchaseEntranceItem T7;

    public PurchaseEntranceItem getT7() {
        return T7;
    }

    public void setT7(PurchaseEntranceItem t7) {
        T7 = t7;
    }

    /**
     * T4_2
     */
    public PurchaseEntranceItem T4_2;

    public PurchaseEntranceItem getT4_2() {
        return T4_2;
    }

    public void setT4_2(PurchaseEntranceItem t4_2) {
        T4_2 = t4_2;
    }


    /**
     * T5
     */
    public PurchaseEntranceItem T5;

    public PurchaseEntranceItem getT5() {
        return T5;
    }

    public void setT5(PurchaseEntranceItem t5) {
        T5 = t5;
    }

    /**
     * T6
     */
    public PurchaseEntranceItem T6;

    public PurchaseEntranceItem getT6() {
        return T6;
    }

    public void setT6(PurchaseEntranceItem t6) {
        T6 = t6;
    }

    /**
     * CTW3
     */
    public PurchaseEntranceItem CTW3;

    public PurchaseEntranceItem getCTW3() {
        return CTW3;
    }

    /**
     * The parameter has the same name as the field, so the assignment must go through this;
     * without it the parameter would be assigned to itself and the field would stay unchanged.
     */
    public void setCTW3(PurchaseEntranceItem CTW3) {
        this.CTW3 = CTW3;
    }

    /**
     * W4消毒版
     */
    public PurchaseEntranceItem W4X_UVC;

    public PurchaseEntranceItem getW4X_UVC() {
        return W4X_UVC;
    }

    public void setW4X_UVC(PurchaseEntranceItem w4X_UVC) {
        W4X_UVC = w4X_UVC;
    }

    /**
     * 慧喂
     */
    public PurchaseEntranceItem HG;

    public PurchaseEntranceItem getHG() {
        return HG;
    }

    public void setHG(PurchaseEntranceItem HG) {
        this.HG = HG;
    }

    /**
     * 慧喂Pro
     */
    public PurchaseEntranceItem HG_P;

    public PurchaseEntranceItem getHG_P() {
        return HG_P;
    }

    public void setHG_P(PurchaseEntranceItem HG_P) {
        this.HG_P = HG_P;
    }

    /**
     * W5C
     */
    public PurchaseEntranceItem W5C;

    public PurchaseEntranceItem getW5C() {
        return W5C;
    }

    public void setW5C(PurchaseEntranceItem w5C) {
        W5C = w5C;
    }

    /**
     * W5N
     */
    public PurchaseEntranceItem W5N;

    public PurchaseEntranceItem getW5N() {
        return W5N;
    }

    public void setW5N(PurchaseEntranceItem w5N) {
        W5N = w5N;
    }

    /**
     * W4X
     */
    public PurchaseEntranceItem W4X;

    public PurchaseEntranceItem getW4X() {
        return W4X;
    }

    public void setW4X(PurchaseEntranceItem w4X) {
        W4X = w4X;
    }

    /**
     * CTW2
     */
    public PurchaseEntranceItem CTW2;

    public PurchaseEntranceItem getCTW2() {
        return CTW2;
    }

    public void setCTW2(PurchaseEntranceItem CTW2) {
        this.CTW2 = CTW2;
    }

    /**
     * T4
     */
    public PurchaseEntranceItem T4;

    public PurchaseEntranceItem getT4() {
        return T4;
    }

    public void setT4(PurchaseEntranceItem t4) {
        T4 = t4;
    }

    /**
     * T3
     */
    public PurchaseEntranceItem T3;

    public PurchaseEntranceItem getT3() {
        return T3;
    }

    public void setT3(PurchaseEntranceItem t3) {
        T3 = t3;
    }

    /**
     * D3
     */
    public PurchaseEntranceItem D3;

    public PurchaseEntranceItem getD3() {
        return D3;
    }

    public void setD3(PurchaseEntranceItem d3) {
        D3 = d3;
    }

    /**
     * D4
     */
    public PurchaseEntranceItem D4;

    public PurchaseEntranceItem getD4() {
        return D4;
    }

    public void setD4(PurchaseEntranceItem d4) {
        D4 = d4;
    }

    /**
     * D4S
     */
    public PurchaseEntranceItem D4S;

    public PurchaseEntranceItem getD4S() {
        return D4S;
    }

    public void setD4S(PurchaseEntranceItem d4s) {
        D4S = d4s;
    }

    /**
     * K2
     */
    public PurchaseEntranceItem K2;

    public PurchaseEntranceItem getK2() {
        return K2;
    }

    public void setK2(PurchaseEntranceItem k2) {
        K2 = k2;
    }

    /**
     * K3
     */
    public PurchaseEntranceItem K3;

    public PurchaseEntranceItem getK3() {
        return K3;
    }

    public void setK3(PurchaseEntranceItem k3) {
        K3 = k3;
    }

    /**
     * D4S Plus
     */
    public PurchaseEntranceItem D4SH;

    public PurchaseEntranceItem getD4SH() {
        return D4SH;
    }

    public void setD4SH(PurchaseEntranceItem d4sh) {
        D4SH = d4sh;
    }

    /**
     * Being non-static, each item keeps a hidden reference to the PurchaseEntranceData that
     * created it. Plain Java code can only build one through an existing outer instance, as in
     * data.new PurchaseEntranceItem(), and never from a static context alone.
     */
    public class PurchaseEntranceItem {
        /**
         * The two URLs are stored separately with no link or format check, so either can be null
         * or set while the other is not.
         */
        public String shareUrl;//咨询商城
        public String shareConsumaUrl;//购买

        /**
         * Null passes straight through here, unlike SystemSettings.getPetBodyVideo, which turns
         * null into an empty string.
         */
        public String getShareConsumaUrl() {
            return shareConsumaUrl;
        }

        public void setShareConsumaUrl(String shareConsumaUrl) {
            this.shareConsumaUrl = shareConsumaUrl;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }
    }

    /**
     * D4Shouse
     */
    public PurchaseEntranceItem D4H;

    /**
     * This field is declared after the inner class, but its place in the file does not change its
     * behaviour; it works like every other entry.
     */
    public PurchaseEntranceItem getD4H() {
        return D4H;
    }

    public void setD4H(PurchaseEntranceItem d4h) {
        D4H = d4h;
    }
}
