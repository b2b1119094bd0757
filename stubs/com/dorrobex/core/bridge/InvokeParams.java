/*
 * Stand-in for the app engine's InvokeParams (com.dorrobex.core.bridge): what the JS bridge passes along with
 * a component method call. No component of this tree reads it.
 */
package com.dorrobex.core.bridge;

public class InvokeParams {
}
