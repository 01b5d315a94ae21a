/*
 * Application subclass that adds nothing beyond the platform Application class.
 */
package com.mellevex.blasphemousAD;

import android.app.Application;

public class MainApplication extends Application{

}
