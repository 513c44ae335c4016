/*
 * Stand-in for Expo's Promise (expo-modules-core), the handle through which an async function
 * answers the JavaScript call that started it.
 */
package expo.modules.kotlin

interface Promise {
  fun resolve(value: Any?)

  fun reject(code: String, message: String?, cause: Throwable?)
}
