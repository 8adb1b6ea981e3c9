/*
 * Caches a list of PetCategory entries in the Sugar database. setResult writes the list into
 * resultJson, and after a record is loaded getResult parses resultJson back on first use and keeps
 * the parsed list.
 */
package com.tordavia.android.api.http.apiResponse;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orm.SugarRecord;
import com.orm.dsl.Ignore;
import com.tordavia.android.model.PetCategory;

import java.util.List;

public class PetCategoryInfo extends SugarRecord {
    // Sugar stores no list column: the breeds are kept as JSON in resultJson and read back from it.
    @Ignore
    private List<PetCategory> result;
    private String resultJson;
    private int infoId;
    private int type;

    public List<PetCategory> getResult() {
        if (result == null && resultJson != null) {
            // The anonymous TypeToken keeps the element type, so Gson builds PetCategory objects
            // rather than generic maps. A stored "null" text parses back to null.
            result = new Gson().fromJson(resultJson, new TypeToken<List<PetCategory>>() {}.getType());
        }
        return result;
    }

    public void setResult(List<PetCategory> result) {
        this.result = result;
        // Setting null stores the text "null", which getResult later turns back into null.
        this.resultJson = new Gson().toJson(result);
    }

    public void setInfoId(int infoId) {
        this.infoId = infoId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
