/*
 * A mutable pair that PatchProxy fills. A fresh one has isSupported false and result null.
 */
package com.xiaomi.gamecenter.sdk.robust;

/**
 * What PatchProxy.proxy found: isSupported tells that a patch answered, and result holds its
 * answer.
 */
public class PatchProxyResult {
    public boolean isSupported;
    public Object result;
}
