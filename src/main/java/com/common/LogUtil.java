// 日志, 同 com.sylarix.module.api.LogUtil
package com.common;

/**
 * Adds nothing of its own. It lets app code use the module logger under com.common.
 */
public class LogUtil extends com.sylarix.module.api.LogUtil {
}
