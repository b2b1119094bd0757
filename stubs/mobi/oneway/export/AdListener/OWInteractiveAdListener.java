/*
 * Stand-in for the OneWay SDK's OWInteractiveAdListener (mobi.oneway.export.AdListener).
 */
package mobi.oneway.export.AdListener;

import mobi.oneway.export.enums.OnewaySdkError;

public interface OWInteractiveAdListener {

    void onSdkError(OnewaySdkError error, String message);
}
