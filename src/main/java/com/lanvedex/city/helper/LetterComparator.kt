/*
 * Orders cities by name with a Chinese-locale Collator, so sorting follows that locale's collation
 * rather than raw character codes; a pair with a null side counts as equal.
 */
package com.lanvedex.city.helper

import com.lljjcoder.bean.CityBean

import java.text.Collator
import java.util.Comparator
import java.util.Locale

/**
 * 城市排序比较器
 *
 */
class LetterComparator : Comparator<CityBean> {
    override fun compare(contactModel: CityBean?, t1: CityBean?): Int {
        return if(contactModel == null || t1 == null){
            0
        }else{
            val loc = Locale.CHINESE
            val compare = Collator.getInstance(loc).compare(contactModel.name, t1.name)
            compare
        }
    }
}
