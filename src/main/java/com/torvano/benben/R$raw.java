/*
 * Holds the IDs of 17 raw resources under type byte 0x06, for calls such as
 * Resources.openRawResource or MediaPlayer.create. Indices follow string order, not numeric order,
 * so dtmf11 and dtmf12 (0x05 and 0x06) come before dtmf2, which is 0x7f060007.
 */
package com.torvano.benben;

public final class R$raw {
    public static final int beep = 0x7f060000;
    public static final int bridgeloop = 0x7f060001;
    public static final int call = 0x7f060002;
    public static final int dtmf0 = 0x7f060003;
    public static final int dtmf1 = 0x7f060004;
    public static final int dtmf11 = 0x7f060005;
    public static final int dtmf12 = 0x7f060006;
    public static final int dtmf2 = 0x7f060007;
    public static final int dtmf3 = 0x7f060008;
    public static final int dtmf4 = 0x7f060009;
    public static final int dtmf5 = 0x7f06000a;
    public static final int dtmf6 = 0x7f06000b;
    public static final int dtmf7 = 0x7f06000c;
    public static final int dtmf8 = 0x7f06000d;
    public static final int dtmf9 = 0x7f06000e;
    public static final int em_outgoing = 0x7f06000f;
    public static final int libs = 0x7f060010;
}
