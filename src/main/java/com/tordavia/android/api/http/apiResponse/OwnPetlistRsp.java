/*
 * Decodes a reply whose result is a list of Pet entries, or null when absent.
 */
package com.tordavia.android.api.http.apiResponse;

import com.tordavia.android.model.Pet;

import java.util.List;

public class OwnPetlistRsp extends BaseRsp {
    private List<Pet> result;

    public List<Pet> getResult() {
        return result;
    }
}
