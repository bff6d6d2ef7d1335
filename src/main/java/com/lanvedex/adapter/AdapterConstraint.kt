package com.lanvedex.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kotlin.reflect.KClass

/**
 * Tells a [CommonAdapter] which [BaseViewHolder] shows each class of item. The view type of an item
 * is the position of its class in [constraintMap]. A holder class needs a constructor taking the
 * row View, and a LAYOUT field (a companion value) naming its row layout.
 */
class AdapterConstraint private constructor(
    val constraintMap: Map<Class<*>, Class<out BaseViewHolder<*>>>
) {
    private val itemClasses = constraintMap.keys.toList()

    /**
     * An item whose class is not a key takes the type of the first key it is an instance of, so a
     * key can stand for its subclasses.
     */
    fun getViewType(data: Any): Int {
        val index = itemClasses.indexOf(data.javaClass)
        if (index != -1) {
            return index
        }
        val superIndex = itemClasses.indexOfFirst { it.isInstance(data) }
        if (superIndex == -1) {
            throw IllegalArgumentException("No view holder is set for ${data.javaClass.name}")
        }
        return superIndex
    }

    fun createViewHolder(context: Context, parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        val holderClass = constraintMap.getValue(itemClasses[viewType])
        val view = LayoutInflater.from(context).inflate(getLayout(holderClass), parent, false)
        return holderClass.getConstructor(View::class.java).newInstance(view)
    }

    /**
     * Reads LAYOUT from the holder class or the nearest superclass that declares it. A companion
     * value is stored as a static field of the holder class, private unless it is const or
     * JvmField, so the field is made accessible first.
     */
    private fun getLayout(holderClass: Class<*>): Int {
        var type: Class<*>? = holderClass
        while (type != null) {
            val field = type.declaredFields.firstOrNull { it.name == "LAYOUT" }
            if (field != null) {
                field.isAccessible = true
                return field.getInt(null)
            }
            type = type.superclass
        }
        throw IllegalArgumentException("${holderClass.name} has no LAYOUT")
    }

    class Builder {
        private val constraints = LinkedHashMap<Class<*>, Class<out BaseViewHolder<*>>>()

        fun putConstraint(itemClass: KClass<*>, holderClass: KClass<out BaseViewHolder<*>>): Builder {
            return putConstraint(itemClass.java, holderClass.java)
        }

        /**
         * Putting the same item class again replaces its holder and keeps its view type.
         */
        fun putConstraint(itemClass: Class<*>, holderClass: Class<out BaseViewHolder<*>>): Builder {
            constraints[itemClass] = holderClass
            return this
        }

        fun build(): AdapterConstraint {
            return AdapterConstraint(LinkedHashMap(constraints))
        }
    }
}
