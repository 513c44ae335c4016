/*
 * Stand-in for Expo's Module and its ModuleDefinition builder (expo-modules-core): the builder
 * records what a module offers to JavaScript, and AppContext registers and calls it.
 */
package expo.modules.kotlin.modules

import expo.modules.kotlin.AppContext
import expo.modules.kotlin.Promise

abstract class Module {
  lateinit var appContext: AppContext

  abstract fun definition(): ModuleDefinitionBuilder
}

fun ModuleDefinition(block: ModuleDefinitionBuilder.() -> Unit) = ModuleDefinitionBuilder().apply(block)

class ModuleDefinitionBuilder {
  var name = ""
    private set
  // Each constant is computed when it is read
  val constants = mutableMapOf<String, () -> Any?>()
  val functions = mutableMapOf<String, suspend (List<Any?>, Promise) -> Unit>()
  var activityContracts: (AppContext.() -> Unit)? = null
    private set

  fun Name(name: String) {
    this.name = name
  }

  fun Constant(name: String, body: () -> Any?) {
    constants[name] = body
  }

  fun RegisterActivityContracts(body: AppContext.() -> Unit) {
    activityContracts = body
  }

  fun AsyncFunction(name: String, body: (Promise) -> Unit) {
    functions[name] = { _, promise -> body(promise) }
  }

  fun AsyncFunction(name: String) = AsyncFunctionBuilder(name)

  inner class AsyncFunctionBuilder(private val name: String) {
    // Resolves with the block's value; AppContext rejects with what it throws
    @Suppress("UNCHECKED_CAST")
    infix fun <P0, R> Coroutine(body: suspend (P0) -> R) {
      functions[name] = { args, promise -> promise.resolve(body(args[0] as P0)) }
    }
  }
}
