/*
 * Mutable holder of a sharing status: start and end values, a limit, open and family-open flags
 * kept as ints, a week string and a FriendAuthority. Each field has a plain getter and setter with
 * no checks, so any int, negatives included, is stored exactly as given.
 */
package com.tordavia.android.model;

public class MateShareStatus {
    private int end;
    private int familyOpen;
    private FriendAuthority friendAuthority;
    private int limit;
    private int open;
    private int start;
    /**
     * Kept as a string; nothing in this class parses or validates it.
     */
    private String week;

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public int getFamilyOpen() {
        return familyOpen;
    }

    public void setFamilyOpen(int familyOpen) {
        this.familyOpen = familyOpen;
    }

    public FriendAuthority getFriendAuthority() {
        return friendAuthority;
    }

    public void setFriendAuthority(FriendAuthority friendAuthority) {
        this.friendAuthority = friendAuthority;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getOpen() {
        return open;
    }

    public void setOpen(int open) {
        this.open = open;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }
}
