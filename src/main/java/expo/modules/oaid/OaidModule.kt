/*
 * Exposes an Expo async function that hands JavaScript the device OAID, or an empty string when
 * there is no context, no stored consent or a failure; the listener and the catch path both
 * resolve through one once-only guard.
 */
package expo.modules.oaid

import android.content.Context

import com.umeng.commonsdk.UMConfigure
import com.umeng.commonsdk.listener.OnGetOaidListener

import expo.modules.kotlin.Promise
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

import java.util.concurrent.atomic.AtomicBoolean

class OaidModule : Module() {
  override fun definition() = ModuleDefinition {
    Name("OaidModule")

    AsyncFunction("getOAID") { promise: Promise ->
      val context = appContext.reactContext
      // A missing context yields an empty string, not a rejection.
      if (context == null) { promise.resolve(""); return@AsyncFunction }

      // ⚠️ 只有用户同意隐私后才调用
      val prefs = context.getSharedPreferences("gdt_action_consent", Context.MODE_PRIVATE)
      // A missing flag counts as not agreed.
      if (!prefs.getBoolean("privacy_agreed", false)) {
        promise.resolve(""); return@AsyncFunction
      }

      // Shared so that whichever path fires first settles the promise.
      val resolved = AtomicBoolean(false)
      try {
        UMConfigure.getOaid(context, OnGetOaidListener { oaid ->
          safeResolve(resolved, promise, oaid ?: "")
        })
      } catch (e: Exception) {
        safeResolve(resolved, promise, "")
      }
    }
  }

  // Resolves the promise at most once, whether from the callback or the error path
  private fun safeResolve(resolved: AtomicBoolean, promise: Promise, value: String) {
    if (resolved.compareAndSet(false, true)) {
      promise.resolve(value)
    }
  }
}
