package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Google Analytics tracker of Play Services, which is not served: it keeps the
 * hits it is sent and reports nothing.
 */
public class Tracker {

    public final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();

    public void send(Map<String, String> params) {
        hits.add(params);
    }
}
