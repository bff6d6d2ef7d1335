package com.lanvedex.data.entity.home

/**
 * 显示更多
 */
class ViewMoreEntity {
}
