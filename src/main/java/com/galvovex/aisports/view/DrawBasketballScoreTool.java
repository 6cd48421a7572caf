/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.galvovex.aisports.view;

public class DrawBasketballScoreTool {
}
