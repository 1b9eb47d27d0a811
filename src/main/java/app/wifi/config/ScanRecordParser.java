package app.wifi.config;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads the advertising data of a BLE scan record: a run of structures, each a length byte (type
 * plus data), a type byte and the data. Service data (type 0x16) is kept by its 16-bit UUID.
 */
public class ScanRecordParser {
    public static final int TYPE_SERVICE_DATA_16 = 0x16;

    public final Map<Integer, byte[]> serviceData = new HashMap<>();

    /**
     * A structure that runs past the end of the record ends the parse; what came before stays.
     */
    public static ScanRecordParser parse(byte[] scanRecord) {
        ScanRecordParser parser = new ScanRecordParser();
        int index = 0;
        while (scanRecord != null && index < scanRecord.length) {
            int length = scanRecord[index] & 0xFF;
            if (length == 0 || index + length >= scanRecord.length) {
                break;
            }
            int type = scanRecord[index + 1] & 0xFF;
            if (type == TYPE_SERVICE_DATA_16 && length >= 3) {
                int uuid = (scanRecord[index + 2] & 0xFF) | ((scanRecord[index + 3] & 0xFF) << 8);
                byte[] data = new byte[length - 3];
                System.arraycopy(scanRecord, index + 4, data, 0, data.length);
                parser.serviceData.put(uuid, data);
            }
            index += length + 1;
        }
        return parser;
    }

    public Map<Integer, byte[]> getServiceData() {
        return serviceData;
    }
}
