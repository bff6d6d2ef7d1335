/*
 * Declares an empty class with no fields, constructor parameters or behaviour.
 */
package com.lanvedex.data.entity.order.evaluate

class RatingInfo
