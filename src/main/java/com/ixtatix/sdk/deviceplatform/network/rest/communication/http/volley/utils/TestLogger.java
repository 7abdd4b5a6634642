/*
 * Sends each message, prefixed with a fixed tag and " :: ", both to standard output and through
 * Logger.e.
 */
package com.ixtatix.sdk.deviceplatform.network.rest.communication.http.volley.utils;

import com.ixtatix.sdk.deviceplatform.common.base.utils.Logger;

public class TestLogger {


  public static void log(String msg){
    log(TAG,msg);
  }

  private static void log(String tag,String msg){

    System.out.println(tag +" :: " + msg);
    Logger.e(tag +" :: " + msg);

  }

  private static final String TAG = "[SdkVolley]";

}
