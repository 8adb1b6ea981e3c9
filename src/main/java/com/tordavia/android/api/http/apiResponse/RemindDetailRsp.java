/*
 * Decodes a reply whose result is a single RemindDetail.
 */
package com.tordavia.android.api.http.apiResponse;

import com.tordavia.android.model.RemindDetail;

public class RemindDetailRsp extends BaseRsp {
    private RemindDetail result;

    public RemindDetail getResult() {
        return result;
    }
}
