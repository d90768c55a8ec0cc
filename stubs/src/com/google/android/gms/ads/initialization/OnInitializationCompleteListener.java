// Stand-in for the AdMob SDK (no ad network here): no real ads are loaded or shown.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
