package com.pelvevio.kuvataru;

/**
 * Generated class used to inject dependencies into the Activity {@code MainActivity}.
 */
public interface MainActivity_GeneratedInjector {
    /**
     * Implemented by ActivityC; called once that component exists for the activity.
     */
    void injectMainActivity(MainActivity mainActivity);
}
