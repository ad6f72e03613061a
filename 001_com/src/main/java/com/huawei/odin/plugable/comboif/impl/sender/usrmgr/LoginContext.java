package com.huawei.odin.plugable.comboif.impl.sender.usrmgr;

/**
 * The context of the current sign-in, held by ComboConfig for the process.
 */
public class LoginContext {
}
