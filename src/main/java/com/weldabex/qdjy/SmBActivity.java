/*
 * Shows the activity_tui_jf_rind layout and does nothing else.
 */
package com.weldabex.qdjy;

import android.app.Activity;
import android.os.Bundle;

public class SmBActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tui_jf_rind);
    }
}
