/*
 * Two lowercase constants, voice and text, used as a Typing's type.
 */
package com.lanvedex.rongyun.model

enum class Type{voice, text}
