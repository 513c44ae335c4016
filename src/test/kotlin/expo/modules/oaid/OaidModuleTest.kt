/*
 * Checks that the OAID module answers an empty string until the consent flag that the app's
 * privacy dialog writes is true, and the phone's OAID after that, with the build made to look like
 * a Xiaomi phone.
 */
package expo.modules.oaid

import android.content.Context
import com.android.id.impl.IdProviderImpl
import expo.modules.awaitOnMain
import expo.modules.kotlin.AppContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowBuild

@RunWith(RobolectricTestRunner::class)
class OaidModuleTest {
  private val context = RuntimeEnvironment.getApplication()
  private val host = AppContext(context)
  /**
   * The preferences file and key that the tests write consent to.
   */
  private val consent = context.getSharedPreferences("gdt_action_consent", Context.MODE_PRIVATE)

  @Before
  fun setUp() {
    // The xiaomi flavour runs on a Xiaomi phone
    ShadowBuild.setBrand("Xiaomi")
    ShadowBuild.setManufacturer("Xiaomi")
    host.register(OaidModule())
  }

  private fun getOAID() = host.callAsync("OaidModule", "getOAID").awaitOnMain()

  @Test
  fun resolvesEmptyWithoutConsent() {
    assertEquals("", getOAID())
    consent.edit().putBoolean("privacy_agreed", false).commit()
    assertEquals("", getOAID())
  }

  @Test
  fun resolvesThePhonesOaidAfterConsent() {
    // As the app's privacy dialog writes it
    consent.edit().putBoolean("privacy_agreed", true).commit()
    val oaid = getOAID()
    assertNotEquals("", oaid)
    // The stub makes its OAID once per process, so a second instance returns the same value.
    assertEquals(IdProviderImpl().getOAID(context), oaid)
  }
}
