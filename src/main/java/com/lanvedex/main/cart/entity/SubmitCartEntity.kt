/*
 * Declares a class with no properties, constructor parameters or methods.
 */
package com.lanvedex.main.cart.entity

class SubmitCartEntity
