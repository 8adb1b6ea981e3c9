/*
 * Converts text to and from a Base64 form used with the server, in which the + and / of standard
 * encoding are percent-escaped as %2B and %2F. decodeFromServer first asks the heuristic isBase64,
 * which builds on isBased64 and isPhoneNumber. Only then does it reverse the escapes and decode.
 * It returns the input unchanged when the input looks like plain text or fails to decode.
 */
package com.tordavia.android.activities.tordaviaBleDevice.utils;

import android.text.TextUtils;
import android.util.Base64;

import com.tordavia.android.utils.TordaviaLog;

import java.nio.charset.StandardCharsets;

public class Base64Utils {
    /**
     * 使用服务器兼容的 Base64 编码（替换 + 和 /）
     */
    public static String encodeForServer(String plainText) {
        TordaviaLog.d("encodeForServer plain = " + plainText);
        if (plainText == null || plainText.isEmpty()) return plainText;

        // NO_WRAP keeps the output on one line; for example "ab" encodes to "YWI=", and its
        // trailing padding is left as is.
        String base64 = Base64.encodeToString(
                plainText.getBytes(StandardCharsets.UTF_8),
                Base64.NO_WRAP
        );

        TordaviaLog.d("encodeForServer base64 = " + base64);
        // 关键替换：与服务器一致
        String replaceBase64 = base64.replace("+", "%2B")  // 加号 → %2B
                .replace("/", "%2F");
        TordaviaLog.d("encodeForServer replaceBase64 = " + replaceBase64);
        return replaceBase64;
    }

    /**
     * 解码服务器返回的 Base64（还原替换字符）
     */
    public static String decodeFromServer(String serverValue) {
        if (serverValue == null || serverValue.isEmpty()) return serverValue;
        if(isBase64(serverValue)){
            String base64 = serverValue.replace("%2B", "+")
                    .replace("%2F", "/");
            try {
                return new String(
                        Base64.decode(base64, Base64.NO_WRAP),
                        StandardCharsets.UTF_8
                );
            } catch (IllegalArgumentException e) {
                // Malformed Base64 is handed back as received instead of throwing.
                return serverValue;
            }
        }
        return  serverValue;

    }

    public static boolean isBased64(String input){
        if(TextUtils.isEmpty(input)){
            return  false;
        }
        // Any escaped character or a padding '=' counts as encoded, so "YWI=" passes; Base64 text
        // without these marks is not detected here.
        if(input.contains("%2B") || input.contains("%2F") || input.contains("=")){
            return  true;
        }
        return false;
    }

    public static boolean isPhoneNumber(String str) {
        if (TextUtils.isEmpty(str)) return false;

        // 去除所有非数字字符
        str = str.replaceAll("\\D", "");

        // 通常手机号是11位，你也可以根据国家需求适当调整
        // 这里为了适配更多情况，使用 11-15 位比较常见手机号长度
        return str.length() >= 11 && str.length() <= 15;
    }


    /**
     * Defaults to true. Only text with 11 to 15 digits and no letters, such as "138-0013-8000", or
     * text containing '@' is treated as plain. Input must be non-null, because the '@' check
     * dereferences it.
     */
    public static boolean isBase64(String str){
        if(isBased64(str)){
            return  true;
        }
        if (isPhoneNumber(str) && !str.matches(".*[A-Za-z].*")){
            return false;
        }
        if (str.contains("@")){
            return false;
        }
        return  true;
    }
}
