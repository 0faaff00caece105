// Stand-in for the AppLovin SDK (an ad service, not rebuilt).
package com.applovin.mediation;

public interface MaxError {
}
