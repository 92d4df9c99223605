package com.nordetix.ad.factory;

/**
 * Facebook native ad in the share preview.
 */
public class FacebookNativeShareAd extends AdFactory {
}
