// Stand-in for the AppLovin SDK (an ad service, not rebuilt).
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
