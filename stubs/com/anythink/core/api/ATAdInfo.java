/*
 * Stand-in for AnyThink's ATAdInfo (com.anythink.core.api): the shown ad's details, handed to the ad callbacks.
 * The placeholder ads have none.
 */
package com.anythink.core.api;

public class ATAdInfo {
}
