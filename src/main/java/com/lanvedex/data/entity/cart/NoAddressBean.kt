/*
 * Empty class with no properties or behavior of its own.
 */
package com.lanvedex.data.entity.cart

class NoAddressBean()
