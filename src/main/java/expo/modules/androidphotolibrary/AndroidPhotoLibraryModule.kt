/*
 * Copies a local image, given as a file path, a file URI or a content URI, into the user's shared
 * photos, and reports to JavaScript whether it was saved. savePhotoAsync gets a name and MIME type
 * from getPhotoFile, then takes one of two paths. On Android 10 and later it writes a hidden
 * MediaStore Pictures entry and publishes it after copying. On older versions it opens the system
 * create-document screen through the registered launcher and copies into the chosen document. Each
 * path deletes a half-written destination before rethrowing a copy error.
 */
package expo.modules.androidphotolibrary

import android.app.Activity
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import expo.modules.kotlin.activityresult.AppContextActivityResultContract
import expo.modules.kotlin.activityresult.AppContextActivityResultLauncher
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException
import java.io.Serializable
import java.util.Locale

class AndroidPhotoLibraryModule : Module() {
  /**
   * Assigned in RegisterActivityContracts, so it must not be launched before the module definition
   * has registered its contracts.
   */
  private lateinit var createDocumentLauncher: AppContextActivityResultLauncher<PhotoFile, Uri?>
  /**
   * Read once from the app's manifest meta-data, and true only when that key is present and set to
   * true. A missing meta-data bundle or key gives false.
   */
  private val usesSystemPhotoPicker by lazy {
    val context = requireNotNull(appContext.reactContext)
    val appInfo = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
    appInfo.metaData?.getBoolean("com.obvetro.erasure.USE_SYSTEM_PHOTO_PICKER") == true
  }
  // Allows only one document picker to be open at a time
  private val createDocumentLock = Mutex()

  override fun definition() = ModuleDefinition {
    Name("AndroidPhotoLibrary")

    Constant("usesSystemPhotoPicker") {
      usesSystemPhotoPicker
    }

    RegisterActivityContracts {
      createDocumentLauncher = registerForActivityResult(CreatePhotoDocument())
    }

    AsyncFunction("savePhotoAsync") Coroutine { uri: String ->
      val context = requireNotNull(appContext.reactContext)
      val resolver = context.contentResolver
      var source = Uri.parse(uri)

      // A bare path such as /sdcard/a.png parses with no scheme, so it is wrapped as a file URI
      // before the scheme check.
      if (source.scheme == null) {
        source = Uri.fromFile(File(uri))
      }

      if (source.scheme != "file" && source.scheme != "content") {
        throw IllegalArgumentException("Expected a local image URI")
      }

      val photoFile = withContext(Dispatchers.IO) {
        getPhotoFile(resolver, source)
      }

      // Android 10+ can write to the shared Pictures collection directly
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        withContext(Dispatchers.IO) {
          saveToMediaStore(resolver, source, photoFile)
        }
        return@Coroutine true
      }

      // tryLock does not suspend, so a call made while a create-document screen is already open
      // returns false at once instead of queueing.
      if (!createDocumentLock.tryLock()) {
        return@Coroutine false
      }

      try {
        val destination = withContext(Dispatchers.Main) {
          createDocumentLauncher.launch(photoFile)
        }

        // Null when the user cancels or the result carries no data, which is reported as not saved
        // rather than as an error.
        if (destination == null) {
          return@Coroutine false
        }

        withContext(Dispatchers.IO) {
          try {
            copyPhoto(resolver, source, destination)
          } catch (e: Exception) {
            // The delete runs inside runCatching so that a failed cleanup cannot hide the copy
            // error thrown next.
            runCatching {
              DocumentsContract.deleteDocument(resolver, destination)
            }
            throw e
          }
        }

        true
      } finally {
        // Runs on every exit, including the cancelled and failed cases, so the next call can open
        // the screen.
        createDocumentLock.unlock()
      }
    }
  }

  private class CreatePhotoDocument : AppContextActivityResultContract<PhotoFile, Uri?> {
    override fun createIntent(context: Context, input: PhotoFile): Intent {
      return Intent(Intent.ACTION_CREATE_DOCUMENT)
        .addCategory(Intent.CATEGORY_OPENABLE)
        .setType(input.mimeType)
        .putExtra(Intent.EXTRA_TITLE, input.name)
    }

    override fun parseResult(input: PhotoFile, resultCode: Int, intent: Intent?): Uri? {
      if (resultCode != Activity.RESULT_OK || intent == null) {
        return null
      }
      return intent.data
    }
  }

  /**
   * Prefers the resolver's type for content URIs. For example, a display name of scan.png whose
   * resolver type is image/jpeg gives a name-derived type of image/png, which does not match, so
   * the name becomes scan.jpg. A name with no dot yields no name-derived type and is rebuilt the
   * same way.
   */
  private fun getPhotoFile(resolver: ContentResolver, source: Uri): PhotoFile {
    var name = if (source.scheme == "content") {
      resolver.query(source, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
        if (cursor.moveToFirst()) cursor.getString(0) else null
      }
    } else {
      source.lastPathSegment
    }
    val mimeFromName = name?.substringAfterLast('.', "")?.lowercase(Locale.ROOT)
      ?.let { MimeTypeMap.getSingleton().getMimeTypeFromExtension(it) }
      ?.takeIf { it.startsWith("image/") }
    val mimeType = (if (source.scheme == "content") resolver.getType(source) else null)
      ?.takeIf { it.startsWith("image/") }
      ?: mimeFromName
      ?: "image/jpeg"

    // Rebuild the name when it is missing or its extension does not match the actual type
    if (name.isNullOrBlank() || mimeFromName != mimeType) {
      // substringBeforeLast returns the whole name when there is no dot, so photo keeps photo as
      // its base.
      val baseName = name?.substringBeforeLast('.')?.takeIf { it.isNotBlank() } ?: "IMG_${System.currentTimeMillis()}"
      val extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType) ?: "jpg"
      name = "$baseName.$extension"
    }

    return PhotoFile(name, mimeType)
  }

  private fun saveToMediaStore(resolver: ContentResolver, source: Uri, photoFile: PhotoFile) {
    val values = ContentValues().apply {
      put(MediaStore.Images.Media.DISPLAY_NAME, photoFile.name)
      put(MediaStore.Images.Media.MIME_TYPE, photoFile.mimeType)
      put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
      // The entry stays hidden from other apps until the update below clears this flag after the
      // bytes are written.
      put(MediaStore.Images.Media.IS_PENDING, 1)
    }
    val collection = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
    val destination = resolver.insert(collection, values) ?: throw IOException("Could not create photo")

    try {
      copyPhoto(resolver, source, destination)
      val publishedValues = ContentValues().apply {
        put(MediaStore.Images.Media.IS_PENDING, 0)
      }
      // Zero updated rows means the entry was never made visible, so it is treated as a failure
      // and removed below.
      if (resolver.update(destination, publishedValues, null, null) == 0) {
        throw IOException("Could not publish photo")
      }
    } catch (e: Exception) {
      runCatching {
        resolver.delete(destination, null, null)
      }
      throw e
    }
  }

  /**
   * Opens the destination in w mode. A null stream on either side becomes an IOException, and both
   * streams close through use.
   */
  private fun copyPhoto(resolver: ContentResolver, source: Uri, destination: Uri) {
    resolver.openInputStream(source)?.use { input ->
      resolver.openOutputStream(destination, "w")?.use { output ->
        input.copyTo(output)
      } ?: throw IOException("Could not open destination photo")
    } ?: throw IOException("Could not open source photo")
  }

  internal data class PhotoFile(val name: String, val mimeType: String) : Serializable
}
