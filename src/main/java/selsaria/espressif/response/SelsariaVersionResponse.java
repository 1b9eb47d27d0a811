/*
 * Holds the version text of the device's reply, fixed at construction.
 */
package selsaria.espressif.response;

/**
 * The device's version reply.
 */
public class SelsariaVersionResponse {
    public final String version;

    public SelsariaVersionResponse(String version) {
        this.version = version;
    }
}
