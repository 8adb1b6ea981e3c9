package com.tordavia.android.activities.tordaviaBleDevice.aqh1.mode;

/**
 * A fish type of the AQH1 tank list. type 0 is a main type, 2 one the user created (no picture);
 * selected is 1 when the type is chosen for the tank.
 */
public class Fish {
    private int id;
    private String name;
    private String pic;
    private int type;
    private int selected;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public int getType() {
        return type;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }
}
