package com.a.c;

import com.a.a.a;
import com.a.a.b;
import com.a.a.s;

import java.util.ArrayList;

// Moves each queued property of the updated animator to start + delta * fraction.
class f implements s, b {
    private final d a;

    f(d a) {
        this.a = a;
    }

    @Override
    public void a(com.a.a.l lVar) {
        float t = lVar.d();
        ArrayList list = ((h) a.l_2.get(lVar)).b;
        for (int i = 0; i < list.size(); i++) {
            g op = (g) list.get(i);
            a.b(op.a, op.b + op.c * t);
        }
    }

    @Override
    public void b(a aVar) {
        a.l_2.remove(aVar);
        if (a.i != null) {
            a.i.b(aVar);
        }
    }

    @Override
    public void c(a aVar) {
        a.l_2.remove(aVar);
        if (a.i != null) {
            a.i.c(aVar);
        }
    }
}
