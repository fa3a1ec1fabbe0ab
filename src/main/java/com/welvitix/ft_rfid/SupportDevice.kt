/*
 * Holds three string constants that identify supported RFID scanner devices.
 */
package com.welvitix.ft_rfid

object SupportDevice {
    const val DEVICE_C72 = "c72c"
    const val DEVICE_D730 = "d730"
    const val DEVICE_U8 = "MSM8956"
}
