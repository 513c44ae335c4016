/*
 * Stand-in for the MIUI system class that answers a Xiaomi phone's ids, which UMeng finds by
 * reflection. Each id is made at random once per process.
 */
package com.android.id.impl

import android.content.Context
import kotlin.random.Random

class IdProviderImpl {
  fun getUDID(context: Context): String = UDID

  fun getOAID(context: Context): String = OAID

  private companion object {
    val UDID = "%016x".format(Random.nextLong())
    val OAID = "%016x".format(Random.nextLong())
  }
}
