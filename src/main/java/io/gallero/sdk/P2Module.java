/*
 * An empty public class that declares no fields or methods.
 */
package io.gallero.sdk;

public class P2Module {
}
