package com.ralvenex.personalalarm.network;

/**
 * Declaration order fixes ordinal() and the order of values().
 */
public enum DectApiRequest$HttpMethod {
    POST,
    GET,
    PUT,
    DELETE,
}
