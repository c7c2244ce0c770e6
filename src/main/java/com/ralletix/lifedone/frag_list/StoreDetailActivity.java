/*
 * Reads the StoreBean passed in, paints the header in its colour and lays each item out as a grey
 * chip in a wrapping FlexboxLayout. The add button checks my lists by the store id, then either
 * toasts that the list is already there or inserts a fresh ListBean built from the bean.
 */
package com.ralletix.lifedone.frag_list;

import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.flexbox.FlexboxLayout;
import com.ralletix.lifedone.R;
import com.ralletix.lifedone.bean.ListBean;
import com.ralletix.lifedone.bean.StoreBean;
import com.ralletix.lifedone.db.DBManager;
import com.ralletix.lifedone.utils.ToastUtils;

/**
 * One list of the store (the "bean" extra) with its items; add puts it among my lists once.
 */
public class StoreDetailActivity extends AppCompatActivity {
    StoreBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_detail);
        // The extra is required: without it bean is null, and every later line reads it.
        bean = (StoreBean) getIntent().getSerializableExtra("bean");
        findViewById(R.id.store_detail_back).setOnClickListener(v -> finish());
        TextView titleTv = findViewById(R.id.store_detail_title_tv);
        titleTv.setText(bean.getName());
        LinearLayout contentLy = findViewById(R.id.store_detail_content_ly);
        // Color.parseColor accepts forms such as #RRGGBB and throws IllegalArgumentException on
        // anything else, so the stored colour must be in such a form.
        contentLy.setBackgroundColor(Color.parseColor(bean.getColor()));
        FlexboxLayout contentFlex = findViewById(R.id.store_detail_flex_ly);
        for (String item : bean.getItems()) {
            TextView textView = new TextView(this);
            textView.setText(item);
            textView.setBackgroundColor(Color.parseColor("#f5f5f5"));
            // Padding and margins are raw pixels, not dp.
            textView.setPadding(10, 10, 20, 10);
            textView.setTextSize(12);
            textView.setTextColor(Color.parseColor("#222222"));
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
            params.setMargins(20, 10, 20, 10);
            textView.setLayoutParams(params);
            contentFlex.addView(textView);
        }
        findViewById(R.id.store_detail_bottom_add_tv).setOnClickListener(v -> clickAdd());
    }

    /**
     * Adds the list with every item not done, as the first run seeds the default lists.
     */
    void clickAdd() {
        // The store id is the key, so a second add of the same list only shows the toast and
        // writes no duplicate row.
        if (DBManager.hasItem(bean.getId())) {
            ToastUtils.showToast(this, "已在我的清单中");
            return;
        }
        DBManager.insertListToListTb(ListBean.fromStore(bean));
        ToastUtils.showToast(this, "添加成功");
    }
}
