/*
 * An empty public class with no fields, constructors or methods.
 */
package io.gallero.sdk;

public class P3Module {
}
