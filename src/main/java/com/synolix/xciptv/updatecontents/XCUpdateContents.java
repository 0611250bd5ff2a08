/*
 * A screen of the larger program that this code only starts; empty here.
 */
package com.synolix.xciptv.updatecontents;

import android.app.Activity;

public class XCUpdateContents extends Activity {
}
