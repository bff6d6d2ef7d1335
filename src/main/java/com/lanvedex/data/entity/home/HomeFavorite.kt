/*
 * Declares an empty class with no fields, constructor parameters or methods.
 */
package com.lanvedex.data.entity.home

class HomeFavorite
