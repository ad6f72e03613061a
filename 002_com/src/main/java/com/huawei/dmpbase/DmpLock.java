package com.huawei.dmpbase;

/**
 * A lock object of the player.
 */
public class DmpLock {
}
