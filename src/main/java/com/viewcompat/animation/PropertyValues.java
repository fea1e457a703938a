package com.viewcompat.animation;

// One queued property: flag, start value and change.
class PropertyValues {
    int property;
    float startValue;
    float byValue;

    PropertyValues(int property, float startValue, float byValue) {
        this.property = property;
        this.startValue = startValue;
        this.byValue = byValue;
    }
}
