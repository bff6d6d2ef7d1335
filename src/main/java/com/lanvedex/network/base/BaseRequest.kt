/*
 * Declares an empty request class with no fields or behaviour.
 */
package com.lanvedex.network.base

class BaseRequest
