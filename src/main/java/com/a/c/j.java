package com.a.c;

import android.view.View;
import android.view.animation.Interpolator;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.animation.AnimatorProxy;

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
    private final AnimatorProxy b;
    ArrayList a_4 = new ArrayList();
    private boolean e = false;
    private boolean g = false;
    private boolean i = false;
    private long d;
    private Interpolator h;
    private long f = 0;
    private Runnable l_2 = new k(this);
    private l k = new l(this);
    Animator.AnimatorListener j = null;
    HashMap m = new HashMap();
    final WeakReference c;

    j(View view) {
        this.c = new WeakReference(view);
        this.b = AnimatorProxy.wrap(view);
    }

    /**
     * Maps one property flag to a getter on b. Unknown flags give 0.
     */
    private float a(int i) {
        float value;
        switch (i) {
            case 1:
                value = this.b.getTranslationX();
                break;
            case 2:
                value = this.b.getTranslationY();
                break;
            case 4:
                value = this.b.getScaleX();
                break;
            case 8:
                value = this.b.getScaleY();
                break;
            case 16:
                value = this.b.getRotation();
                break;
            case 32:
                value = this.b.getRotationX();
                break;
            case 64:
                value = this.b.getRotationY();
                break;
            case 128:
                value = this.b.getX();
                break;
            case 256:
                value = this.b.getY();
                break;
            case 512:
                value = this.b.getAlpha();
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
        Animator running = null;
        boolean replace = false;
        if (m.size() > 0) {
            Iterator it = m.keySet().iterator();
            // Cancel a running animation that has no property left after this one takes it over
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                running = (Animator) it.next();
                n bundle = (n) m.get(running);
                if (bundle.a(i) && bundle.a == 0) {
                    replace = true;
                    break;
                }
            }
            if (replace) {
                // Only the first matching animation is cancelled.
                running.cancel();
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
                this.b.setTranslationX(f);
                return;
            case 2:
                this.b.setTranslationY(f);
                return;
            case 4:
                this.b.setScaleX(f);
                return;
            case 8:
                this.b.setScaleY(f);
                return;
            case 16:
                this.b.setRotation(f);
                return;
            case 32:
                this.b.setRotationX(f);
                return;
            case 64:
                this.b.setRotationY(f);
                return;
            case 128:
                this.b.setX(f);
                return;
            case 256:
                this.b.setY(f);
                return;
            case 512:
                this.b.setAlpha(f);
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
        ValueAnimator animator = ValueAnimator.ofFloat(1.0f);
        ArrayList arrayList = (ArrayList) a_4.clone();
        a_4.clear();
        int i = 0;
        int size = arrayList.size();
        for (int i2 = 0; i2 < size; i2++) {
            i |= ((m) arrayList.get(i2)).a;
        }
        m.put(animator, new n(i, arrayList));
        animator.addUpdateListener(this.k);
        animator.addListener(this.k);
        // Only settings that were explicitly given override the animator's defaults.
        if (g) {
            animator.setStartDelay(f);
        }
        if (e) {
            animator.setDuration(d);
        }
        if (this.i) {
            animator.setInterpolator(h);
        }
        animator.start();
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
            for (Animator running : (Set<Animator>) ((HashMap) m.clone()).keySet()) {
                running.cancel();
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
