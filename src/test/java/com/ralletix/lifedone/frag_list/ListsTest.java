/*
 * Checks the list tab and the store of ready-made lists. The store lists are read from
 * DataManager's bundled JSON and compared against what the app seeds into DBManager, shows as rows
 * on MainActivity's list tab, and adds from AllListActivity and StoreDetailActivity. The tests
 * walk row taps and buttons to the activity each one starts. They also check that a store list is
 * added only once, and that a row's percentage and item colours follow the stored done states.
 */
package com.ralletix.lifedone.frag_list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ralletix.lifedone.MainActivity;
import com.ralletix.lifedone.R;
import com.ralletix.lifedone.bean.ListBean;
import com.ralletix.lifedone.bean.StoreBean;
import com.ralletix.lifedone.db.DBManager;
import com.ralletix.lifedone.utils.DataManager;
import com.ralletix.lifedone.utils.PreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {
    /**
     * The store lists in JSON order; seeded lists and store rows are compared with them by index.
     */
    private List<StoreBean> store;

    @Before
    public void setUp() {
        // The flag is stored before any activity is built, so MainActivity starts with
        // BIRTHDAY_DONE already true.
        PreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), PreferencesUtils.BIRTHDAY_DONE, true);
        store = DataManager.getAllStoreBean(RuntimeEnvironment.getApplication());
    }

    /**
     * Selects the menu_loan bottom tab, which shows the fragment tagged "list". The main looper is
     * idled so the fragment is attached and has a view before its ListView is looked up.
     */
    private ListView openListTab(MainActivity activity) {
        BottomNavigationView nav = activity.findViewById(R.id.bottomNavigationView);
        nav.setSelectedItemId(R.id.menu_loan);
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentByTag("list").getView().findViewById(R.id.my_listView);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void firstRunSeedsFourListsThatTheListTabShowsAndOpens() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ListView listView = openListTab(activity);
        // On first run the tab shows four rows, one per seeded list, in store order.
        assertEquals(4, listView.getAdapter().getCount());
        for (int i = 0; i < 4; i++) {
            View row = listView.getAdapter().getView(i, null, listView);
            assertEquals(store.get(i).getName(), text(row, R.id.item_list_name_tv));
            // Nothing is done yet, so every row reads 0%.
            assertEquals("0%", text(row, R.id.item_list_ratio_tv));
            assertEquals(store.get(i).getItems().get(0), text(row, R.id.item_list_item_tv1));
            // For each of the four seeded lists, the tenth item slot shows "...".
            assertEquals("...", text(row, R.id.item_list_item_tv10));
        }

        // Tapping row 1 opens the detail screen for the second stored list, passed as its
        // "beanId".
        listView.performItemClick(listView.getAdapter().getView(1, null, listView), 1, 1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ListDoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(DBManager.getAllListBean().get(1).getId(), detail.getIntExtra("beanId", 0));
        View tab = activity.getSupportFragmentManager().findFragmentByTag("list").getView();
        tab.findViewById(R.id.all_list_add).performClick();
        assertEquals(AllListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        tab.findViewById(R.id.list_diy_tv).performClick();
        assertEquals(DiyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A copy of list 0 is inserted behind the screen's back; pausing and resuming the activity
        // makes the tab reload, giving five rows.
        DBManager.insertListToListTb(DBManager.getAllListBean().get(0));
        controller.pause().resume();
        assertEquals(5, listView.getAdapter().getCount());
    }

    @Test
    public void rowShowsTheDonePercentageAndColoursOnlyDoneItems() {
        // The list is cut to three items and items 0 and 2 are marked done, so the row should read
        // 2 of 3 done.
        ListBean bean = DBManager.getAllListBean().get(0);
        bean.getItemBeans().subList(3, bean.getItemBeans().size()).clear();
        bean.getItemBeans().get(0).setDone(1);
        bean.getItemBeans().get(2).setDone(1);
        DBManager.updateItemFromListBean(bean);

        ListView listView = openListTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        View row = listView.getAdapter().getView(0, null, listView);
        // 2 / 3 is about 66.7, and the row shows 66%, so the value is cut down rather than
        // rounded.
        assertEquals("66%", text(row, R.id.item_list_ratio_tv));
        int listColor = Color.parseColor(bean.getColor());
        assertEquals(listColor, ((GradientDrawable) row.findViewById(R.id.item_list_item_tv1).getBackground()).getColor().getDefaultColor());
        // An item that is not done gets a background colour of 0 instead of the list colour.
        assertEquals(0, ((GradientDrawable) row.findViewById(R.id.item_list_item_tv2).getBackground()).getColor().getDefaultColor());
        assertEquals(listColor, ((GradientDrawable) row.findViewById(R.id.item_list_item_tv3).getBackground()).getColor().getDefaultColor());
        // There are only three items, so the fourth slot is left empty.
        assertEquals("", text(row, R.id.item_list_item_tv4));
    }

    /**
     * AllListActivity lists every store entry and marks with a check those already in my lists, as
     * the seeded first entry is. Adding the fifth entry from its detail screen copies all its
     * items undone, and a second add is refused with a toast.
     */
    @Test
    public void aStoreListIsAddedOnce() {
        AllListActivity all = Robolectric.buildActivity(AllListActivity.class).setup().get();
        ListView storeView = all.findViewById(R.id.store_listView);
        assertEquals(store.size(), storeView.getAdapter().getCount());
        View seeded = storeView.getAdapter().getView(0, null, storeView);
        // Entry 0 was seeded on first run, so its check mark is visible; entry 4 was not seeded,
        // so its mark is gone.
        assertEquals(View.VISIBLE, seeded.findViewById(R.id.item_all_check_iv).getVisibility());
        View fifth = storeView.getAdapter().getView(4, null, storeView);
        assertEquals(store.get(4).getName(), text(fifth, R.id.item_all_name_tv));
        assertEquals(View.GONE, fifth.findViewById(R.id.item_all_check_iv).getVisibility());

        storeView.performItemClick(fifth, 4, 4);
        Intent intent = shadowOf(all).getNextStartedActivity();
        StoreDetailActivity detail = Robolectric.buildActivity(StoreDetailActivity.class, intent).setup().get();
        assertEquals(store.get(4).getName(), ((TextView) detail.findViewById(R.id.store_detail_title_tv)).getText().toString());
        // The detail screen shows one view per store item.
        assertEquals(store.get(4).getItems().size(), ((android.view.ViewGroup) detail.findViewById(R.id.store_detail_flex_ly)).getChildCount());

        detail.findViewById(R.id.store_detail_bottom_add_tv).performClick();
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        List<ListBean> mine = DBManager.getAllListBean();
        assertEquals(5, mine.size());
        ListBean added = mine.get(4);
        // The added list keeps the store entry's id as its store id; that id is what lets the
        // second add be refused.
        assertEquals(store.get(4).getId(), added.getStoreId());
        assertEquals(store.get(4).getItems().size(), added.getItemBeans().size());
        assertEquals(0, added.getItemBeans().get(0).getDone());

        detail.findViewById(R.id.store_detail_bottom_add_tv).performClick();
        // The second add shows the already-in-my-lists toast and leaves the count at five.
        assertEquals("已在我的清单中", ShadowToast.getTextOfLatestToast());
        assertEquals(5, DBManager.getAllListBean().size());
    }

    @Test
    public void storeJsonGivesEveryListWithItsFields() {
        // Reads the bundled store data directly and pins its first entry.
        assertTrue(store.size() >= 4);
        StoreBean first = store.get(0);
        assertEquals("1001", first.getId());
        assertEquals("人生必做的事", first.getName());
        assertEquals("看一次日出", first.getItems().get(0));
        for (StoreBean bean : store) {
            // Color.parseColor throws on a malformed string, so this line alone fails the test for
            // a bad colour.
            Color.parseColor(bean.getColor());
            assertTrue(bean.getItems().size() > 0);
        }
    }
}
