package com.a.c;

import java.util.ArrayList;

// The properties one animator drives: a is the OR of their flags, b the list of m.
class n {
    int a;
    ArrayList b;

    n(int a, ArrayList b) {
        this.a = a;
        this.b = b;
    }

    // Takes the flag away from this batch; true if it was here.
    boolean a(int i) {
        if ((a & i) != 0) {
            for (int i2 = 0; i2 < b.size(); i2++) {
                if (((m) b.get(i2)).a == i) {
                    b.remove(i2);
                    a &= ~i;
                    return true;
                }
            }
        }
        return false;
    }
}
