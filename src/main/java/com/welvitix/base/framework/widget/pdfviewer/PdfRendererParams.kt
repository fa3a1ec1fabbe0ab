/*
 * Plain mutable settings for the page renderer. Every field has a default, and width and height
 * start at 1 pixel until they are set.
 */
package com.welvitix.base.framework.widget.pdfviewer

/**
 * How PdfViewAdapter draws pages: every page as a bitmap of width x height pixels (the first
 * page's size times renderQuality), with offScreenSize pages kept around the visible one.
 */
class PdfRendererParams {
    var renderQuality: Float = 2f
    var offScreenSize: Int = 2
    var width: Int = 1
    var height: Int = 1
}
