/*
 * Base class for advert loaders. It keeps the placement settings passed to the constructor, and
 * its banner, interstitial and setup methods do nothing here, so subclasses override them.
 */
package com.gallavo;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * <p/>
 * 加载广告的方法
 */
public class LoadAdView {

    protected AdvertVo advertVo;

    public LoadAdView(AdvertVo advertVo) {
        this.advertVo = advertVo;
    }

    protected Boolean finalIsLoad=false;
    protected Activity finalActivity;
    /**
     * 加载Bannder类的广告
     *
     * @param mActivity
     * @param mLinearLayout
     */
    public void loadBannerView(Activity mActivity, ViewGroup mLinearLayout) {
    }

    /**
     * 加载插屏类的广告
     *
     * @param mActivity
     */
    public void loadInterAdView(Activity mActivity) {
    }

    /**
     * 初始化一些插屏对象和对象配置
     *
     * @param mActivity
     */
   public void  initInterAdview(Activity mActivity,Boolean isLoad){

   }
}
