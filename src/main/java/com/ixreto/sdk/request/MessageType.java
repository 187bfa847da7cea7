/*
 * Integer codes that DataRequest puts in Message.what for handlers to switch on. DataRequest
 * itself sends only REQ_SUCCESS, REQ_NODATA, REQ_FAILED and REQ_SERVER_ERROR, or 0 for a null
 * response.
 */
package com.ixreto.sdk.request;

public class MessageType {

    /**
     * 服务器连接成功，并正常返回数据
     */
    public static final int REQ_SUCCESS = 1;

    /**
     * 服务器连接成功，但未返回正常数据
     */
    public static final int REQ_NODATA = 2;

    /**
     * 向服务器发送请求失败
     */
    public static final int REQ_FAILED = 3;

    /**
     * 连接服务器超时
     */
    public static final int REQ_TIMEOUT = 4;

    /**
     * 服务器发生异常
     */
    public static final int REQ_SERVER_ERROR = 5;

    /**
     * 解析数据异常
     */
    public static final int REQ_PARSE_ERROR = 6;
    /**
     * 服务器连接失败
     */
    public static final int REQ_CONNECT_FAIL = 7;
}
