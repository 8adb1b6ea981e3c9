/*
 * Decodes a reply whose result is a list of QiniuToken entries rather than a single one.
 */
package com.tordavia.android.api.http.apiResponse;

import com.tordavia.android.model.QiniuToken;

import java.util.List;

public class QiniuImgsTokenRsp extends BaseRsp {
    private List<QiniuToken> result;

    public List<QiniuToken> getResult() {
        return result;
    }
}
