/*
 * Loads the advert placement settings from a server and hands them to callers through
 * AdvertHandler callbacks. getInstance creates the shared instance and init sends a GET through
 * xUtils HttpUtils. The response callback parses up to three placements into map and then calls
 * success or fail. While map is still null, later callers queue in waiting and are answered
 * together with the first one. fail drops the shared instance, and getAdvertising reads the parsed
 * map.
 */
package com.gallavo;

import android.util.Log;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p/>
 * 广告的配置类，初始化之后设置为单例模式
 */
public class AdvertConfig {
    /**
     * Created by the first call and dropped again when its request fails, so that the next call
     * sends the request again. Calls while it is pending wait for it.
     */
    private static AdvertConfig advertConfig = null;
    /**
     * Maps each placement key to its parsed settings. It stays null until a response arrives, and
     * getInstance treats null as a request still in flight.
     */
    private Map<String, AdvertVo> map = null;
    private AppVo appVo = null;
    private AdvertHandler advertHandler = null;
    /** Callers that came while the request was pending, told together with the first. */
    private final List<AdvertHandler> waiting = new ArrayList<AdvertHandler>();

    /**
     * 初始化广告，如果没有初始化，先初始化，如果已初始化，直接回调成功
     */
    public static void getInstance(AppVo vo, AdvertHandler advertHandler) {
        // There are three cases. With no instance, a request starts. With an instance whose map is
        // null, the request is in flight, so the caller only queues. Otherwise the settings are
        // loaded and the caller is answered at once.
        if (advertConfig == null) {
            advertConfig = new AdvertConfig();
            advertConfig.advertHandler = advertHandler;
            advertConfig.appVo = vo;
            advertConfig.init();
        } else if (advertConfig.map == null) {
            advertConfig.waiting.add(advertHandler);
        } else {
            // The newest caller replaces the stored handler before success runs.
            advertConfig.advertHandler = advertHandler;
            advertConfig.success();
        }

    }

    /**
     * 成功，执行回调
     */
    private void success() {
        // Each handler receives the config before its success runs, so success can call
        // getAdverConfig().getAdvertising(...).
        advertHandler.setAdverConfig(advertConfig);
        advertHandler.success();
        for (AdvertHandler handler : waiting) {
            handler.setAdverConfig(advertConfig);
            handler.success();
        }
        // Clearing waiting keeps a later call in the loaded state from answering the queued
        // callers a second time.
        waiting.clear();
    }

    /**
     * 失败，执行回调
     */
    private void fail() {
        // The static reference is cleared before the callbacks run. A handler can therefore call
        // getInstance from its fail and start a new request.
        advertConfig = null;
        advertHandler.fail();
        for (AdvertHandler handler : waiting) {
            handler.fail();
        }
    }


    /**
     * Returns null when the settings are not loaded, when the key was absent from the response, or
     * when the entry's visible flag is false. For example, a topBanner entry with visible false
     * yields null.
     */
    public AdvertVo getAdvertising(Object position) {
        if (map == null) {
            return null;
        }
        if (!map.containsKey(position)) {
            return null;
        }

        AdvertVo vo = map.get(position);
        if (vo.getVisible()) {
            return vo;
        }
        return null;

    }

    /**
     * Errors thrown while building or sending the request are logged and reported as a failure.
     */
    private void init() {
        try {
            initNetConfig();
        } catch (Exception e) {
            System.out.println(e.getMessage());
            Log.v("tag", "初始化配制失败");
            fail();
        }
    }


    private void initNetConfig() throws Exception {

        HttpUtils http = new HttpUtils();
        // The URL is the app URL followed by the aid and mac parameters. URL U, id 7 and mac M
        // give U?aid=7&mac=M. A null URL becomes the text null through String.valueOf.
        http.send(HttpRequest.HttpMethod.GET,
                new StringBuilder(String.valueOf(appVo.getUrl())).append("?aid=").append(appVo.getId())
                        .append("&mac=")
                        .append(appVo.getMac()).toString(),
                new RequestCallBack<String>() {

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        Log.v("tag", "查询中" + current);
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        Log.v("tag", "查询失败");
                        // A network failure takes the same path as a parse error: every caller is
                        // told fail and the instance is dropped.
                        fail();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.v("tag", "查询成功");
                        try {
                            JSONObject jsonObj = new JSONObject(responseInfo.result);
                            // map becomes non-null before parsing, so from here getInstance
                            // answers callers directly instead of queueing them.
                            if (map == null) {
                                map = new HashMap<String, AdvertVo>();
                            }
                            JSONObject child;
                            AdvertVo vo;

                            // Each of the three keys is optional. A present entry needs sdk,
                            // appid, adid and a boolean visible, or JSONException ends the whole
                            // load with fail.
                            if (jsonObj.has("topBanner")) {
                                child = jsonObj.getJSONObject("topBanner");
                                vo = new AdvertVo();
                                vo.setSdk(child.getString("sdk"));
                                vo.setAppid(child.getString("appid"));
                                vo.setAdid(child.getString("adid"));
                                vo.setVisible(child.getBoolean("visible"));
                                map.put("topBanner", vo);
                            }

                            if (jsonObj.has("bottomBanner")) {
                                child = jsonObj.getJSONObject("bottomBanner");
                                vo = new AdvertVo();
                                vo.setSdk(child.getString("sdk"));
                                vo.setAppid(child.getString("appid"));
                                vo.setAdid(child.getString("adid"));
                                vo.setVisible(child.getBoolean("visible"));
                                map.put("bottomBanner", vo);
                            }

                            if (jsonObj.has("interAd")) {
                                child = jsonObj.getJSONObject("interAd");
                                vo = new AdvertVo();
                                vo.setSdk(child.getString("sdk"));
                                vo.setAppid(child.getString("appid"));
                                vo.setAdid(child.getString("adid"));
                                vo.setVisible(child.getBoolean("visible"));
                                map.put("interAd", vo);
                            }

                            //执行成功
                            success();

                        } catch (JSONException e) {
                            fail();
                        }
                    }
                });
    }
}
