/*
 * Holds a single test method that does nothing when called.
 */
package com.welvitix.example.lib_ca

class Test {

    fun test(){
    }


}
