/*
 * Keeps device categories as a JSON string; getTypeList returns the list set directly or, when
 * none was set, parses the JSON with Gson.
 */
package com.tordavia.android.activities.home.mode;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orm.dsl.Ignore;

import java.util.List;

public class TordaviaDeviceListRecord {

    public String devicesJson;

    @Ignore
    public List<TordaviaDeviceRecord> typeList;

    public String getDataJson() {
        return devicesJson;
    }

    public void setDataJson(String devicesJson) {
        this.devicesJson = devicesJson;
    }

    public List<TordaviaDeviceRecord> getTypeList() {
        if (typeList != null) {
            return typeList;
        } else {
            // The parsed result is not cached in typeList, so every call parses again; a null JSON
            // string yields null.
            Gson gson = new Gson();
            return gson.fromJson(devicesJson,new TypeToken<List<TordaviaDeviceRecord>>(){}.getType());
        }
    }

    public void setTypeList(List<TordaviaDeviceRecord> typeList) {
        this.typeList = typeList;
    }
}
