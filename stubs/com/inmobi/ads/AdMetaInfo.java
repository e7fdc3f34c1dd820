// Stand-in for the InMobi SDK (an ad service): what its callbacks tell of an ad.
package com.inmobi.ads;

public class AdMetaInfo {
}
