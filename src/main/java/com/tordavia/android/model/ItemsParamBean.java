package com.tordavia.android.model;

/**
 * A feed item as it is sent to the server (gson).
 */
public class ItemsParamBean {
    private String id;
    private int time;
    private int amount;
    private String name;

    public ItemsParamBean(String id, int time, int amount, String name) {
        this.id = id;
        this.time = time;
        this.amount = amount;
        this.name = name;
    }
}
