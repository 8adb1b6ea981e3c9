/*
 * Masks the local part of an email-like string, keeping at most its first two characters.
 */
package com.tordavia.android.activities.home.utils;

public class PhoneMaskUtils {
    public static String mask(String nickname) {
        if (nickname != null && nickname.contains("@")) {
            String[] parts = nickname.split("@", -1);
            String first = parts[0];
            String domain = parts[1];
            return (first.length() <= 2 ? first + "****" : first.substring(0, 2) + "****") +
                    "@" + domain;
        }
        return nickname;
    }
}
