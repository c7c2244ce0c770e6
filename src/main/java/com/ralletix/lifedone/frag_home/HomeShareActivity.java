/*
 * Share screen that computes the same age figures as HomeFragment.onResume, once in onCreate, and
 * lets the user save the content layout as a gallery image. It has no timer, so the age text keeps
 * the value computed when the screen opened.
 */
package com.ralletix.lifedone.frag_home;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ralletix.lifedone.R;
import com.ralletix.lifedone.user.User;
import com.ralletix.lifedone.user.UserUtil;
import com.ralletix.lifedone.utils.DateUtil;
import com.ralletix.lifedone.utils.ImageUtils;
import com.ralletix.lifedone.utils.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class HomeShareActivity extends AppCompatActivity {
    /**
     * The container that clickSave captures; whatever it shows at tap time ends up in the image.
     */
    LinearLayout contentLy;
    TextView ageTv, worldTv, summerTv, retireTv, weekend;
    TextView saveTv;
    Context mContext;
    ImageView backIv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_share);
        // The activity itself serves as the context for UserUtil and the toasts.
        mContext = HomeShareActivity.this;
        contentLy = findViewById(R.id.home_share_content_ly);
        backIv = findViewById(R.id.home_share_nav_back_iv);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ageTv = findViewById(R.id.home_share_age_tv);
        worldTv = findViewById(R.id.home_share_world_tv);
        summerTv = findViewById(R.id.home_share_summer_tv);
        retireTv = findViewById(R.id.home_share_retire_tv);
        weekend = findViewById(R.id.home_share_weekend_tv);
        saveTv = findViewById(R.id.home_share_save_tv);
        saveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickSave();
            }
        });
        User user = new UserUtil(mContext).getUser();
        Log.d("HomeFragment", "nickname " + user.nickname);
        Log.d("HomeFragment", "出生年 " + user.birthYear);
        Log.d("HomeFragment", "出生月 " + user.birthMonth);
        Log.d("HomeFragment", "出生日 " + user.birthDay);
        Log.d("HomeFragment", "城市 " + user.city);

        SimpleDateFormat myFmt2 = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        // birthMonth - 1 because Calendar months are zero-based; DateUtil.stringToDate parses the
        // formatted string back.
        calendar.set(user.birthYear, user.birthMonth - 1, user.birthDay);
        String birthDate = myFmt2.format(calendar.getTime());
        Log.d("HomeFragment", "出生日期 " + birthDate);
        try {
            double age = DateUtil.getAgeFromBirthday(DateUtil.stringToDate(birthDate));
            Log.d("HomeFragment", "age " + age);
            String result = String.format("%.8f", age);
            ageTv.setText(result);

            // Same thresholds as the home screen: intAge 40 gives 20 years to retirement, 44 / 4 =
            // 11 World Cups, 44 summers and 2288 weekends; 84 and above fall back to one World Cup
            // and a 100-year horizon.
            int intAge = (int) Math.floor(age);

            int retireAge = 60 - intAge;
            if (retireAge > 0) {
                // 小于60岁
                retireTv.setText("还有 " + retireAge + " 年退休");
            } else {
                retireTv.setText("已退休 " + (intAge - 60) + " 年");
            }
            int worldAge = 84 - intAge;
            if (worldAge > 0) {
                // 小于84岁
                worldTv.setText("观看 " + (worldAge / 4) + " 届世界杯");
                summerTv.setText("享受 " + worldAge + " 个夏天");
                weekend.setText("度过 " + worldAge * 52 + " 个周末");
            } else {
                worldTv.setText("观看 " + 1 + " 届世界杯");
                summerTv.setText("享受 " + (100 - intAge) + " 个夏天");
                weekend.setText("度过 " + (100 - intAge) * 52 + " 个周末");
            }



        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders contentLy to a bitmap, passes it to ImageUtils with the label "YuSheng" to save in
     * the gallery, and reports the result with an image toast.
     */
    void clickSave() {
        Bitmap bitmap = ImageUtils.viewToImage(contentLy);
        boolean isSave = ImageUtils.saveBitmapToGallery(this, bitmap, "YuSheng");
        // Recycled right after saving, whatever the result, so the bitmap must not be used past
        // this line.
        bitmap.recycle();
        if (isSave) {
            ToastUtils.showToastWithImage(this, R.string.save_success, getDrawable(R.mipmap.success));
        } else {
            ToastUtils.showToastWithImage(this, R.string.save_failed, getDrawable(R.mipmap.failed));
        }
    }
}
