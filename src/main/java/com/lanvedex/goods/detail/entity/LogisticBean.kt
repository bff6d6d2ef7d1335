/*
 * Declares LogisticBean, a class with no properties or methods.
 */
package com.lanvedex.goods.detail.entity

class LogisticBean {
}
