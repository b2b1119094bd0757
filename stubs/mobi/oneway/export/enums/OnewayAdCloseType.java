/*
 * Stand-in for the OneWay SDK's OnewayAdCloseType (mobi.oneway.export.enums): how a full-screen ad ended.
 */
package mobi.oneway.export.enums;

public enum OnewayAdCloseType {
    SKIPPED, COMPLETED
}
