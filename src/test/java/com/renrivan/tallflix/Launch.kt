package com.renrivan.tallflix

import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (README): runs the app from its launcher under Robolectric against the server stand-in,
 * lets it settle, prints the activity shown and its visible texts, and writes target/start.png.
 * Not a test: `mvn test` leaves it out (its name doesn't end in Test).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Launch {
    companion object {
        @JvmStatic
        @BeforeClass
        fun server() {
            TestApp.startServer()
        }
    }

    @Test
    fun start() {
        val shown = TestApp.settle(TestApp.launch(), 6000)
        println("SHOWN ${shown.javaClass.name}")
        TestApp.texts(shown).forEach { println("TEXT $it") }
        TestApp.screenshot(shown, File("target/start.png"))
        println("SCREENSHOT target/start.png")
    }
}
