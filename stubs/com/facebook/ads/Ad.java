// Stand-in for Facebook Audience Network's Ad (com.facebook.android:audience-network-sdk, not served): an ad unit.
package com.facebook.ads;

public interface Ad {
    void destroy();
}
