// Stand-in for xUtils 2 task Priority (Universal Image Loader, which does the loading, has no priorities).
package com.lidroid.xutils.task;

/**
 * Only BG_TOP; xUtils defines further levels.
 */
public enum Priority { BG_TOP }
