// 模块的 Application 基类(应用的 App 继承它)
package com.sylarix.module.base;

import android.app.Application;

public class BaseApplication extends Application {
}
