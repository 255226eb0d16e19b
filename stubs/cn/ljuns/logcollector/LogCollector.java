// Stand-in for LogCollector (the library isn't available here): stores the tag; start() collects nothing.
package cn.ljuns.logcollector;

import android.content.Context;

public final class LogCollector {
    private static LogCollector instance;

    private String tag;

    private LogCollector() {
    }

    public static synchronized LogCollector getInstance(Context context) {
        if (instance == null) {
            instance = new LogCollector();
        }
        return instance;
    }

    public LogCollector setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public void start() {
    }
}
