/*
 * Holds one store list whose fields are set only in the constructor, with no setters, so
 * StoreAdapter and StoreDetailActivity read the values it was built with.
 */
package com.ralletix.lifedone.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One list of the store (assets/store.json). It travels to StoreDetailActivity as an Intent extra.
 */
public class StoreBean implements Serializable {
    private String id;
    private String name;
    private String color;
    private int vip;
    private int type;
    private String typeName;
    /**
     * Item names in display order; the constructor keeps the list object it is given, so later
     * changes to that list show through getItems.
     */
    private List<String> items;

    public StoreBean(String id, String name, String color, int vip, int type, String typeName, List<String> items) {
        this.id = id;
        this.name = name;
        this.color = color;
        this.vip = vip;
        this.type = type;
        this.typeName = typeName;
        this.items = items;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getColor() {
        return color;
    }

    public List<String> getItems() {
        return items;
    }
}
