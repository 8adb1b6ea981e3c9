/*
 * Carries a search result, made of an integer type and a SearchData holding a matched
 * mateShareAwareUser list and a lastKey string. No getter here returns null: a missing data,
 * lastKey or list becomes a new empty SearchData, an empty string or a new empty ArrayList.
 */
package com.tordavia.android.activities.home.mode;

import com.tordavia.android.model.mateShareAwareUser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchResultInfo implements Serializable {

    public SearchData data;

    public int type;

    public SearchData getData() {
        if (data == null) {
            return new SearchData();
        }
        return data;
    }

    public void setData(SearchData data) {
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public static class SearchData implements Serializable{

        public String lastKey;
        public List<mateShareAwareUser> list;

        public String getLastKey() {
            if (lastKey == null) {
                return "";
            }
            return lastKey;
        }

        public void setLastKey(String lastKey) {
            this.lastKey = lastKey;
        }

        public List<mateShareAwareUser> getList() {
            // The empty list is new on each call and never stored, so adding to it leaves this
            // object's list null.
            if (list == null) {
                return new ArrayList<>();
            }
            return list;
        }

        public void setList(List<mateShareAwareUser> list) {
            this.list = list;
        }
    }
}
