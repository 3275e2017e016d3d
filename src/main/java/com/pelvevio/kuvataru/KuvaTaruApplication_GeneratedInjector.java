package com.pelvevio.kuvataru;

/**
 * Generated class used to inject dependencies into the Application {@code KuvaTaruApplication}.
 */
public interface KuvaTaruApplication_GeneratedInjector {
    /**
     * Called by the singleton component, which implements this interface, to fill the
     * application's injected fields.
     */
    void injectKuvaTaruApplication(KuvaTaruApplication application);
}
