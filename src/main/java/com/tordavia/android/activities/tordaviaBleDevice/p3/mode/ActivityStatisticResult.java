/*
 * Daily activity record stored through Sugar ORM. It holds walk and play totals plus a list of
 * per-interval entries. The list itself is excluded from the table and is stored as a JSON string
 * instead. save() turns the list into that string, and getList() rebuilds the list from it.
 */
package com.tordavia.android.activities.tordaviaBleDevice.p3.mode;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orm.SugarRecord;
import com.orm.dsl.Ignore;

import java.util.List;

public class ActivityStatisticResult extends SugarRecord {
    public int playSum;
    public String time;
    public int walkSum;
    @Ignore
    public List<ListBean> list;
    public String listJson;

    public int getPlaySum() {
        return playSum;
    }

    public void setPlaySum(int playSum) {
        this.playSum = playSum;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getWalkSum() {
        return walkSum;
    }

    public void setWalkSum(int walkSum) {
        this.walkSum = walkSum;
    }

    public List<ListBean> getList() {
        // Parsed only once: after the list is set, a later setListJson does not change what this
        // method returns. If both values are null, it returns null.
        if (list == null && listJson != null) {
            list = new Gson().fromJson(listJson, new TypeToken<List<ListBean>>(){}.getType());
        }
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public String getListJson() {
        return listJson;
    }

    public void setListJson(String listJson) {
        this.listJson = listJson;
    }

    @Override
    public long save() {
        if (list != null) {
            listJson = new Gson().toJson(list, new TypeToken<List<ListBean>>(){}.getType());
        }
        return super.save();
    }

    /**
     * One interval, given as start and end values together with its walk and play amounts.
     */
    public static class ListBean {
        public int end;
        public int play;
        public int start;
        public int walk;

        public int getEnd() {
            return end;
        }

        public void setEnd(int end) {
            this.end = end;
        }

        public int getPlay() {
            return play;
        }

        public void setPlay(int play) {
            this.play = play;
        }

        public int getStart() {
            return start;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public int getWalk() {
            return walk;
        }

        public void setWalk(int walk) {
            this.walk = walk;
        }
    }
}
