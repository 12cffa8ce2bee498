/*
 * The contract a hot patch implements. PatchProxy calls isSupported first and calls accessDispatch
 * only when isSupported returns true.
 */
package com.xiaomi.gamecenter.sdk.robust;

/**
 * A hot patch installed in a class's static changeQuickRedirect. It names the method numbers it
 * handles and answers in their place.
 */
public interface ChangeQuickRedirect {
    boolean isSupported(int methodNumber, Object[] args);

    Object accessDispatch(int methodNumber, Object[] args, Object thisOrNull);
}
