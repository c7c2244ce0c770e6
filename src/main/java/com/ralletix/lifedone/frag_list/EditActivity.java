/*
 * Edits an existing list loaded from the database by the beanId extra. Its items are flattened
 * into one comma-joined string for editing. On save the string is split again, and each new item
 * takes the done value of the first old item with an equal name. The updated bean is then written
 * back. Color handling matches the create screen: currentColor starts from the stored list and
 * ThemeDialog picks replace it.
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
import com.ralletix.lifedone.utils.ThemeDialog;
import com.ralletix.lifedone.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class EditActivity extends AppCompatActivity implements ThemeDialog.OnEnsureListener, View.OnClickListener {
   EditText titleEt,contentEt;
   TextView saveTv,colorTv;
    Context mContext;
    String currentColor;
    int beanId;
    ListBean bean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        // initView must come first because the lines below write to the views it finds.
        initView();
        // A missing extra gives id 0, which is passed to the lookup as is.
        beanId = getIntent().getIntExtra("beanId",0);
        bean = DBManager.getListBeanFromId(beanId);
        titleEt.setText(bean.getName());
       currentColor = bean.getColor();
       // currentColor has to be assigned before this call, which parses it.
       setDefaultColor();
       List<ListItemBean> itemBeans =  bean.getItemBeans();
        StringBuilder resultBuilder = new StringBuilder();

        // Joins names with plain commas, e.g. items a and b become "a,b"; a name that itself
        // contains a comma comes back as two items after save.
        for (ListItemBean itemBean : itemBeans) {
            if (resultBuilder.length() > 0) {
                resultBuilder.append(","); // 在每个名字之间添加逗号
            }
            resultBuilder.append(itemBean.getName()); // 添加名字
        }
        String result = resultBuilder.toString();
        System.out.println(result);
        contentEt.setText(result);
    }



    void setDefaultColor(){
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(20);
        shape.setColor(Color.parseColor(currentColor));
        colorTv.setBackground(shape);
        Drawable borderDrawable = DrawableTool.createEditTextBorderDrawable(Color.parseColor(currentColor), 2);
        titleEt.setBackground(borderDrawable);
        contentEt.setBackground(borderDrawable);
    }
    private void initView() {
        mContext = this;
        titleEt = findViewById(R.id.edit_title_et);
        contentEt = findViewById(R.id.edit_content_et);
        ImageView backIv = findViewById(R.id.edit_back);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        saveTv = findViewById(R.id.edit_save_tv);
        saveTv.setOnClickListener(this);
        colorTv = findViewById(R.id.edit_color_tv);
        colorTv.setOnClickListener(this);
    }



    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.edit_color_tv:
                ThemeDialog themeDialog = new ThemeDialog(mContext);
                themeDialog.show();
                themeDialog.setOnEnsureListener(this);
                break;
            case R.id.edit_save_tv:
                clickSave();
                break;
        }

    }
    void clickSave(){
        String title = titleEt.getText().toString();
        if(TextUtils.isEmpty(title)){
            ToastUtils.showToast(mContext,"请输入标题");
            return;
        }
        String content = contentEt.getText().toString();
        if(TextUtils.isEmpty(content)){
            ToastUtils.showToast(mContext,"请输入列表内容");
            return;
        }
        // The loaded bean is changed in place, so whatever identifies it in the database is kept
        // for the update.
        bean.setName(title);
        bean.setColor(currentColor);
        String contentStr = contentEt.getText().toString();
        contentStr= contentStr.replace("，",",");
        String[] contentArr = contentStr.split(",");
        List<ListItemBean> itemBeans = new ArrayList<>();
        for(int i =0;i<contentArr.length;i++){
            String tmpContent = contentArr[i];
            ListItemBean itemBean = new ListItemBean();
            itemBean.setName(tmpContent);
            // Done state carries over by name. With old items a (done 1) and b (done 0), editing
            // to "a,c" gives a with 1 and c with 0, and a renamed item resets to 0. The old items
            // are read here, before setItemBeans below replaces them.
            itemBean.setDone(getDoneByName(bean.getItemBeans(),tmpContent));
            itemBeans.add(itemBean);
        }
        bean.setItemBeans(itemBeans);
        // Writes the changed name, color and item list back through DBManager.
        DBManager.updateItemFromListBean(bean);
        finish();
        ToastUtils.showToast(mContext,"保存成功");
    }
    /**
     * Linear search that returns the done value of the first item whose name equals tmpName. A
     * null list, a null name or no match all give 0. With duplicate names, every new copy gets the
     * first old copy's value.
     */
    private int getDoneByName(List<ListItemBean> tmpList,String tmpName) {
        // 检查传入的列表和名称是否为空
        if (tmpList == null || tmpName == null) {
            return 0; // 返回默认值 0
        }
        // 遍历列表，查找具有指定名称的项
        for (ListItemBean item : tmpList) {
            if (tmpName.equals(item.getName())) {
                return item.getDone(); // 返回找到项的 done 值
            }
        }
        // 如果未找到具有指定名称的项，返回默认值 0
        return 0;
    }

    @Override
    public void onEnsure(String color) {
        // Same repaint as setDefaultColor, using the color picked in the dialog.
        currentColor = color;
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(20);
        shape.setColor(Color.parseColor(color));
        colorTv.setBackground(shape);
        Drawable borderDrawable = DrawableTool.createEditTextBorderDrawable(Color.parseColor(color), 2);
        titleEt.setBackground(borderDrawable);
        contentEt.setBackground(borderDrawable);
    }
}
