package com.lanvedex.data.entity.evaluate

/**
 * 评分
 */
class RatingInfo()
