/*
 * A footer item type that adds no members of its own to Footer.
 */
package com.lanvedex.adapter.entity

class LoadMore : Footer()
