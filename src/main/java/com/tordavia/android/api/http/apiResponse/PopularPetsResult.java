package com.tordavia.android.api.http.apiResponse;

import com.orm.SugarRecord;

// GENERATED
public class PopularPetsResult extends SugarRecord {
    private String cat;
    private String dog;
    private String infoId;

    public String getCat() {
        return cat;
    }

    public String getDog() {
        return dog;
    }

    public String getInfoId() {
        return infoId;
    }

    // TODO save()
}
