// Stand-in for the Tencent ad SDK's interstitial ad. It serves no ad: loadAD answers onNoAD, and
// the ad is never valid, so show is never reached by the app.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {
    private static final int NO_AD = 5004;
    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        listener.onNoAD(new AdError(NO_AD, "没有广告"));
    }

    public boolean isValid() {
        return false;
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
    }

    public void show() {
    }

    public void close() {
    }

    public void destroy() {
    }
}
