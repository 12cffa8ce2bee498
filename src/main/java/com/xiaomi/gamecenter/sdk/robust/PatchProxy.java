/*
 * Routes a patchable call to the installed redirect, but only when that redirect claims the method
 * number.
 */
package com.xiaomi.gamecenter.sdk.robust;

/**
 * Called first by every patchable method. With no redirect, or one that does not handle the
 * method number, isSupported is false and the method runs its own body.
 */
public class PatchProxy {

    /**
     * Always returns a new result. isSupported stays false and result stays null unless the
     * redirect is non-null and claims methodNumber. In FetcherTest, a redirect claiming 976
     * answers only the calls made with 976.
     */
    public static PatchProxyResult proxy(Object[] args, Object thisOrNull, ChangeQuickRedirect redirect,
                                         boolean isStatic, int methodNumber, Class[] paramTypes, Class returnType) {
        PatchProxyResult result = new PatchProxyResult();
        if (redirect != null && redirect.isSupported(methodNumber, args)) {
            result.isSupported = true;
            // The caller's instance, or null for a static method, goes along so the patch can act
            // on it.
            result.result = redirect.accessDispatch(methodNumber, args, thisOrNull);
        }
        return result;
    }
}
