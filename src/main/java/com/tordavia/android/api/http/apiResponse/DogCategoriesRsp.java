package com.tordavia.android.api.http.apiResponse;

import java.util.List;

// GENERATED
public class DogCategoriesRsp extends BaseRsp {
    private String error;
    private List<String> result;

    public List<String> getResult() {
        return result;
    }
}
