package com.viewcompat.animation;

// Runs the batch queued on ViewAnimatorPreHC.
class PreHCAnimationStarter implements Runnable {
    final ViewAnimatorPreHC host;

    PreHCAnimationStarter(ViewAnimatorPreHC host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.startAnimation();
    }
}
