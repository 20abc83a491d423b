// Stand-in for Google Analytics' Logger: keeps the log level it is given; logs nothing.
package com.google.android.gms.analytics;

public class Logger {
    public int level;

    public void setLogLevel(int level) {
        this.level = level;
    }

    public static class LogLevel {
        public static final int VERBOSE = 0;
    }
}
