/*
 * Stand-in for the OneWay SDK's OWFeedAdListener (mobi.oneway.export.AdListener.feed).
 */
package mobi.oneway.export.AdListener.feed;

import mobi.oneway.export.enums.OnewaySdkError;

public interface OWFeedAdListener {

    void onError(OnewaySdkError error, String message);
}
