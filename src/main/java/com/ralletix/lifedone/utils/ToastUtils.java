/*
 * Static helpers for toasts: a plain short text toast, a centred toast whose custom TextView shows
 * a drawable above its message, and a toast that adds an image into the platform's default toast
 * view. Only the last helper stores its toast in mToast, so cancelToast can only cancel that kind.
 */
package com.ralletix.lifedone.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralletix.lifedone.R;

public class ToastUtils {
    /**
     * Holds the toast most recently made by showToastWithImageAndText. The other helpers never set
     * it.
     */
    private static Toast mToast;
    /**
     * 显示Toast
     */
    public static void showToast(Context context, String text) {
        // This toast is not kept in mToast, so cancelToast cannot close it.
        Toast.makeText(context, text,Toast.LENGTH_SHORT).show();
    }

    public static void showToastWithImage(Context context, int messageId,
                                          Drawable drawable) {
        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        TextView textView = new TextView(context);
        // The drawable is placed in the top slot, so it appears above the text at its intrinsic
        // size.
        textView.setCompoundDrawablesWithIntrinsicBounds(null, drawable,null, null);
        textView.setBackground(context.getDrawable(R.drawable.bg_toast));
        textView.setText(messageId);
        textView.setTextColor(Color.WHITE);
        // Padding is in raw pixels, not dp.
        textView.setPadding(70, 50, 70, 50);
        toast.setView(textView);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showToastWithTextAndMessage(Context context, int animResId,
                                          int msgId) {
        // Duration, centre gravity and zero offsets are fixed here, and animResId is passed
        // through as the image resource.
        showToastWithImageAndText(context, animResId, msgId, Toast.LENGTH_SHORT, Gravity.CENTER, 0, 0);
    }

    /**
     * 显示带图片的提示
     * @param context  上下文环境
     * @param animResId  图片动画/本地 id
     * @param msgId    提示
     * @param duration 弹窗时间 例如：Toast.LENGTH_SHORT
     * @param gravity  位置 例如：Gravity.CENTER
     */
    public static void showToastWithImageAndText(Context context, int animResId,
                                          int msgId, int duration, int gravity, int xOffset, int yOffset) {
        // The previous mToast is replaced without being cancelled.
        mToast = Toast.makeText(context, msgId, duration);
        mToast.setDuration(duration);
        mToast.setGravity(gravity, xOffset, yOffset);
        // This relies on makeText's default view being a LinearLayout that holds a TextView with
        // id android.R.id.message.
        LinearLayout linearLayout = (LinearLayout) mToast.getView();
        linearLayout.setBackgroundColor(Color.WHITE);
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(animResId);
        // Index 0 puts the image ahead of the message inside the layout.
        linearLayout.addView(imageView, 0);

        TextView v = mToast.getView().findViewById(android.R.id.message);
        v.setTextColor(Color.BLACK);
        v.setTextSize(14);
        mToast.show();
    }

    /**
     * 关闭Toast
     */
    public static void cancelToast() {
        // This does nothing until showToastWithImageAndText has run once, and it cancels only the
        // latest toast from that method.
        if(mToast!= null){
            mToast.cancel();
        }
    }

}
