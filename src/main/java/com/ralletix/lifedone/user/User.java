/*
 * Mutable profile record with the birth date as separate year, month and day ints, plus display
 * and contact fields.
 */
package com.ralletix.lifedone.user;

public class User {
    public String uuid;
    public int birthYear;
    public int birthMonth;
    public int birthDay;
    public int gender;
    public String nickname;
    public String avatar;
    public String qq;
    public String wechat;
    public String city;
}
