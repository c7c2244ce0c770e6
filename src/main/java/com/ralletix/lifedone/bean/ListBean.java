package com.ralletix.lifedone.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of list_tb: a list of mine. storeId names the store list it came from, or the random id
 * DiyActivity gives it; itemBeans is stored as JSON.
 */
public class ListBean {
    private int id;
    private String storeId;
    private String name;
    private String color;
    private List<ListItemBean> itemBeans;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public List<ListItemBean> getItemBeans() {
        return itemBeans;
    }

    public void setItemBeans(List<ListItemBean> itemBeans) {
        this.itemBeans = itemBeans;
    }

    /**
     * A list of mine made from a store list: its id, name and colour, with every item not done (0).
     */
    public static ListBean fromStore(StoreBean storeBean) {
        ListBean listBean = new ListBean();
        listBean.setStoreId(storeBean.getId());
        listBean.setName(storeBean.getName());
        listBean.setColor(storeBean.getColor());
        List<ListItemBean> itemBeans = new ArrayList<>();
        for (String itemName : storeBean.getItems()) {
            ListItemBean itemBean = new ListItemBean();
            itemBean.setName(itemName);
            itemBean.setDone(0);
            itemBeans.add(itemBean);
        }
        listBean.setItemBeans(itemBeans);
        return listBean;
    }
}
