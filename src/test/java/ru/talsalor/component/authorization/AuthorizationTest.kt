/*
 * Drives the sign-in flow the way a user does: the launcher opens the main screen, the toolbar
 * avatar opens AuthorizationActivity, and the helpers type into and click the current fragment in
 * auth_container. Each test then checks the outcome in Settings, in the Room repositories, in
 * FirebaseMessaging topics or on the main screen. Network results arrive in the background, so
 * every server-dependent step is followed by waitFor. Checks that need no server (malformed email,
 * short password) are asserted right after the click. Server-side state for a test is set up
 * through the injected net repositories before the UI runs.
 */
package ru.talsalor.component.authorization

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import com.google.android.material.textfield.TextInputLayout
import com.github.terrakok.cicerone.Router
import com.github.terrakok.cicerone.androidx.FragmentScreen
import com.google.firebase.messaging.FirebaseMessaging
import com.vk.api.sdk.VK
import java.io.File
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import ru.talsalor.AppTest
import ru.talsalor.R
import ru.talsalor.component.authorization.activity.AuthorizationActivity
import ru.talsalor.component.authorization.fragments.login.singleapp.enteremail.EnterEmailToLoginFragment
import ru.talsalor.component.main.MainScreenActivity
import ru.talsalor.data.model.domain.BookmarkModel
import ru.talsalor.data.model.domain.InventoryModel
import ru.talsalor.data.model.domain.ItemProgressModel
import ru.talsalor.data.model.domain.NoteModel
import ru.talsalor.domain.interactors.interfaces.AuthInteractor
import ru.talsalor.domain.repository.interfaces.local.ItemDbRepository
import ru.talsalor.domain.repository.interfaces.local.ProgressDbRepository
import ru.talsalor.domain.repository.interfaces.net.BookmarkNetRepository
import ru.talsalor.domain.repository.interfaces.net.NoteNetRepository
import ru.talsalor.domain.repository.interfaces.net.ProgressNetRepository
import ru.talsalor.domain.repository.local.BookmarkDbRepository
import ru.talsalor.domain.repository.local.NoteDbRepository
import ru.talsalor.environment.net.api.TalsalorApiInterface

class AuthorizationTest : AppTest() {

    /**
     * Kept so a test can restart the covered main screen after the sign-in flow closes.
     */
    private lateinit var main: ActivityController<MainScreenActivity>
    /**
     * Kept so a test can pause, stop and destroy the flow after it finishes.
     */
    private lateinit var loginFlow: ActivityController<AuthorizationActivity>

