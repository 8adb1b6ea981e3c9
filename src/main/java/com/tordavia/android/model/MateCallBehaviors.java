package com.tordavia.android.model;

// GENERATED
public class MateCallBehaviors {
    private int count;
    private int type;
    private String userId;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
