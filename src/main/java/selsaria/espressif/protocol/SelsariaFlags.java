/*
 * Packs boolean options and a direction into a bit field for packet headers, and reads single bits
 * back. computeFlags builds the integer, and an instance wraps a received integer whose getters
 * each test one bit.
 */
package selsaria.espressif.protocol;

/**
 * Flags to decode or encode in packet.
 */
public class SelsariaFlags {
    public static final int BIT_ENCRYPTED = 0;
    public static final int BIT_CHECKSUM = 1;
    public static final int BIT_DIRECTION = 2;

    public static final int BIT_SECURITY = 3;
    public static final int BIT_ACK = 4;


    public final int flags;

    public SelsariaFlags(int flags) {
        this.flags = flags;
    }

    private boolean isBitSet(int bit) {
        // Shifts the wanted bit to position 0 and masks it. For example, flags 6 with bit 1 gives
        // (6 >> 1) & 1 = 1, so the result is true.
        return (((flags >> bit) & 1) == 1);
    }

    public static int computeFlags(boolean encrypt,
                                   boolean checksum,
                                   int direction,
                                   boolean requireAck,
                                   boolean frag) {
        // Example: with encrypt and checksum true, direction 1 and the rest false, the result is 1
        // | 2 | 4 = 7.
        int flags = 0;

        if (encrypt) {
            flags |= (1 << BIT_ENCRYPTED);
        }
        if (checksum) {
            flags |= (1 << BIT_CHECKSUM);
        }
        // Only direction 1 sets the direction bit; 0 or any other value leaves it clear.
        if (direction == 1) {
            flags |= (1 << BIT_DIRECTION);
        }
        if (requireAck) {
            flags |= (1 << BIT_SECURITY);
        }
        if (frag) {
            flags |= (1 << BIT_ACK);
        }

        return flags;
    }

    public boolean isSecurity() {
        return isBitSet(BIT_SECURITY);
    }
    /**
     * Whether packet has checksum<br>
     *
     * @return Packet has checksum ?
     */
    public boolean isChecksum() {
        return isBitSet(BIT_CHECKSUM);
    }

    /**
     * Whether the packet data with encryptor<br>
     *
     * @return The packet data is encrypted ?
     */
    public boolean isEncrypted() {
        return isBitSet(BIT_ENCRYPTED);
    }

    public boolean isAck() {
        return isBitSet(BIT_ACK);
    }
}
