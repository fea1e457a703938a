package com.a.c;

import android.view.View;
import android.view.animation.Interpolator;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * Used for API 11 to 13. Each property is one bit flag from 1 to 512, and queued ops run as one
 * batch on one value animator.
 */
class d extends c {
    ArrayList a = new ArrayList();
    private boolean d = false;
    private boolean f = false;
    private boolean h = false;
    private long c;
    private Interpolator g;
    private long e = 0;
    private Runnable k = new e(this);
    private f j = new f(this);
    Animator.AnimatorListener i = null;
    HashMap l_2 = new HashMap();
    final WeakReference b;

    d(View view) {
        this.b = new WeakReference(view);
    }

    /**
     * Reads one flagged property. An unknown flag or a collected view gives 0.
     */
    private float a(int i) {
        View view = (View) this.b.get();
        if (view != null) {
            switch (i) {
                case 1:
                    return view.getTranslationX();
                case 2:
                    return view.getTranslationY();
                case 4:
                    return view.getScaleX();
                case 8:
                    return view.getScaleY();
                case 16:
                    return view.getRotation();
                case 32:
                    return view.getRotationX();
                case 64:
                    return view.getRotationY();
                case 128:
                    return view.getX();
                case 256:
                    return view.getY();
                case 512:
                    return view.getAlpha();
                default:
                    break;
            }
        }
        return 0.0f;
    }

    /**
     * Stores the start value and the change to reach f. For example, translationY going from 10 to
     * 40 queues start 10 and delta 30.
     */
    private void a(int i, float f) {
        float property = a(i);
        a(i, property, f - property);
    }

    private void a(int i, float f, float f2) {
        Animator running = null;
        boolean replace = false;
        if (l_2.size() > 0) {
            Iterator it = l_2.keySet().iterator();
            // Cancel a running animation that has no property left after this one takes it over
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                running = (Animator) it.next();
                h bundle = (h) l_2.get(running);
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
        g op = new g(i, f, f2);
        a.add(op);
        View view = (View) this.b.get();
        if (view != null) {
            // Removing before posting keeps at most one copy of k pending on the view, so ops
            // queued in the same pass share it.
            view.removeCallbacks(k);
            view.post(k);
        }
    }

    /**
     * Writes one flagged property. Unknown flags and a collected view are ignored.
     */
    final void b(int i, float f) {
        View view = (View) this.b.get();
        if (view != null) {
            switch (i) {
                case 1:
                    view.setTranslationX(f);
                    return;
                case 2:
                    view.setTranslationY(f);
                    return;
                case 4:
                    view.setScaleX(f);
                    return;
                case 8:
                    view.setScaleY(f);
                    return;
                case 16:
                    view.setRotation(f);
                    return;
                case 32:
                    view.setRotationX(f);
                    return;
                case 64:
                    view.setRotationY(f);
                    return;
                case 128:
                    view.setX(f);
                    return;
                case 256:
                    view.setY(f);
                    return;
                case 512:
                    view.setAlpha(f);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Takes every queued op into a new animator, so later calls start a new batch. The copy is
     * made before clearing so the bundle keeps the ops. The OR of the flags, for example 2|512 =
     * 514, records which properties this animator drives.
     */
    final void c() {
        ValueAnimator animator = ValueAnimator.ofFloat(1.0f);
        ArrayList arrayList = (ArrayList) a.clone();
        a.clear();
        int i = 0;
        int size = arrayList.size();
        for (int i2 = 0; i2 < size; i2++) {
            i |= ((g) arrayList.get(i2)).a;
        }
        l_2.put(animator, new h(i, arrayList));
        animator.addUpdateListener(this.j);
        animator.addListener(this.j);
        // Settings are passed on only when they were explicitly given, so otherwise the animator's
        // defaults apply.
        if (f) {
            animator.setStartDelay(e);
        }
        if (d) {
            animator.setDuration(c);
        }
        if (h) {
            animator.setInterpolator(g);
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
        d = true;
        c = j;
        return this;
    }

    @Override
    public void a() {
        c();
    }

    @Override
    public void b() {
        if (l_2.size() > 0) {
            // Iterates over a copy, so entries that change while cancelling cannot disturb the
            // loop.
            for (Animator running : (Set<Animator>) ((HashMap) l_2.clone()).keySet()) {
                running.cancel();
            }
        }
        // Also drops ops that are queued but not yet started, along with their pending post.
        a.clear();
        View view = (View) this.b.get();
        if (view != null) {
            view.removeCallbacks(k);
        }
    }
}
