package com.ralletix.lifedone;

public final class R {
  private R() {}

  public static final class array {
    public static final int theme_colors = 2130903040;

    private array() {}
  }

  public static final class attr {
    public static final int circle_color = 2130968738;

    public static final int draw_center_circle = 2130968861;

    public static final int hour_color = 2130968983;

    public static final int minute_color = 2130969182;

    public static final int minute_mark_color = 2130969183;

    public static final int quarter_mark_color = 2130969269;

    public static final int second_color = 2130969293;

    private attr() {}
  }

  public static final class color {
    public static final int black = 2131099681;

    public static final int black_222222 = 2131099682;

    public static final int black_444444 = 2131099683;

    public static final int black_555555 = 2131099684;

    public static final int black_77 = 2131099685;

    public static final int black_alpha = 2131099686;

    public static final int deleteRedColor = 2131099703;

    public static final int dividerGray = 2131099746;

    public static final int gray_d9d9d9 = 2131099751;

    public static final int gray_f5f5f5 = 2131099752;

    public static final int ic_launcher_background = 2131099755;

    public static final int purple_200 = 2131099852;

    public static final int purple_500 = 2131099853;

    public static final int purple_700 = 2131099854;

    public static final int teal_200 = 2131099868;

    public static final int teal_700 = 2131099869;

    public static final int white = 2131099874;

    public static final int white_f5f5f5 = 2131099875;

    public static final int yellow_F8DA6A = 2131099876;

    private color() {}
  }

  public static final class drawable {
    public static final int add_btn_bg = 2131230806;

    public static final int all_bg = 2131230807;

    public static final int bg_toast = 2131230810;

    public static final int birthday_confirm_bg = 2131230811;

    public static final int bottom_navigation_item_selector = 2131230812;

    public static final int date_bg = 2131230821;

    public static final int ic_launcher_foreground = 2131230831;

    public static final int item_bg = 2131230836;

    public static final int item_detail_bg = 2131230837;

    public static final int set_confirm_bg = 2131230871;

    public static final int share_bg = 2131230872;

    public static final int tab_1 = 2131230873;

    public static final int tab_1sel = 2131230874;

    public static final int tab_3 = 2131230875;

    public static final int tab_3sel = 2131230876;

    public static final int tab_4 = 2131230877;

    public static final int tab_4sel = 2131230878;

    public static final int theme_bg = 2131230880;

    public static final int white_round_bg = 2131230883;

    private drawable() {}
  }

  public static final class id {
    public static final int about_back = 2131296270;

    public static final int about_privacy = 2131296271;

    public static final int all_list_add = 2131296330;

    public static final int birthday_back = 2131296345;

    public static final int birthday_confirm = 2131296346;

    public static final int birthday_date = 2131296347;

    public static final int bottomNavigationView = 2131296350;

    public static final int btn_cancel = 2131296352;

    public static final int btn_ok = 2131296353;

    public static final int clockView2 = 2131296375;

    public static final int dialog_theme_cancel_ly = 2131296404;

    public static final int dialog_theme_gv = 2131296405;

    public static final int diy_back = 2131296412;

    public static final int diy_bottom_ly = 2131296413;

    public static final int diy_color_tv = 2131296414;

    public static final int diy_content_et = 2131296415;

    public static final int diy_nav = 2131296416;

    public static final int diy_save_tv = 2131296417;

    public static final int diy_title_et = 2131296418;

    public static final int edit_back = 2131296429;

    public static final int edit_bottom_ly = 2131296430;

    public static final int edit_color_tv = 2131296431;

    public static final int edit_content_et = 2131296432;

    public static final int edit_nav = 2131296433;

    public static final int edit_save_tv = 2131296435;

    public static final int edit_title_et = 2131296436;

    public static final int home_age_tv = 2131296472;

    public static final int home_content_ly = 2131296473;

    public static final int home_nav_birth = 2131296474;

    public static final int home_retire_tv = 2131296475;

    public static final int home_share_age_tv = 2131296476;

    public static final int home_share_content_ly = 2131296477;

