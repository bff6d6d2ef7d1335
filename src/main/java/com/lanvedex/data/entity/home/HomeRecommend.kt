/*
 * Declares HomeRecommend as an empty class with no properties or behaviour.
 */
package com.lanvedex.data.entity.home

class HomeRecommend
