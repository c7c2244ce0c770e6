/*
 * Robolectric tests of SetBirthdayActivity: the consent dialog shown when it is created, its
 * agreement links into WebActivity, the date picker popup, and the confirm that posts to a
 * backend. Each test starts an AddBirthdayServer on a free port that writes into a temporary
 * folder, and publishes its address in the lifedone.backend system property. The files the server
 * stores show what was sent.
 */
package com.ralletix.lifedone.frag_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.Context;
import android.os.Looper;
import android.text.Spanned;
import android.webkit.WebView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralletix.lifedone.R;
import com.ralletix.lifedone.base.WebActivity;
import com.ralletix.lifedone.user.User;
import com.ralletix.lifedone.user.UserUtil;
import com.ralletix.lifedone.utils.AgreementDialog;
import com.ralletix.lifedone.utils.PreferencesUtils;
import com.ralletix.lifedone.utils.QMUITouchableSpan;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.security.Permission;

import backend.AddBirthdayServer;

@RunWith(RobolectricTestRunner.class)
public class SetBirthdayTest {
    private final Context app = RuntimeEnvironment.getApplication();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private AddBirthdayServer server;
    private Path stored;

    @Before
    public void startBackend() throws Exception {
        stored = folder.getRoot().toPath();
        // Port 0 lets the server take a free port; start() returns the bound port, which goes into
        // the base address.
        server = new AddBirthdayServer(0, stored);
        System.setProperty("lifedone.backend", "http://127.0.0.1:" + server.start());
    }

    @After
    public void stopBackend() {
        server.stop();
        // Cleared so that no later test sees the address of a server that has stopped.
        System.clearProperty("lifedone.backend");
    }

