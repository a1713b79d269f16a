// 当前登录导购的账号，取值同 GuiderSession
package com.common.account;

import com.common.GuiderSession;

/**
 * Inherits every static getter from GuiderSession and adds or changes none.
 */
public class GuiderAccount extends GuiderSession {
}
