// Stand-in for the InMobi SDK (an ad service): the SDK start's callback.
package com.inmobi.sdk;

public interface SdkInitializationListener {
    /** error is null when the SDK started, else it says why not. */
    void onInitializationComplete(Error error);
}
