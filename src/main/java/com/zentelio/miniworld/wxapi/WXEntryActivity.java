/*
 * Subclass with no members of its own; all its behavior comes from BaseWXEntryActivity.
 */
package com.zentelio.miniworld.wxapi;

import org.syvirex.minishare.BaseWXEntryActivity;

public class WXEntryActivity extends BaseWXEntryActivity {
}
