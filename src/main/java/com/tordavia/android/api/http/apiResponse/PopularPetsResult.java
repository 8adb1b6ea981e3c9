/*
 * Holds separate cat and dog lists of PopularPet entries and, through SugarRecord, can also be
 * saved as a database row. Its setters let a caller fill infoId or replace either list before
 * saving.
 */
package com.tordavia.android.api.http.apiResponse;

import com.orm.SugarRecord;

import java.util.List;

public class PopularPetsResult extends SugarRecord {
    private List<PopularPet> cat;
    private List<PopularPet> dog;
    private String infoId;

    public List<PopularPet> getCat() {
        return cat;
    }

    public void setCat(List<PopularPet> cat) {
        this.cat = cat;
    }

    public List<PopularPet> getDog() {
        return dog;
    }

    public void setDog(List<PopularPet> dog) {
        this.dog = dog;
    }

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }
}
