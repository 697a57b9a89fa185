package com.startapp.android.publish.slider.sliding.accessibility;

/** Holds the platform's AccessibilityNodeInfo as Object, so callers never name the type. */
public class NodeInfoWrapper {

    private final Object info;

    public NodeInfoWrapper(Object info) {
        this.info = info;
    }

    public Object getInfo() {
        return info;
    }
}
