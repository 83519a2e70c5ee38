/*
 * Declares the login component, whose members mix two styles. Six void methods take direct
 * arguments such as an int type or request code. One routed method has the usual Context-and-map
 * signature and returns a VMRouteResponse.
 */
package com.ixlavik.framework.router.component.login;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import com.ixlavik.framework.router.component.IComponent;
import com.ixlavik.framework.router.model.VMRouteResponse;

import java.util.Map;

public interface IComponentLogin extends IComponent {

	/**
	 * Alone among these methods, it takes a WebView and a receiver string along with the Context
	 * and type.
	 */
	void  login2(Context context,int type,WebView mWebView,String receiver);
	
	void  loginOut2(Context context);
	
	void toAccountSetPage2(Activity mContext,int request);
	
	void toRealNameVerifyPage2(Activity mContext,int request);
	
	void nativeLogin2(Context context,int type);
	
	void nativeLoginWithoutCas2(Context context,int type);

	/**
	 * The only method here that follows the routed shape of the other component interfaces.
	 */
	VMRouteResponse toHwidAccountSetPage(Context context, Map<String, String> parameters);


}
