/*
 * Robolectric tests of MainActivity's bottom navigation, the app start and BaseActivity. setUp
 * marks the birthday as set before any activity is built. Tabs are switched through the
 * BottomNavigationView, and the main looper is idled so pending fragment transactions run before
 * the fragment manager is searched by tag.
 */
package com.ralletix.lifedone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ralletix.lifedone.base.BaseActivity;
import com.ralletix.lifedone.base.UniteApp;
import com.ralletix.lifedone.db.DBManager;
import com.ralletix.lifedone.frag_home.HomeFragment;
import com.ralletix.lifedone.frag_home.SetBirthdayActivity;
import com.ralletix.lifedone.frag_list.ListDoFragment;
import com.ralletix.lifedone.frag_me.MeFragment;
import com.ralletix.lifedone.utils.PreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private UniteApp app;

    @Before
    public void setUp() {
        app = (UniteApp) RuntimeEnvironment.getApplication();
        // Without this flag, creating MainActivity also starts SetBirthdayActivity, as HomeTest
        // shows; setting it keeps these tests on the tabs alone.
        PreferencesUtils.putBoolean(app, PreferencesUtils.BIRTHDAY_DONE, true);
    }

    @Test
    public void startShowsHomeAndEachTabItsPageCreatedOnce() {
        // setup() drives the activity through create, start, resume and visible, so the first
        // tab's fragment is already committed.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationView nav = activity.findViewById(R.id.bottomNavigationView);
        Fragment home = activity.getSupportFragmentManager().findFragmentByTag("home");
        assertTrue(home instanceof HomeFragment);
        assertTrue(home.isVisible());
        assertNotNull(home.getView().findViewById(R.id.home_age_tv));

        nav.setSelectedItemId(R.id.menu_loan);
        // The tab change posts its fragment transaction; idling the main looper runs it before the
        // lookup.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment list = activity.getSupportFragmentManager().findFragmentByTag("list");
        assertTrue(list instanceof ListDoFragment);
        assertTrue(list.isVisible());
        assertTrue(home.isHidden());

        nav.setSelectedItemId(R.id.menu_me);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment me = activity.getSupportFragmentManager().findFragmentByTag("mine");
        assertTrue(me instanceof MeFragment);
        assertTrue(me.isVisible());

        nav.setSelectedItemId(R.id.menu_loan);
        shadowOf(Looper.getMainLooper()).idle();
        // assertSame shows that on a second visit the list page is shown again, not rebuilt.
        assertSame(list, activity.getSupportFragmentManager().findFragmentByTag("list"));
        assertTrue(list.isVisible());
        assertTrue(me.isHidden());
        // Four selections (home at start, then list, me, list) leave three fragments, one per tab
        // with none duplicated.
        assertEquals(3, activity.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void recreationRestoresTheCheckedTabUnderItsTag() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        BottomNavigationView nav = controller.get().findViewById(R.id.bottomNavigationView);
        nav.setSelectedItemId(R.id.menu_me);
        shadowOf(Looper.getMainLooper()).idle();

        // recreate() saves state, destroys the activity and builds a new one, so the fragments
        // come back from the saved state.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity activity = controller.get();
        nav = activity.findViewById(R.id.bottomNavigationView);
        assertEquals(R.id.menu_me, nav.getSelectedItemId());
        boolean meShown = false;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                assertTrue(fragment instanceof MeFragment);
                meShown = true;
            }
        }
        assertTrue(meShown);

        Fragment me = activity.getSupportFragmentManager().findFragmentByTag("mine");
        nav.setSelectedItemId(R.id.menu_me);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(me, activity.getSupportFragmentManager().findFragmentByTag("mine"));
        assertTrue(me.isVisible());
        // After recreation and a reselect of menu_me, the only fragment present is the one under
        // the mine tag.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void meTabBirthdayRowOpensSetBirthday() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationView nav = activity.findViewById(R.id.bottomNavigationView);
        nav.setSelectedItemId(R.id.menu_me);
        shadowOf(Looper.getMainLooper()).idle();
        View row = activity.getSupportFragmentManager().findFragmentByTag("mine").getView().findViewById(R.id.mine_birth_tv);
        row.performClick();
        // getNextStartedActivity pops the Intent that the click recorded; Robolectric does not
        // actually launch the next activity.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SetBirthdayActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void appSeedsTheDefaultListsCountsOpensAndWaitsForConsent() {
        // The application's onCreate has run before the test starts: four default lists are
        // seeded, the open count is 1, and with no consent stored the refusal message is logged
        // under the UniteApp tag.
        assertEquals(4, DBManager.getAllListBean().size());
        assertEquals(1, PreferencesUtils.getLong(app, PreferencesUtils.OPEN_COUNT, 0));
        assertTrue(logged("不同意隐私政策"));
        // logged compares whole messages, so the refusal message, which ends in the agreement
        // text, does not count as agreement.
        assertFalse(logged("同意隐私政策"));

        PreferencesUtils.putBoolean(app, PreferencesUtils.AGREE_PRIVACY, true);
        ShadowLog.clear();
        // Calling onCreate again stands for a second launch: with consent stored it logs
        // agreement, the count goes to 2, and the seed is not repeated because there are still
        // four lists.
        app.onCreate();
        assertTrue(logged("同意隐私政策"));
        assertEquals(2, PreferencesUtils.getLong(app, PreferencesUtils.OPEN_COUNT, 0));
        assertEquals(4, DBManager.getAllListBean().size());
    }

    @Test
    public void baseActivityShowsItsLayout() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // The first child of android.R.id.content is the view set by setContentView, so a non-null
        // child means a layout was set.
        View content = ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertNotNull(content);
    }

    /**
     * Looks only at entries logged under the UniteApp tag.
     */
    private static boolean logged(String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UniteApp")) {
            if (item.msg.equals(message)) {
                return true;
            }
        }
        return false;
    }
}
