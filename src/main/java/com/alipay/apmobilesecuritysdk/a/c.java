/*
 * Thread that keeps an owner object and three strings and, when run, hands them all to
 * a_2.access$7200.
 */
package com.alipay.apmobilesecuritysdk.a;

final class c extends Thread
{
    final a_2 d;
    final String a;
    final String b;
    final String c;

    c(a_2 owner, String first, String second, String third)
    {
      super();
      this.d = owner;
      this.a = first;
      this.b = second;
      this.c = third;
    }

    @Override
    public final void run()
    {
      a_2.access$7200(this.d, this.a, this.b, this.c);
    }
}
