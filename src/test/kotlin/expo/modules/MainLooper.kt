package expo.modules

import android.os.Looper
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf

// Runs the main looper, as the app's main thread would, until done() holds or ten seconds pass
fun idleMainUntil(done: () -> Boolean) {
  val deadline = System.currentTimeMillis() + 10_000
  while (!done() && System.currentTimeMillis() < deadline) {
    shadowOf(Looper.getMainLooper()).idle()
    Thread.sleep(5)
  }
  check(done()) { "timed out" }
}

// The value a JavaScript call resolved with; a rejection is thrown
fun Deferred<Any?>.awaitOnMain(): Any? {
  idleMainUntil { isCompleted }
  return runBlocking { await() }
}
