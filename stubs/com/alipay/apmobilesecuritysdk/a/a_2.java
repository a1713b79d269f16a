// Stand-in for the Alipay security SDK's class a.a_2 (not served): keeps the three strings its worker thread c hands over.
package com.alipay.apmobilesecuritysdk.a;

public class a_2 {

    private String first;
    private String second;
    private String third;

    /** 线程 c 的入口（原为编译器生成的访问方法） */
    static void access$7200(a_2 owner, String first, String second, String third) {
        synchronized (owner) {
            owner.first = first;
            owner.second = second;
            owner.third = third;
        }
    }
}
