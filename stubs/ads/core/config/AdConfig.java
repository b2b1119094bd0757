/*
 * Stand-in for the AdView core's native request settings (ads.core.config.AdConfig in ad_adview.jar), handed
 * to the native adapters as the bundle's "interface": how many ads, and their size in dp.
 */
package ads.core.config;

import java.io.Serializable;

public interface AdConfig extends Serializable {

    int getAdCount();

    int getNativeWidth();

    int getNativeHeight();
}
