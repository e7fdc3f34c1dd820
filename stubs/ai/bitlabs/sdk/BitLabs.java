// Stand-in for the BitLabs SDK (an offerwall service): its entry point.
package ai.bitlabs.sdk;

import ai.bitlabs.sdk.offerwall.Offerwall;

public enum BitLabs {
    OFFERWALL;

    public Offerwall create(String token, String uid) {
        return new Offerwall(token, uid);
    }
}
