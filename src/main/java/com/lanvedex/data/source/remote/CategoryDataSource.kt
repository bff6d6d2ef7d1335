/*
 * Fetches all categories from CategoryService with no token step, passing the result through
 * mapHttpResult and justThread.
 */
package com.lanvedex.data.source.remote

import com.lanvedex.data.source.remote.service.CategoryService
import com.lanvedex.data.utils.justThread
import com.lanvedex.data.utils.mapHttpResult

object CategoryDataSource {

    fun getAllCategory() = Generator.createService(CategoryService::class).getAllCategory().mapHttpResult()
            .justThread()
}
