/*
 * Drives the list screens end to end under Robolectric: creating a list on the custom-list screen,
 * ticking items and changing the theme on the detail screen, deleting, editing, and rendering the
 * list to a picture that can be saved. Each test opens a real activity and presses its views. It
 * then checks both the widgets and what DBManager returns afterwards, so the database is the state
 * the steps share. Tests that reach a follow-on screen take the intent the previous activity
 * started and build the next activity from it, so clicks and screens run in the order a user would
 * meet them.
 */
package com.ralletix.lifedone.frag_list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.ralletix.lifedone.R;
import com.ralletix.lifedone.bean.ListBean;
import com.ralletix.lifedone.db.DBManager;
import com.ralletix.lifedone.utils.PreferencesUtils;
import com.ralletix.lifedone.utils.ThemeDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListEditTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Clicks the theme grid cell at the given position in the most recently shown ThemeDialog. It
     * passes a freshly built cell view as the clicked view. The dialog is returned so the caller
     * can check it closed after the pick.
     */
    private static ThemeDialog pickTheme(int position) {
        ThemeDialog dialog = (ThemeDialog) ShadowDialog.getLatestDialog();
        GridView grid = dialog.findViewById(R.id.dialog_theme_gv);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        return dialog;
    }

    /**
     * Builds the intent the detail screen is opened with; the list is found by its id in the
     * "beanId" extra.
     */
    private static Intent detailOf(int id) {
        return new Intent(RuntimeEnvironment.getApplication(), ListDoDetailActivity.class).putExtra("beanId", id);
    }

    /**
     * Relies on the database holding four lists before the test starts, so a new list lands at
     * index 4.
     */
    @Test
    public void diySavesItemsSplitOnBothCommasAndRefusesAnEmptyTitle() {
        DiyActivity activity = Robolectric.buildActivity(DiyActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.diy_content_et)).setText("爬山，露营,看星星");
        activity.findViewById(R.id.diy_save_tv).performClick();
        // With no title, saving only shows this toast and writes nothing, so the count stays at
        // the starting four.
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        assertEquals(4, DBManager.getAllListBean().size());

        ((EditText) activity.findViewById(R.id.diy_title_et)).setText("周末");
        activity.findViewById(R.id.diy_save_tv).performClick();
        assertTrue(activity.isFinishing());
        List<ListBean> lists = DBManager.getAllListBean();
        assertEquals(5, lists.size());
        ListBean saved = lists.get(4);
        assertEquals("周末", saved.getName());
        // No theme was picked, so the new list gets this default colour.
        assertEquals("#83ECC6", saved.getColor());
        // The list gets a six-digit store id even though it was not taken from the store.
        assertTrue(saved.getStoreId().matches("\\d{6}"));
        assertEquals(3, saved.getItemBeans().size());
        assertEquals("露营", saved.getItemBeans().get(1).getName());
        assertEquals("看星星", saved.getItemBeans().get(2).getName());
    }

    /**
     * Opening, cancelling, then reopening and picking shows that each dialog instance closes
     * either way, and that only a pick reaches the saved list.
     */
    @Test
    public void themeDialogReportsThePickedColourAndCloses() {
        DiyActivity activity = Robolectric.buildActivity(DiyActivity.class).setup().get();
        activity.findViewById(R.id.diy_color_tv).performClick();
        ThemeDialog dialog = (ThemeDialog) ShadowDialog.getLatestDialog();
        GridView grid = dialog.findViewById(R.id.dialog_theme_gv);
        String[] colors = app.getResources().getStringArray(R.array.theme_colors);
        // The grid has one cell for every entry in theme_colors; cell 1's round background is
        // filled with colour 1.
        assertEquals(colors.length, grid.getAdapter().getCount());
        GradientDrawable cell = (GradientDrawable) grid.getAdapter().getView(1, null, grid).findViewById(R.id.item_theme_bg).getBackground();
        assertEquals(Color.parseColor(colors[1]), cell.getColor().getDefaultColor());

        // Cancelling closes the dialog without choosing anything.
        dialog.findViewById(R.id.dialog_theme_cancel_ly).performClick();
        assertFalse(dialog.isShowing());
        activity.findViewById(R.id.diy_color_tv).performClick();
        // A fresh dialog is opened because the cancelled one is gone; picking cell 2 closes it as
        // well.
        assertFalse(pickTheme(2).isShowing());
        ((EditText) activity.findViewById(R.id.diy_title_et)).setText("红");
        ((EditText) activity.findViewById(R.id.diy_content_et)).setText("一");
        activity.findViewById(R.id.diy_save_tv).performClick();
        // The fifth list, the one just saved, carries the colour string at index 2 as stored, not
        // a parsed int.
        assertEquals(colors[2], DBManager.getAllListBean().get(4).getColor());
    }

    /**
     * Each chip in the flex layout stands for one item, in item order.
     */
    @Test
    public void detailChipTapTogglesDoneAndStoresIt() {
        ListBean bean = DBManager.getAllListBean().get(0);
        ListDoDetailActivity activity = Robolectric.buildActivity(ListDoDetailActivity.class, detailOf(bean.getId())).setup().get();
        assertEquals(bean.getName(), ((TextView) activity.findViewById(R.id.list_detail_title_tv)).getText().toString());
        FlexboxLayout chips = activity.findViewById(R.id.list_detail_flex_ly);
        assertEquals(bean.getItemBeans().size(), chips.getChildCount());

        // One tap stores done = 1 at once and fills the chip with the list's colour; a second tap
        // stores 0 again.
        chips.getChildAt(1).performClick();
        assertEquals(1, DBManager.getListBeanFromId(bean.getId()).getItemBeans().get(1).getDone());
        assertEquals(Color.parseColor(bean.getColor()), ((ColorDrawable) chips.getChildAt(1).getBackground()).getColor());
        chips.getChildAt(1).performClick();
        assertEquals(0, DBManager.getListBeanFromId(bean.getId()).getItemBeans().get(1).getDone());
    }

    /**
     * Chip 0 is ticked first so the test can show that a theme change keeps done states and
     * recolours done chips.
     */
    @Test
    public void detailThemePickRecoloursAndIsStored() {
        ListBean bean = DBManager.getAllListBean().get(1);
        ListDoDetailActivity activity = Robolectric.buildActivity(ListDoDetailActivity.class, detailOf(bean.getId())).setup().get();
        FlexboxLayout chips = activity.findViewById(R.id.list_detail_flex_ly);
        chips.getChildAt(0).performClick();
        activity.findViewById(R.id.list_detail_bottom_theme_tv).performClick();
        pickTheme(3);
        String color = app.getResources().getStringArray(R.array.theme_colors)[3];
        ListBean stored = DBManager.getListBeanFromId(bean.getId());
        assertEquals(color, stored.getColor());
        assertEquals(1, stored.getItemBeans().get(0).getDone());
        // Both the detail background and the done chip switch to the new colour immediately, not
        // only in storage.
        assertEquals(Color.parseColor(color), ((ColorDrawable) activity.findViewById(R.id.list_detail_content_ly).getBackground()).getColor());
        assertEquals(Color.parseColor(color), ((ColorDrawable) chips.getChildAt(0).getBackground()).getColor());
    }

    /**
     * Deleting is a two-step action: the first click only raises a confirmation dialog.
     */
    @Test
    public void deleteAsksThenDeletesAndCloses() {
        ListBean bean = DBManager.getAllListBean().get(2);
        ListDoDetailActivity activity = Robolectric.buildActivity(ListDoDetailActivity.class, detailOf(bean.getId())).setup().get();
        activity.findViewById(R.id.list_detail_bottom_delete_tv).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Nothing is removed until the positive button is pressed.
        assertEquals(4, DBManager.getAllListBean().size());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The main looper is drained so that work posted by the button handler runs before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(3, DBManager.getAllListBean().size());
        // Looking up the deleted id still yields a bean, but one with no name.
        assertEquals(null, DBManager.getListBeanFromId(bean.getId()).getName());
    }

    /**
     * Each pass opens a fresh detail screen for the same list. DETAIL_OPEN_COUNT reads opening + 1
     * after it, and an ad request, seen as an "onNoAD" log line, appears only on odd openings.
     * Traced: opening 1 gives count 2 and a request, opening 2 gives 3 and none, opening 3 gives 4
     * and a request.
     */
    @Test
    public void anAdIsAskedForOnEveryOtherOpening() {
        int id = DBManager.getAllListBean().get(0).getId();
        for (int opening = 1; opening <= 3; opening++) {
            // Earlier openings' logs are cleared so that only this opening's log lines are
            // counted.
            ShadowLog.clear();
            Robolectric.buildActivity(ListDoDetailActivity.class, detailOf(id)).setup();
            assertEquals(opening + 1, PreferencesUtils.getInt(app, PreferencesUtils.DETAIL_OPEN_COUNT, 0));
            boolean asked = false;
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ListDoDetailActivity")) {
                asked |= item.msg.startsWith("onNoAD");
            }
            assertEquals(opening % 2 == 1, asked);
        }
    }

    @Test
    public void editKeepsTheDoneStateOfItemsWhoseNameStays() {
        // Items 0 and 1 are stored as done before editing, so the test can see which done states
        // survive.
        ListBean bean = DBManager.getAllListBean().get(3);
        bean.getItemBeans().get(0).setDone(1);
        bean.getItemBeans().get(1).setDone(1);
        DBManager.updateItemFromListBean(bean);
        ListDoDetailActivity detail = Robolectric.buildActivity(ListDoDetailActivity.class, detailOf(bean.getId())).setup().get();
        detail.findViewById(R.id.list_detail_edit_tv).performClick();
        // The edit button starts EditActivity; that started intent is reused to build the edit
        // screen.
        Intent intent = shadowOf(detail).getNextStartedActivity();

        EditActivity activity = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        EditText titleEt = activity.findViewById(R.id.edit_title_et);
        EditText contentEt = activity.findViewById(R.id.edit_content_et);
        assertEquals(bean.getName(), titleEt.getText().toString());
        // The content box is prefilled with the item names joined by ASCII commas.
        assertTrue(contentEt.getText().toString().startsWith(bean.getItemBeans().get(0).getName() + "," + bean.getItemBeans().get(1).getName() + ","));

        // An empty title is refused with the same toast as on the custom-list screen.
        titleEt.setText("");
        activity.findViewById(R.id.edit_save_tv).performClick();
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        titleEt.setText("新名字");
        // Item 0 is kept by name and joined with a full-width comma to a new item; the old item 1
        // is left out.
        contentEt.setText(bean.getItemBeans().get(0).getName() + "，新的一项");
        activity.findViewById(R.id.edit_save_tv).performClick();
        assertTrue(activity.isFinishing());
        ListBean stored = DBManager.getListBeanFromId(bean.getId());
        assertEquals("新名字", stored.getName());
        // After saving, only two items remain. Item 0 keeps done = 1 because its name is
        // unchanged; the new item starts at 0, and old item 1's done state is dropped with it.
        assertEquals(2, stored.getItemBeans().size());
        assertEquals(1, stored.getItemBeans().get(0).getDone());
        assertEquals(0, stored.getItemBeans().get(1).getDone());
    }

    /**
     * The picture is 1080 pixels wide. Saving it first asks for storage permission and writes
     * nothing, and only a save after the grant adds a file to the album folder.
     */
    @Test
    public void generateDrawsTheListAndSavesItOnceStorageIsGranted() {
        ListBean bean = DBManager.getAllListBean().get(0);
        ListDoDetailActivity detail = Robolectric.buildActivity(ListDoDetailActivity.class, detailOf(bean.getId())).setup().get();
        detail.findViewById(R.id.list_detail_bottom_generate_tv).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        ShareDetailActivity activity = Robolectric.buildActivity(ShareDetailActivity.class, intent).setup().get();
        ImageView picture = activity.findViewById(R.id.share_detail_iv);
        assertEquals(1080, picture.getDrawable().getIntrinsicWidth());

        File album = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "YuSheng");
        activity.findViewById(R.id.share_detail_save).performClick();
        assertFalse(album.exists());
        // The first permission in the request is READ_EXTERNAL_STORAGE.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // Both storage permissions are granted before the second click, which then succeeds.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.share_detail_save).performClick();
        assertEquals(1, album.listFiles().length);
        // The success toast carries a view, and that view is a TextView holding the save_success
        // text.
        assertEquals(activity.getString(R.string.save_success), ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
    }
}
