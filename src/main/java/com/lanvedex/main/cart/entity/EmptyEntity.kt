package com.lanvedex.main.cart.entity

/**
 *空数据
 * */

class EmptyEntity
