package com.caldanor.fvd.tabs;

/**
 * UP means the content moved up, so the scroll position grew during the gesture.
 */
public enum ScrollDirection {
    STOP,
    UP,
    DOWN
}
