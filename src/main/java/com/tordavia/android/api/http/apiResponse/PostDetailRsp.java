/*
 * Decodes a reply whose result is a single PostItem.
 */
package com.tordavia.android.api.http.apiResponse;

import com.tordavia.android.model.PostItem;

public class PostDetailRsp extends BaseRsp {
    private PostItem result;

    public PostItem getResult() {
        return result;
    }
}
