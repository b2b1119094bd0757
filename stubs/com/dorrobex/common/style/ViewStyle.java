/*
 * Stand-in for the app engine's ViewStyle (com.dorrobex.common.style): the computed style of a view.
 */
package com.dorrobex.common.style;

public class ViewStyle {
}
