/*
 * Empty class with no members; it holds no constants.
 */
package com.valrerix.smarthome.adapter;

public class Constant {
}
