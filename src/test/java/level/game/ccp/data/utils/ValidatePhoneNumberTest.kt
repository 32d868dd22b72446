package level.game.ccp.data.utils

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ValidatePhoneNumberTest {
    private val validate = ValidatePhoneNumber(ApplicationProvider.getApplicationContext())

    @Test
    fun acceptsOnlyValidInternationalNumbers() {
        assertTrue(validate("+442071838750"))
        // no "+" and no default region: the parse fails
        assertFalse(validate("2071838750"))
        // six characters or fewer are refused before parsing
        assertFalse(validate("+44207"))
        // parses, but is no valid number of that country
        assertFalse(validate("+4400000000"))
    }
}
