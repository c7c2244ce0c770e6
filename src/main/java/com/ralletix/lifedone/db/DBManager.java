/*
 * Static data access for the list_tb table, which stores each ListBean as one row with its item
 * list serialized to a JSON string by Gson. initDB must run before any other method, because each
 * one takes its database from the shared helper; UniteApp.onCreate makes that call. Reads parse
 * the itemBeans column back into List<ListItemBean>, and writes serialize it the same way, so both
 * sides depend on the same ListItemBean shape.
 */
package com.ralletix.lifedone.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralletix.lifedone.bean.ListBean;
import com.ralletix.lifedone.bean.ListItemBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class DBManager {
    /**
     * Null until initDB runs; every other method dereferences it.
     */
    private static DBOpenHelper dbHelper;

    public static void initDB(Context context) {
        dbHelper = new DBOpenHelper(context);
    }

    public static List<ListBean> getAllListBean() {
        // Getting the database also runs DBOpenHelper.onCreate the first time the file is created.
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        List<ListBean> list = new ArrayList<>();
        Cursor c = database.rawQuery("select * from list_tb", null);
        while (c.moveToNext()) {
            int id = c.getInt(c.getColumnIndexOrThrow("id"));
            String storeId = c.getString(c.getColumnIndexOrThrow("storeId"));
            String name = c.getString(c.getColumnIndexOrThrow("name"));
            String color = c.getString(c.getColumnIndexOrThrow("color"));
            // Holds the JSON array written by insertListToListTb or updateItemFromListBean; Gson
            // gives null for a null column value.
            String resultItems = c.getString(c.getColumnIndexOrThrow("itemBeans"));
            //得到type-Class的类型
            Type type = new TypeToken<List<ListItemBean>>() {
            }.getType();
            //将JSON的String 转成一个List对象
            List<ListItemBean> itemBeans = new Gson().fromJson(resultItems, type);
            ListBean listBean = new ListBean();
            listBean.setId(id);
            listBean.setStoreId(storeId);
            listBean.setName(name);
            listBean.setColor(color);
            listBean.setItemBeans(itemBeans);
            list.add(listBean);
        }
        c.close();
        database.close();
        return list;
    }

    /**
     * When no row has this id, the result is a fresh ListBean with default fields rather than
     * null.
     */
    public static ListBean getListBeanFromId(int id) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        ListBean listBean = new ListBean();
        Cursor c = database.rawQuery("select * from list_tb WHERE id = " + id, null);
        // id is the primary key, so at most one row matches and the loop body runs once or not at
        // all.
        while (c.moveToNext()) {
            String storeId = c.getString(c.getColumnIndexOrThrow("storeId"));
            String name = c.getString(c.getColumnIndexOrThrow("name"));
            String color = c.getString(c.getColumnIndexOrThrow("color"));
            String resultItems = c.getString(c.getColumnIndexOrThrow("itemBeans"));
            //得到type-Class的类型
            Type type = new TypeToken<List<ListItemBean>>() {
            }.getType();
            //将JSON的String 转成一个List对象
            List<ListItemBean> itemBeans = new Gson().fromJson(resultItems, type);

            listBean.setId(id);
            listBean.setStoreId(storeId);
            listBean.setName(name);
            listBean.setColor(color);
            listBean.setItemBeans(itemBeans);
        }
        c.close();
        database.close();
        return listBean;
    }

    /**
     * id is left out of the values so SQLite assigns the next autoincrement key; any id held by
     * listBean is ignored here.
     */
    public static void insertListToListTb(ListBean listBean) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        contentValues.put("storeId", listBean.getStoreId());
        contentValues.put("name", listBean.getName());
        contentValues.put("color", listBean.getColor());
        contentValues.put("itemBeans", new Gson().toJson(listBean.getItemBeans()));

        database.insert("list_tb", null, contentValues);
        database.close();
    }

    public static int deleteListFromListTbById(int id) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        // Returns the number of rows removed: 1 when the id exists, 0 otherwise.
        int result = database.delete("list_tb", "id=?", new String[]{"" + id});
        database.close();
        return result;
    }

    //更新
    public static int updateItemFromListBean(ListBean listBean) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        contentValues.put("storeId", listBean.getStoreId());
        contentValues.put("name", listBean.getName());
        contentValues.put("color", listBean.getColor());
        contentValues.put("itemBeans", new Gson().toJson(listBean.getItemBeans()));

        // Matches on listBean.getId(), so the bean must carry an id read from the table, for
        // example from getAllListBean; the result is the count of rows changed, 0 when no row has
        // that id.
        int result = db.update("list_tb", contentValues, "id=?", new String[]{listBean.getId() + ""});
        db.close();
        return result;
    }

    // 判断storeId是否已存在
    public static boolean hasItem(String storeId) {

        // Only whether a first row exists matters; no column is read.
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        String sql = "SELECT * FROM list_tb WHERE storeId = ?";
        // The storeId is bound as a ? argument rather than concatenated into the SQL.
        Cursor cursor = db.rawQuery(sql, new String[]{storeId});

        // 判断是否有查询结果
        if (cursor.moveToFirst()) {
            cursor.close();
            return true;
        }

        cursor.close();
        return false;
    }
}
