/*
 * Turns one stored list into a picture and offers to save it to the gallery. onCreate loads the
 * list named by the "beanId" extra, has ImageUtils.generatePicture draw its items in the list
 * colour under its name, and keeps the bitmap for saving. The save button goes through a
 * storage-permission check with EasyPermissions; saving happens at once when permission is already
 * held, and otherwise after the user grants it, when EasyPermissions calls requestAlbumPermission
 * again.
 */
package com.ralletix.lifedone.frag_list;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ralletix.lifedone.R;
import com.ralletix.lifedone.bean.ListBean;
import com.ralletix.lifedone.bean.ListItemBean;
import com.ralletix.lifedone.db.DBManager;
import com.ralletix.lifedone.utils.ImageUtils;
import com.ralletix.lifedone.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class ShareDetailActivity extends AppCompatActivity {
    private static final String TAG = "ShareDetailActivity";
    private static final int IMAGE_REQUEST_CODE = 0;
    private static final int REQUEST_CODE_SAVE_IMG = 10;
    ImageView contentIv;
    TextView saveTv;
    /**
     * Drawn once in onCreate and reused by every save.
     */
    Bitmap currentBitmap;
    Activity mActivity;
    Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_detail);
        mContext = this;
        mActivity = this;
        initView();

        Intent intent = getIntent();
        // Without the extra the id defaults to 0.
        int beanId = intent.getIntExtra("beanId", 0);
        ListBean bean = DBManager.getListBeanFromId(beanId);
        List<ListItemBean> items = bean.getItemBeans();
        List<String> list = new ArrayList<>();

        for (int i = 0; i < items.size(); i++) {
            list.add(items.get(i).getName());
        }
        // The same bitmap is displayed and later saved, so what the user sees is what ends up in
        // the gallery.
        currentBitmap = ImageUtils.generatePicture(items, Color.parseColor(bean.getColor()), bean.getName());
        contentIv.setImageBitmap(currentBitmap);
    }

    void initView() {
        ImageView backIv = findViewById(R.id.share_detail_back);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        contentIv = findViewById(R.id.share_detail_iv);
        saveTv = findViewById(R.id.share_detail_save);
        saveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Doesn't save directly; the permission check decides whether to save now or ask
                // first.
                requestAlbumPermission();

            }
        });

    }

    private void saveImage() {
        // The boolean result only picks the success or failure toast; nothing is retried.
        boolean isSuccess = ImageUtils.saveBitmapToGallery(mContext, currentBitmap, "YuSheng");
        if (isSuccess)
            ToastUtils.showToastWithImage(this, R.string.save_success, getDrawable(R.mipmap.success));
        else
            ToastUtils.showToastWithImage(this, R.string.save_failed, getDrawable(R.mipmap.failed));
    }

    // 相册读写权限申请
    // EasyPermissions calls this again once the request is granted.
    @AfterPermissionGranted(REQUEST_CODE_SAVE_IMG)
    private void requestAlbumPermission() {
        // 判断动态权限申请的版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 创建String数组，设置需要申请的动态权限
            String[] perms = new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE};
            // 判断是否已经申请
            if (EasyPermissions.hasPermissions(mContext, perms)) {
                // Both permissions are already granted, so the save runs at once.
                saveImage();
            } else {
                // 申请权限
                EasyPermissions.requestPermissions(this, getResources().getString(R.string.save_alert), REQUEST_CODE_SAVE_IMG, perms);
            }
        } else {
            // Below Android 6.0 storage permissions are granted at install time, so no runtime
            // request is needed.
            saveImage();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which reruns requestAlbumPermission when both
        // permissions are granted, so the save goes ahead.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
