// Stand-in for Facebook Audience Network's test-device setting.
package com.facebook.ads.internal.settings;

import java.util.ArrayList;
import java.util.List;

public class AdInternalSettings {
    public static final List<String> testDevices = new ArrayList<>();

    public static void addTestDevice(String deviceId) {
        testDevices.add(deviceId);
    }
}
