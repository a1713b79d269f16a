// Stand-in for the Umeng push SDK's type proguard.g (not served): only used as a list's element type by the app.
package com.umeng.message.proguard;

public interface g {
}
