/*
 * Decodes a result holding a Pet list plus a lastKey string that is passed through as is.
 */
package com.tordavia.android.api.http.apiResponse;

import com.tordavia.android.model.Pet;

import java.util.List;

public class PetListRsp extends BaseRsp {
    private PetListRsp.PetListResult result;

    public PetListRsp.PetListResult getResult() {
        return result;
    }

    public static class PetListResult {
        private String lastKey;
        private List<Pet> list;

        public String getLastKey() {
            return lastKey;
        }

        public List<Pet> getList() {
            return list;
        }
    }
}
