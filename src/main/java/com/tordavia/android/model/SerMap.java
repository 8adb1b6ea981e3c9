/*
 * Wraps a raw HashMap in a Serializable object; serializing it works only if the map's keys and
 * values are serializable themselves.
 */
package com.tordavia.android.model;

import java.io.Serializable;
import java.util.HashMap;

public class SerMap implements Serializable {
    private HashMap map;

    public HashMap getMap() {
        return map;
    }

    public void setMap(HashMap map) {
        this.map = map;
    }
}
