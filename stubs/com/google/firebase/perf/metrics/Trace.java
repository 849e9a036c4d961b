// Stand-in for Firebase Performance (not served): a named timing; stop() logs its duration.
package com.google.firebase.perf.metrics;

import android.os.SystemClock;
import android.util.Log;

public class Trace {
    private final String name;
    private final long start = SystemClock.elapsedRealtime();

    public Trace(String name) {
        this.name = name;
    }

    public void stop() {
        Log.d("FirebasePerformance", name + ": " + (SystemClock.elapsedRealtime() - start) + " ms");
    }
}
