/*
 * Lists the HTTP methods a DECT API request can name.
 */
package com.ralvenex.personalalarm.network;

public final class DectApiRequest {
    public enum HttpMethod {
        POST,
        GET,
        PUT,
        DELETE,
    }
}
