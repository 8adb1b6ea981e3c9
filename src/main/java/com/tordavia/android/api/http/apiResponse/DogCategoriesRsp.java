/*
 * Reply whose result is the list of PetCategory models, returned as parsed.
 */
package com.tordavia.android.api.http.apiResponse;

import com.tordavia.android.model.PetCategory;

import java.util.List;

public class DogCategoriesRsp extends BaseRsp {
    private List<PetCategory> result;

    public List<PetCategory> getResult() {
        return result;
    }
}
