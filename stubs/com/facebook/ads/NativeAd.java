// Stand-in for Facebook Audience Network's NativeAd (audience-network-sdk, not served); only NativeAdHolder
// names it, to destroy one.
package com.facebook.ads;

public class NativeAd implements Ad {
    @Override
    public void destroy() {
    }
}
