// Stand-in for the AMap location SDK's core class c (not served): holds the API key LocationComponent sets by reflection.
package com.amap.api.location.core;

public class c {

    static String a;
}
