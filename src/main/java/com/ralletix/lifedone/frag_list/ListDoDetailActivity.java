/*
 * Shows one stored list as a coloured page of item chips, each of which toggles its done state on
 * tap and writes the whole list back through DBManager. The list id arrives in the "beanId" extra;
 * onResume reloads the list and rebuilds every chip, while onEnsure, called by ThemeDialog once a
 * colour is picked, saves the colour and recolours the existing chips by index, so it relies on
 * the chips being in item order. The bottom buttons open the theme dialog, the share-image screen
 * or a delete confirmation, and an interstitial ad is loaded on alternate openings and shown as
 * soon as it arrives.
 */
package com.ralletix.lifedone.frag_list;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.flexbox.FlexboxLayout;
import com.ralletix.lifedone.R;
import com.ralletix.lifedone.bean.ListBean;
import com.ralletix.lifedone.bean.ListItemBean;
import com.ralletix.lifedone.db.DBManager;
import com.ralletix.lifedone.utils.PreferencesUtils;
import com.ralletix.lifedone.utils.ThemeDialog;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

import java.util.List;
import java.util.Locale;

public class ListDoDetailActivity extends AppCompatActivity implements ThemeDialog.OnEnsureListener, View.OnClickListener, UnifiedInterstitialADListener, UnifiedInterstitialMediaListener {
    private static final String TAG = "ListDoDetailActivity";
    LinearLayout contentLy;
    FlexboxLayout contentFlex;
    TextView titleTv;
    ListBean bean;
    List<ListItemBean> items;
    int beanId;
    TextView themeTv;
    TextView generateTv;
    TextView deleteTv;
    Context mContext;
    private String posId = "YOUR_POS_ID";

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The ad is created only on openings where one is loaded, so iad can still be null here.
        if (iad != null) {
            iad.destroy();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_do_detail);
        mContext = this;

        initView();
        // The count starts at 1, so the first opening loads an ad: stored counts 1, 2, 3 give ad,
        // no ad, ad.
        int openC = PreferencesUtils.getInt(this, PreferencesUtils.DETAIL_OPEN_COUNT, 1);
        Log.d(TAG, "打开次数 " + openC);
        // show an interstitial ad on every other opening
        if (openC % 2 == 1) {
            iad = getIAD();
            // Loading shows nothing by itself; onADReceive shows the ad once it has arrived.
            iad.loadAD();
        }
        // The count is bumped whether or not the ad later loads.
        openC++;
        PreferencesUtils.putInt(this, PreferencesUtils.DETAIL_OPEN_COUNT, openC);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is read afresh on every resume, so changes saved in EditActivity show up on
        // return; a missing extra gives id 0.
        Intent intent = getIntent();
        beanId = intent.getIntExtra("beanId", 0);
        bean = DBManager.getListBeanFromId(beanId);
        items = bean.getItemBeans();
        titleTv.setText(bean.getName());

        // A fresh drawable with rounded corners for the share button, filled with the list colour.
        GradientDrawable myGrad = new GradientDrawable();
        myGrad.setCornerRadius(20);
        myGrad.setColor(Color.parseColor(bean.getColor()));
        generateTv.setBackground(myGrad);

        int c = Color.parseColor(bean.getColor());

        contentLy.setBackgroundColor(c);
        // onResume runs on every return to this screen, so old chips are removed first; without
        // this each return would add a duplicate set.
        contentFlex.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            ListItemBean itemBean = items.get(i);
            TextView textView = new TextView(this);
            // The tag carries the item's index, which the click handler uses to put the item back
            // into items.
            textView.setTag(i);
            textView.setText(itemBean.getName());
            if (itemBean.getDone() == 0) textView.setBackgroundColor(Color.parseColor("#f5f5f5"));
            else textView.setBackgroundColor(Color.parseColor(bean.getColor()));
            textView.setPadding(10, 10, 20, 10);
            textView.setTextSize(12);
            textView.setTextColor(Color.parseColor("#222222"));
            ViewGroup.MarginLayoutParams params=new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
            params.setMargins(20,10,20,10);
            textView.setLayoutParams(params);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.performHapticFeedback(HapticFeedbackConstants.CONFIRM);
                    int position = (int) v.getTag();
                    // Toggles the flag: 0 becomes 1 and takes the list colour, any other value
                    // becomes 0 and turns light grey.
                    if (itemBean.getDone() == 0) {
                        itemBean.setDone(1);
                        textView.setBackgroundColor(Color.parseColor(bean.getColor()));
                    } else {
                        itemBean.setDone(0);
                        textView.setBackgroundColor(Color.parseColor("#f5f5f5"));
                    }

