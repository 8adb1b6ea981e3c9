/*
 * Keeps the user's consent to the user agreement and to the privacy policy, plus a number for each
 * that marks when consent must be given again, in the app-wide key/value store reached through
 * CommonUtils with the application context. One lazily created instance serves all callers. Each
 * getter reads the store afresh, so only alreadyShowWindow lives in memory.
 */
package com.tordavia.android.activities.home.utils;

import com.tordavia.android.utils.CommonUtils;

public class PrivacyAgreementUtils {

    /**
     * 是否同意隐私政策
     */
    public static final String PRIVACY_AGREEMENT_IS_AGREE = "PRIVACY_AGREEMENT_IS_AGREE";
    /**
     * 是否已经显示过隐私政策弹窗
     */
    public static final String ALREADY_SHOW_WINDOW = "ALREADY_SHOW_WINDOW";
    /**
     * 需要重新同意隐私政策
     */
    public static final String PRIVACY_AGREEMENT_IS_AGREE_NO = "PRIVACY_AGREEMENT_IS_AGREE_NO";
    /**
     * 用户是否同意隐私政策
     */
    public static final String PRIVACY_AGREEMENT_IS_USER_AGREE = "PRIVACY_AGREEMENT_IS_USER_AGREE";
    /**
     * 需要重新同意用户
     */
    public static final String PRIVACY_AGREEMENT_IS_USER_AGREE_NO = "PRIVACY_AGREEMENT_IS_USER_AGREE_NO";

    /**
     * volatile lets a thread that sees a non-null instance also see it fully built, which the
     * unlocked first check in getInstance relies on.
     */
    public volatile static PrivacyAgreementUtils instance;

    /**
     * Held only on this instance and never written to the store, so it starts false again in each
     * new process.
     */
    public boolean alreadyShowWindow;

    /**
     * 获取当前管理类实例 DCL
     */
    public static PrivacyAgreementUtils getInstance() {
        if (instance == null) {
            // Only callers that find null take the lock; the second check inside it stops two
            // threads that both passed the first check from each building an instance.
            synchronized (PrivacyAgreementUtils.class) {
                if (instance == null) {
                    instance = new PrivacyAgreementUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 是否同意用户协议
     *
     * @return true:同意
     */
    public boolean isAgreeUserPrivacy() {
        return CommonUtils.getSysBoolMap(CommonUtils.getApplication(), PRIVACY_AGREEMENT_IS_USER_AGREE, false);
    }

    /**
     * 设置是否同意用户协议
     *
     * @param isAgree 是否同意
     */
    public void setIsAgreeUserPrivacy(boolean isAgree) {
        CommonUtils.addSysBoolMap(CommonUtils.getApplication(), PRIVACY_AGREEMENT_IS_USER_AGREE, isAgree);
    }

    /**
     * 是否同意隐私协议
     *
     * @return true:同意
     */
    public boolean isAgreePrivacy() {
        return CommonUtils.getSysBoolMap(CommonUtils.getApplication(), PRIVACY_AGREEMENT_IS_AGREE, false);
    }

    /**
     * 设置是否同意隐私协议
     *
     * @param isAgree 是否同意
     */
    public void setIsAgreePrivacy(boolean isAgree) {
        CommonUtils.addSysBoolMap(CommonUtils.getApplication(), PRIVACY_AGREEMENT_IS_AGREE, isAgree);
    }

    /**
     * 需要重新同意用户
     *
     * @return 同意的序号
     */
    public int getAgreeUserPrivacyNo() {
        // Returns -1 both when nothing was stored and after a 0 was saved, because the setter
        // writes 0 as -1.
        return CommonUtils.getSysIntMap(CommonUtils.getApplication(), PRIVACY_AGREEMENT_IS_USER_AGREE_NO, -1);
    }

    /**
     * 设置需要重新同意用户的协议序号
     *
     * @param agreeNo 阅读序号
     */
    public void setIsAgreeUserPrivacyNo(int agreeNo) {
        // 0 is stored as -1, so it reads back like never set: setIsAgreeUserPrivacyNo(0) then
        // getAgreeUserPrivacyNo() gives -1, while 5 gives 5.
        CommonUtils.addSysIntMap(CommonUtils.getApplication(), PRIVACY_AGREEMENT_IS_USER_AGREE_NO, agreeNo == 0 ? -1 : agreeNo);
    }

    /**
     * 需要重新同意隐私政策
     *
     * @return 同意的序号
     */
    public int getAgreePrivacyNo() {
        return CommonUtils.getSysIntMap(CommonUtils.getApplication(), PRIVACY_AGREEMENT_IS_AGREE_NO, -1);
    }

    /**
     * 设置需要重新同意隐私政策的协议序号
     *
     * @param agreeNo 阅读序号
     */
    public void setIsAgreePrivacyNo(int agreeNo) {
        // Same mapping as the user agreement number: 0 becomes -1, any other value is kept.
        CommonUtils.addSysIntMap(CommonUtils.getApplication(), PRIVACY_AGREEMENT_IS_AGREE_NO, agreeNo == 0 ? -1 : agreeNo);
    }
}
