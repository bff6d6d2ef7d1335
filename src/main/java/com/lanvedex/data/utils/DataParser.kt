/*
 * Splits a delimited string of image URLs into a list, and joins the non-empty m1 to m4 fields of
 * a Product.
 */
package com.lanvedex.data.utils

import android.text.TextUtils

import com.lanvedex.data.entity.goodsdetail.Product

object DataParser {

  fun parseImage(urls: String, divider: String = ";"): List<String> {

    val list = ArrayList<String>()

    if (urls.isEmpty()) {
      return list
    }

    if (!urls.contains(divider)) {
      list.add(urls)
    } else {
      // split keeps empty parts, so "a;b;" yields "a", "b" and "".
      list.addAll(urls.split(divider))
    }
    return list
  }

  fun parseProductAttrs(product: Product): String {

    var productAttrs = ""
    // Each non-empty field before m4 gets a trailing space, so m1 "X" and m3 "Y" with the rest
    // empty give "X Y ".
    productAttrs += if (!TextUtils.isEmpty(product.m1)) "${product.m1} " else ""
    productAttrs += if (!TextUtils.isEmpty(product.m2)) "${product.m2} " else ""
    productAttrs += if (!TextUtils.isEmpty(product.m3)) "${product.m3} " else ""
    productAttrs += if (!TextUtils.isEmpty(product.m4)) "${product.m4}" else ""
    return productAttrs
  }
}
