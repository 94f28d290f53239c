// Stand-in for the ad SDK's initialization callback (the SDK is served by no registry here).
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
