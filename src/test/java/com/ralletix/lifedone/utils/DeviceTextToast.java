package com.ralletix.lifedone.utils;

import android.content.Context;
import android.widget.Toast;
import android.widget.ToastPresenter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Robolectric's toasts never carry a view. On a device, an app that targets 29 or lower (as this one
 * does) gets the framework's text toast view from makeText: this gives it that view.
 */
@Implements(Toast.class)
public class DeviceTextToast extends ShadowToast {

    @Implementation
    protected static Toast makeText(Context context, int resId, int duration) {
        Toast toast = ShadowToast.makeText(context, resId, duration);
        toast.setView(ToastPresenter.getTextToastView(context, context.getText(resId)));
        return toast;
    }
}
