/*
 * Gson factory that wraps each type's normal adapter so every object read that implements
 * PostProcessable has gsonPostProcess called right after deserialization, while writing passes
 * through unchanged.
 */
package com.lanvedex.data.utils

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.io.IOException

class PostProcessingEnabler : TypeAdapterFactory {

    override fun <T : Any?> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T> {
        // getDelegateAdapter skips this factory, so the wrapper reads through the adapter gson
        // would otherwise choose instead of recursing into itself.
        val delegateAdapter = gson.getDelegateAdapter(this, type)

        return object : TypeAdapter<T>() {

            override fun write(out: JsonWriter, value: T) {
                delegateAdapter.write(out, value)
            }

            @Throws(IOException::class)
            override fun read(`in`: JsonReader): T? {

                val result = delegateAdapter.read(`in`)

                if (result is PostProcessable) {
                    (result as PostProcessable).gsonPostProcess()
                }

                return result
            }
        }
    }

}
