package com.viewcompat.animation;

// Runs the batch queued on ViewAnimatorHC.
class HCAnimationStarter implements Runnable {
    final ViewAnimatorHC host;

    HCAnimationStarter(ViewAnimatorHC host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.startAnimation();
    }
}
