/*
 * Saves one User profile in the private "user" SharedPreferences file and reads it back. setUser
 * writes each field under its own key, and getUser builds a new User from those keys. getUser
 * falls back to a fixed default for any key that was never written. Both methods use the
 * preferences handle that the constructor fetches once.
 */
package com.ralletix.lifedone.user;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralletix.lifedone.base.UniteApp;

public class UserUtil {
    private static final String SP_NAME = "user";
    private static final String KEY_UUID = "uuid";
    private static final String KEY_BIRTHDAY = "birthday";
    private static final String KEY_BIRTH_YEAR = "birth_year";
    private static final String KEY_BIRTH_MONTH = "birth_month";
    private static final String KEY_BIRTH_DAY = "birth_day";
    private static final String KEY_GENDER = "gender";
    private static final String KEY_NICKNAME = "nickname";
    private static final String KEY_AVATAR = "avatar";
    private static final String KEY_QQ = "qq";
    private static final String KEY_WECHAT = "wechat";
    private static final String KEY_CITY = "city";

    private SharedPreferences sp;

    /**
     * A null context falls back to the application context from UniteApp, so callers without a
     * Context can still create an instance.
     */
    public UserUtil(Context context){
        if (context != null){
            this.sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }else {
            this.sp = UniteApp.getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
    }

    /**
     * Writes all ten fields. Passing null to putString removes that key, so a later getUser
     * returns the default for any field that was null.
     */
    public void setUser(User user){
        SharedPreferences.Editor editor = sp.edit();

        editor.putString(KEY_UUID, user.uuid);
        editor.putInt(KEY_BIRTH_YEAR, user.birthYear);
        editor.putInt(KEY_BIRTH_MONTH, user.birthMonth);
        editor.putInt(KEY_BIRTH_DAY, user.birthDay);
        editor.putInt(KEY_GENDER, user.gender);
        editor.putString(KEY_NICKNAME, user.nickname);
        editor.putString(KEY_AVATAR, user.avatar);
        editor.putString(KEY_QQ, user.qq);
        editor.putString(KEY_WECHAT, user.wechat);
        editor.putString(KEY_CITY, user.city);

        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // following getUser sees the new values without waiting.
        editor.apply();
    }

    /**
     * Keys that were never written yield defaults, so a fresh install reads a birth date of
     * 1995-6-15 and gender 0.
     */
    public User getUser(){
        User user = new User();

        user.uuid = sp.getString(KEY_UUID, "life_normal_uuid");
        user.birthYear = sp.getInt(KEY_BIRTH_YEAR, 1995);
        user.birthMonth = sp.getInt(KEY_BIRTH_MONTH, 6);
        user.birthDay = sp.getInt(KEY_BIRTH_DAY, 15);
        user.gender = sp.getInt(KEY_GENDER, 0);
        user.nickname = sp.getString(KEY_NICKNAME, "小安");
        user.avatar = sp.getString(KEY_AVATAR, "01.png");
        user.qq = sp.getString(KEY_QQ, "123456");
        user.wechat = sp.getString(KEY_WECHAT, "123456");
        user.city = sp.getString(KEY_CITY, "安大略市");

        return user;
    }

}
