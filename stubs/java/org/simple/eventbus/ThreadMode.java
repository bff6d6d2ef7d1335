/* Stand-in for AndroidEventBus (org.simple:androideventbus, not served on Maven Central): the thread a subscriber runs on. */
package org.simple.eventbus;

public enum ThreadMode {
    /** On the main (UI) thread. */
    MAIN
}
