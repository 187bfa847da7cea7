/*
 * Hands a fully described request to a shared worker pool and returns at once. The caller passes
 * the context, the result handler, the expected result shape, the endpoint parts, the parameters,
 * the HTTP method, the target class and optional files, and later receives the outcome as a
 * message on its handler.
 */
package com.ixreto.sdk.request;

import android.content.Context;
import android.os.Handler;

import com.ixreto.sdk.constant.ServerPath;
import com.ixreto.sdk.thread.ThreadPoolFactory;

import java.io.File;
import java.util.Map;

public class DataDao {

    private static DataDao dao = new DataDao();

    private DataDao() {
    }

    public static DataDao getInstance() {
        if (dao == null) {
            dao = new DataDao();
        }
        return dao;
    }

    /**
     * 将数据请求提交到线程池执行
     */
    @SuppressWarnings("unchecked")
    public void requestData(Context context, Handler handler, ResultDataMethod resultDataMethod, String nameSpace, String methodName, Map<String, String> paramsMap, RequestMethod requestMethod, @SuppressWarnings("rawtypes") Class cls, ServerPath serverPath, Map<String, File> fileNames) {
        // All arguments are captured in the task now, and no network work happens on the calling
        // thread.
        Runnable dr = new DataRequest(context, handler, resultDataMethod, nameSpace, methodName, paramsMap, requestMethod, cls, serverPath,fileNames);
        ThreadPoolFactory.getInstance().execute(dr);
    }
}
