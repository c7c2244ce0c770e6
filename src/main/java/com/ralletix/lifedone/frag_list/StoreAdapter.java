/*
 * Binds each StoreBean in mData to an item_alllv row, reusing convertView when one is passed in.
 * The check mark is looked up in DBManager on every bind, so it reflects my lists as they are when
 * the row is drawn.
 */
package com.ralletix.lifedone.frag_list;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralletix.lifedone.R;
import com.ralletix.lifedone.bean.StoreBean;
import com.ralletix.lifedone.db.DBManager;

import java.util.List;

/**
 * Rows of the list store: name, items, and a check when the list is already among my lists.
 */
public class StoreAdapter extends BaseAdapter {
    Context context;
    List<StoreBean> mData;

    public StoreAdapter(Context context, List<StoreBean> mData) {
        this.context = context;
        this.mData = mData;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_alllv, parent, false);
        }
        StoreBean storeBean = mData.get(position);
        TextView nameTv = convertView.findViewById(R.id.item_all_name_tv);
        nameTv.setText(storeBean.getName());
        TextView contentTv = convertView.findViewById(R.id.item_all_content_tv);
        // The items join into one line with the 、 separator and none after the last, e.g.
        // ["A","B","C"] gives "A、B、C".
        contentTv.setText(TextUtils.join("、", storeBean.getItems()));
        ImageView checkIv = convertView.findViewById(R.id.item_all_check_iv);
        // This is asked on each bind rather than cached, so the mark changes only when the row is
        // bound again, for example after notifyDataSetChanged.
        checkIv.setVisibility(DBManager.hasItem(storeBean.getId()) ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
