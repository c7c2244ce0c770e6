// Stand-in for the Tencent ad SDK (an ad service, not rebuilt here): starting it does nothing, and
// no ad is ever served.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {

    public static void init(Context context, String appId) {
    }
}
