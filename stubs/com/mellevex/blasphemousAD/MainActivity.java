package com.mellevex.blasphemousAD;

import android.app.Activity;

/**
 * Stand-in for the game's own main activity, whose engine is not part of this code. The privacy
 * gate opens it once consent is given; it shows an empty screen.
 */
public class MainActivity extends Activity {
}
