/*
 * Three constants with no fields, with ordinals 0, 1 and 2 in the order written.
 */
package com.selvovel.glxss.common.push.utils;

/**
 * Codec selection preference. Reordering the constants changes their ordinal() values.
 */
public enum CodecForce {
    FIRST_COMPATIBLE_FOUND,
    SOFTWARE,
    HARDWARE
}
