/*
 * Reads thread_pool_param.properties once through the context class loader and exposes its pool
 * settings as parsed numbers.
 */
package com.ixreto.sdk.thread;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class ThreadPoolLoaderParams {

	private static Properties prop;

	static {
		// 加载系统所需配置文件
		InputStream is = Thread.currentThread().getContextClassLoader()
				.getResourceAsStream("thread_pool_param.properties");
		prop = new Properties();
		// A missing resource leaves is null, so load throws NullPointerException. This catch does
		// not handle it, and class initialization fails.
		try {
			prop.load(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private ThreadPoolLoaderParams() {
	}
	
	public static int getQueueNum() {
		// Each getter trims and parses on every call; a missing key or a non-numeric value throws.
		return Integer.parseInt(prop.getProperty("thread_pool_queueNum").trim());
	}
	
	public static int getCorePoolSize() {
		return Integer.parseInt(prop.getProperty("thread_pool_corePoolSize").trim());
	}
	
	public static int getMaximumPoolSize() {
		return Integer.parseInt(prop.getProperty("thread_pool_maximumPoolSize").trim());
	}
	
	public static long getKeepAliveTime() {
		return Long.parseLong(prop.getProperty("thread_pool_keepAliveTime").trim()); 
	}
	
	public static String getWebContext() {
		return prop.getProperty("web_context"); 
	}
}
