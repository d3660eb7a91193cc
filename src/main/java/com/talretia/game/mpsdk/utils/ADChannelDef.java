/*
 * Lowercase string keys for the supported ad platforms, kept as constants so callers share one
 * spelling.
 */
package com.talretia.game.mpsdk.utils;

/**
 * 广告平台标识
 */
public class ADChannelDef {
    public static final String CSJ = "csj";
    public static final String GDT = "gdt";
    public static final String KS = "ks";
    public static final String MINTEGRAL = "mintegral";
    public static final String SIGMOB = "sigmob";
}
