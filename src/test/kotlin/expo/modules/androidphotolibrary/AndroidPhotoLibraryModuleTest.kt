package expo.modules.androidphotolibrary

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.os.Build
import android.provider.MediaStore.Images.Media
import android.provider.OpenableColumns
import expo.modules.awaitOnMain
import expo.modules.idleMainUntil
import expo.modules.kotlin.AppContext
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity.IntentForResult
import org.robolectric.util.ReflectionHelpers
import java.io.ByteArrayOutputStream
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AndroidPhotoLibraryModuleTest {
  /**
   * JUnit makes a new instance for each test, so every test gets its own activity, resolver
   * records, host and photo file.
   */
  private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
  private val resolver = shadowOf(activity.application.contentResolver)
  private val host = newHost()
  private val bytes = byteArrayOf(1, 2, 3, 4)
  /**
   * Four known bytes, so a test can compare what reached the output stream byte for byte.
   */
  private val photo = File(activity.cacheDir, "photo.png").apply { writeBytes(bytes) }
  // Robolectric's media provider numbers the entries of each test from 1
  private val entry = Uri.parse("content://media/external_primary/images/media/1")

  private fun newHost() = AppContext(activity.applicationContext, activity).apply {
    register(AndroidPhotoLibraryModule())
  }

  /**
   * Returns a Deferred at once while the module runs on the host's background scope.
   */
  private fun save(uri: String) = host.callAsync("AndroidPhotoLibrary", "savePhotoAsync", uri)

  private fun nextCreateDocument(): IntentForResult {
    // peek leaves the started intent in place, and nextStartedActivityForResult then takes it, so
    // a later call waits for a fresh one; if no screen starts within ten seconds, this fails with
    // timed out.
    idleMainUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
    return shadowOf(activity).nextStartedActivityForResult
  }

  /**
   * Whatever the module writes to this uri through the resolver lands in the returned buffer.
   */
  private fun received(uri: Uri) = ByteArrayOutputStream().also { resolver.registerOutputStream(uri, it) }

  @After
  fun restoreSdk() {
    // Two tests lower this static field to 28, and putting 35 back keeps that out of the tests
    // that follow.
    ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 35)
  }

  @Test
  fun usesSystemPhotoPickerComesFromTheManifest() {
    assertEquals(true, host.constant("AndroidPhotoLibrary", "usesSystemPhotoPicker"))
    // Drops the manifest flag, after which a fresh host is expected to answer false.
    shadowOf(activity.packageManager).getInternalMutablePackageInfo(activity.packageName)
      .applicationInfo!!.metaData.remove("com.obvetro.erasure.USE_SYSTEM_PHOTO_PICKER")
    assertEquals(false, newHost().constant("AndroidPhotoLibrary", "usesSystemPhotoPicker"))
  }

  @Test
  fun savesAFilePathToMediaStore() {
    val output = received(entry)
    assertEquals(true, save(photo.path).awaitOnMain())
    val values = resolver.insertStatements.single().contentValues
    assertEquals("photo.png", values.getAsString(Media.DISPLAY_NAME))
    assertEquals("image/png", values.getAsString(Media.MIME_TYPE))
    assertEquals("Pictures", values.getAsString(Media.RELATIVE_PATH))
    assertEquals(1, values.getAsInteger(Media.IS_PENDING))
    assertArrayEquals(bytes, output.toByteArray())
    val update = resolver.updateStatements.single()
    assertEquals(entry, update.uri)
    assertEquals(0, update.contentValues.getAsInteger(Media.IS_PENDING))
  }

  @Test
  fun rejectsWhatIsNotLocalOrCannotBeRead() {
    assertEquals("Expected a local image URI", rejection("https://example.com/a.png"))
    assertTrue(resolver.insertStatements.isEmpty())

    // The message is not checked here, but the entry made for the missing file must be deleted
    // again.
    rejection(File(activity.cacheDir, "missing.png").path)
    assertEquals(listOf(entry), resolver.deletedUris)
  }

  private fun rejection(uri: String): String? {
    try {
      save(uri).awaitOnMain()
    } catch (e: Exception) {
      return e.message
    }
    fail("resolved")
    return null
  }

  @Test
  fun renamesAContentUriToTheResolversType() {
    Robolectric.setupContentProvider(ScanProvider::class.java, "scans")
    val scan = Uri.parse("content://scans/1")
    resolver.registerInputStream(scan, bytes.inputStream())
    assertEquals(true, save(scan.toString()).awaitOnMain())
    val values = resolver.insertStatements.single().contentValues
    assertEquals("scan.jpg", values.getAsString(Media.DISPLAY_NAME))
    assertEquals("image/jpeg", values.getAsString(Media.MIME_TYPE))
  }

  @Test
  fun savesThroughTheCreateDocumentScreenBeforeAndroid10() {
    ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 28)
    val document = Uri.parse("content://documents/photo")
    val output = received(document)
    val saved = save(photo.path)
    val started = nextCreateDocument()
    assertEquals(Intent.ACTION_CREATE_DOCUMENT, started.intent.action)
    assertEquals("image/png", started.intent.type)
    assertEquals("photo.png", started.intent.getStringExtra(Intent.EXTRA_TITLE))
    host.onActivityResult(started.requestCode, Activity.RESULT_OK, Intent().setData(document))
    assertEquals(true, saved.awaitOnMain())
    assertArrayEquals(bytes, output.toByteArray())
  }

  @Test
  fun cancelOrASecondCallBeforeAndroid10ResolvesFalse() {
    ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 28)
    val first = save(photo.path)
    val started = nextCreateDocument()
    // A second call made while the first screen is still open resolves false at once.
    assertEquals(false, save(photo.path).awaitOnMain())
    host.onActivityResult(started.requestCode, Activity.RESULT_CANCELED, null)
    assertEquals(false, first.awaitOnMain())
    save(photo.path)
    // Once the first call has ended, a new call opens the screen again.
    nextCreateDocument()
  }

  /**
   * Answers every query with one row named scan.png and every uri's type as image/jpeg; its write
   * methods change nothing.
   */
  class ScanProvider : ContentProvider() {
    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
      MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME)).apply { addRow(arrayOf("scan.png")) }

    override fun getType(uri: Uri) = "image/jpeg"

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
  }
}
