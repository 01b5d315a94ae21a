/*
 * Static debug and error logging through android.util.Log under one fixed tag; every call is
 * dropped while the public mIsDebug flag is false.
 */
package com.mellevex.blasphemousAD;

import android.util.Log;

public class Logger {

    public static boolean mIsDebug = true;
    public static void LOGE(String msg){
        if (mIsDebug)
        {
          Log.e("EAST2WESTSDK",msg);
        }
    }


    public static void LOGD(String msg){
        if (mIsDebug)
        {
            Log.d("EAST2WESTSDK",msg);
        }
    }

}
