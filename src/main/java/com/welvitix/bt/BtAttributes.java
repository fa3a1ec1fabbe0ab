/*
 * Holds Bluetooth UUID constants and a table that pairs each of two BLE service UUIDs with its
 * characteristic UUID. lookupLe and existChara both upper-case their input first, because the
 * table keys and values are stored in upper case.
 */
package com.welvitix.bt;

import java.util.HashMap;
import java.util.UUID;

class BtAttributes {

    // Currently we use Serial Port Service ID
    public static final UUID UUID_SPP = UUID
        .fromString("00001101-0000-1000-8000-00805F9B34FB");
    static HashMap<String, String> ble = new HashMap<String, String>();
    public static final String UUID_UHF_SERVICE = "0000FFE0-0000-1000-8000-00805F9B34FB";
    public static final String UUID_UHF_CHAR = "0000FFE1-0000-1000-8000-00805F9B34FB";
    public static final String UUID_BS80_SERVICE = "0000FFF0-0000-1000-8000-00805F9B34FB";
    public static final String UUID_BS80_CHAR = "0000FFF1-0000-1000-8000-00805F9B34FB";
    static {
        ble.put(UUID_UHF_SERVICE, UUID_UHF_CHAR);
        ble.put(UUID_BS80_SERVICE, UUID_BS80_CHAR);
    }

    /**
     * Returns null for a service UUID missing from the table, and a null argument throws from
     * toUpperCase.
     */
    public static String lookupLe(String uuid) {
        return ble.get(uuid.toUpperCase());
    }

    public static boolean existChara(String uuid) {
        return ble.containsValue(uuid.toUpperCase());
    }
}
