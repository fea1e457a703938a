package com.a.a;

public abstract class a {
    // Cancels the animation.
    public abstract void b();
}
