package com.a.c;

import android.view.View;
import android.view.animation.Interpolator;

import com.a.a.s;
import com.a.c.a.a;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * Used below API 11. It works like d but reads and writes properties through b instead of View
 * methods.
 */
class j extends c {
    private final a b;
    ArrayList a_4 = new ArrayList();
    private boolean e = false;
    private boolean g = false;
    private boolean i = false;
    private long d;
    private Interpolator h;
    private long f = 0;
    private Runnable l_2 = new k(this);
    private l k = new l(this);
    com.a.a.b j = null;
    HashMap m = new HashMap();
    final WeakReference c;

    j(View view) {
        this.c = new WeakReference(view);
        this.b = a.a(view);
    }

    /**
     * Maps one property flag to a getter on b. Unknown flags give 0.
     */
    private float a(int i) {
        float value;
        switch (i) {
            case 1:
                value = this.b.g();
                break;
            case 2:
                value = this.b.h();
                break;
            case 4:
                value = this.b.e();
                break;
            case 8:
                value = this.b.f();
                break;
            case 16:
                value = this.b.b();
                break;
            case 32:
                value = this.b.c();
                break;
            case 64:
                value = this.b.d();
                break;
            case 128:
                value = this.b.i();
                break;
            case 256:
                value = this.b.j();
                break;
            case 512:
                value = this.b.a();
                break;
            default:
                value = 0.0f;
                break;
        }
        return value;
    }

    /**
     * Stores the start value and the change to reach f. For example, alpha going from 1 to 0.25
     * queues start 1 and delta -0.75.
     */
    private void a(int i, float f) {
        float property = a(i);
        a(i, property, f - property);
    }

    private void a(int i, float f, float f2) {
        com.a.a.a running = null;
        boolean replace = false;
        if (m.size() > 0) {
            Iterator it = m.keySet().iterator();
            // Cancel a running animation that has no property left after this one takes it over
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                running = (com.a.a.a) it.next();
                n bundle = (n) m.get(running);
                if (bundle.a(i) && bundle.a == 0) {
                    replace = true;
                    break;
                }
            }
            if (replace) {
                // Only the first matching animation is cancelled.
                running.b();
            }
        }
        m op = new m(i, f, f2);
        a_4.add(op);
        View view = (View) this.c.get();
        if (view != null) {
            // Removing before posting keeps at most one copy of l_2 pending on the view, so ops
            // queued together share it.
            view.removeCallbacks(l_2);
            view.post(l_2);
        }
    }

    /**
     * Writes one flagged property through b. Unknown flags are ignored.
     */
    final void b(int i, float f) {
        switch (i) {
            case 1:
                this.b.g(f);
                return;
            case 2:
                this.b.h(f);
                return;
            case 4:
                this.b.e(f);
                return;
            case 8:
                this.b.f(f);
                return;
            case 16:
                this.b.b(f);
                return;
            case 32:
                this.b.c(f);
                return;
            case 64:
                this.b.d(f);
                return;
            case 128:
                this.b.i(f);
                return;
            case 256:
                this.b.j(f);
                return;
            case 512:
                this.b.a(f);
                return;
            default:
                return;
        }
    }

    /**
     * Takes every queued op into a new animator. The copy is made before clearing so the bundle
     * keeps the ops. The OR of the flags, for example 1|2 = 3, records which properties it drives.
     */
    final void c() {
        com.a.a.l animator = com.a.a.l.a(new float[]{1.0f});
        ArrayList arrayList = (ArrayList) a_4.clone();
        a_4.clear();
        int i = 0;
        int size = arrayList.size();
        for (int i2 = 0; i2 < size; i2++) {
            i |= ((m) arrayList.get(i2)).a;
        }
        m.put(animator, new n(i, arrayList));
        animator.a((s) this.k);
        animator.a((com.a.a.b) this.k);
        // Only settings that were explicitly given override the animator's defaults.
        if (g) {
            animator.c(f);
        }
        if (e) {
            animator.a(d);
        }
        if (this.i) {
            animator.a(h);
        }
        animator.a();
    }

    @Override
    public c a(float f) {
        // Animates translationY, which is flag 2.
        a(2, f);
        return this;
    }

    @Override
    public c a(long j) {
        // Zero is accepted. Only negative durations are rejected.
        if (j < 0) {
            throw new IllegalArgumentException("Animators cannot have negative duration: " + j);
        }
        this.e = true;
        this.d = j;
        return this;
    }

    @Override
    public void a() {
        c();
    }

    @Override
    public void b() {
        if (m.size() > 0) {
            // Iterates over a copy, so entries that change while cancelling cannot disturb the
            // loop.
            for (com.a.a.a running : (Set<com.a.a.a>) ((HashMap) m.clone()).keySet()) {
                running.b();
            }
        }
        // Also drops queued ops and the pending post of l_2.
        a_4.clear();
        View view = (View) this.c.get();
        if (view != null) {
            view.removeCallbacks(l_2);
        }
    }
}
