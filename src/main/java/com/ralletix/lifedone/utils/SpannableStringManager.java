/*
 * Turns a text into a SpannableString in which every occurrence of the two bracketed agreement
 * titles becomes a touchable span. Tapping a span opens WebActivity on a bundled HTML asset,
 * passing its url and title as extras. The two loops run one after the other and share fromIndex.
 */
package com.ralletix.lifedone.utils;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;

import com.ralletix.lifedone.R;
import com.ralletix.lifedone.base.WebActivity;

public class SpannableStringManager {
    public static SpannableString generateSp(Context context,String content) {
        int fromIndex = 0;
        SpannableString sp = new SpannableString(content);
        while ((fromIndex = content.indexOf("《用户协议》", fromIndex)) != -1) {
            // The title is 6 characters: both brackets plus four characters, so the span covers
            // exactly the bracketed title.
            int toIndex = fromIndex + 6;
            sp.setSpan(new QMUITouchableSpan(context.getResources().getColor(R.color.deleteRedColor), context.getResources().getColor(R.color.deleteRedColor)
                    , context.getResources().getColor(R.color.white), context.getResources().getColor(R.color.white)) {
                @Override
                public void onSpanClick(View widget) {
                    Intent intent = new Intent(context, WebActivity.class);
                    intent.putExtra("url","file:///android_asset/life_user.html");
                    intent.putExtra("title",context.getResources().getString(R.string.user_permission));
                    context.startActivity(intent);
                }
            }, fromIndex, toIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // Advancing past the match keeps indexOf from finding the same occurrence again.
            fromIndex = toIndex;
        }

        // fromIndex is -1 when the first loop ends, and indexOf treats a negative start as 0, so
        // this search covers the whole text again.
        while ((fromIndex = content.indexOf("《隐私政策》", fromIndex)) != -1) {
            int toIndex = fromIndex + 6;
            sp.setSpan(new QMUITouchableSpan(context.getResources().getColor(R.color.deleteRedColor), context.getResources().getColor(R.color.deleteRedColor)
                    , context.getResources().getColor(R.color.white), context.getResources().getColor(R.color.white)) {
                @Override
                public void onSpanClick(View widget) {
                    Intent intent = new Intent(context, WebActivity.class);
                    intent.putExtra("url","file:///android_asset/life_privacy.html");
                    intent.putExtra("title",context.getResources().getString(R.string.use_privacy));
                    context.startActivity(intent);
                }
            }, fromIndex, toIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            fromIndex = toIndex;
        }
        return sp;
    }
}
