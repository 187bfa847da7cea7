/*
 * Callback for loading the advert config. AdvertConfig stores itself here before calling success,
 * and calls fail without storing anything.
 */
package com.gallavo;

/**
 * <p/>
 * 广告的回调方法
 */
public abstract class AdvertHandler {

    private AdvertConfig adverConfig;

    public abstract void success();

    public abstract void fail();

    public AdvertConfig getAdverConfig() {
        return adverConfig;
    }

    public void setAdverConfig(AdvertConfig adverConfig) {
        this.adverConfig = adverConfig;
    }
}
