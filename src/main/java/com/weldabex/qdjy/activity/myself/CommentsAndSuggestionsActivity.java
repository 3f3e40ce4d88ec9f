/*
 * Displays the comments-and-suggestions layout with no further behavior, extending Activity
 * directly rather than BaseActivity.
 */
package com.weldabex.qdjy.activity.myself;

import android.app.Activity;
import android.os.Bundle;

import com.weldabex.qdjy.R;

public class CommentsAndSuggestionsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments_and_suggestions);
    }
}
