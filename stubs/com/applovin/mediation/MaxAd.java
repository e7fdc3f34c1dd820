// Stand-in for the AppLovin MAX SDK (an ad service): what its callbacks hand on.
package com.applovin.mediation;

public class MaxAd {
}
