package com.renrivan.tallflix.view.search.view

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.JsonObject
import com.renrivan.tallflix.R
import com.renrivan.tallflix.TestApp
import com.renrivan.tallflix.base.model.bean.SearchHistoryBean
import com.renrivan.tallflix.base.model.dao.SearchHistoryDao
import com.renrivan.tallflix.base.model.database.SearchHistoryDatabase
import com.renrivan.tallflix.view.search.adapter.SearchContentAdapter
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import java.net.URLEncoder

/** Drives the search screen in tests: opened by its route. */
object SearchScreen {

    /**
     * This is a getter, so every use asks the database for its DAO again.
     */
    val dao: SearchHistoryDao get() = SearchHistoryDatabase.getDataBase(TestApp.app).searchDao()

    fun history(): List<String> = runBlocking { dao.getAll() }.map { it.content }

    fun clearHistory() = runBlocking { dao.deleteAll() }

    /**
     * Save times are 1000 plus the index, so later arguments are newer. For example,
     * addHistory("chef", "ghost") stores chef at 1000 and ghost at 1001.
     */
    fun addHistory(vararg contents: String) = contents.forEachIndexed { i, c -> dao.insert(SearchHistoryBean(1000L + i, c)) }

    fun open(): SearchActivity {
        // Under Robolectric, navigation only records the start request. The helper launches that
        // intent itself and then settles for 2 s.
        ARouter.getInstance().build("/app/homeSearch").navigation()
        return TestApp.settle(TestApp.start(shadowOf(TestApp.app).nextStartedActivity), 2000) as SearchActivity
    }

    fun fragment(activity: SearchActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.fl_container) as SearchContentFragment

    /** Types a keyword and presses the keyboard's search key. */
    fun search(activity: SearchActivity, keyword: String) {
        activity.binding.etSearch.setText(keyword)
        // onEditorAction is called directly with the search action, as the keyboard would send it.
        activity.binding.etSearch.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH)
        TestApp.settle(activity, 1500)
    }

    /** The result list's rows (series names). */
    fun results(activity: SearchActivity): List<String> =
        (activity.binding.list.binding.rv.adapter as SearchContentAdapter).list.map { it.name.orEmpty() }

    /** History chips shown, in their order. */
    fun chips(activity: SearchActivity): List<String> {
        // The chips are the rv next to the delete icon. Without the icon no history section is
        // shown, so the result is an empty list.
        val rv = activity.findViewById<View?>(R.id.iv_delete)?.let { (it.parent as View).findViewById<ViewGroup>(R.id.rv) }
            ?: return emptyList()
        return (0 until rv.childCount).map { (rv.getChildAt(it).findViewById<TextView>(R.id.tv_content))!!.text.toString() }
    }

    /** Clicks the clickable view holding the shown text. */
    fun click(activity: Activity, text: String) {
        // This is a depth-first walk of shown views that returns the first TextView whose text
        // matches exactly.
        fun find(v: View): View? {
            if (!v.isShown) return null
            if (v is TextView && v.text.toString() == text) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        var v: View = find(activity.window.decorView) ?: error("no view shows \"$text\"")
        // The walk climbs to the nearest ancestor with a click listener, since a row may listen on
        // its container rather than on the text.
        while (!v.hasOnClickListeners()) v = v.parent as View
        tap(v)
    }

    fun tap(v: View) = TestApp.tap(v)

    /** The route a click opened, the started activity's @Route path, with its extras. */
    fun openedRoute(): Pair<String, Bundle> {
        // Idling first lets a navigation posted to the main looper reach the recorded starts.
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(TestApp.app).nextStartedActivity ?: error("no route opened")
        // The path comes from the started class's @Route annotation. Each !! fails the test when
        // the intent has no component, the class has no @Route, or there are no extras.
        return Class.forName(intent.component!!.className).getAnnotation(Route::class.java)!!.path to intent.extras!!
    }

    /** The data of the server stand-in's answer. */
    fun server(path: String, vararg query: Pair<String, Any>): JsonObject {
        // Each value is URL-encoded. For example, serverSearch("the") asks for
        // keyword=the&pageIndex=1&pageSize=20.
        val q = query.joinToString("&") { "${it.first}=${URLEncoder.encode(it.second.toString(), "UTF-8")}" }
        return TestApp.call("GET", "$path?$q")
    }

    /**
     * This always asks for the first page, with 20 rows per page.
     */
    fun serverSearch(keyword: String) = server("/api/v1/dramaapp/search/get", "keyword" to keyword, "pageIndex" to 1, "pageSize" to 20)
        .getAsJsonObject("data")
}
