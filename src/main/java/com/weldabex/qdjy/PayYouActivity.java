/*
 * Shows the activity_pay_you layout on creation and has no other state or behavior.
 */
package com.weldabex.qdjy;

import android.app.Activity;
import android.os.Bundle;

public class PayYouActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_you);
    }
}
