package com.a.c;

// Runs the batch queued on d.
class e implements Runnable {
    private final d a;

    e(d a) {
        this.a = a;
    }

    @Override
    public void run() {
        a.c();
    }
}
