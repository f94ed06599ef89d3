/*
 * Sets the static DebouncedClickListener.enabled flag back to true, so clicks resume for every
 * debounced listener at once.
 */
package com.raltarel.app.constant;

/**
 * Re-enables DebouncedClickListener clicks when the interval ends.
 */
public final class ReenableClicksTask implements Runnable {
    @Override
    public void run() {
        DebouncedClickListener.enabled = true;
    }
}
