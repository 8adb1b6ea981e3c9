/*
 * Decodes a reply whose result is a single Pet object.
 */
package com.tordavia.android.api.http.apiResponse;

import com.tordavia.android.model.Pet;

public class PetRsp extends BaseRsp {
    private Pet result;

    public Pet getResult() {
        return result;
    }
}
