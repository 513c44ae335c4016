/*
 * Does the host's part and no more: starts an activity of the app, makes the host stand-in's app
 * context over it, creates and registers each module that expo-module.config.json lists, then
 * calls them as the app's JavaScript would and prints what they answer. The README gives the
 * command and its options.
 */
package example

import android.app.Activity
import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.provider.MediaStore.Images.Media
import expo.modules.awaitOnMain
import expo.modules.idleMainUntil
import expo.modules.kotlin.AppContext
import expo.modules.kotlin.modules.Module
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.util.ReflectionHelpers
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ModulesExample {
  @Test
  fun run() {
    System.getProperty("sdk.int")?.let {
      ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", it.toInt())
    }
    // The xiaomi flavour runs on a Xiaomi phone
    ShadowBuild.setBrand("Xiaomi")
    ShadowBuild.setManufacturer("Xiaomi")
    val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    val host = AppContext(activity.applicationContext, activity)
    val modules = JSONObject(File("expo-module.config.json").readText()).getJSONObject("android").getJSONArray("modules")
    for (i in 0 until modules.length()) {
      host.register(Class.forName(modules.getString(i)).getDeclaredConstructor().newInstance() as Module)
    }

    println("usesSystemPhotoPicker: ${host.constant("AndroidPhotoLibrary", "usesSystemPhotoPicker")}")

    val resolver = activity.application.contentResolver
    val inserts = shadowOf(resolver).insertStatements
    for (photo in System.getProperty("photos", "").split(',').filter { it.isNotBlank() }) {
      val insertsBefore = inserts.size
      val call = host.callAsync("AndroidPhotoLibrary", "savePhotoAsync", photo)
      idleMainUntil { call.isCompleted || shadowOf(activity).peekNextStartedActivityForResult() != null }
      shadowOf(activity).nextStartedActivityForResult?.let { started ->
        // Plays the create-document screen: picks save.to/<title>, or cancels without save.to
        val title = started.intent.getStringExtra(Intent.EXTRA_TITLE)
        println("create-document screen: type ${started.intent.type}, title $title")
        val saveTo = System.getProperty("save.to")
        val data = saveTo?.let { Intent().setData(Uri.fromFile(File(it, title!!))) }
        host.onActivityResult(started.requestCode, if (data == null) Activity.RESULT_CANCELED else Activity.RESULT_OK, data)
      }
      val result = try {
        call.awaitOnMain().toString()
      } catch (e: Exception) {
        "rejected: ${e.message}"
      }
      println("savePhotoAsync($photo): $result")
      if (inserts.size > insertsBefore) {
        val values = inserts.last().contentValues
        println("  MediaStore entry: ${values.getAsString(Media.DISPLAY_NAME)}, ${values.getAsString(Media.MIME_TYPE)}, " +
          "${values.getAsString(Media.RELATIVE_PATH)}, IS_PENDING ${values.getAsInteger(Media.IS_PENDING)} then ${if (result == "true") entryAfter(resolver) else "deleted"}")
      }
    }

    if (System.getProperty("privacy.agreed") == "true") {
      // As the app's privacy dialog writes the consent
      activity.getSharedPreferences("gdt_action_consent", Context.MODE_PRIVATE).edit().putBoolean("privacy_agreed", true).commit()
    }
    println("getOAID: '${host.callAsync("OaidModule", "getOAID").awaitOnMain()}'")
  }

  // The newest entry's IS_PENDING and how many bytes reached it
  private fun entryAfter(resolver: ContentResolver): String {
    val collection = Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
    resolver.query(collection, arrayOf(Media._ID, Media.IS_PENDING), null, null, "${Media._ID} DESC")?.use { cursor ->
      if (cursor.moveToFirst()) {
        val bytes = resolver.openInputStream(ContentUris.withAppendedId(collection, cursor.getLong(0)))!!.use { it.readBytes().size }
        return "${cursor.getInt(1)}, $bytes bytes"
      }
    }
    return "not found"
  }
}
