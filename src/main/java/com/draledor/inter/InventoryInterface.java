/*
 * A callback pair that a running reader command reports to; implementers must cast what success
 * receives.
 */
package com.draledor.inter;

/**
 * Receives what the reader reports for a running command: each tag read (an
 * InventoryBuffer.InventoryTagMap during an inventory) through success, and failures as text.
 */
public interface InventoryInterface {

	void success(Object o);

	void fail(String message);
}
