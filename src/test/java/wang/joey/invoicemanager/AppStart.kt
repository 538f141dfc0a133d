package wang.joey.invoicemanager

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import androidx.compose.ui.test.runAndroidComposeUiTest
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The README's start command: opens MainActivity under Robolectric, its Android host here, and
 * prints what the screen shows (the Compose semantics tree). Not part of the test run.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @OptIn(ExperimentalTestApi::class)
    @Test
    fun start() = runAndroidComposeUiTest<MainActivity> {
        println(onRoot().printToString())
    }
}
