// Stand-in for the Playtime SDK (an offerwall service): the options of a start or a catalog.
package io.privonor.sdk;

public class PlaytimeOptions {
    String userId;
    String sdkHash;
    PlaytimeParams params;

    public PlaytimeOptions setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public PlaytimeOptions setSDKHash(String sdkHash) {
        this.sdkHash = sdkHash;
        return this;
    }

    public PlaytimeOptions setParams(PlaytimeParams params) {
        this.params = params;
        return this;
    }
}
