/*
 * Robolectric tests of the home tab's figures, its once-a-second age refresh, the redirect to
 * SetBirthdayActivity and HomeShareActivity's save. storeAge writes a birthday through UserUtil
 * and sets the BIRTHDAY_DONE flag before MainActivity is built. Each check then reads the home
 * fragment's TextViews by id.
 */
package com.ralletix.lifedone.frag_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ralletix.lifedone.MainActivity;
import com.ralletix.lifedone.R;
import com.ralletix.lifedone.user.User;
import com.ralletix.lifedone.user.UserUtil;
import com.ralletix.lifedone.utils.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /** Stores a birthday the given number of whole years and one day ago, as SetBirthdayActivity does. */
    static void storeAge(int years) {
        PreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), PreferencesUtils.BIRTHDAY_DONE, true);
        Calendar birth = Calendar.getInstance();
        birth.add(Calendar.YEAR, -years);
        // One day beyond the whole years puts the birthday clearly in the past, so the whole part
        // of the age is exactly years, whatever today's date is.
        birth.add(Calendar.DAY_OF_MONTH, -1);
        UserUtil userUtil = new UserUtil(RuntimeEnvironment.getApplication());
        User user = userUtil.getUser();
        user.birthYear = birth.get(Calendar.YEAR);
        // Calendar months run from 0 to 11 while User keeps 1 to 12, hence the + 1.
        user.birthMonth = birth.get(Calendar.MONTH) + 1;
        user.birthDay = birth.get(Calendar.DAY_OF_MONTH);
        userUtil.setUser(user);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View home(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentByTag("home").getView();
    }

    private static void assertFigures(int age, String retire, String world, String summer, String weekend) {
        storeAge(age);
        View home = home(Robolectric.buildActivity(MainActivity.class).setup().get());
        // The age shows as whole years, a dot and exactly eight digits, e.g. 59.12345678; only the
        // format is checked, since the fraction moves with time.
        assertTrue(text(home, R.id.home_age_tv).matches(age + "\\.\\d{8}"));
        assertEquals(retire, text(home, R.id.home_retire_tv));
        assertEquals(world, text(home, R.id.home_world_tv));
        assertEquals(summer, text(home, R.id.home_summer_tv));
        assertEquals(weekend, text(home, R.id.home_weekend_tv));
    }

    @Test
    public void figuresOnBothSidesOf60And84() {
        // Age 59 gives one year left to retirement and 84 gives 24 years since retiring, and the
        // weekend counts are 52 per summer: 25 × 52 = 1300 and 16 × 52 = 832.
        assertFigures(59, "还有 1 年退休", "观看 6 届世界杯", "享受 25 个夏天", "度过 1300 个周末");
        assertFigures(84, "已退休 24 年", "观看 1 届世界杯", "享受 16 个夏天", "度过 832 个周末");
    }

    @Test
    public void ageRefreshesEverySecondUntilDestroyAndTheIconsOpenTheirScreens() {
        storeAge(30);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        TextView ageTv = home(activity).findViewById(R.id.home_age_tv);
        // Blanking the text first proves that the next value was written by the timer and not left
        // over from creation.
        ageTv.setText("");
        // idleFor moves the paused main looper's clock forward one second, which runs any refresh
        // that falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(ageTv.getText().toString().startsWith("30."));

        home(activity).findViewById(R.id.home_nav_birth).performClick();
        assertEquals(SetBirthdayActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        home(activity).findViewById(R.id.home_share_iv).performClick();
        assertEquals(HomeShareActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // After destroy, two more seconds must leave the blank text alone, so the refresh must
        // have stopped by the end of the lifecycle.
        controller.pause().stop().destroy();
        ageTv.setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("", ageTv.getText().toString());
    }

    @Test
    public void withoutABirthdayEveryCreationOpensSetBirthday() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // No birthday is stored in this test, so every new MainActivity asks for one, not only the
        // first.
        assertEquals(SetBirthdayActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(SetBirthdayActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareScreenShowsTheFiguresAndSavesThemAsAJpeg() throws IOException {
        storeAge(59);
        HomeShareActivity activity = Robolectric.buildActivity(HomeShareActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(text(activity.getWindow().getDecorView(), R.id.home_share_age_tv).matches("59\\.\\d{8}"));
        assertEquals("还有 1 年退休", text(activity.getWindow().getDecorView(), R.id.home_share_retire_tv));

        activity.findViewById(R.id.home_share_save_tv).performClick();
        // The image must be the only file in Pictures/YuSheng on the emulated public storage.
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "YuSheng").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg"));
        try (FileInputStream in = new FileInputStream(saved[0])) {
            // 0xFF 0xD8 is the JPEG start-of-image marker, so the bytes themselves are JPEG and
            // not only the file name.
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
        assertEquals(activity.getString(R.string.save_success), ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());

        activity.findViewById(R.id.home_share_nav_back_iv).performClick();
        // The back arrow finishes the activity.
        assertTrue(activity.isFinishing());
    }
}
