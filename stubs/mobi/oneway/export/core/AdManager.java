/*
 * Stand-in for the OneWay SDK's AdManager (mobi.oneway.export.core): the SDK's state. Mode 1 picks the native
 * loaders (the web ones are the same here).
 */
package mobi.oneway.export.core;

public class AdManager {

    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public int getMode() {
        return 1;
    }
}
