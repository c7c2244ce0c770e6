/*
 * Lists every stored list in a ListView through ListAdapter, reloading them from DBManager each
 * time the fragment resumes so changes made in other screens show up. Tapping a row opens
 * ListDoDetailActivity with that list's id, and the two header buttons open AllListActivity and
 * DiyActivity.
 */
package com.ralletix.lifedone.frag_list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.ralletix.lifedone.R;
import com.ralletix.lifedone.bean.ListBean;
import com.ralletix.lifedone.db.DBManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class ListDoFragment extends Fragment implements View.OnClickListener {
    private ListView mListView;
    private ListAdapter listAdapter;
    Context mContext;
    TextView addTv;
    TextView diyTv;
    /**
     * Shared with listAdapter, which keeps this exact reference.
     */
    List<ListBean> mData;

    public ListDoFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        // Created here so it exists before onCreateView passes it to the adapter.
        mData = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_list_do, container, false);
        addTv = view.findViewById(R.id.all_list_add);
        addTv.setOnClickListener(this);
        diyTv = view.findViewById(R.id.list_diy_tv);
        diyTv.setOnClickListener(this);
        mListView = view.findViewById(R.id.my_listView);
        listAdapter = new ListAdapter(mContext, mData);
        mListView.setAdapter(listAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ListDoDetailActivity.class);
                // position indexes mData directly, the same list the adapter draws from, so the
                // tapped row and the id match.
                intent.putExtra("beanId", mData.get(position).getId());
                startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.all_list_add:
                Intent intent = new Intent(getActivity(), AllListActivity.class);
                startActivity(intent);
                break;
            case R.id.list_diy_tv:
                Intent diyIntent = new Intent(getActivity(), DiyActivity.class);
                startActivity(diyIntent);
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so edits, recolours and deletions made in the detail screens
        // appear on return.
        List<ListBean> allListBean = DBManager.getAllListBean();

        Gson gson = new Gson();
        // The whole data set is serialised only for the debug log.
        String json = gson.toJson(allListBean);
        Log.d("ListDoFragment JSON", json);
        // Refilled in place rather than replaced, so the adapter sees the new rows after
        // notifyDataSetChanged.
        mData.clear();
        mData.addAll(allListBean);
        listAdapter.notifyDataSetChanged();
    }
}