    private static AgreementDialog consentDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AgreementDialog);
        assertTrue(dialog.isShowing());
        return (AgreementDialog) dialog;
    }

    @Test
    public void agreeStoresConsentAndClosesTheDialog() {
        Robolectric.buildActivity(SetBirthdayActivity.class).setup();
        AgreementDialog dialog = consentDialog();
        assertEquals("同意", ((TextView) dialog.findViewById(R.id.tv_dialog_ok)).getText().toString());
        dialog.findViewById(R.id.tv_dialog_ok).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(PreferencesUtils.getBoolean(app, PreferencesUtils.AGREE_PRIVACY, false));

        // A second creation after consent opens no new dialog, so the latest dialog is still the
        // dismissed one.
        Robolectric.buildActivity(SetBirthdayActivity.class).setup();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void disagreeStoresRefusalAndExits() {
        SetBirthdayActivity activity = Robolectric.buildActivity(SetBirthdayActivity.class).setup().get();
        AgreementDialog dialog = consentDialog();
        SecurityManager before = System.getSecurityManager();
        // This manager allows everything except System.exit, which it turns into an exception, so
        // the test can see the exit status without the JVM stopping.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            dialog.findViewById(R.id.tv_dialog_no).performClick();
            fail("no exit");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            // The previous manager is restored in finally, so other tests run as before.
            System.setSecurityManager(before);
        }
        // Refusing also finishes the activity and stores false; the default of true makes a
        // missing key fail the check.
        assertTrue(activity.isFinishing());
        assertFalse(PreferencesUtils.getBoolean(app, PreferencesUtils.AGREE_PRIVACY, true));
    }

    @Test
    public void theAgreementLinksOpenTheirPages() {
        SetBirthdayActivity activity = Robolectric.buildActivity(SetBirthdayActivity.class).setup().get();
        TextView content = consentDialog().findViewById(R.id.tv_sprint_content);
        Spanned text = (Spanned) content.getText();
        // There must be exactly two touchable spans: the first covers the user agreement title and
        // the second opens the privacy page.
        QMUITouchableSpan[] spans = text.getSpans(0, text.length(), QMUITouchableSpan.class);
        assertEquals(2, spans.length);
        assertEquals("《用户协议》", text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());

        // onClick is called directly, as a tap through LinkMovementMethod would call it, and the
        // started Intent is popped to read its extras.
        spans[1].onClick(content);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("file:///android_asset/life_privacy.html", intent.getStringExtra("url"));
        spans[0].onClick(content);
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());

        // The Intent from the first span starts a real WebActivity, to check the title and url it
        // carries.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals("用户协议", ((TextView) web.findViewById(R.id.web_title_tv)).getText().toString());
        // Robolectric's WebView shadow records the last url passed to loadUrl instead of loading
        // the asset.
        assertEquals("file:///android_asset/life_user.html", shadowOf((WebView) web.findViewById(R.id.setting_webView)).getLastLoadedUrl());
        web.findViewById(R.id.web_iv_back).performClick();
        assertTrue(web.isFinishing());
    }

    private static void pick(SetBirthdayActivity activity, int year, int month, int day, int button) {
        // Tapping the date opens a PopupWindow; its three NumberPickers are set directly, then the
        // given button closes it.
        activity.findViewById(R.id.birthday_date).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ((NumberPicker) popup.getContentView().findViewById(R.id.np_year)).setValue(year);
        ((NumberPicker) popup.getContentView().findViewById(R.id.np_month)).setValue(month);
        ((NumberPicker) popup.getContentView().findViewById(R.id.np_day)).setValue(day);
        // button is btn_ok to apply the picked date or btn_cancel to discard it, and either one
        // closes the popup.
        popup.getContentView().findViewById(button).performClick();
        assertFalse(popup.isShowing());
    }

    /** Confirms, then waits for the backend's answer to reach the screen. */
    private static void confirm(SetBirthdayActivity activity) throws InterruptedException {
        activity.findViewById(R.id.birthday_confirm).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // The answer arrives off the main thread, so up to 100 rounds of a 50 ms sleep followed by
        // idling the main looper, about five seconds in all, wait for the progress dialog to
        // close.
        for (int i = 0; i < 100 && progress.isShowing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(progress.isShowing());
    }

    @Test
    public void thePickerShowsThePickedDateAndConfirmPostsItAndCloses() throws Exception {
        SetBirthdayActivity activity = Robolectric.buildActivity(SetBirthdayActivity.class).setup().get();
        consentDialog().dismiss();
        TextView dateTv = activity.findViewById(R.id.birthday_date);
        // The picker starts from 1995-6-15, and the date is shown without zero padding.
        assertEquals("1995-6-15", dateTv.getText().toString());
        pick(activity, 1988, 3, 9, R.id.btn_cancel);
        // Cancel leaves the shown date unchanged; only ok writes 1988-3-9.
        assertEquals("1995-6-15", dateTv.getText().toString());
        pick(activity, 1988, 3, 9, R.id.btn_ok);
        assertEquals("1988-3-9", dateTv.getText().toString());

        confirm(activity);
        assertTrue(activity.isFinishing());
        // After a successful confirm the date is kept in User, BIRTHDAY_DONE is set and the screen
        // finishes.
        assertTrue(PreferencesUtils.getBoolean(app, PreferencesUtils.BIRTHDAY_DONE, false));
        User user = new UserUtil(app).getUser();
        assertEquals(1988, user.birthYear);
        assertEquals(3, user.birthMonth);
        assertEquals(9, user.birthDay);
        // The server saved the profile as JSON with the year as a string, and an avatar whose
        // first bytes are the JPEG marker 0xFF 0xD8.
        String profile = new String(Files.readAllBytes(stored.resolve("life_normal_uuid.json")), "UTF-8");
        assertTrue(profile, profile.contains("\"birth_year\":\"1988\""));
        byte[] avatar = Files.readAllBytes(stored.resolve("life_normal_uuid.jpg"));
        assertEquals((byte) 0xFF, avatar[0]);
        assertEquals((byte) 0xD8, avatar[1]);
    }

    @Test
    public void anAnswerOtherThan200KeepsTheScreenOpen() throws Exception {
        SetBirthdayActivity activity = Robolectric.buildActivity(SetBirthdayActivity.class).setup().get();
        consentDialog().dismiss();
        // The test expects an answer other than 200 for 2001-2-30, which names no real day; the
        // screen must stay open and no profile file may be written.
        pick(activity, 2001, 2, 30, R.id.btn_ok);
        confirm(activity);
        assertFalse(activity.isFinishing());
        assertFalse(Files.exists(stored.resolve("life_normal_uuid.json")));
    }
}
