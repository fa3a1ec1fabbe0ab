/*
 * Carries the username, password and PIN that the CA login screen collects and saves as JSON.
 */
package com.welvitix.ft_bottomtabbar.bean

data class BHRDLoginInput(val username: String, val password: String, val pin: String)
