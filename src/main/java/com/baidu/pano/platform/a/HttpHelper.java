/*
 * Process-wide singleton that sends a request for a URL through one shared queue object and hands
 * back its result as bytes or as a string. The first call to getInstance stores its Context and
 * builds the queue from it, and later calls ignore their Context argument. Each request method
 * builds a result holder and a request around the URL, adds the request to the queue, and reads
 * the outcome with get(). If get() throws InterruptedException or ExecutionException, the trace is
 * printed and null is returned.
 */
package com.baidu.pano.platform.a;

import android.content.Context;

import com.baidu.pano.platform.http.tool.c;
import com.baidu.pano.platform.http.tool.l;
import com.baidu.pano.platform.http.tool.m;
import com.baidu.pano.platform.http.tool.n;

import java.util.concurrent.ExecutionException;

public class HttpHelper {

	/**
	 * volatile is needed for the double-checked locking in getInstance, so that other threads
	 * never see a half-built instance.
	 */
	private static volatile HttpHelper instance = null;
	private static Context appContext;		
	private com.baidu.pano.platform.http.n queue;	
	
	
	private HttpHelper(){
		// Reads appContext, so getInstance must assign appContext before it calls this
		// constructor.
		queue = n.a(appContext);
	}
	
	public static HttpHelper getInstance(Context context){
		if (instance == null) {
			synchronized (HttpHelper.class) {
				// The second check under the lock means that when two threads both pass the first
				// check, only one instance is built.
				if (instance == null) {
					appContext=context;
					instance = new HttpHelper();
                }
			}
		}
		return instance;		
	}
	
	/**
	 * 最底层抽象的抓取图片的方法
	 * @param url 数据请求url
	 * @return 抓取下来的图片
	 */
	public byte[] requestBytes(String url) {		
		l<byte[]> future = l.a(); 
		// The same holder object is passed as both of the request's callback arguments.
		c request = new c(url, future, future);
        request.a(true);	
        queue.a(request);        
        // Stays null when get() fails, so callers must handle a null result.
        byte[] respBytes=null;
		try {
			respBytes = future.get();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}//阻塞获取图片数据
		return respBytes;		
	}	
	
	/**
	 * 同步请求字符串数据
	 * @param url 数据请求url
	 * @return 请求返回的字符串
	 */
	public String requestString(String url){
		// Same flow as requestBytes, with m producing a String.
		l<String> future = l.a(); 
        m request = new m(url, future, future);
        request.a(true);	
        queue.a(request);        
        String resStr=null;
		try {
			resStr = future.get();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}//阻塞获取字符串数据
		
		return resStr;
	}

}
