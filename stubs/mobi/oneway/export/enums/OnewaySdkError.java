/*
 * Stand-in for the OneWay SDK's OnewaySdkError (mobi.oneway.export.enums): why an ad failed.
 */
package mobi.oneway.export.enums;

public enum OnewaySdkError {
    INITIALIZE_FAILED, LOAD_ERROR
}
