/*
 * Minimal AppCompat activity whose onCreate does nothing beyond inflating the activity_base layout
 * as its content view.
 */
package com.ralletix.lifedone.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ralletix.lifedone.R;

public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
    }
}
