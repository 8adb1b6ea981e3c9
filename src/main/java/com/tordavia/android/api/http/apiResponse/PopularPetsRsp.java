/*
 * Decodes a reply whose result is one PopularPetsResult with its cat and dog lists.
 */
package com.tordavia.android.api.http.apiResponse;

public class PopularPetsRsp extends BaseRsp {
    private PopularPetsResult result;

    public PopularPetsResult getResult() {
        return result;
    }
}
