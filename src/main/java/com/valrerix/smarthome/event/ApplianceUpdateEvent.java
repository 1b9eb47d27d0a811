/*
 * Stateless marker event; any instance is interchangeable with any other one.
 */
package com.valrerix.smarthome.event;

public class ApplianceUpdateEvent {
}
