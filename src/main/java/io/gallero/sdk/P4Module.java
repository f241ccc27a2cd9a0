/*
 * An empty public class; it declares no members at all.
 */
package io.gallero.sdk;

public class P4Module {
}
