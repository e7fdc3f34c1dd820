// Stand-in for the AppLovin MAX SDK (an ad service): what its callbacks hand on when a load or a
// show fails.
package com.applovin.mediation;

public class MaxError {
}
