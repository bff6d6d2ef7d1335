/*
 * Declares a class with no fields, constructor parameters or methods.
 */
package com.lanvedex.mine.order.evaluate.entity

class RatingInfo {
}
