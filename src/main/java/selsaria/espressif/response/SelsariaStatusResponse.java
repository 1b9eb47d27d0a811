package selsaria.espressif.response;

/**
 * The device's status reply, as the text it sent.
 */
public class SelsariaStatusResponse {
    public final String state;

    public SelsariaStatusResponse(String state) {
        this.state = state;
    }
}
