/*
 * Owns one static ThreadPoolExecutor, shared by all requests and sized from
 * thread_pool_param.properties when the class loads. Once corePoolSize threads are busy, new tasks
 * wait in the bounded queue. Extra threads up to maximumPoolSize start only when that queue is
 * full, and past that, execute rejects the task with the executor's default policy.
 */
package com.ixreto.sdk.thread;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolFactory {
	
	private static ThreadPoolFactory factory = new ThreadPoolFactory();  
	/**
	 * Static fields initialize in textual order, so the queue and the sizes exist before the
	 * executor that uses them is built.
	 */
	private static ArrayBlockingQueue<Runnable> queue = new ArrayBlockingQueue<Runnable>(ThreadPoolLoaderParams.getQueueNum()); 
	
	private static int corePoolSize = ThreadPoolLoaderParams.getCorePoolSize();	// 核心线程数量
	private static int maximumPoolSize = ThreadPoolLoaderParams.getMaximumPoolSize();//最大线程数量
    private static long keepAliveTime = ThreadPoolLoaderParams.getKeepAliveTime(); // 如果线程数量超过了 corePoolSize，空闲 keepAliveTime 秒后在线程池中删除这部分数量的线程  
    private static ExecutorService executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, TimeUnit.SECONDS, queue);  
    
    private ThreadPoolFactory() {   
    }  
  
    public static ThreadPoolFactory getInstance() {  
        if (factory == null) {  
        	synchronized(ThreadPoolFactory.class){
        		if (factory == null) {  
            		factory = new ThreadPoolFactory();  
            	}
        	}
        }  
        return factory;  
    }  
    
    /**
     * 向队列推送要执行的线程
     * @param r
     */
    public void execute(Runnable r) {  
        executor.execute(r);  
    }  
}
