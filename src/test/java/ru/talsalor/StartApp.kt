package ru.talsalor

import android.app.Activity
import com.google.android.material.tabs.TabLayout
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The start command (README), not a test: the app from its manifest (application, launcher
 * activity, main screen) on the server replacement; prints what each tab shows.
 */
class StartApp : AppTest() {

    @Test
    fun start() {
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        println("Server: ${settings.currentUrl}\nLauncher: ${launcher.component?.className}")
        Robolectric.buildActivity(Class.forName(launcher.component!!.className) as Class<Activity>, launcher).setup()
        idle()
        val mainIntent = shadowOf(app).nextStartedActivity
        val main = Robolectric.buildActivity(Class.forName(mainIntent.component!!.className) as Class<Activity>, mainIntent).setup().get()
        val tabs = main.findViewById<TabLayout>(R.id.main_tabs)!!
        for (index in 0 until tabs.tabCount) {
            tabs.getTabAt(index)!!.select()
            Thread.sleep(1500)
            idle()
            println("\n== Tab ${index + 1}: ${tabs.getTabAt(index)!!.text}")
            main.window.decorView.texts().filter { it.isNotBlank() }.forEach { println("  $it") }
        }
    }
}
