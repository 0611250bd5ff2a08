/*
 * A screen of the larger program that this code only starts; empty here.
 */
package com.synolix.xciptv.epg;

import android.app.Activity;

public class EPGActivityXMLTV extends Activity {
}
