/*
 * Pairs a type string with a HomeToolDetail that holds a pet id and a description. All of these
 * are public string fields, and their getters and setters read and write them directly without
 * checks.
 */
package com.tordavia.android.activities.home.adapter.model;

public class HomeToolData {
    public HomeToolDetail data;
    public String type;

    public HomeToolDetail getData() {
        return data;
    }

    public void setData(HomeToolDetail data) {
        this.data = data;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public static class HomeToolDetail{
        public String petId;
        public String desc;

        public String getPetId() {
            return petId;
        }

        public void setPetId(String petId) {
            this.petId = petId;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getDesc() {
            return desc;
        }
    }
}
