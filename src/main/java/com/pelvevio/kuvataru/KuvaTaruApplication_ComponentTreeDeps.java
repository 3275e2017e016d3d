package com.pelvevio.kuvataru;

/**
 * Generated marker class for Hilt's component tree.
 */
public final class KuvaTaruApplication_ComponentTreeDeps {
}
