/*
 * Hands out reusable bitmaps of one fixed size, keyed by position modulo the pool size, and
 * creates each slot's bitmap the first time it is requested.
 */
package com.welvitix.base.framework.widget.pdfviewer

import android.graphics.Bitmap
import android.util.SparseArray

class VhBitmapPool(var size:Int,var width:Int,var height:Int):BitmapContainer {
    private val bitmaps: SparseArray<Bitmap>

    init {
        bitmaps = SparseArray<Bitmap>(size)
    }

    override fun get(position: Int): Bitmap {
        // With size 3, positions 1 and 4 both map to slot 1 and get the same bitmap. A size of 0
        // makes this throw ArithmeticException.
        val index = position % size
        var bitmap = bitmaps.get(index)
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            bitmaps.append(index, bitmap)
        }
        return bitmap
    }

    override fun remove(position: Int) {
    }

    override fun clear() {

    }
}
