/*
 * Creates and seeds the SQLite file life.db: when the file is first created it builds list_tb and
 * inserts four default lists made from the first four stores returned by DataManager.
 */
package com.ralletix.lifedone.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.ralletix.lifedone.bean.ListBean;
import com.ralletix.lifedone.bean.StoreBean;
import com.ralletix.lifedone.utils.DataManager;

import java.util.List;

public class DBOpenHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "life.db";//数据库名
    private static final int DB_VERSION = 1;//数据库版本号
    Context mContext;

    public DBOpenHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        // Kept for insertDefaultList, which needs a context to load the store data.
        this.mContext = context;
    }

    //在这里创建一张表
    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql = "create table list_tb(" +
                "id integer primary key autoincrement," +
                "storeId varchar(10)," +
                "name varchar(10)," +
                "color varchar(10)," +
                "itemBeans TEXT)";
        db.execSQL(sql);
        // Runs inside onCreate, so the seed rows are added only for a freshly created database and
        // not on later opens.
        insertDefaultList(db);
    }

    void insertDefaultList(SQLiteDatabase db) {
        List<StoreBean> storeBeans = DataManager.getAllStoreBean(mContext);
        // 默认添加前四个
        for (int i = 0; i < 4; i++) {
            // Requires DataManager to supply at least four stores; with fewer, get throws
            // IndexOutOfBoundsException and table creation fails with it.
            ListBean listBean = ListBean.fromStore(storeBeans.get(i));
            db.execSQL("insert into list_tb (storeId,name,color,itemBeans) values (?,?,?,?)", new Object[]{listBean.getStoreId(), listBean.getName(), listBean.getColor(), new Gson().toJson(listBean.getItemBeans())});
        }
    }

    //更新数据库
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
