package com.a.c;

// One queued property: flag, start value and change.
class g {
    int a;
    float b;
    float c;

    g(int a, float b, float c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
