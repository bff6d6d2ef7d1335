/*
 * Declares an empty class with no fields, members or behavior.
 */
package com.lanvedex.main.cart.entity

class BuyerEntity
