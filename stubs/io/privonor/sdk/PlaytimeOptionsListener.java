// Stand-in for the Playtime SDK (an offerwall service): the callbacks of setPlaytimeOptions.
package io.privonor.sdk;

public interface PlaytimeOptionsListener {
    void onSuccess();

    void onError(String message);
}
