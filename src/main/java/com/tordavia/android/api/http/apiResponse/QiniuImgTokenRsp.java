/*
 * Decodes a reply whose result is a single QiniuToken, the same shape as QiniuVideoTokenRsp.
 */
package com.tordavia.android.api.http.apiResponse;

import com.tordavia.android.model.QiniuToken;

public class QiniuImgTokenRsp extends BaseRsp {
    private QiniuToken result;

    public QiniuToken getResult() {
        return result;
    }
}
