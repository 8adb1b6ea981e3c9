/*
 * Response wrapper whose result carries a single Go model, exposed both as a public field and
 * through accessors.
 */
package com.tordavia.android.activities.go.ApiResponse;

import com.tordavia.android.activities.go.model.Go;
import com.tordavia.android.api.http.apiResponse.BaseRsp;

/**
 * 获取Go信息的返回值对象.
 */
public class GoResultRsp extends BaseRsp {
    /**
     * 单体Go信息结果
     */
    public Go result;

    public Go getResult() {
        return result;
    }

    public void setResult(Go result) {
        this.result = result;
    }
}
