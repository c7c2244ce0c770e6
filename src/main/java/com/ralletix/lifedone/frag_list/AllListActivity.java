/*
 * Lists every stored item from DataManager and opens a detail screen for the tapped one. The list
 * reloads on each resume, so changes made on other screens show up when the user returns here.
 */
package com.ralletix.lifedone.frag_list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ralletix.lifedone.R;
import com.ralletix.lifedone.bean.StoreBean;
import com.ralletix.lifedone.utils.DataManager;

import java.util.ArrayList;
import java.util.List;

public class AllListActivity extends AppCompatActivity {
TextView addTv;
Context mContext;
    private ListView mListView;
    private StoreAdapter storeAdapter;
    /**
     * The adapter holds this same list object, so it must be changed in place and never
     * reassigned.
     */
    List<StoreBean> mData;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_list);
        mContext = this;
        mData = new ArrayList<>();
        mListView = findViewById(R.id.store_listView);
        storeAdapter = new StoreAdapter(mContext, mData);
        mListView.setAdapter(storeAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent toIt = new Intent(mContext,StoreDetailActivity.class);
                // Position i indexes mData directly, which lines up with the rows because the
                // adapter shares the list; the whole bean is passed as an extra.
                toIt.putExtra("bean",mData.get(i));
                startActivity(toIt);
            }
        });



    }

    @Override
    public void onResume(){
        super.onResume();
        loadAllData();
    }
    void loadAllData(){
        List<StoreBean> tmpList = DataManager.getAllStoreBean(mContext);
        // Clearing and refilling keeps the adapter's reference valid, and notifyDataSetChanged
        // then redraws the rows.
        mData.clear();
        mData.addAll(tmpList);
        storeAdapter.notifyDataSetChanged();
    }
}
