/*
 * A region entry with an id, an index, a name and a gateway string; the gateway is the only field
 * with a setter.
 */
package com.tordavia.android.model;

import java.io.Serializable;

public class Region implements Serializable {
    private String gateway;
    private String id;
    private String index;
    private String name;

    public String getGateway() {
        return gateway;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public String getId() {
        return id;
    }

    public String getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }
}
