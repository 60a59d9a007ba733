/*
 * Holds a single server url; both constructors leave it null.
 */
package com.ralvenex.uniteidentityprovider.models;

public class Servers {
    public String url;

    public Servers() {}

    public Servers(int i) {}
}
