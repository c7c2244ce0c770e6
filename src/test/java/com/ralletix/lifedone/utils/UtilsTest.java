/*
 * Tests the utils package one helper at a time. SignatureUtils is checked against the digests of a
 * certificate installed as the app's signature, ToastUtils against a toast that carries an image
 * above the text, and ProgressDialogUtils against two dialogs shown in a row. ImageUtils is
 * checked for the height of a generated picture and for the MediaStore insert made when saving it.
 * Each test builds its own inputs through Robolectric shadows and needs no other test to run
 * first.
 */
package com.ralletix.lifedone.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralletix.lifedone.R;
import com.ralletix.lifedone.bean.ListItemBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void signatureFiguresComeFromTheAppsOwnCertificate() throws Exception {
        X509Certificate cert;
        // cert.pem is read from the test classpath, and its DER bytes become the app's only
        // signature. All four figures are then compared with values computed here from those same
        // bytes.
        try (InputStream in = getClass().getResourceAsStream("/cert.pem")) {
            cert = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(in);
        }
        byte[] der = cert.getEncoded();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.signatures = new Signature[]{new Signature(der)};

        // The whitespace is removed before comparing, so line breaks in the encoded signature do
        // not matter.
        assertEquals(Base64.getEncoder().encodeToString(der), SignatureUtils.getSignature(app).replaceAll("\\s", ""));
        assertEquals(Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA1").digest(der)),
                SignatureUtils.getSHA1(app).trim());
        String md5 = SignatureUtils.getSignMD5(app);
        assertEquals(32, md5.length());
        // The MD5 is compared as a number, so letter case does not matter; the length check keeps
        // leading zeros from being dropped.
        assertEquals(new BigInteger(1, MessageDigest.getInstance("MD5").digest(der)), new BigInteger(md5, 16));
        BigInteger modulus = ((RSAPublicKey) cert.getPublicKey()).getModulus();
        String signInfo = SignatureUtils.getSignInfo(app);
        // The sign info is the RSA modulus, accepted in either base 10 or base 16.
        assertTrue(signInfo, signInfo.equals(modulus.toString(10)) || signInfo.equals(modulus.toString(16)));
    }

    @Test
    @Config(shadows = DeviceTextToast.class)
    public void aToastWithAnImageShowsItAboveTheMessage() {
        ToastUtils.showToastWithTextAndMessage(app, R.mipmap.success, R.string.save_success);
        Toast toast = ShadowToast.getLatestToast();
        assertEquals(Gravity.CENTER, toast.getGravity());
        LinearLayout view = (LinearLayout) toast.getView();
        assertTrue(view.getChildAt(0) instanceof ImageView);
        // The first child is an image made from R.mipmap.success; the message view holds the
        // save_success string.
        assertEquals(R.mipmap.success, shadowOf(((ImageView) view.getChildAt(0)).getDrawable()).getCreatedFromResId());
        assertEquals("保存成功", ((TextView) view.findViewById(android.R.id.message)).getText().toString());

        // cancelToast cancels the toast that was last shown.
        ToastUtils.cancelToast();
        assertTrue(shadowOf(toast).isCancelled());
    }

    @Test
    public void aSecondProgressDialogReplacesTheFirstAndHideClosesBoth() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ProgressDialogUtils.showProgressDialog(activity, "设定中");
        Dialog first = ShadowDialog.getLatestDialog();
        // The second call shows a new dialog. A single hide then leaves neither the first nor the
        // second dialog showing.
        ProgressDialogUtils.showProgressDialog(activity, "设定中");
        ProgressDialogUtils.hideProgressDialog();
        assertFalse(first.isShowing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void thePictureHasRoomForTheRowThatAnItemWrapsTo() {
        // Text measures one pixel a character here: 20 + 1045 + the 20px margin passes 1080, so the
        // item is drawn on the second row and the footer comes one line step below it.
        ListItemBean item = new ListItemBean();
        // A string of 1045 'a' characters, built by replacing the NULs of a new char array.
        item.setName(new String(new char[1045]).replace('\0', 'a'));
        assertEquals(230 + 52 + 52 + 60, ImageUtils.generatePicture(Collections.singletonList(item), Color.RED, "清单").getHeight());
    }

    @Test
    public void saveImageToGalleryInsertsOneImage() {
        Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        assertTrue(ImageUtils.saveImageToGallery(app, bitmap));
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(app.getContentResolver()).getInsertStatements();
        assertEquals(1, inserts.size());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, inserts.get(0).getUri());
        ContentValues values = inserts.get(0).getContentValues();
        // The file name is 13 digits, then 8 letters or digits, then ".jpg".
        assertTrue(values.getAsString(MediaStore.Images.Media.DISPLAY_NAME).matches("\\d{13}[A-Za-z0-9]{8}\\.jpg"));
        assertEquals("image/jpeg", values.getAsString(MediaStore.Images.Media.MIME_TYPE));
        // The image goes under Pictures/余生清单/ through RELATIVE_PATH, not through a file path.
        assertEquals("Pictures/余生清单/", values.getAsString(MediaStore.Images.Media.RELATIVE_PATH));
    }
}
