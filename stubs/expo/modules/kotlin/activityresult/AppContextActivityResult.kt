/*
 * Stand-in for Expo's activity result contract and launcher (expo-modules-core). launch starts
 * the contract's intent from the current activity and resumes with the parsed result that the
 * activity forwards to AppContext.onActivityResult.
 */
package expo.modules.kotlin.activityresult

import android.content.Context
import android.content.Intent
import expo.modules.kotlin.AppContext
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

interface AppContextActivityResultContract<I, O> {
  fun createIntent(context: Context, input: I): Intent

  fun parseResult(input: I, resultCode: Int, intent: Intent?): O
}

class AppContextActivityResultLauncher<I, O>(
  private val appContext: AppContext,
  private val contract: AppContextActivityResultContract<I, O>
) {
  suspend fun launch(input: I): O = suspendCancellableCoroutine { continuation ->
    val intent = contract.createIntent(requireNotNull(appContext.currentActivity), input)
    appContext.startActivityForResult(intent) { resultCode, data ->
      continuation.resume(contract.parseResult(input, resultCode, data))
    }
  }
}
