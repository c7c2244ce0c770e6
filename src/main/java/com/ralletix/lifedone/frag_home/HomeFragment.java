/*
 * Home screen that shows the user's age to eight decimals, plus derived counts of years to
 * retirement, World Cups, summers and weekends. onCreate opens SetBirthdayActivity when the
 * birthday flag is unset, bumps the shared open counter, starts a one-second handler loop that
 * rewrites the age text, and may request an interstitial ad. onResume recomputes all figures from
 * the stored User. getIAD creates the ad, onADReceive shows it once it has loaded, and
 * onDestroyView destroys it.
 */
package com.ralletix.lifedone.frag_home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralletix.lifedone.R;
import com.ralletix.lifedone.base.UniteApp;
import com.ralletix.lifedone.user.User;
import com.ralletix.lifedone.user.UserUtil;
import com.ralletix.lifedone.utils.AdUtil;
import com.ralletix.lifedone.utils.DateUtil;
import com.ralletix.lifedone.utils.PreferencesUtils;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class HomeFragment extends Fragment implements UnifiedInterstitialADListener, UnifiedInterstitialMediaListener {

    private static final String TAG = "HomeFragment";
    /**
     * View references are set in onCreateView and used by onResume and reloadAge.
     */
    LinearLayout contentLy;
    TextView ageTv, worldTv, summerTv, retireTv, weekend;
    Context mContext;
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG,"onDestroyView");
        // iad stays null when AdUtil.isShowAd returned false, hence the check.
        if (iad != null) {
            iad.destroy();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the one-second loop that onCreate started.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        mContext = getContext();
        long openCount = PreferencesUtils.getLong(mContext, PreferencesUtils.OPEN_COUNT, 0);
        boolean isDone = PreferencesUtils.getBoolean(mContext, PreferencesUtils.BIRTHDAY_DONE, false);
        // A missing BIRTHDAY_DONE key reads as false, so a first launch opens the birthday screen
        // on top of this fragment.
        if (!isDone) {
            // 没有设置过生日
            Log.d(TAG, "第一次打开，弹出设置生日" + " " + openCount);
            Intent intent = new Intent(getActivity(), SetBirthdayActivity.class);
            startActivity(intent);
        } else {
            // 设置过生日
            Log.d(TAG, "不是第一次打开，直接显示主页" + " " + openCount);
        }
        openCount++;
        PreferencesUtils.putLong(mContext, PreferencesUtils.OPEN_COUNT, openCount);

        // 启动计时器
        startTimer();

        // 判断是否显示广告
        boolean isShowAd = AdUtil.isShowAd();
        // The ad is only requested here; showing it waits for the onADReceive callback.
        if (isShowAd) {
            // 加载广告
            iad = getIAD();
            iad.loadAD();
        }
    }

    /**
     * Recomputes every figure on each resume, so a birthday changed in SetBirthdayActivity shows
     * up on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG,"onResume "+UniteApp.getAppContext());

        User user = new UserUtil(mContext).getUser();
        Log.d(TAG, "nickname " + user.nickname);
        Log.d(TAG, "出生年 " + user.birthYear);
        Log.d(TAG, "出生月 " + user.birthMonth);
        Log.d(TAG, "出生日 " + user.birthDay);
        Log.d(TAG, "城市 " + user.city);

        SimpleDateFormat myFmt2 = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        // Calendar months are zero-based, hence birthMonth - 1: a stored 3 becomes Calendar.MARCH
        // and formats as 03; the current time of day is dropped by the yyyy-MM-dd format.
        calendar.set(user.birthYear, user.birthMonth - 1, user.birthDay);
        String birthDate = myFmt2.format(calendar.getTime());
        Log.d(TAG, "出生日期 " + birthDate);
        try {
            double age = DateUtil.getAgeFromBirthday(DateUtil.stringToDate(birthDate));
            Log.d(TAG, "age " + age);
            String result = String.format("%.8f", age);
            ageTv.setText(result);

            // Floor keeps completed years only: 35.7 gives 35, and that value drives every count
            // below.
            int intAge = (int) Math.floor(age);

            // Example: intAge 35 gives retireAge 25 and "还有 25 年退休"; intAge 62 gives -2, so the
            // else branch shows 2 years retired; exactly 60 also takes the else branch and shows
            // 0.
            int retireAge = 60 - intAge;
            if (retireAge > 0) {
                // 小于60岁
                retireTv.setText("还有 " + retireAge + " 年退休");
            } else {
                retireTv.setText("已退休 " + (intAge - 60) + " 年");
            }
            // Example: intAge 35 gives worldAge 49, so 49 / 4 = 12 World Cups by integer division,
            // 49 summers and 49 * 52 = 2548 weekends.
            int worldAge = 84 - intAge;
            if (worldAge > 0) {
                // 小于84岁
                worldTv.setText("观看 " + (worldAge / 4) + " 届世界杯");
                summerTv.setText("享受 " + worldAge + " 个夏天");
                weekend.setText("度过 " + worldAge * 52 + " 个周末");
            } else {
                // At 84 or older the figures fall back to one World Cup and a 100-year horizon:
                // intAge 90 gives 10 summers and 520 weekends.
                worldTv.setText("观看 " + 1 + " 届世界杯");
                summerTv.setText("享受 " + (100 - intAge) + " 个夏天");
                weekend.setText("度过 " + (100 - intAge) * 52 + " 个周末");
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Bound to the looper of the thread that constructs the fragment, normally the main thread, so
     * the posted runnable can update views directly.
     */
    private Handler handler = new Handler();
    private void startTimer() {
        // The runnable reposts itself after each run, giving a one-second refresh loop until
        // onDestroy. Each call to startTimer starts a separate loop.
        Runnable updateThread = new Runnable() {
            @Override
            public void run() {
                // 每秒刷新一次年龄
                reloadAge();
                // Reposting after reloadAge leaves about one second between the end of one update
                // and the start of the next.
                handler.postDelayed(this, 1000);
            }
        };
        handler.post(updateThread);
    }

    /**
     * Same date computation as onResume but updates only ageTv; the User is read again on every
     * tick, so a changed birthday appears within a second.
     */
    void reloadAge() {
        User user = new UserUtil(getContext()).getUser();
        SimpleDateFormat myFmt2 = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        calendar.set(user.birthYear, user.birthMonth - 1, user.birthDay);
        String birthDate = myFmt2.format(calendar.getTime());
        try {
            double age = DateUtil.getAgeFromBirthday(DateUtil.stringToDate(birthDate));
            String result = String.format("%.8f", age);
            ageTv.setText(result);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only binds views and click listeners; onResume, which runs after this, fills in the figures.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        contentLy = view.findViewById(R.id.home_content_ly);
        ageTv = view.findViewById(R.id.home_age_tv);
        worldTv = view.findViewById(R.id.home_world_tv);
        summerTv = view.findViewById(R.id.home_summer_tv);
        retireTv = view.findViewById(R.id.home_retire_tv);
        weekend = view.findViewById(R.id.home_weekend_tv);

        // The birthday icon reopens the same SetBirthdayActivity used on first launch.
        birthIv = view.findViewById(R.id.home_nav_birth);
        birthIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), SetBirthdayActivity.class);
                startActivity(intent);
            }
        });

        shareIv = view.findViewById(R.id.home_share_iv);
        shareIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), HomeShareActivity.class);
                startActivity(intent);
            }
        });

        return view;
    }

    //--------广点通广告

    private UnifiedInterstitialAD iad;
    ImageView birthIv, shareIv;
    /**
     * Placement id passed to UnifiedInterstitialAD in getIAD.
     */
    private String posId = "YOUR_GDT_POS_ID";


    /**
     * Closes and destroys any previous ad before building a new one, so only one instance is held;
     * after the first block iad is always null and the second check always passes.
     */
    private UnifiedInterstitialAD getIAD() {
        if (iad != null) {
            iad.close();
            iad.destroy();
            iad = null;
        }
        if (iad == null) {
            // This fragment is the load listener, so onADReceive and onNoAD arrive here.
            iad = new UnifiedInterstitialAD(getActivity(), posId, this);
        }
        return iad;
    }

    private void showAD() {
        // show is skipped when isValid reports false.
        if (iad != null && iad.isValid()) {
            // 广告有效时直接展示
            iad.show();
        }
    }


    @Override
    public void onADReceive() {
        Log.i(TAG, "onADReceive 广告加载成功 ");
        // The media listener is attached after a successful load and before showAD, so video
        // callbacks for the shown ad reach this fragment.
        iad.setMediaListener(this);
        showAD();
    }

    @Override
    public void onVideoCached() {
        Log.i(TAG, "onVideoCached");
    }

    @Override
    public void onNoAD(AdError error) {
        Log.i(
                TAG,
                String.format(
                        Locale.getDefault(), "onNoAD, error code: %d, error msg: %s", error.getErrorCode(),
                        error.getErrorMsg()));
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
        // Video callbacks from the media listener set in onADReceive; each one only logs.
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
    public void onVideoError(AdError adError) {
        Log.i(
                TAG,
                "onVideoError, code = " + adError.getErrorCode() + ", msg = " + adError.getErrorMsg());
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
