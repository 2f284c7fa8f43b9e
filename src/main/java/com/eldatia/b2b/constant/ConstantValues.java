/*
 * Shared string constants. It also inherits every key declared in SP.
 */
package com.eldatia.b2b.constant;

public interface ConstantValues extends SP {
    /*全局推送广播*/
    String ACTION_GLOBAL_PROMPT = "action_global_prompt";



}
