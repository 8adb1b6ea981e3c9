/*
 * Keeps one process-wide list of video records for any caller of getInstance, with the instance
 * created through a holder class on first access.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode;

import java.util.ArrayList;
import java.util.List;

public class D4shRecordSharedViewModel {

    public List<D4shVideoRecord> list;

    private D4shRecordSharedViewModel(){}

    public static class D4shRecordSharedViewModelInstance {
        public static final D4shRecordSharedViewModel instance = new D4shRecordSharedViewModel();
    }

    public static D4shRecordSharedViewModel getInstance() {
        return D4shRecordSharedViewModelInstance.instance;
    }

    public void setList(List<D4shVideoRecord> list) {
        this.list = list;
    }

    public List<D4shVideoRecord> getList() {
        // A null list yields a new empty list on each call, so items added to it are not kept.
        return list==null?new ArrayList<>():list;
    }

    public void clearList() {
        // Empties the stored list in place, so every holder of that same reference sees it empty.
        if(list!=null){
            list.clear();
        }
    }
}
