/*
 * Stand-in for GDT's (com.qq.e) native video events; the placeholder ads have no video, so none is sent.
 */
package com.qq.e.ads.nativ;

public interface NativeADMediaListener {
}
