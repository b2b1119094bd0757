/* Stand-in for GDT's (com.qq.e) native express ad size (-1 full width, -2 auto height). */
package com.qq.e.ads.nativ;

public class ADSize {

    public ADSize(int width, int height) {
    }
}
