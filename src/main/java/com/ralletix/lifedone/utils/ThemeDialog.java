/*
 * A dialog with the FullScreenDialog style that shows a grid of theme colours loaded from a
 * string-array resource. Tapping a colour passes its string to the optional OnEnsureListener and
 * closes the dialog, while the cancel area closes it without a callback. Views are bound in
 * onCreate, which runs when the dialog is first shown.
 */
package com.ralletix.lifedone.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.ralletix.lifedone.R;
import com.ralletix.lifedone.frag_list.ThemeAdapter;

import java.util.Arrays;
import java.util.List;

public class ThemeDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {
    private GridView gridView;
    LinearLayout cancelLayout;
    /**
     * The same list is given to the adapter, so a grid position indexes it directly in
     * onItemClick.
     */
    List<String> themeColors;
    private ThemeAdapter mAdapter;
    private Context mContext;
    OnEnsureListener onEnsureListener;

    public void setOnEnsureListener(OnEnsureListener onEnsureListener){
        this.onEnsureListener=onEnsureListener;
    }

    public ThemeDialog(Context context) {
        super(context, R.style.FullScreenDialog);
        this.mContext=context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_theme);

        cancelLayout = findViewById(R.id.dialog_theme_cancel_ly);
        cancelLayout.setOnClickListener(this);

        // Arrays.asList gives a fixed-size list backed by the resource array.
        themeColors= Arrays.asList(mContext.getResources().getStringArray(R.array.theme_colors));
        mAdapter = new ThemeAdapter(mContext,themeColors);
        gridView = findViewById(R.id.dialog_theme_gv);
        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.dialog_theme_cancel_ly:
                // cancel() runs any cancel listener and then dismisses the dialog.
                cancel();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position maps into themeColors because the adapter was built from this same list.
        String colorCode =  themeColors.get(position);
        // With no listener set, picking a colour only closes the dialog.
        if(onEnsureListener != null){
            onEnsureListener.onEnsure(colorCode);
        }
        cancel();
    }

    public interface OnEnsureListener{
        void onEnsure(String colorCode);
    }
}
