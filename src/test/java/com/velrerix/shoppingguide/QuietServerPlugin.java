package com.velrerix.shoppingguide;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Before Robolectric sets up each test's app, waits until the stand-in server is quiet. The setup
 * idles the main looper before the new app exists; an answer to the last test's page posted then
 * would lay out that page's views without an app and fail the new test.
 */
public class QuietServerPlugin implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        TestServer.awaitQuiet(300, 5000);
    }
}
