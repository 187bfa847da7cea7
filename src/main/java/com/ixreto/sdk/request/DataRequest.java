/*
 * Runs one HTTP exchange off the caller's thread and reports back through an Android Handler. The
 * constructor fills the shared ServerPath address fields from string resources when they are empty
 * and builds the base URL. run then picks GET or POST, and parseRespData turns the ResponseResult
 * into a Message. The message's what code comes from MessageType, and its obj depends on the
 * requested ResultDataMethod. Every outcome, including a thrown exception, ends with one message
 * sent to the handler.
 */
package com.ixreto.sdk.request;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ixreto.business.R;
import com.ixreto.sdk.constant.Constant;
import com.ixreto.sdk.constant.ServerPath;
import com.ixreto.sdk.response.ResListData;
import com.ixreto.sdk.response.ResResultType;
import com.ixreto.sdk.response.ResponseResult;
import com.ixreto.sdk.util.HttpRequestUtil;
import com.ixreto.sdk.util.JSONParseUtil;
import com.ixreto.sdk.util.StringUtil;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class DataRequest implements Runnable {

    private static final String HTTP = "http://";

    private Context context;
    private Handler handler;
    private String methodName;
    private String nameSpace;
    private Map<String, String> paramsMap;
    private RequestMethod requestMethod;
    private Class<Object> cls;
    private ResultDataMethod resultDataMethod;
    /**
     * Comma-separated path prefixes from the un_url_string resource. A POST whose relative path
     * matches one of them never captures the session cookie.
     */
    private final String[] unUrls;
    //附件文件名 key值为附件对应的名称
    private final Map<String, File> fileNames;

    /**
     * Base URL made of host, port and context path; each call appends nameSpace/methodName to it.
     */
    private String requestServerPath;

    public DataRequest(Context context, Handler handler, ResultDataMethod resultDataMethod, String nameSpace, String methodName, Map<String, String> paramsMap, RequestMethod requestMethod, Class<Object> cls, ServerPath serverPath, Map<String, File> fileNames) {
        this.context = context;
        this.handler = handler;
        this.resultDataMethod = resultDataMethod;
        this.methodName = methodName;
        this.nameSpace = nameSpace;
        this.paramsMap = paramsMap;
        this.requestMethod = requestMethod;
        this.cls = cls;
        this.unUrls = context.getString(R.string.un_url_string).split(",");
        this.fileNames = fileNames;

        //初始化服务地址
        if (StringUtil.isEmpty(ServerPath.serverIP)) {
            ServerPath.serverIP = context.getString(R.string.web_server_ip);
            ServerPath.serverPort = context.getString(R.string.web_server_port);
            ServerPath.serverContext = context.getString(R.string.web_server_context);
        }
        requestServerPath = HTTP + ServerPath.serverIP + ":" + ServerPath.serverPort + ServerPath.serverContext;

        // serverUrl is set once from the first computed base and is not updated when serverIP
        // changes later.
        if (StringUtil.isEmpty(ServerPath.serverUrl)) {
            ServerPath.serverUrl = requestServerPath;
        }
    }

    @Override
    public void run() {
        // Anything other than GET, including a null method, takes the POST path.
        if (RequestMethod.GET.equals(requestMethod)) {
            ResponseResult result = null;
            try {
                result = HttpRequestUtil.getRequestData(paramsMap, requestServerPath + nameSpace + "/" + methodName);
                parseRespData(result);
            } catch (Exception e) {
                // HttpRequestUtil already turns network failures into EXCEPTION results, so this
                // catch mostly sees parse errors thrown by parseRespData.
                requestException(e);
            }
        } else {
            ResponseResult result = null;
            try {
                // POST also passes the relative path so the cookie logic can compare it against
                // the excluded prefixes, plus the files for a multipart body.
                result = HttpRequestUtil.postRequestData(paramsMap, requestServerPath + nameSpace + "/" + methodName, nameSpace + "/" + methodName, unUrls, fileNames);
                parseRespData(result);
            } catch (Exception e) {
                requestException(e);
            }
        }
    }

    /**
     * 发送异常处理
     */
    private void requestException(Exception e) {
        // The Message being built in parseRespData is out of reach here, so a new one carries
        // REQ_SERVER_ERROR and the localized error text.
        Message msg = new Message();
        msg.what = MessageType.REQ_SERVER_ERROR;
        msg.obj = context.getString(R.string.request_server_error_msg);
        handler.sendMessage(msg);

        if (e.getMessage() == null) {
            e.printStackTrace();
        }
    }

    /**
     * 未登录时返回消息
     */
    private void requestUnLogin(Message msg) {
        // The not-logged-in marker is reported as REQ_SUCCESS, so handlers must compare obj with
        // Constant.USER_UN_LOGIN before treating it as data.
        msg.what = MessageType.REQ_SUCCESS;
        msg.obj = Constant.USER_UN_LOGIN;
    }

    /**
     * 解析接口返回的数据
     */
    public void parseRespData(ResponseResult response) throws Exception {
        Message msg = new Message();
        // A null response is sent with what left at 0 and obj null, which matches no MessageType
        // code.
        if (response == null) {
            // 无响应时发送空消息
        } else if (response.getResResultType().equals(ResResultType.SUCCESS)) {
            //未登录处理
            if (response.getData().equals(Constant.USER_UN_LOGIN)) {
                requestUnLogin(msg);
            } else {
                //按返回值类型解析
                switch (resultDataMethod) {
                    case LIST:
                        parseList(response.getData(), msg);
                        break;
                    case OBJECT:
                        parseObject(response.getData(), msg);
                        break;
                    case STRING:
                        parseString(response.getData(), msg);
                        break;
                }
            }
        } else {
            // Any non-SUCCESS result, meaning a non-200 status or a failed call, becomes
            // REQ_FAILED.
            msg.what = MessageType.REQ_FAILED;
            msg.obj = context.getString(R.string.request_server_error_msg);
        }
        handler.sendMessage(msg);
    }

    /**
     * 结果类型为List
     */
    private void parseList(String response, Message msg) throws Exception {
        JSONObject jsonObject = new JSONObject(response);
        List<Object> list = JSONParseUtil.getDatas(cls, jsonObject);

        // An empty rows array gives REQ_NODATA with obj null. Otherwise obj is a ResListData
        // holding the total field and the mapped rows.
        if (list.size() > 0) {
            ResListData data = new ResListData(JSONParseUtil.getTotal(jsonObject), list);
            msg.what = MessageType.REQ_SUCCESS;
            msg.obj = data;
        } else {
            msg.what = MessageType.REQ_NODATA;
        }
    }

    /**
     * 结果类型为Object
     */
    private void parseObject(String response, Message msg) throws Exception {
        // An empty body means no data, and so does a JSON object that Gson maps to null.
        if (StringUtil.isEmpty(response)) {
            msg.what = MessageType.REQ_NODATA;
        } else {
            JSONObject jsonObject = new JSONObject(response);
            Object obj = JSONParseUtil.reflectObject(cls, jsonObject);
            if (obj != null) {
                msg.what = MessageType.REQ_SUCCESS;
                msg.obj = obj;
            } else {
                msg.what = MessageType.REQ_NODATA;
            }
        }
    }

    /**
     * 结果类型为String
     */
    private void parseString(String response, Message msg) throws Exception {
        // A non-empty body is treated as a quoted string: the first and last characters are cut
        // off, so "abc" in quotes yields abc, and inner escape sequences stay as they are.
        if ("".equals(response)) {
            msg.what = MessageType.REQ_SUCCESS;
            msg.obj = null;
        } else {
            String str = response.substring(1);//去字符串的第一位
            msg.what = MessageType.REQ_SUCCESS;
            msg.obj = str.substring(0, str.length() - 1);//去字符串最后一位
        }
    }

}
