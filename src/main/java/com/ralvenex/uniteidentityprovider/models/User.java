/*
 * Holds a user name and session id as public string fields.
 */
package com.ralvenex.uniteidentityprovider.models;

public class User {
    public String name;
    public String sessionId;
}
