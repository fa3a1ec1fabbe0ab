/*
 * Declares an empty class with no members.
 */
package com.welvitix.lib_dynamic.adapter

/**
 * Has no properties or behavior.
 */
class DynamicExtraModel
