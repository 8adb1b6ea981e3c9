/*
 * Response body whose result is a public Account.Thirdpartie, with the error field inherited from
 * BaseRsp.
 */
package com.tordavia.android.api.http;

import com.tordavia.android.api.http.apiResponse.BaseRsp;
import com.tordavia.android.model.Account;

public class ThirdpartieRsp extends BaseRsp {
    public Account.Thirdpartie result;

    public Account.Thirdpartie getResult() {
        return result;
    }

    public void setResult(Account.Thirdpartie result) {
        this.result = result;
    }
}
