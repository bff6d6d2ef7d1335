/*
 * Holds a single no-argument method whose body is empty, so calling it has no effect.
 */
package com.lanvedex.data.factory

class GenerateOrderFactory {


    fun createDataFromGoodDetail() {
    }
}
