/*
 * Declares an empty type with no fields, constructors or methods of its own.
 */
package com.ralvenex.uniteidentityprovider.models;

public class AxessUserDataForContentProvider {
}
