package com.ralletix.lifedone.bean;

/**
 * One item of a list. done is 1 when the item is done, 0 when not.
 */
public class ListItemBean {
    private String name;
    private int done;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDone() {
        return done;
    }

    public void setDone(int done) {
        this.done = done;
    }
}