                    // position equals this chip's loop index i, so the toggled item goes back into
                    // its own slot before the list is saved.
                    items.set(position, itemBean);
                    bean.setItemBeans(items);
                    // Saves the entire list, not just the toggled item, on every tap.
                    DBManager.updateItemFromListBean(bean);
                }
            });
            contentFlex.addView(textView);

        }
    }

    /**
     * Finds views and attaches listeners only; onResume fills in the content, so this must run
     * first, as onCreate ensures.
     */
    void initView() {
        ImageView backIv = findViewById(R.id.list_detail_back);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        contentLy = findViewById(R.id.list_detail_content_ly);
        contentFlex = findViewById(R.id.list_detail_flex_ly);
        titleTv = findViewById(R.id.list_detail_title_tv);

        themeTv = findViewById(R.id.list_detail_bottom_theme_tv);
        generateTv = findViewById(R.id.list_detail_bottom_generate_tv);
        deleteTv = findViewById(R.id.list_detail_bottom_delete_tv);


        themeTv.setOnClickListener(this);
        generateTv.setOnClickListener(this);
        deleteTv.setOnClickListener(this);

        TextView editTv = findViewById(R.id.list_detail_edit_tv);
        editTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickEdit();
            }
        });

    }

    /**
     * Uses bean, which is set only in onResume.
     */
    private void clickEdit() {
        Intent intent = new Intent(this, EditActivity.class);
        intent.putExtra("beanId", bean.getId());
        startActivity(intent);
    }

    /**
     * Confirming deletes the list by id and closes this screen; cancelling just dismisses the
     * dialog.
     */
    private void showDeleteItemDialog(ListBean clickBean) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DeleteAlertDialogTheme);
        builder.setTitle("提示信息").setMessage("您确定要删除这条记录吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DBManager.deleteListFromListTbById(clickBean.getId());
                        finish();
                    }
                });
        builder.create().show();
    }

    @Override
    public void onEnsure(String color) {
        Log.d(TAG, "color  " + color);
        bean.setColor(color);
        DBManager.updateItemFromListBean(bean);
        bean = DBManager.getListBeanFromId(beanId);
        items = bean.getItemBeans();
        GradientDrawable myGrad = new GradientDrawable();
        myGrad.setCornerRadius(20);
        myGrad.setColor(Color.parseColor(bean.getColor()));
        generateTv.setBackground(myGrad);

        int c = Color.parseColor(bean.getColor());
        contentLy.setBackgroundColor(c);
        for (int i = 0; i < items.size(); i++) {
            ListItemBean itemBean = items.get(i);

            // Child i is the chip built for item i in onResume, since chips are added in item
            // order and nothing here reorders them.
            TextView textView = (TextView) contentFlex.getChildAt(i);
            if (itemBean.getDone() == 0) textView.setBackgroundColor(Color.parseColor("#f5f5f5"));
            else textView.setBackgroundColor(Color.parseColor(bean.getColor()));

        }

    }

    @Override
    public void onClick(View v) {
        // Handles the three bottom buttons registered in initView.
        switch (v.getId()) {
            case R.id.list_detail_bottom_theme_tv:
                ThemeDialog themeDialog = new ThemeDialog(mContext);
                themeDialog.show();
                // The dialog reports the chosen colour back through onEnsure.
                themeDialog.setOnEnsureListener(this);
                break;
            case R.id.list_detail_bottom_generate_tv:
                //生成图片
                Intent intent = new Intent(mContext, ShareDetailActivity.class);
                // ShareDetailActivity loads the list itself from this id.
                intent.putExtra("beanId", beanId);
                startActivity(intent);
                break;
            case R.id.list_detail_bottom_delete_tv:
                showDeleteItemDialog(bean);
                break;
        }
    }

    private UnifiedInterstitialAD iad;

    /**
     * Closes and destroys any earlier ad before making a new one, so at most one instance is held;
     * this activity serves as its ad listener.
     */
    private UnifiedInterstitialAD getIAD() {
        if (null != iad) {
            iad.close();
            iad.destroy();
            iad = null;
        }
        if (iad == null) {
            iad = new UnifiedInterstitialAD(this, this.posId, this);
        }
        return iad;
    }

    private void showAD() {
        // Shows only when an ad is held and reports itself valid; otherwise nothing happens.
        if (this.iad != null && this.iad.isValid()) {
            this.iad.show();
        }
    }

    @Override
    public void onADReceive() {
        Log.i(TAG, "onADReceive 广告加载成功 ");
        this.iad.setMediaListener(this);
        showAD();
    }


    @Override
    public void onVideoCached() {
        Log.i(TAG, "onVideoCached");
    }

    @Override
    public void onNoAD(AdError error) {
        Log.i(TAG, String.format(Locale.getDefault(), "onNoAD, error code: %d, error msg: %s", error.getErrorCode(), error.getErrorMsg()));
    }

    @Override
    public void onADOpened() {
        Log.i(TAG, "onADOpened");
    }

    @Override
    public void onADExposure() {
        Log.i(TAG, "onADExposure");
    }

    @Override
    public void onADClicked() {
        Log.i(TAG, "onADClicked");
    }

    @Override
    public void onADLeftApplication() {
        Log.i(TAG, "onADLeftApplication");
    }

    @Override
    public void onADClosed() {
        Log.i(TAG, "onADClosed");
    }

    @Override
    public void onRenderSuccess() {
        Log.i(TAG, "onRenderSuccess");
    }

    @Override
    public void onRenderFail() {
        Log.i(TAG, "onRenderFail");
    }

    @Override
    public void onVideoInit() {
        // The video callbacks from here down arrive through the media listener set in onADReceive
        // and only log.
        Log.i(TAG, "onVideoInit");
    }

    @Override
    public void onVideoLoading() {
        Log.i(TAG, "onVideoLoading");
    }

    @Override
    public void onVideoReady(long videoDuration) {
        Log.i(TAG, "onVideoReady, duration = " + videoDuration);
    }

    @Override
    public void onVideoStart() {
        Log.i(TAG, "onVideoStart");
    }

    @Override
    public void onVideoPause() {
        Log.i(TAG, "onVideoPause");
    }

    @Override
    public void onVideoComplete() {
        Log.i(TAG, "onVideoComplete");
    }

    @Override
    public void onVideoError(AdError error) {
        Log.i(TAG, "onVideoError, code = " + error.getErrorCode() + ", msg = " + error.getErrorMsg());
    }

    @Override
    public void onVideoPageOpen() {
        Log.i(TAG, "onVideoPageOpen");
    }

    @Override
    public void onVideoPageClose() {
        Log.i(TAG, "onVideoPageClose");
    }
}
