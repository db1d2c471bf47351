/*
 * Base of the app's Moxy fragments. It inflates the subclass's layout and implements the shared
 * view methods with toasts, a snackbar, a progress view and window flags. Work that needs the view
 * goes through postViewAction. That work runs at once when the view exists, and otherwise it waits
 * in a queue until onViewCreated. The error snackbar is kept so hideError can dismiss it.
 */
package ru.talsalor.presentation.global

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import moxy.MvpAppCompatFragment
import ru.talsalor.R
import ru.talsalor.extension.setVisible

/**
 * A screen: inflates layoutRes and shows the BaseMvpView things. View work posted before the view
 * exists runs once it does (postViewAction).
 */
abstract class BaseFragment : MvpAppCompatFragment(), BaseMvpView {

    abstract val layoutRes: Int

    /** Unique per fragment; keys the fragment's image loads and adapters. */
    val fragmentTag: String = javaClass.simpleName + "@" + System.identityHashCode(this)

    val lifecycleActivity: FragmentActivity? get() = activity

    /** Hides the keyboard when the user starts scrolling a list. */
    val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // Only the start of a drag hides the keyboard; flings and settling do not.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) hideKeyboard()
        }
    }

    /**
     * Actions waiting for the view, run in the order they were posted.
     */
    private val pendingViewActions = mutableListOf<() -> Unit>()
    private var errorSnackbar: Snackbar? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(layoutRes, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The list is copied and cleared before running. An action that posts again then runs at
        // once, because the view now exists, and the list being iterated is left unchanged.
        val actions = pendingViewActions.toList()
        pendingViewActions.clear()
        actions.forEach { it() }
    }

    fun postViewAction(action: () -> Unit) {
        if (view != null) action() else pendingViewActions.add(action)
    }

    /** True when the fragment handled the back press. */
    open fun onBackPressed(): Boolean = false

    override fun showMessage(message: String?) {
        // A null message shows nothing.
        if (message != null) context?.let { Toast.makeText(it, message, Toast.LENGTH_LONG).show() }
    }

    override fun showMessage(resId: Int) {
        showMessage(getString(resId))
    }

    override fun showError(errorType: ErrorType, onActivity: Boolean, action: (() -> Unit)?) {
        postViewAction {
            // onActivity anchors the snackbar to the activity's content view instead of this
            // fragment's view. With neither available, the error is dropped.
            val root = (if (onActivity) activity?.findViewById(android.R.id.content) else view) ?: return@postViewAction
            // A new error replaces this reference without dismissing the snackbar shown before.
            errorSnackbar = Snackbar.make(root, errorType.messageRes, Snackbar.LENGTH_LONG).apply {
                // A retry button appears only when an action is given.
                action?.let { retry -> setAction(R.string.retry_button) { retry() } }
                setActionTextColor(ContextCompat.getColor(root.context, R.color.colorAccent))
                show()
            }
        }
    }

    override fun hideError() {
        errorSnackbar?.dismiss()
        errorSnackbar = null
    }

    override fun showProgress(show: Boolean) {
        // The layout needs a view with the id progress_view; without one the call does nothing.
        postViewAction { view?.findViewById<View>(R.id.progress_view)?.setVisible(show) }
    }

    override fun hideKeyboard() {
        val view = view ?: return
        (view.context.getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }

    override fun startKeepingScreenOn() {
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun stopKeepingScreenOn() {
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
}
