/*
 * Builds the store list from the JSON text that GetJsonDataUtil returns for store.json. Each
 * element of the top-level array becomes one StoreBean, and its nested content array becomes a
 * list of strings.
 */
package com.ralletix.lifedone.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralletix.lifedone.bean.StoreBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataManager {
    public static List<StoreBean> getAllStoreBean(Context context) {
        List<StoreBean> storeList = new ArrayList<>();

        GetJsonDataUtil jsonUtil = new GetJsonDataUtil();
        String json = jsonUtil.getJson(context, "store.json");

        // Any parse failure is caught here, such as a missing key, a wrong type or text that is
        // not an array. Entries parsed before the failure stay in the list, so the result may be
        // partial or empty but is not null.
        try {
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String id = jsonObject.getString("id");
                String name = jsonObject.getString("name");
                int type = jsonObject.getInt("type");
                String typeName = jsonObject.getString("typename");
                String color = jsonObject.getString("color");
                int vip = jsonObject.getInt("vip");
                JSONArray contentArray = jsonObject.getJSONArray("content");
                Gson gson = new Gson();
                // The content array is turned back into a string and parsed by Gson as
                // List<String>. A new Gson instance is created for each element.
                List<String> contentList = gson.fromJson(contentArray.toString(), new TypeToken<List<String>>() {}.getType());

                System.out.println("name "+name+" typename "+typeName+" color "+color+" vip "+vip);

                // The constructor takes id, name, color, vip, type, typeName, contentList, which
                // is not the order the fields are read above.
                StoreBean storeBean = new StoreBean(id, name, color, vip, type, typeName, contentList);
                storeList.add(storeBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return storeList;
    }
}
