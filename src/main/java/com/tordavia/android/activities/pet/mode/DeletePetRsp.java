package com.tordavia.android.activities.pet.mode;

import com.tordavia.android.api.http.apiResponse.BaseRsp;

/**
 * Reply of the pet-disable request; the pet counts as deleted only when the result says so.
 */
public class DeletePetRsp extends BaseRsp {

    private DeletePetResult result;

    public DeletePetResult getResult() {
        return result;
    }

    public void setResult(DeletePetResult result) {
        this.result = result;
    }

    public static class DeletePetResult {
        private boolean booleanDelete;

        public boolean isBooleanDelete() {
            return booleanDelete;
        }

        public void setBooleanDelete(boolean booleanDelete) {
            this.booleanDelete = booleanDelete;
        }
    }
}
