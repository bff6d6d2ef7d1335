/*
 * Declares a member-less class, so its instances hold no data.
 */
package com.lanvedex.data.entity.home

class ExcellentStore {
}
