// Stand-in for the Crashlytics crash-report kit: an empty marker object.
package com.crashlytics.android;

public class Crashlytics {
    public Crashlytics() {
    }
}
