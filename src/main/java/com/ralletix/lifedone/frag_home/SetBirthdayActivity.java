/*
 * Lets the user pick a birth date, then saves a profile locally and posts it with a default avatar
 * to a backend. onCreate first runs the privacy-consent check, then loads the stored user's birth
 * date into currentYear, currentMonth and currentDay. Those three fields are the working
 * selection: the picker popup overwrites them, and the confirm button copies them into the User
 * before saving. The upload completes on an OkHttp callback, and the activity finishes only when
 * the server's JSON reply carries statusCode 200.
 */
package com.ralletix.lifedone.frag_home;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableString;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ralletix.lifedone.R;
import com.ralletix.lifedone.user.User;
import com.ralletix.lifedone.user.UserUtil;
import com.ralletix.lifedone.utils.AgreementDialog;
import com.ralletix.lifedone.utils.ImageUtils;
import com.ralletix.lifedone.utils.PreferencesUtils;
import com.ralletix.lifedone.utils.ProgressDialogUtils;
import com.ralletix.lifedone.utils.SpannableStringManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SetBirthdayActivity extends AppCompatActivity {
    Context mContext;
    /**
     * Working copy of the selected date, seeded from the stored user in onCreate and replaced each
     * time the picker's OK is pressed; confirm reads these fields, not the text view.
     */
    int currentYear,currentMonth,currentDay;
    ImageView backIv;
    TextView confirmTv,dateTv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_birthday);
        mContext = this;
        // The consent check runs before the rest of setup; choosing disagree ends the whole
        // process.
        configPrivacy();
        UserUtil userUtil = new UserUtil(mContext);
        User user = userUtil.getUser();
        currentYear = user.birthYear;
        currentMonth = user.birthMonth;
        currentDay = user.birthDay;
        backIv = findViewById(R.id.birthday_back);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        dateTv = findViewById(R.id.birthday_date);
        // Shows the date without zero padding, e.g. year 1995, month 3, day 7 displays as
        // 1995-3-7, the same format the picker's OK writes back.
        dateTv.setText(user.birthYear+"-"+user.birthMonth+"-"+user.birthDay);
        dateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showYearMonthPicker();
            }
        });
        confirmTv = findViewById(R.id.birthday_confirm);
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The done flag is written before the upload starts, so it stays set even if the
                // request later fails.
                PreferencesUtils.putBoolean(mContext,PreferencesUtils.BIRTHDAY_DONE,true);
                UserUtil userUtil = new UserUtil(mContext);
                User user = userUtil.getUser();
                String uuid;
                // The device's ANDROID_ID becomes the uuid only once privacy consent is recorded;
                // otherwise every device sends the same fixed string.
                if(PreferencesUtils.getBoolean(mContext,PreferencesUtils.AGREE_PRIVACY,false)){
                    uuid  = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
                }else{
                    uuid ="life_normal_uuid";
                }
                user.uuid = uuid;
                // Nickname and city are overwritten with fixed values on every confirm, replacing
                // whatever the stored user had.
                user.nickname = "小安安";
                user.birthYear = currentYear;
                user.birthMonth = currentMonth;
                user.birthDay = currentDay;
                user.city="巴塞罗那";
                // Saved locally first; the upload below reuses this same User object, so both
                // copies carry the same field values.
                userUtil.setUser(user);
                Bitmap b = ImageUtils.getBitmapFromResource(mContext,R.mipmap.lifedone);
                uploadAvatarAndUserInfo(b,user);
            }
        });
    }
    /**
     * Builds a full-screen popup with three NumberPickers seeded from the working date. Picked
     * values reach the rest of the activity only through OK, which writes the fields and the
     * label; cancel discards them.
     */
    private void showYearMonthPicker() {

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.date_picker, null);
        TextView btnCancel = layout.findViewById(R.id.btn_cancel);
        TextView btnOk = layout.findViewById(R.id.btn_ok);
        NumberPicker npYear = layout.findViewById(R.id.np_year);
        NumberPicker npMonth = layout.findViewById(R.id.np_month);
        NumberPicker npDay = layout.findViewById(R.id.np_day);
        npYear.setMinValue(1900);
        npYear.setMaxValue(2100);
        npYear.setValue(currentYear);
        npMonth.setMinValue(1);
        npMonth.setMaxValue(12);
        npMonth.setValue(currentMonth);
        npDay.setMinValue(1);
        npDay.setMaxValue(31);
        npDay.setValue(currentDay);

        PopupWindow popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        // Focusable lets the pickers take input and lets the back key dismiss the popup.
        popupWindow.setFocusable(true);

        // Set the system UI visibility for the PopupWindow
        popupWindow.getContentView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);


        btnCancel.setOnClickListener(v -> popupWindow.dismiss());

        btnOk.setOnClickListener(v -> {
            int selectedYear = npYear.getValue();
            int selectedMonth = npMonth.getValue();
            int selectedDay = npDay.getValue();
            currentYear =selectedYear;
            currentMonth = selectedMonth;
            currentDay = selectedDay;
            // Handle the selected date
            dateTv.setText(selectedYear+"-"+selectedMonth+"-"+selectedDay);


            popupWindow.dismiss();
        });

        // The content root serves only as an anchor to get the window; the popup itself fills the
        // screen.
        popupWindow.showAtLocation((View) findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
    }
    /**
     * Compresses the bitmap to JPEG at quality 70, Base64-encodes it, and packs it with the user
     * fields into flat JSON whose values are all strings. It then POSTs that JSON as text/plain.
     * The progress dialog shown here is hidden in both callbacks.
     */
    private void uploadAvatarAndUserInfo(Bitmap bitmap, User user) {
        ProgressDialogUtils.showProgressDialog(mContext,"设定中");
        // Convert bitmap to base64 string
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        // Base64.DEFAULT inserts line breaks into the output; inside the JSON string they are
        // escaped as \n.
        String clientBase64 = Base64.encodeToString(byteArray, Base64.DEFAULT);
        // Prepare JSON data
        Map<String, String> data = new HashMap<>();
        data.put("uuid", user.uuid);
        // Numbers travel as strings, e.g. birth year 1995 becomes "1995", because the map holds
        // only String values.
        data.put("birth_year", String.valueOf(user.birthYear));
        data.put("birth_month", String.valueOf(user.birthMonth));
        data.put("birth_day", String.valueOf(user.birthDay));
        data.put("gender", String.valueOf(user.gender));
        data.put("qq", user.qq);
        data.put("wechat", user.wechat);
        data.put("nickname", user.nickname);
        data.put("city", user.city);
        data.put("clientBase64", clientBase64);

        JSONObject jsonData = new JSONObject(data);
        MediaType mediaType = MediaType.parse("text/plain; charset=utf-8");
        // The body is JSON text labelled as plain text; the header set on the request repeats that
        // type.
        RequestBody requestBody = RequestBody.create(jsonData.toString(), mediaType);

        // The backend's address is a setting (system property lifedone.backend), so a run can point
        // it at its own server.
        String url = System.getProperty("lifedone.backend", "https://backend.example") + "/addBirthday";

        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .header("Content-Type", "text/plain") // Set content type to text/plain
                .build();

        OkHttpClient client = new OkHttpClient();
        // enqueue runs the call off the main thread, and both callbacks arrive on an OkHttp worker
        // thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("SetBirthday", "onFailure: failure");
                // On a network failure the dialog closes and the screen stays open, so the user
                // can press confirm again.
                ProgressDialogUtils.hideProgressDialog();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ProgressDialogUtils.hideProgressDialog();
                // string() reads the whole body and closes it, so it can only be read once.
                String responseData = response.body().string();
                try {
                    JSONObject jsonResponse = new JSONObject(responseData);
                    int statusCode = jsonResponse.getInt("statusCode");
                    // Only a JSON body with statusCode 200 closes the screen; any other code or a
                    // non-JSON body leaves it open with the dialog already hidden.
                    if(statusCode ==200){
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Shows the agreement dialog while the isFirstUse preference is still true or consent is not
     * recorded. Agreeing stores both flags. Disagreeing stores false and kills the process.
     */
    void configPrivacy(){
        boolean isAgree = PreferencesUtils.getBoolean(this,PreferencesUtils.AGREE_PRIVACY,false);
        //获取SharedPreferences对象
        SharedPreferences sharedPreferences = getSharedPreferences("isFirstUse", MODE_PRIVATE);
        if(sharedPreferences.getBoolean("isFirstUse",true)||!isAgree){
            SpannableString spannableString = SpannableStringManager.generateSp(this,getString(R.string.privacy_toast));
            new AgreementDialog(this, spannableString,
                    null, getString(R.string.prompt))
                    .setBtName(getString(R.string.agree), getString(R.string.disagree))
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            switch (view.getId()) {
                                //确定
                                case R.id.tv_dialog_ok:
                                    //存入数据
                                    SharedPreferences.Editor editor = sharedPreferences.edit();
                                    editor.putBoolean("isFirstUse", false);
                                    // commit writes synchronously, so the first-use flag is on
                                    // disk before consent is stored.
                                    editor.commit();
                                    PreferencesUtils.putBoolean(view.getContext(),PreferencesUtils.AGREE_PRIVACY,true);

                                    break;
                                //取消
                                case R.id.tv_dialog_no:
                                    PreferencesUtils.putBoolean(view.getContext(),PreferencesUtils.AGREE_PRIVACY,false);

                                    // finishAffinity closes this task's activities, and
                                    // System.exit then ends the process, so the break after it is
                                    // never reached.
                                    finishAffinity();
                                    System.exit(0);
                                    break;
                            }
                        }
                    }).show();
        }
    }
}
