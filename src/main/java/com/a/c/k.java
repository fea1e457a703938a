package com.a.c;

// Runs the batch queued on j.
class k implements Runnable {
    private final j a;

    k(j a) {
        this.a = a;
    }

    @Override
    public void run() {
        a.c();
    }
}
