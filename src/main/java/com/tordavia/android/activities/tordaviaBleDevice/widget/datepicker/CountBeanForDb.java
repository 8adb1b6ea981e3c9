/*
 * A Sugar ORM record holding one month's count list for one device, looked up by dataKey. The list
 * is stored as JSON text in dataStr, while countBeans is marked @Ignore and only caches the parsed
 * form.
 */
package com.tordavia.android.activities.tordaviaBleDevice.widget.datepicker;

import com.alibaba.fastjson.JSON;
import com.orm.SugarRecord;
import com.orm.dsl.Ignore;

import java.util.List;

public class CountBeanForDb extends SugarRecord {
    public String dataKey;
    @Ignore
    public List<CountBean> countBeans;

    public String getDataKey() {
        return dataKey;
    }

    public void setDataKey(String dataKey) {
        this.dataKey = dataKey;
    }

    /**
     * Parses dataStr on first use and caches the result. It returns null when both countBeans and
     * dataStr are null.
     */
    public List<CountBean> getCountBeans() {
        if (countBeans == null) {
            if (dataStr != null) {
                countBeans = JSON.parseArray(dataStr, CountBean.class);
            }
        }
        return countBeans;
    }

    public void setCountBeans(List<CountBean> countBeans) {
        this.countBeans = countBeans;
    }

    public String dataStr;

    public String getDataStr() {
        return dataStr;
    }

    public void setDataStr(String dataStr) {
        this.dataStr = dataStr;
    }

    @Override
    public long save() {
        // Writes the list out as JSON before saving. When countBeans is null, whatever dataStr
        // already holds is saved unchanged.
        if (countBeans != null) {
            dataStr = JSON.toJSONString(countBeans);
        }
        return super.save();
    }
}
