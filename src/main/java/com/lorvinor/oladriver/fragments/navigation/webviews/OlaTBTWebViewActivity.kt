/*
 * Shows a TbtMapFragment inside this activity: onCreate adds it once with the launch intent's
 * extras, and every back press, from the system or relayed by the fragment, ends the activity.
 */
package com.lorvinor.oladriver.fragments.navigation.webviews

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorvinor.oladriver.R
import com.lorvinor.oladriver.activity.BaseActivity
import com.lorvinor.oladriver.dashboard.BaseDashboardFragment
import app.tbt.navigation.TbtMapFragment

class OlaTBTWebViewActivity : BaseActivity(), BaseDashboardFragment.OnBackClickListener {

    /** The map fragment hands its back presses to the activity. */
    override fun onBackClick() {
        onBackPressed()
    }

    private fun addMapFragment() {
        val mapFragment: Fragment = TbtMapFragment()
        // The fragment takes its settings from the launching intent's extras; null extras leave it
        // with no arguments.
        mapFragment.arguments = intent.extras
        supportFragmentManager.beginTransaction().run {
            add(R.id.rootContainer, mapFragment)
            addToBackStack("OlaMapTBTNavigationWebView")
            commit()
        }
    }

    override fun onBackPressed() {
        // Because the fragment sits on the back stack, super pops it; finish then closes the
        // activity rather than leaving an empty container.
        super.onBackPressed()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.lorvinor.oladriver.R.layout.activity_ola_tbt_webview)
        // A recreated activity gets its map fragment back from the saved state.
        if (savedInstanceState == null) {
            addMapFragment()
        }
    }
}
