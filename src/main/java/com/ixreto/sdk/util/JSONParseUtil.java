/*
 * Maps paged JSON replies to Java objects with Gson. A reply holds a total count and a rows array,
 * and each row object is converted to the requested class.
 */
package com.ixreto.sdk.util;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONParseUtil {
	
	private static final String TOTAL = "total";
	private static final String ROWS = "rows";

	/**
	 * 获取JSON中分页总记录数
	 */
	public static long getTotal(JSONObject jsonObject) throws JSONException {
		return jsonObject.getLong(TOTAL);
	}
	
	/**
	 * 获取JSON 中 rows List
	 */
	public static JSONArray getDatas(JSONObject jsonObject) throws JSONException {
		return jsonObject.getJSONArray(ROWS);
	}
	

	/**
	 * Throws JSONException if rows is missing or an element is not an object. An empty rows array
	 * gives an empty list, which DataRequest reports as no data.
	 */
	public static List<Object> getDatas(Class clazz,JSONObject jsonObject) throws Exception {
		
		JSONArray array = getDatas(jsonObject);
		
		List<Object> arrs = new ArrayList<Object>(array.length());
		
		for (int i = 0; i < array.length(); i++) {  
            JSONObject jobj = array.getJSONObject(i);
            arrs.add(reflectObject(clazz, jobj));
        }  
		
		return arrs;
	}

	public static Object reflectObject(Class clazz,JSONObject jsonObj) throws Exception {
		
		Gson gson = new Gson();  
		// Each call creates a new Gson and serializes the JSONObject back to text for it.
		return gson.fromJson(jsonObj.toString(), clazz); 
	}
	
	
}
