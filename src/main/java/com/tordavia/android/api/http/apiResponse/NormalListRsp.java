/*
 * Decodes a result holding a PostItem list together with a lastKey string, which is passed through
 * without being interpreted.
 */
package com.tordavia.android.api.http.apiResponse;

import com.tordavia.android.model.PostItem;

import java.util.List;

public class NormalListRsp extends BaseRsp {
    private NormalListRsp.NormalListResult result;

    public NormalListRsp.NormalListResult getResult() {
        return result;
    }

    public static class NormalListResult {
        private String lastKey;
        private List<PostItem> list;

        public String getLastKey() {
            return lastKey;
        }

        public List<PostItem> getList() {
            return list;
        }
    }
}
