/*
 * Stand-in for the app engine's ErrorFactory (com.dorrobex.engine.runtime): makes the errors that
 * components report to the engine.
 */
package com.dorrobex.engine.runtime;

public class ErrorFactory {

    public static Exception create(String message) {
        return new Exception(message);
    }

    public static Exception create(Exception cause, String message) {
        return new Exception(message, cause);
    }
}
