package com.tordavia.android.activities.home.mode;

/**
 * Posted while a page scrolls under the status bar: the colour (#AARRGGBB) the status bar takes,
 * or none for a transparent bar.
 */
public class ScrollEvent {

    public String color;

    public ScrollEvent() {
    }

    public ScrollEvent(String color) {
        this.color = color;
    }

    public String getColor() {
        return color;
    }
}
