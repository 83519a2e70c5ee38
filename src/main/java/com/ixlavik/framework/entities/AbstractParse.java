/*
 * Static helpers that subclasses use to turn raw server strings and JSONObject lookups into usable
 * values without throwing. Empty text, null or "null" in any case becomes a default such as "",
 * false or 0, and failed JSON lookups become null or false.
 */
package com.ixlavik.framework.entities;

import android.text.TextUtils;

import com.android.logmaker.LogMaker;
import com.ixlavik.framework.utils.BaseUtils;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 类描述：解析公共类
 */
public class AbstractParse {

	protected static final int errorCode = -1;
	protected static final String errorMsg = "";
	
	/**
	 * A null argument also maps to "" because TextUtils.isEmpty treats null as empty; "NULL" maps
	 * to "" too, while other text, including " ", is returned unchanged.
	 */
	protected static String dealwithNull(String value) {
		if (TextUtils.isEmpty(value) || "null".equals(value.toLowerCase(Locale.getDefault()))) {
			 value = "";
		 } 
		return value;
	}
	
	/**
	 * Any exception, whether a missing key, a non-array value or a null result object, yields
	 * null, so callers must null-check the array.
	 */
	protected static JSONArray dealwithNullJsonArray(JSONObject result, String value) {
		JSONArray jsonArray ;
		try {
			jsonArray = result.getJSONArray(value);
		} catch (Exception e) {
			jsonArray = null;
		}
		return jsonArray;
	}
	
	protected static Boolean dealwithNullBoolean(String value) {
		if (TextUtils.isEmpty(value) || "null".equals(value.toLowerCase(Locale.getDefault()))) {
			 value = "false";
		 }
		return Boolean.parseBoolean(value);
	}
	
	/**
	 * Only empty or "null" input is defaulted to 0; other text goes to Long.parseLong, so "1.5" or
	 * "abc" still throw NumberFormatException.
	 */
	protected static Long dealwithNullLong(String value) {
		if (TextUtils.isEmpty(value) || "null".equals(value.toLowerCase(Locale.getDefault()))) {
			 value = "0";
		 }
		return Long.parseLong(value);
	}
	
	protected static Double dealwithNullDouble(String value) {
		if (TextUtils.isEmpty(value) || "null".equals(value.toLowerCase(Locale.getDefault()))) {
	          return 0.0d;
	    }
		return Double.parseDouble(value);
	}

	protected static float dealwithNullFloat(String value) {
		if (TextUtils.isEmpty(value) || "null".equals(value.toLowerCase(Locale.getDefault()))) {
			return 0;
		}
		return Float.parseFloat(value);
	}

	protected static int dealwithNullInt(String value) {
		if (TextUtils.isEmpty(value) || "null".equals(value.toLowerCase(Locale.getDefault()))) {
			return 0;
		}
		return BaseUtils.string2Int(value);
	}

	protected static JSONObject dealwithNullJsonObject(JSONObject result,
			String value) {
		JSONObject jsonObject ;
		try {
			jsonObject = result.getJSONObject(value);
		} catch (Exception e) {
			jsonObject = null;
		}
		return jsonObject;
	}

	/**
	 * Both catch blocks set false, so a missing key, a non-boolean value or a null result object
	 * all read as false.
	 */
	protected static Boolean dealwithNullBoolean(JSONObject result,
			String value) {
		boolean b;
		try {
			b = result.getBoolean(value);
		} catch (JSONException je) {
			b = false;
		}catch (Exception e) {
			b = false;
		}
		return b;
	}

	/**
	 * Unlike dealwithNull, failures here return null rather than "", after logging which branch
	 * caught them.
	 */
	protected static String dealwithNullString(JSONObject result,
			String value) {
		String b;
		try {
			b = result.getString(value);
		} catch (JSONException je) {
			LogMaker.Companion.e("AbstractParse", "dealwithNullString JSONException e");
			b = null;
		}catch (Exception e) {
			LogMaker.Companion.e("AbstractParse", "dealwithNullString Exception e");
			b = null;
		}
		return b;
	}
	public static int getErrorCode() {
		return errorCode;
	}
	public static String getErrorMsg() {
		return errorMsg;
	}

	
	
}
