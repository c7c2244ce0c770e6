package com.ralletix.lifedone.utils;

import android.app.ProgressDialog;
import android.content.Context;

public class ProgressDialogUtils {

    /**
     * A single shared instance. Each show first dismisses the dialog it replaces, so hide leaves
     * none showing.
     */
    private static ProgressDialog progressDialog;

    /**
     * 显示圆形进度条
     * @param context 上下文环境
     * @param message 进度条显示的信息
     */
    public static void showProgressDialog(Context context, String message){
        hideProgressDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        // The dialog cannot be cancelled by the user, so hideProgressDialog must be called.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * 关闭圆形进度条
     */
    public static void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
