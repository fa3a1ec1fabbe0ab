/*
 * Implementers supply one string, filteString, for local filtering to match on.
 */
package com.welvitix.base.framework.bean

interface LocalFilteable {
    val filteString: String
}
