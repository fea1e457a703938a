package com.a.c;

// One queued property: flag, start value and change.
class m {
    int a;
    float b;
    float c;

    m(int a, float b, float c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
