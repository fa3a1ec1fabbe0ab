/*
 * Base activity that leaves every RfidUi callback to its subclasses.
 */
package com.welvitix.rfid

import androidx.appcompat.app.AppCompatActivity

abstract class RfidBaseActivity : AppCompatActivity(), RfidUi {
}
