// Stand-in for AdMob's Audience Network mediation adapter: only named as the key of a request's network extras.
package com.google.ads.mediation.facebook;

public class FacebookAdapter {
}
