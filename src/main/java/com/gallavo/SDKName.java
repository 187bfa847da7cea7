/*
 * Constant advert SDK names, matching the values the server returns in each placement's sdk field.
 */
package com.gallavo;

/**
 * <p/>
 * 广告SKD的名称，需要对应服务器的定义，在返回广告配置时，返回的配置就这几个常量
 */
public class SDKName {
    public static final String MV360 = "360";
    public static final String BAIDU = "baidu";
    public static final String QQ = "qq";
    public static final String YOUMI = "youmi";
    public static final String AIMENG = "aimeng";
}
