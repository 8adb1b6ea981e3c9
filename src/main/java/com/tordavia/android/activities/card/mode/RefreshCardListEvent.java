/*
 * Event that carries a source tag; the getter turns null into "".
 */
package com.tordavia.android.activities.card.mode;

public class RefreshCardListEvent {
    public String from;

    public String getFrom() {
        return from==null?"":from;
    }

    public void setFrom(String from) {
        this.from = from;
    }
}
