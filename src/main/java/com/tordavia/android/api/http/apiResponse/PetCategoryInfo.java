package com.tordavia.android.api.http.apiResponse;

import com.orm.SugarRecord;
import com.tordavia.android.model.PetCategory;

import java.util.List;

public class PetCategoryInfo extends SugarRecord {
    private List<PetCategory> result;
    private int infoId;
    private int type;

    public List<PetCategory> getResult() {
        return result;
    }

    public void setResult(List<PetCategory> result) {
        this.result = result;
    }

    public void setInfoId(int infoId) {
        this.infoId = infoId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
