package com.a.c;

import com.a.a.a;
import com.a.a.b;
import com.a.a.s;

import java.util.ArrayList;

// Moves each queued property of the updated animator to start + delta * fraction.
class l implements s, b {
    private final j a;

    l(j a) {
        this.a = a;
    }

    @Override
    public void a(com.a.a.l lVar) {
        float t = lVar.d();
        ArrayList list = ((n) a.m.get(lVar)).b;
        for (int i = 0; i < list.size(); i++) {
            m op = (m) list.get(i);
            a.b(op.a, op.b + op.c * t);
        }
    }

    @Override
    public void b(a aVar) {
        a.m.remove(aVar);
        if (a.j != null) {
            a.j.b(aVar);
        }
    }

    @Override
    public void c(a aVar) {
        a.m.remove(aVar);
        if (a.j != null) {
            a.j.c(aVar);
        }
    }
}
