package com.lanvedex.mine.order.evaluate.entity

//点击添加时显示的item
data class AddImageItem(var addImage:String)
