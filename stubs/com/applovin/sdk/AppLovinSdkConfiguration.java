// Stand-in for the AppLovin MAX SDK (an ad service): what a started SDK reports.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
