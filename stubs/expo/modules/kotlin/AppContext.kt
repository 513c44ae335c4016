/*
 * Stand-in for Expo's app context (expo-modules-core), the host that loads the modules. It
 * registers a module, runs its activity contracts once, lets a caller reach its constants and
 * async functions by their JavaScript names, and hands activity results on to the launchers.
 */
package expo.modules.kotlin

import android.app.Activity
import android.content.Context
import android.content.Intent
import expo.modules.kotlin.activityresult.AppContextActivityResultContract
import expo.modules.kotlin.activityresult.AppContextActivityResultLauncher
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinitionBuilder
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class AppContext(val reactContext: Context?, var currentActivity: Activity? = null) {
  // Async functions run here, off the main thread
  private val modulesQueue = CoroutineScope(SupervisorJob() + Dispatchers.Default)
  private val definitions = mutableMapOf<String, ModuleDefinitionBuilder>()
  private val pendingResults = mutableMapOf<Int, (Int, Intent?) -> Unit>()
  private var nextRequestCode = 1

  fun register(module: Module) {
    module.appContext = this
    val definition = module.definition()
    definitions[definition.name] = definition
    definition.activityContracts?.invoke(this)
  }

  fun constant(module: String, name: String): Any? = definitions.getValue(module).constants.getValue(name)()

  // Calls an async function as JavaScript does; a thrown error rejects
  fun callAsync(module: String, function: String, vararg args: Any?): Deferred<Any?> {
    val result = CompletableDeferred<Any?>()
    val promise = object : Promise {
      override fun resolve(value: Any?) {
        result.complete(value)
      }

      override fun reject(code: String, message: String?, cause: Throwable?) {
        result.completeExceptionally(cause ?: Exception(message))
      }
    }
    val body = definitions.getValue(module).functions.getValue(function)
    modulesQueue.launch {
      try {
        body(args.toList(), promise)
      } catch (e: Exception) {
        promise.reject(e.javaClass.simpleName, e.message, e)
      }
    }
    return result
  }

  fun <I, O> registerForActivityResult(contract: AppContextActivityResultContract<I, O>) =
    AppContextActivityResultLauncher(this, contract)

  internal fun startActivityForResult(intent: Intent, onResult: (Int, Intent?) -> Unit) {
    val requestCode = nextRequestCode++
    pendingResults[requestCode] = onResult
    requireNotNull(currentActivity).startActivityForResult(intent, requestCode)
  }

  // The current activity forwards what it gets in onActivityResult here
  fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    pendingResults.remove(requestCode)?.invoke(resultCode, data)
  }
}
