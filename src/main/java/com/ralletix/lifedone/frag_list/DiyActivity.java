/*
 * Creates a new list from a title, comma-separated entries and a theme color. The color starts at
 * a fixed default, and each ThemeDialog pick arrives through onEnsure, which updates currentColor
 * and repaints the swatch and both field borders. Save checks both fields and turns each entry
 * into a not-done item. The list gets a random six-digit id, is inserted into the database, and
 * the screen then closes.
 */
package com.ralletix.lifedone.frag_list;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ralletix.lifedone.R;
import com.ralletix.lifedone.bean.ListBean;
import com.ralletix.lifedone.bean.ListItemBean;
import com.ralletix.lifedone.db.DBManager;
import com.ralletix.lifedone.utils.DrawableTool;
import com.ralletix.lifedone.utils.RandomStringGenerator;
import com.ralletix.lifedone.utils.ThemeDialog;
import com.ralletix.lifedone.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class DiyActivity extends AppCompatActivity implements ThemeDialog.OnEnsureListener, View.OnClickListener {
    Context mContext;
    EditText titleEt,contentEt;
    TextView saveTv,colorTv;
    /**
     * Color string stored with the list; it must be readable by Color.parseColor because it is
     * also used to paint views.
     */
    String currentColor;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diy);
        mContext = this;
        titleEt = findViewById(R.id.diy_title_et);
        contentEt = findViewById(R.id.diy_content_et);
        ImageView backIv = findViewById(R.id.diy_back);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        saveTv = findViewById(R.id.diy_save_tv);
        saveTv.setOnClickListener(this);
        colorTv = findViewById(R.id.diy_color_tv);
        colorTv.setOnClickListener(this);
        setDefaultColor();

    }
    /**
     * Must run after the views are found, since it paints colorTv and both EditTexts. It also sets
     * currentColor, so saving without picking a color still stores a value.
     */
    void setDefaultColor(){
        currentColor = "#83ECC6";
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(20);
        shape.setColor(Color.parseColor("#83ECC6"));
        colorTv.setBackground(shape);
        Drawable borderDrawable = DrawableTool.createEditTextBorderDrawable(Color.parseColor("#83ECC6"), 2);
        titleEt.setBackground(borderDrawable);
        // A single drawable instance is shared by both fields.
        contentEt.setBackground(borderDrawable);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.diy_color_tv:
                ThemeDialog themeDialog = new ThemeDialog(mContext);
                themeDialog.show();
                // The listener is attached after show(); the chosen color string comes back
                // through onEnsure.
                themeDialog.setOnEnsureListener(this);
                break;
            case R.id.diy_save_tv:
                clickSave();
                break;
        }

    }
    void clickSave(){
        String title = titleEt.getText().toString();
        // isEmpty rejects only zero length, so a title made only of spaces passes.
        if(TextUtils.isEmpty(title)){
            ToastUtils.showToast(mContext,"请输入标题");
            return;
        }
        String content = contentEt.getText().toString();
        if(TextUtils.isEmpty(content)){
            ToastUtils.showToast(mContext,"请输入列表内容");
            return;
        }
        String id = RandomStringGenerator.generateRandomSixDigitString();
        ListBean listBean = new ListBean();
        listBean.setStoreId(id);
        listBean.setName(title);
        listBean.setColor(currentColor);
        String contentStr = contentEt.getText().toString();
        // Full-width commas are turned into ASCII ones first so either separator splits, e.g.
        // "a，b,c" gives the three items a, b and c.
        contentStr= contentStr.replace("，",",");
        // split drops trailing empty pieces but keeps inner ones and does no trimming: "a,,b "
        // yields "a", "" and "b ", and a lone "," yields no items at all.
        String[] contentArr = contentStr.split(",");
        List<ListItemBean> itemBeans = new ArrayList<>();
        for(int i =0;i<contentArr.length;i++){
            String tmpContent = contentArr[i];
            ListItemBean itemBean = new ListItemBean();
            itemBean.setName(tmpContent);
            // Every new item starts as not done (0).
            itemBean.setDone(0);
            itemBeans.add(itemBean);
        }
        listBean.setItemBeans(itemBeans);
        DBManager.insertListToListTb(listBean);
        finish();
        ToastUtils.showToast(mContext,"保存成功");
    }

    @Override
    public void onEnsure(String color) {
        currentColor = color;
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(20);
        // parseColor throws IllegalArgumentException for a string it cannot read.
        shape.setColor(Color.parseColor(color));
        colorTv.setBackground(shape);
        Drawable borderDrawable = DrawableTool.createEditTextBorderDrawable(Color.parseColor(color), 2);
        titleEt.setBackground(borderDrawable);
        contentEt.setBackground(borderDrawable);
    }
}
