/*
 * Single top-level compile-time constant, inlined at each place that reads it.
 */
package com.lanvedex.libcommon.config

const val API_VERSION_ORDER = 1