    public static final int home_share_iv = 2131296478;

    public static final int home_share_nav_back_iv = 2131296479;

    public static final int home_share_retire_tv = 2131296480;

    public static final int home_share_save_tv = 2131296481;

    public static final int home_share_summer_tv = 2131296482;

    public static final int home_share_weekend_tv = 2131296483;

    public static final int home_share_world_tv = 2131296484;

    public static final int home_summer_tv = 2131296485;

    public static final int home_weekend_tv = 2131296486;

    public static final int home_world_tv = 2131296487;

    public static final int item_all_check_iv = 2131296499;

    public static final int item_all_content_tv = 2131296500;

    public static final int item_all_name_tv = 2131296501;

    public static final int item_list_item_tv1 = 2131296502;

    public static final int item_list_item_tv10 = 2131296503;

    public static final int item_list_item_tv2 = 2131296504;

    public static final int item_list_item_tv3 = 2131296505;

    public static final int item_list_item_tv4 = 2131296506;

    public static final int item_list_item_tv5 = 2131296507;

    public static final int item_list_item_tv6 = 2131296508;

    public static final int item_list_item_tv7 = 2131296509;

    public static final int item_list_item_tv8 = 2131296510;

    public static final int item_list_item_tv9 = 2131296511;

    public static final int item_list_name_tv = 2131296512;

    public static final int item_list_ratio_tv = 2131296513;

    public static final int item_list_top_bg = 2131296514;

    public static final int item_theme_bg = 2131296515;

    public static final int list_detail_back = 2131296527;

    public static final int list_detail_bottom = 2131296528;

    public static final int list_detail_bottom_delete_tv = 2131296529;

    public static final int list_detail_bottom_generate_tv = 2131296530;

    public static final int list_detail_bottom_theme_tv = 2131296531;

    public static final int list_detail_content_ly = 2131296532;

    public static final int list_detail_edit_tv = 2131296533;

    public static final int list_detail_flex_ly = 2131296534;

    public static final int list_detail_nav = 2131296535;

    public static final int list_detail_title_tv = 2131296536;

    public static final int list_diy_tv = 2131296537;

    public static final int ll_frameLayout = 2131296539;

    public static final int menu_home = 2131296561;

    public static final int menu_loan = 2131296562;

    public static final int menu_me = 2131296563;

    public static final int mine_about_tv = 2131296566;

    public static final int mine_birth_tv = 2131296567;

    public static final int mine_feedback_tv = 2131296568;

    public static final int mine_share_tv = 2131296569;

    public static final int my_listView = 2131296602;

    public static final int np_day = 2131296616;

    public static final int np_month = 2131296617;

    public static final int np_year = 2131296618;

    public static final int setting_webView = 2131296674;

    public static final int share_detail_back = 2131296675;

    public static final int share_detail_iv = 2131296676;

    public static final int share_detail_nav = 2131296677;

    public static final int share_detail_save = 2131296678;

    public static final int splash_container = 2131296695;

    public static final int store_detail_back = 2131296713;

    public static final int store_detail_bottom = 2131296714;

    public static final int store_detail_bottom_add_tv = 2131296715;

    public static final int store_detail_content_ly = 2131296716;

    public static final int store_detail_flex_ly = 2131296717;

    public static final int store_detail_nav = 2131296718;

    public static final int store_detail_title_tv = 2131296719;

    public static final int store_listView = 2131296720;

    public static final int tv_dialog_no = 2131296774;

    public static final int tv_dialog_ok = 2131296775;

    public static final int tv_sprint_content = 2131296776;

    public static final int tv_sprint_title = 2131296777;

    public static final int web_iv_back = 2131296789;

    public static final int web_title_tv = 2131296790;

    public static final int web_top_layout = 2131296791;

    private id() {}
  }

  public static final class layout {
    public static final int activity_about = 2131492892;

    public static final int activity_all_list = 2131492893;

    public static final int activity_base = 2131492894;

    public static final int activity_diy = 2131492895;

    public static final int activity_edit = 2131492896;

    public static final int activity_home_share = 2131492897;

