/*
 * A screen of the larger program that this code only starts; empty here.
 */
package com.synolix.xciptv;

import android.app.Activity;

public class RecordsActivity extends Activity {
}
