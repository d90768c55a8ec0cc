// Replacement for the Kakao SDK's setup (no registry serves it): keeps the app key and the
// application context that ShareClient works with.
package com.kakao.sdk.common;

import android.content.Context;

public class KakaoSdk {
    public static Context applicationContext;
    public static String appKey;

    public static void init(Context context, String appKey) {
        KakaoSdk.applicationContext = context.getApplicationContext();
        KakaoSdk.appKey = appKey;
    }
}