    public static final int activity_list_do_detail = 2131492898;

    public static final int activity_main = 2131492899;

    public static final int activity_set_birthday = 2131492900;

    public static final int activity_share_detail = 2131492901;

    public static final int activity_splash = 2131492902;

    public static final int activity_store_detail = 2131492903;

    public static final int activity_web = 2131492904;

    public static final int date_picker = 2131492906;

    public static final int dialog_theme = 2131492922;

    public static final int fragment_home = 2131492923;

    public static final int fragment_list_do = 2131492924;

    public static final int fragment_me = 2131492925;

    public static final int item_alllv = 2131492926;

    public static final int item_listlv = 2131492927;

    public static final int item_theme = 2131492928;

    public static final int widget_user_dialog = 2131493006;

    private layout() {}
  }

  public static final class menu {
    public static final int main_bottom_navigation = 2131558400;

    private menu() {}
  }

  public static final class mipmap {
    public static final int back_light = 2131623936;

    public static final int failed = 2131623937;

    public static final int home_share = 2131623938;

    public static final int ic_launcher = 2131623939;

    public static final int ic_launcher_foreground = 2131623940;

    public static final int ic_launcher_round = 2131623941;

    public static final int left_01 = 2131623942;

    public static final int left_02 = 2131623943;

    public static final int left_03 = 2131623944;

    public static final int left_04 = 2131623945;

    public static final int lifedone = 2131623946;

    public static final int lifedone_round = 2131623947;

    public static final int me_guanyu = 2131623948;

    public static final int me_mail = 2131623949;

    public static final int me_privacy = 2131623950;

    public static final int me_shake = 2131623951;

    public static final int me_share = 2131623952;

    public static final int me_shengri = 2131623953;

    public static final int me_zan = 2131623954;

    public static final int save_failed = 2131623955;

    public static final int save_success = 2131623956;

    public static final int store_check = 2131623957;

    public static final int success = 2131623958;

    public static final int tip_add = 2131623959;

    public static final int yulan = 2131623960;

    private mipmap() {}
  }

  public static final class string {
    public static final int agree = 2131755035;

    public static final int app_name = 2131755036;

    public static final int disagree = 2131755045;

    public static final int hello_blank_fragment = 2131755050;

    public static final int menu_title_home = 2131755074;

    public static final int menu_title_loan = 2131755075;

    public static final int menu_title_mine = 2131755076;

    public static final int nav_title_edit = 2131755112;

    public static final int nav_title_home = 2131755113;

    public static final int nav_title_list = 2131755114;

    public static final int nav_title_me = 2131755115;

    public static final int privacy_toast = 2131755121;

    public static final int prompt = 2131755122;

    public static final int save_alert = 2131755125;

    public static final int save_failed = 2131755126;

    public static final int save_success = 2131755127;

    public static final int tip_goList = 2131755130;

    public static final int tip_preview = 2131755131;

    public static final int toast_agreement = 2131755133;

    public static final int toast_privacy = 2131755134;

    public static final int use_privacy = 2131755135;

    public static final int user_permission = 2131755136;

    private string() {}
  }

  public static final class style {
    public static final int AppTheme_Picker = 2131820552;

    public static final int DeleteAlertDialogTheme = 2131820776;

    public static final int FullScreenDialog = 2131820783;

    public static final int Theme_Lifedone = 2131820974;

    private style() {}
  }

  public static final class styleable {
    public static final int[] ClockView = {
      2130968738, 2130968861, 2130968983, 2130969182, 2130969183, 2130969269, 2130969293
    };

    public static final int ClockView_circle_color = 0;

    public static final int ClockView_draw_center_circle = 1;

    public static final int ClockView_hour_color = 2;

    public static final int ClockView_minute_color = 3;

    public static final int ClockView_minute_mark_color = 4;

    public static final int ClockView_quarter_mark_color = 5;

    public static final int ClockView_second_color = 6;

    private styleable() {}
  }

  public static final class xml {
    public static final int gdt_file_path = 2131951616;

    private xml() {}
  }
}