    /** The main screen as the launcher opens it, then the sign-in flow that its avatar opens over it. */
    private fun openLogin(): AuthorizationActivity {
        // The launcher activity forwards to the main screen; the started intent is taken from the
        // shadow application.
        Robolectric.buildActivity(AuthorizationActivity::class.java).setup()
        idle()
        main = Robolectric.buildActivity(MainScreenActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        idle()
        // While signed out, the avatar starts the sign-in flow instead of opening a profile.
        main.get().findViewById<View>(R.id.toolbar_avatar)!!.performClick()
        idle()
        val login = shadowOf(app).nextStartedActivity
        // Paused and stopped as Android does to a covered activity; a later restart().resume()
        // relies on this state.
        main.pause().stop()
        loginFlow = Robolectric.buildActivity(AuthorizationActivity::class.java, login).setup()
        return loginFlow.get().also { idle() }
    }

    /**
     * Throws if the container has no fragment or the fragment has no view yet.
     */
    private fun AuthorizationActivity.screen() = supportFragmentManager.findFragmentById(R.id.auth_container)!!.requireView()

    /**
     * Only sets the text; nothing is submitted until click.
     */
    private fun AuthorizationActivity.type(id: Int, text: String) = screen().findViewById<EditText>(id)!!.setText(text)

    private fun AuthorizationActivity.click(id: Int) {
        screen().findViewById<View>(id)!!.performClick()
        idle()
    }

    /**
     * Null when the current fragment has no such TextInputLayout or no error is set.
     */
    private fun AuthorizationActivity.error(id: Int) = screen().findViewById<TextInputLayout>(id)?.error?.toString()

    private fun AuthorizationActivity.enterEmail(email: String) {
        type(R.id.loginEmailEditText, email)
        click(R.id.loginNextBtn)
        // The address is checked on the server, so this waits until the password screen has
        // replaced the email screen.
        waitFor { screen().findViewById<View>(R.id.passwordEditText) != null }
    }

    private fun AuthorizationActivity.enterPassword(password: String) {
        type(R.id.passwordEditText, password)
        // Does not wait; callers wait for the password error or for the activity to finish.
        click(R.id.passwordLoginBtn)
    }

    @Test
    fun signInWithEmailAndPasswordShowsTheUsersAvatar() {
        // An action another screen's flow had: the flow that the avatar opens has none.
        var afterLogin = 0
        // The fragment is only created, never shown, so its callback must stay uncalled.
        EnterEmailToLoginFragment.create(false) { afterLogin++ }
        val login = openLogin()
        // The next button starts disabled while the email field is empty.
        assertFalse(login.screen().findViewById<View>(R.id.loginNextBtn)!!.isEnabled)
        login.type(R.id.loginEmailEditText, "anna@example")
        login.click(R.id.loginNextBtn)
        // A malformed address is rejected locally, so the error is already set right after the
        // click.
        assertEquals("Неверный адрес e-mail", login.error(R.id.loginInputEmail))
        setOnline(false)
        login.type(R.id.loginEmailEditText, "anna@example.com")
        login.click(R.id.loginNextBtn)
        // Offline, the server check is not made and the error shows on the email field.
        waitFor { login.error(R.id.loginInputEmail) == "Нет подключения к интернету" }
        setOnline(true)
        login.type(R.id.loginEmailEditText, "vera@example.com")
        login.click(R.id.loginNextBtn)
        // An address the stub does not know gets a hint to register.
        waitFor { login.error(R.id.loginInputEmail) == "Аккаунта с этим адресом нет: зарегистрируйтесь" }

        login.enterEmail("anna@example.com")
        login.enterPassword("boris-reads")
        waitFor { login.error(R.id.passwordInput) == "Неверный пароль" }
        login.enterPassword("anna-reads")
        // Finishing is the sign of success; the flow is then torn down before the checks.
        waitFor { login.isFinishing }
        loginFlow.pause().stop().destroy()
        assertEquals(0, afterLogin)
        assertEquals("anna@example.com", settings.accountUser?.email)
        // The account's inventory from the server is in Room right after login.
        assertTrue(inject<ItemDbRepository>().getInventory(2).get().single().purchased)

        // Brought back to the front as when the sign-in flow closes; this makes the screen load
        // the new avatar.
        main.restart().resume()
        val avatar = main.get().findViewById<ImageView>(R.id.toolbar_avatar)!!
        // The tag holds the URL being loaded, so this proves the avatar loads the account's
        // iconUrl.
        assertEquals(settings.accountUser!!.iconUrl, avatar.getTag(R.id.image_load_url))
        // The server's 64 px picture in place of the 40 px placeholder.
        waitFor { (avatar.drawable as BitmapDrawable).bitmap.width == 64 }
    }

    @Test
    fun registeringANewEmailEndsSignedInAndRunsTheFlowsAfterLoginAction() {
        val login = openLogin()
        var afterLogin = 0
        // Replaces the flow's first screen with one carrying an after-login callback, so a
        // registration started from it must run the callback.
        inject<Router>().replaceScreen(FragmentScreen { EnterEmailToLoginFragment.create(false) { afterLogin++ } })
        idle()
        login.click(R.id.loginRegisterText)
        login.type(R.id.registerEmailEditText, "vera@example.com")
        login.type(R.id.registerPasswordEditText, "vera")
        login.click(R.id.registerBtn)
        // A too-short password is rejected with a toast before any request, so no wait is needed.
        assertEquals("Пароль должен быть не короче 6 символов", ShadowToast.getTextOfLatestToast())
        login.type(R.id.registerEmailEditText, "anna@example.com")
        login.type(R.id.registerPasswordEditText, "vera-reads")
        login.click(R.id.registerBtn)
        // An already registered address fails on the server and shows a toast.
        waitFor { ShadowToast.getTextOfLatestToast() == "Этот адрес уже зарегистрирован" }
        login.type(R.id.registerEmailEditText, "vera@example.com")
        assertEquals(0, afterLogin)
        login.click(R.id.registerBtn)
        waitFor { login.isFinishing }
        assertEquals("vera@example.com", settings.accountUser?.email)
        loginFlow.pause().stop().destroy()
        // After the flow is destroyed, the callback has run exactly once.
        assertEquals(1, afterLogin)
    }

    @Test
    fun theBankPagesRedirectSignsInWithItsToken() {
        val login = openLogin()
        setOnline(false)
        login.click(R.id.loginBankBtn)
        // Offline, the bank button only shows a toast.
        assertEquals("Нет подключения к интернету", ShadowToast.getTextOfLatestToast())
        login.onBackPressed()
        idle()
        setOnline(true)
        login.click(R.id.loginBankBtn)
        val page = login.screen().findViewById<WebView>(R.id.login_webview)!!
        // The bank page is loaded from the stub, built on currentUrl.
        assertEquals(settings.currentUrl + "bank/auth", shadowOf(page).lastLoadedUrl)

        // The page's form, posted as the browser posts it; the bank answers with the redirect.
        val form = FormBody.Builder().add("redirect_uri", "talsalor://auth")
            .add("email", "boris@example.com").add("password", "boris-reads").build()
        // Redirects are not followed, so the Location header with the app's redirect can be read.
        val redirect = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(settings.currentUrl + "bank/auth").post(form).build())
            .execute().use { it.header("Location")!! }
        // The String overload is deprecated; true means the app took the redirect itself instead
        // of loading it.
        @Suppress("DEPRECATION")
        assertTrue(shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, redirect))
        waitFor { login.isFinishing }
        assertEquals("boris@example.com", settings.accountUser?.email)
    }

    @Test
    fun signInSyncsTheAccountIntoRoom() {
        // Anna's data on the server, as another device left it.
        signIn()
        inject<TalsalorApiInterface>().putToWishlist(4).run()
        inject<NoteNetRepository>().addNote(NoteModel(itemId = 1, cfi = "c1", name = "Note", text = "Text")).get()
        inject<BookmarkNetRepository>().addBookmark(BookmarkModel(itemId = 1, cfi = "c2")).get()
        // The 0.5 here is what the last check reads back as percent.
        inject<ProgressNetRepository>().saveProgress(ItemProgressModel(1, "book", 0.5, "c3", 1000L)).run()
        // Signed out again, so the later UI sign-in has to pull all this from the server.
        inject<AuthInteractor>().logout().run()

        val login = openLogin()
        login.enterEmail("anna@example.com")
        login.enterPassword("anna-reads")
        waitFor { login.isFinishing }
        val items = inject<ItemDbRepository>()
        // Item 8 is not set up by this test; its purchase comes from the account's data on the
        // server.
        assertTrue(items.getInventory(8).get().single().purchased)
        assertTrue(items.getInventory(4).get().single().inWishlist)
        assertEquals("Text", inject<NoteDbRepository>().getNotes(1).get().single().text)
        assertEquals("c2", inject<BookmarkDbRepository>().getBookmarks(1).get().single().cfi)
        assertEquals(0.5, inject<ProgressDbRepository>().getProgress(1).get().single().percent, 0.0)
    }

    @Test
    fun signOutFromTheProfileClearsTheUserFilesAndDatabases() {
        signIn()
        // Set so the check at the end proves sign-out clears the VK session.
        VK.loggedIn = true
        val items = inject<ItemDbRepository>()
        items.updateInventory(InventoryModel(2, purchased = true)).run()
        // A file where a downloaded book of item 2 sits; sign-out must delete it.
        val file = File(app.getExternalFilesDir(null), "2/book.html").apply { parentFile!!.mkdirs(); writeText("text") }
        // Offline, so that no account sync on start races the sign-out.
        setOnline(false)
        Robolectric.buildActivity(AuthorizationActivity::class.java).setup()
        idle()
        val main = Robolectric.buildActivity(MainScreenActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        idle()
        main.findViewById<View>(R.id.toolbar_avatar)!!.performClick()
        idle()
        val profile = main.supportFragmentManager.findFragmentById(R.id.main_container)!!.requireView()
        assertEquals(listOf("Anna Reader", "anna@example.com", "Восстановить покупки", "Выйти"), profile.texts())
        // The device is subscribed to the "retail" topic before sign-out.
        assertTrue("retail" in FirebaseMessaging.getInstance().topics)

        profile.findViewById<View>(R.id.profile_logout_button)!!.performClick()
        waitFor { main.isFinishing }
        // Sign-out finishes the main screen and starts a new one.
        assertEquals(MainScreenActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        assertNull(settings.accountUser)
        assertFalse(file.exists())
        // The stored inventory row for item 2 is gone.
        assertTrue(items.getInventory(2).get().isEmpty())
        assertTrue(FirebaseMessaging.getInstance().topics.isEmpty())
        assertFalse(VK.isLoggedIn())
    }
}
