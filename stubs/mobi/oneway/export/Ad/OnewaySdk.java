/*
 * Stand-in for the OneWay SDK's entry OnewaySdk (mobi.oneway.export.Ad). The placeholder sources need no
 * account, so configuring sets nothing up.
 */
package mobi.oneway.export.Ad;

import android.content.Context;

public class OnewaySdk {

    public static void configure(Context context, String publishId) {
    }
}
