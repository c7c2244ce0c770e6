package com.ralletix.lifedone;

import com.ralletix.lifedone.base.UniteApp;

/**
 * UniteApp as the tests run it. Robolectric ends every test with Application.onTerminate, which a
 * device never calls and which UniteApp answers with System.exit: that alone is left out here.
 */
public class TestUniteApp extends UniteApp {
    @Override
    public void onTerminate() {
    }
}
