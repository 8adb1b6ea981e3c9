/*
 * Maps numeric codes to personal-info navigation targets, each with a code and a Chinese
 * description; fromCode resolves a code and yields Unknown when none matches.
 */
package com.tordavia.android.activities.cloudservice.mode;

public enum NavigationType {
    /**
     * 生日
     */
    BIRTHDAY_DETAIL(1001, "生日"),

    /**
     * 性别
     */
    GENDER_DETAIL(1002, "性别"),

    /**
     * 第三方账号ID
     */
    THIRD_PARTY_ACCOUNT(2001, "第三方账号ID"),

    /**
     * 宠物档案信息
     */
    PET_PROFILE(2002, "宠物档案信息"),

    /**
     * 头像
     */
    AVATAR(2003, "头像"),

    /**
     * 设备型号
     */
    DEVICE_MODEL(3001, "设备型号"),

    /**
     * 交易信息
     */
    TRANSACTION_INFO(4001, "交易信息"),

    Unknown(0, "交易信息"),
    ;

    /**
     * 编码
     */
    public final int code;
    /**
     * 描述
     */
    public final String desc;

    NavigationType(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    // 根据编码获取枚举
    public static NavigationType fromCode(int code) {
        // Scans constants in declaration order and returns the first match, so codes must stay
        // unique; code 0 and any unmatched code such as 9999 both give Unknown.
        for (NavigationType type : NavigationType.values()) {
            if (type.code == code) {
                return type;
            }
        }
        return Unknown;
    }
}
