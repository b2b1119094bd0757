/*
 * Stand-in for RongCloud IMLib's PublicServiceProfile (io.rong.imlib.model): a public service account's profile.
 */
package io.rong.imlib.model;

public class PublicServiceProfile {
    private final String name;

    public PublicServiceProfile(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
