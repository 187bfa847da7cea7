/*
 * Performs blocking HTTP GET and POST calls with Apache HttpClient and wraps each outcome in a
 * ResponseResult. Success gives SUCCESS with the UTF-8 body joined from its lines; a non-200
 * status or any thrown error gives EXCEPTION with null data. A new DefaultHttpClient is created
 * and shut down for every call, so the only state kept between calls is the static cookieStore.
 * The first successful POST to a path that is not excluded captures the JSESSIONID into that
 * store, and later GET and POST calls send it.
 */
package com.ixreto.sdk.util;

import android.net.Uri;

import com.ixreto.sdk.constant.ServerPath;
import com.ixreto.sdk.response.ResResultType;
import com.ixreto.sdk.response.ResponseResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public class HttpRequestUtil {
    /**
     * Null until setCookie stores a session. postRequestData never replaces it once set, because
     * it calls setCookie only while this is null.
     */
    private static CookieStore cookieStore = null;

    /**
     * post请求
     *
     * @param paramMap
     * @param url
     * @return
     */
    public static ResponseResult postRequestData(Map<String, String> paramMap, String url, String compareUrl, String[] unUrls, Map<String, File> fileNames) {
        // Lines are appended without separators, so the line breaks in the body are dropped.
        StringBuffer resultStr = new StringBuffer();
        HttpPost httpPost = new HttpPost(url);
        HttpClient httpClient = null;
        try {
            httpClient = new DefaultHttpClient();
            setParams(httpClient, httpPost, paramMap, fileNames);
            // This 5000 ms connection timeout applies to POST only; getRequestData sets none.
            httpClient.getParams().setParameter("http.connection.timeout", 5000);//设置连接超时时间
            HttpContext localContext = new BasicHttpContext();

            // Until a session exists, no store is attached to the context.
            if (cookieStore != null) {
                localContext.setAttribute(ClientContext.COOKIE_STORE, cookieStore);
            }

            HttpResponse response = httpClient.execute(httpPost, localContext);
            // Any other status, including other 2xx codes, returns EXCEPTION with null data.
            if (response.getStatusLine().getStatusCode() == 200) {
                // Capture runs only while no session is stored, so the first accepted JSESSIONID
                // stays for the life of the process.
                if (cookieStore == null) {
                    setCookie(response, compareUrl, unUrls);
                }

                InputStream is = response.getEntity().getContent();
                BufferedReader br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                String line;
                while ((line = br.readLine()) != null) {
                    resultStr.append(line);
                }
                br.close();
                is.close();
            } else {
                return new ResponseResult(ResResultType.EXCEPTION, null);
            }
            return new ResponseResult(ResResultType.SUCCESS, resultStr.toString());
        } catch (Exception e) {
            return new ResponseResult(ResResultType.EXCEPTION, null);
        } finally {
            // httpClient is null only if the DefaultHttpClient constructor failed.
            if (httpClient != null) {
                httpClient.getConnectionManager().shutdown();
            }
        }
    }

    /**
     * 设置请求参数
     *
     * @param httpClient
     * @param httpPost
     * @param fileNames         附件文件名
     */
    private static void setParams(HttpClient httpClient, HttpPost httpPost, Map<String, String> paramMap, Map<String, File> fileNames) throws UnsupportedEncodingException, FileNotFoundException {
        httpClient.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);//http1.1版本
        // A non-null file map switches the body to multipart even when the map is empty. paramMap
        // must then be non-null, because its keys are iterated without a check.
        if (fileNames != null) {
            MultipartEntity mpEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE, null, Charset.forName("UTF-8"));
            Set<Map.Entry<String, File>> fileEntry = fileNames.entrySet();
            for (Iterator<Map.Entry<String, File>> fileIt = fileEntry.iterator(); fileIt.hasNext(); ) {
                Map.Entry<String, File> fileName = fileIt.next();
                // Each file goes in a part named by its map key, so the key is the field name the
                // server reads.
                ContentBody cbFile = new FileBody(fileName.getValue());
                mpEntity.addPart(fileName.getKey(), cbFile);
            }
            for (Iterator<String> it = paramMap.keySet().iterator(); it.hasNext(); ) {
                String key = it.next();
                // Text fields are added as UTF-8 parts after the files, in the map's iteration
                // order.
                StringBody stringBody = new StringBody(paramMap.get(key), ContentType.MULTIPART_FORM_DATA.withCharset(Charset.forName("UTF-8")));
                mpEntity.addPart(key, stringBody);
            }

            httpPost.setEntity(mpEntity);
        } else if (paramMap != null) {
            // Without files, parameters become a UTF-8 application/x-www-form-urlencoded body. A
            // null map leaves the POST without an entity.
            List<NameValuePair> params = new ArrayList<NameValuePair>(paramMap.keySet().size());
            for (Iterator<String> it = paramMap.keySet().iterator(); it.hasNext(); ) {
                String key = it.next();
                params.add(new BasicNameValuePair(key, paramMap.get(key)));
            }
            httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
        }
    }

    /**
     * get请求
     *
     * @param paramMap
     * @param url
     * @return
     */
    public static ResponseResult getRequestData(Map<String, String> paramMap, String url) {
        StringBuffer resultStr = new StringBuffer();

        // Example: {a=1, b=x y} gives ?a=1&b=x%20y& with a trailing ampersand. Keys and values are
        // trimmed before Uri.encode. A null value throws here, outside the try, so the error
        // reaches the caller.
        StringBuffer params = new StringBuffer();
        if (paramMap != null) {
            for (Iterator<String> it = paramMap.keySet().iterator(); it.hasNext(); ) {
                String key = it.next();
                params.append(Uri.encode(key.trim()) + "=" + Uri.encode(paramMap.get(key).trim()) + "&");
            }
            // With a null map the URL stays unchanged; an empty map still appends a bare ?.
            url = url + "?" + params.toString();
        }
        HttpGet httpGet = new HttpGet(url);
        HttpClient httpClient = new DefaultHttpClient();

        HttpContext localContext = new BasicHttpContext();
        // GET sends the session captured by POST but never captures one itself.
        localContext.setAttribute(ClientContext.COOKIE_STORE, cookieStore);
        try {
            HttpResponse response = httpClient.execute(httpGet, localContext);
            int code = response.getStatusLine().getStatusCode();
            if (code == 200) {
                InputStream is = response.getEntity().getContent();
                BufferedReader br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                String line;
                while ((line = br.readLine()) != null) {
                    resultStr.append(line);
                }
                br.close();
                is.close();
            } else {
                return new ResponseResult(ResResultType.EXCEPTION, null);
            }
            return new ResponseResult(ResResultType.SUCCESS, resultStr.toString());
        } catch (Exception e) {
            return new ResponseResult(ResResultType.EXCEPTION, null);
        } finally {
            // The body has already been read in full, so shutting down the per-call client only
            // releases its connections.
            httpClient.getConnectionManager().shutdown();
        }
    }

    /**
     * 保存session至cookieStore
     *
     * @param response
     */
    private static void setCookie(HttpResponse response, String compareUrl, String[] unUrls) {
        //判断是否为不保存cookie的地址
        for (String unUrl : unUrls) {
            if (unUrl.endsWith("/*")) {
                unUrl = unUrl.replace("/*", "");
                if (compareUrl.startsWith(unUrl)) {
                    return;
                }
            } else {
                if (compareUrl.startsWith(unUrl)) {
                    return;
                }
            }
        }

        //获得第一次请求返回的cookie
        Header cookieHeader = null;
        // Among several Set-Cookie headers, the first one starting with JSESSIONID= is used. A
        // response without one leaves cookieStore null, so the next POST tries again.
        for (Header header : response.getHeaders("Set-Cookie")) {
            if (cookieHeader == null && header.getValue().startsWith("JSESSIONID=")) {
                cookieHeader = header;
            }
        }
        if (cookieHeader == null) {
            return;
        }
        String cookieValue = cookieHeader.getValue();
        if (!StringUtil.isEmpty(cookieValue)) {
            // A new store is created for each capture; this runs only while cookieStore is null.
            cookieStore = new BasicCookieStore();
            // 截取JSESSIONID的值
            int end = cookieValue.indexOf(";");
            // Example: "JSESSIONID=ABC; Path=/app" gives ABC. Without a semicolon, the rest of the
            // header value is taken.
            String sessionId = cookieValue.substring("JSESSIONID=".length(), end < 0 ? cookieValue.length() : end);

            // 创建一个cookie对象
            BasicClientCookie cookie = new BasicClientCookie("JSESSIONID", sessionId);
            cookie.setVersion(1);

            // Domain and path come from the shared ServerPath fields, so the cookie is tied to the
            // configured host and context path.
            cookie.setDomain(ServerPath.serverIP);// 设置的以后访问的域名
            cookie.setPath(ServerPath.serverContext);// 设置的以后访问的路径项目名
            cookie.setAttribute("JSESSIONID", sessionId);

            // 向cookieStore中添加cookie
            cookieStore.addCookie(cookie);
        }

    }

}
