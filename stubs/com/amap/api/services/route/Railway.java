// Stand-in for the AMap SDK's Railway (the real SDK can't run here): a plain holder of one alternative train.
package com.amap.api.services.route;

public class Railway {
    private String ID;
    private String name;

    public Railway() {
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
